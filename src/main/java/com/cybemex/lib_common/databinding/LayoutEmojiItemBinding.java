/*
 * Binds the emoji item layout, a LinearLayoutCompat root with an icon ImageView and a name
 * TextView. inflate produces the tree and passes its root to bind, which checks emoji_icon before
 * emoji_name and throws on the first one missing.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;

public final class LayoutEmojiItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final ImageView emojiIcon;

    @NonNull
    public final TextView emojiName;

    /**
     * Only bind calls this, with both children already checked for null.
     */
    private LayoutEmojiItemBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull ImageView emojiIcon, @NonNull TextView emojiName) {
        this.rootView = rootView;
        this.emojiIcon = emojiIcon;
        this.emojiName = emojiName;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutEmojiItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutEmojiItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the layout root comes back; passing attachToParent true with a
        // null parent fails on addView.
        View root = inflater.inflate(R.layout.layout_emoji_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutEmojiItemBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; the first missing one breaks out with its id.
        int id;
        missingId: {
            id = R.id.emoji_icon;
            ImageView emojiIcon = (ImageView) rootView.findViewById(id);
            if (emojiIcon == null) {
                break missingId;
            }

            id = R.id.emoji_name;
            TextView emojiName = (TextView) rootView.findViewById(id);
            if (emojiName == null) {
                break missingId;
            }

            // The root must itself be a LinearLayoutCompat, or the cast throws ClassCastException.
            return new LayoutEmojiItemBinding((LinearLayoutCompat) rootView, emojiIcon, emojiName);
        }
        // If both ids are absent, only emoji_icon is reported, since the lookup stops at the first
        // null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
