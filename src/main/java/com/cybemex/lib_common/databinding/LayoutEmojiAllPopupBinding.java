/*
 * Binds the emoji popup layout: a LinearLayoutCompat root, a cover image, a tab container whose
 * entertainment and magic tabs each have a FrameLayout, a TextView and an indicator View, and a
 * ViewPager2. inflate builds the tree and passes its root to bind, which resolves nine ids in a
 * fixed order and throws on the first one not found, so every field of a built instance is
 * non-null. The root and tabContainer are both LinearLayoutCompat, but only the root is reached
 * through getRoot.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.cybemex.lib_common.R;

public final class LayoutEmojiAllPopupBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final ImageView coverView;

    @NonNull
    public final LinearLayoutCompat tabContainer;

    /**
     * Indicator fields are typed as plain View, so bind does not cast them and accepts any view
     * type with that id.
     */
    @NonNull
    public final View tabEntertainmentIndicator;

    @NonNull
    public final FrameLayout tabEntertainmentLayout;

    @NonNull
    public final TextView tabEntertainmentText;

    @NonNull
    public final View tabMagicIndicator;

    @NonNull
    public final FrameLayout tabMagicLayout;

    @NonNull
    public final TextView tabMagicText;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Private; bind is the only caller and passes only references that passed its null checks.
     */
    private LayoutEmojiAllPopupBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull ImageView coverView, @NonNull LinearLayoutCompat tabContainer,
            @NonNull View tabEntertainmentIndicator, @NonNull FrameLayout tabEntertainmentLayout,
            @NonNull TextView tabEntertainmentText, @NonNull View tabMagicIndicator,
            @NonNull FrameLayout tabMagicLayout, @NonNull TextView tabMagicText,
            @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.coverView = coverView;
        this.tabContainer = tabContainer;
        this.tabEntertainmentIndicator = tabEntertainmentIndicator;
        this.tabEntertainmentLayout = tabEntertainmentLayout;
        this.tabEntertainmentText = tabEntertainmentText;
        this.tabMagicIndicator = tabMagicIndicator;
        this.tabMagicLayout = tabMagicLayout;
        this.tabMagicText = tabMagicText;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and no attaching, leaving the caller to place the returned
     * root.
     */
    @NonNull
    public static LayoutEmojiAllPopupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutEmojiAllPopupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false, so the call returns the layout root; a given parent only lends
        // layout params, and attaching happens below if asked, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_emoji_all_popup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutEmojiAllPopupBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; the first missing one breaks out with its id.
        int id;
        missingId: {
            // cover_view and view_pager are also the ids that LayoutEmojiPopupBinding looks up;
            // lookups search only under the passed root, so the shared names do not clash across
            // the two layouts.
            id = R.id.cover_view;
            ImageView coverView = (ImageView) rootView.findViewById(id);
            if (coverView == null) {
                break missingId;
            }

            id = R.id.tab_container;
            LinearLayoutCompat tabContainer = (LinearLayoutCompat) rootView.findViewById(id);
            if (tabContainer == null) {
                break missingId;
            }

            id = R.id.tab_entertainment_indicator;
            View tabEntertainmentIndicator = rootView.findViewById(id);
            if (tabEntertainmentIndicator == null) {
                break missingId;
            }

            id = R.id.tab_entertainment_layout;
            FrameLayout tabEntertainmentLayout = (FrameLayout) rootView.findViewById(id);
            if (tabEntertainmentLayout == null) {
                break missingId;
            }

            id = R.id.tab_entertainment_text;
            TextView tabEntertainmentText = (TextView) rootView.findViewById(id);
            if (tabEntertainmentText == null) {
                break missingId;
            }

            id = R.id.tab_magic_indicator;
            View tabMagicIndicator = rootView.findViewById(id);
            if (tabMagicIndicator == null) {
                break missingId;
            }

            id = R.id.tab_magic_layout;
            FrameLayout tabMagicLayout = (FrameLayout) rootView.findViewById(id);
            if (tabMagicLayout == null) {
                break missingId;
            }

            id = R.id.tab_magic_text;
            TextView tabMagicText = (TextView) rootView.findViewById(id);
            if (tabMagicText == null) {
                break missingId;
            }

            id = R.id.view_pager;
            ViewPager2 viewPager = (ViewPager2) rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            // Reached only when all nine views were found; the root must be a LinearLayoutCompat,
            // or the cast throws ClassCastException.
            return new LayoutEmojiAllPopupBinding((LinearLayoutCompat) rootView, coverView,
                    tabContainer, tabEntertainmentIndicator, tabEntertainmentLayout,
                    tabEntertainmentText, tabMagicIndicator, tabMagicLayout, tabMagicText,
                    viewPager);
        }
        // id still holds the failing id; for example, if tab_magic_text is absent, the message
        // names it and view_pager is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
