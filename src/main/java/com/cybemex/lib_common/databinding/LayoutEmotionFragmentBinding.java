/*
 * Binds the emotion panel layout, a FrameLayout root with two LinearLayout containers, a
 * RecyclerView, an InterceptScrollViewPager, two ImageViews and a loading TextView. inflate
 * creates the tree and hands it to bind, which resolves seven ids in a fixed order and throws
 * naming the first absent one, so a returned binding has every field set. The view under
 * emotions_viewpager must be an InterceptScrollViewPager or a subclass for the cast in bind to
 * pass.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.emotion.InterceptScrollViewPager;

public final class LayoutEmotionFragmentBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout emotions;

    @NonNull
    public final LinearLayout emotionsIndex;

    @NonNull
    public final RecyclerView emotionsTabIcon;

    /**
     * Typed as InterceptScrollViewPager rather than a framework pager, so callers can use that
     * class's own members without casting.
     */
    @NonNull
    public final InterceptScrollViewPager emotionsViewpager;

    @NonNull
    public final ImageView imageAdd;

    @NonNull
    public final ImageView imageNew;

    @NonNull
    public final TextView loading;

    /**
     * Private; bind is its only caller and passes only non-null views.
     */
    private LayoutEmotionFragmentBinding(@NonNull FrameLayout rootView,
            @NonNull LinearLayout emotions, @NonNull LinearLayout emotionsIndex,
            @NonNull RecyclerView emotionsTabIcon,
            @NonNull InterceptScrollViewPager emotionsViewpager, @NonNull ImageView imageAdd,
            @NonNull ImageView imageNew, @NonNull TextView loading) {
        this.rootView = rootView;
        this.emotions = emotions;
        this.emotionsIndex = emotionsIndex;
        this.emotionsTabIcon = emotionsTabIcon;
        this.emotionsViewpager = emotionsViewpager;
        this.imageAdd = imageAdd;
        this.imageNew = imageNew;
        this.loading = loading;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutEmotionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent with no attaching, so the caller must place the returned root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutEmotionFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the layout root is returned; a true attachToParent with a null
        // parent fails at addView.
        View root = inflater.inflate(R.layout.layout_emotion_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutEmotionFragmentBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; the first missing one breaks out with its id.
        int id;
        missingId: {
            id = R.id.emotions;
            LinearLayout emotions = (LinearLayout) rootView.findViewById(id);
            if (emotions == null) {
                break missingId;
            }

            id = R.id.emotions_index;
            LinearLayout emotionsIndex = (LinearLayout) rootView.findViewById(id);
            if (emotionsIndex == null) {
                break missingId;
            }

            id = R.id.emotions_tab_icon;
            RecyclerView emotionsTabIcon = (RecyclerView) rootView.findViewById(id);
            if (emotionsTabIcon == null) {
                break missingId;
            }

            id = R.id.emotions_viewpager;
            // The cast throws ClassCastException if the view under emotions_viewpager is not an
            // InterceptScrollViewPager.
            InterceptScrollViewPager emotionsViewpager = (InterceptScrollViewPager) rootView.findViewById(id);
            if (emotionsViewpager == null) {
                break missingId;
            }

            id = R.id.image_add;
            ImageView imageAdd = (ImageView) rootView.findViewById(id);
            if (imageAdd == null) {
                break missingId;
            }

            id = R.id.image_new;
            ImageView imageNew = (ImageView) rootView.findViewById(id);
            if (imageNew == null) {
                break missingId;
            }

            id = R.id.loading;
            TextView loading = (TextView) rootView.findViewById(id);
            if (loading == null) {
                break missingId;
            }

            // Reached only once all seven lookups succeed; the root must be a FrameLayout for the
            // cast to pass.
            return new LayoutEmotionFragmentBinding((FrameLayout) rootView, emotions, emotionsIndex,
                    emotionsTabIcon, emotionsViewpager, imageAdd, imageNew, loading);
        }
        // id holds the id of the failed lookup; for example, a layout without image_new reports
        // image_new even if loading is also absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
