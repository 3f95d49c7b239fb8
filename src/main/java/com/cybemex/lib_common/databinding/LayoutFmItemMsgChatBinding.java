/*
 * Wraps the layout_fm_item_msg_chat layout, whose root is itself a TextView, so the binding
 * exposes only that root and looks up no children.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;

public final class LayoutFmItemMsgChatBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    private LayoutFmItemMsgChatBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutFmItemMsgChatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutFmItemMsgChatBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_fm_item_msg_chat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutFmItemMsgChatBinding bind(@NonNull View rootView) {
        // Fails early with a NullPointerException naming the parameter. A non-null view that is
        // not a TextView fails instead at the cast below, with ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new LayoutFmItemMsgChatBinding((TextView) rootView);
    }
}
