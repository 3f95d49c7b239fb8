/*
 * Binds the four views of the R.layout.dialog_edit_remark tree (two LButtons, an LImageView and an
 * LEditText) to final fields. inflate inflates the layout and hands its root to bind; bind checks
 * each ID in order and throws a NullPointerException naming the first absent one. The root must be
 * a ConstraintLayout.
 */
package com.cybemex.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_tools.view.LButton;
import com.cybemex.lib_tools.view.LEditText;
import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.profile.R;

public final class DialogEditRemarkBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LButton clear;

    @NonNull
    public final LImageView close;

    @NonNull
    public final LEditText input;

    @NonNull
    public final LButton save;

    private DialogEditRemarkBinding(@NonNull ConstraintLayout rootView, @NonNull LButton clear,
                                    @NonNull LImageView close, @NonNull LEditText input,
                                    @NonNull LButton save) {
        this.rootView = rootView;
        this.clear = clear;
        this.close = close;
        this.input = input;
        this.save = save;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogEditRemarkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogEditRemarkBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // The false flag keeps the returned view as the dialog root rather than parent; attachment
        // happens by hand below, and it requires a non-null parent.
        View root = inflater.inflate(R.layout.dialog_edit_remark, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks clear, close, input and save in that order; the first null result ends the chain and
     * the throw reports that ID. The root is cast to ConstraintLayout only after all four are
     * found.
     */
    @NonNull
    public static DialogEditRemarkBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.clear;
            LButton clear = rootView.findViewById(id);
            if (clear != null) {
                id = R.id.close;
                LImageView close = rootView.findViewById(id);
                if (close != null) {
                    id = R.id.input;
                    LEditText input = rootView.findViewById(id);
                    if (input != null) {
                        id = R.id.save;
                        LButton save = rootView.findViewById(id);
                        if (save != null) {
                            // clear and save are both LButton, so swapping them in this call would
                            // still compile; the order must match the constructor parameters.
                            return new DialogEditRemarkBinding((ConstraintLayout) rootView, clear,
                                    close, input, save);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

}
