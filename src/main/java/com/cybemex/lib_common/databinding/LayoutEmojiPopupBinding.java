/*
 * Binds the emoji popup layout, a FrameLayout root holding a cover ImageView and a ViewPager2.
 * inflate creates the tree and hands it to bind, which finds cover_view and then view_pager and
 * throws naming the first one it cannot find.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.cybemex.lib_common.R;

public final class LayoutEmojiPopupBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView coverView;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Private; reached only from bind after both lookups succeed.
     */
    private LayoutEmojiPopupBinding(@NonNull FrameLayout rootView, @NonNull ImageView coverView,
            @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.coverView = coverView;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutEmojiPopupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutEmojiPopupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached, so the call returns the layout root; when attachToParent is true,
        // parent must be non-null.
        View root = inflater.inflate(R.layout.layout_emoji_popup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutEmojiPopupBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; the first missing one breaks out with its id.
        int id;
        missingId: {
            id = R.id.cover_view;
            ImageView coverView = (ImageView) rootView.findViewById(id);
            if (coverView == null) {
                break missingId;
            }

            id = R.id.view_pager;
            ViewPager2 viewPager = (ViewPager2) rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            // The cast requires the root to be a FrameLayout, or it throws ClassCastException.
            return new LayoutEmojiPopupBinding((FrameLayout) rootView, coverView, viewPager);
        }
        // If cover_view is found but view_pager is not, id still holds view_pager, so the message
        // names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
