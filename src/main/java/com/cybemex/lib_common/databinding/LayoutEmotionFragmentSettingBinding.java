/*
 * Binds the emotion settings list layout, a FrameLayout root holding a RecyclerView and a
 * SwipeRefreshLayout. inflate builds the tree and passes its root to bind, which finds recycleView
 * before swiprefreshlayout and throws on the first one missing, so a built binding has both views.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;

public final class LayoutEmotionFragmentSettingBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView recycleView;

    /**
     * Bound from the id swiprefreshlayout; the layout must keep that exact id for bind to find it.
     */
    @NonNull
    public final SwipeRefreshLayout swiprefreshlayout;

    /**
     * Private; only bind calls it, after both lookups succeed.
     */
    private LayoutEmotionFragmentSettingBinding(@NonNull FrameLayout rootView,
            @NonNull RecyclerView recycleView, @NonNull SwipeRefreshLayout swiprefreshlayout) {
        this.rootView = rootView;
        this.recycleView = recycleView;
        this.swiprefreshlayout = swiprefreshlayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutEmotionFragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutEmotionFragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the layout root is returned; attaching below needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.layout_emotion_fragment_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutEmotionFragmentSettingBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; the first missing one breaks out with its id.
        int id;
        missingId: {
            id = R.id.recycleView;
            RecyclerView recycleView = (RecyclerView) rootView.findViewById(id);
            if (recycleView == null) {
                break missingId;
            }

            id = R.id.swiprefreshlayout;
            SwipeRefreshLayout swiprefreshlayout = (SwipeRefreshLayout) rootView.findViewById(id);
            if (swiprefreshlayout == null) {
                break missingId;
            }

            // The root must be a FrameLayout for this cast to pass.
            return new LayoutEmotionFragmentSettingBinding((FrameLayout) rootView, recycleView,
                    swiprefreshlayout);
        }
        // If recycleView is present and swiprefreshlayout is not, id still holds
        // swiprefreshlayout, so the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
