/*
 * Binds the magic-emoji tab item, a LinearLayoutCompat root holding one ImageView exposed as
 * tabIcon. Callers inflate it through an inflate overload or wrap an existing root with bind. bind
 * resolves the icon by id and throws if it is absent.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;

/**
 * 魔法表情 Tab icon
 */
public final class LayoutMagicEmojiTabItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final ImageView tabIcon;

    private LayoutMagicEmojiTabItemBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull ImageView tabIcon) {
        this.rootView = rootView;
        this.tabIcon = tabIcon;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutMagicEmojiTabItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutMagicEmojiTabItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the return value as the tab root rather than the parent; with
        // attachToParent true the root is then added to the parent, which must be non-null.
        View root = inflater.inflate(R.layout.layout_magic_emoji_tab_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutMagicEmojiTabItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // tab_icon is the only child looked up, so any failure message names it.
            id = R.id.tab_icon;
            ImageView tabIcon = rootView.findViewById(id);
            if (tabIcon == null) {
                break missingId;
            }

            // The root must be a LinearLayoutCompat; a root of another type throws
            // ClassCastException at this cast.
            return new LayoutMagicEmojiTabItemBinding((LinearLayoutCompat) rootView, tabIcon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
