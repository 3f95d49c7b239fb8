/*
 * Binds the message-dialog layout, a LinearLayout root with one TextView exposed as msg. Both
 * inflate overloads end in bind, which finds that TextView by id and throws a NullPointerException
 * naming it when it is missing.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;

/**
 * 消息对话框布局
 */
public final class LayoutMsgDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView msg;

    private LayoutMsgDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView msg) {
        this.rootView = rootView;
        this.msg = msg;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutMsgDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutMsgDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching keeps the returned view as the dialog root passed to bind;
        // any attaching happens by hand afterwards.
        View root = inflater.inflate(R.layout.layout_msg_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutMsgDialogBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // msg is the only required child, so reaching the throw below means this id was not
            // found under the root.
            id = R.id.msg;
            TextView msg = rootView.findViewById(id);
            if (msg == null) {
                break missingId;
            }

            // The cast requires a LinearLayout root; any other root type fails here with
            // ClassCastException.
            return new LayoutMsgDialogBinding((LinearLayout) rootView, msg);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
