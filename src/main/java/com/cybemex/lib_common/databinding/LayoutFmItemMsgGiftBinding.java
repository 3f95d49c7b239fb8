/*
 * Binds the layout_fm_item_msg_gift layout, a LinearLayout root holding an ImageView and a
 * TextView. inflate builds the view tree and delegates to bind, which requires both children and
 * casts the root to LinearLayout.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;

public final class LayoutFmItemMsgGiftBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView msgIv;

    @NonNull
    public final TextView msgText;

    private LayoutFmItemMsgGiftBinding(@NonNull LinearLayout rootView, @NonNull ImageView msgIv,
            @NonNull TextView msgText) {
        this.rootView = rootView;
        this.msgIv = msgIv;
        this.msgText = msgText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutFmItemMsgGiftBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutFmItemMsgGiftBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_fm_item_msg_gift, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutFmItemMsgGiftBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // msg_iv is checked before msg_text, so if both are missing the exception names msg_iv.
        missingId: {
            id = R.id.msg_iv;
            ImageView msgIv = rootView.findViewById(id);
            if (msgIv == null) {
                break missingId;
            }

            id = R.id.msg_text;
            TextView msgText = rootView.findViewById(id);
            if (msgText == null) {
                break missingId;
            }

            // The cast runs only after both lookups succeed, so a missing child is reported before
            // a wrong root type is noticed.
            return new LayoutFmItemMsgGiftBinding((LinearLayout) rootView, msgIv, msgText);
        }
        // getResourceName maps the id stored at the failing step to its name, giving a readable
        // message instead of a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
