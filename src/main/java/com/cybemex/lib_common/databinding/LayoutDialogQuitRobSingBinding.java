/*
 * Binds the layout_dialog_quit_rob_sing layout, which has a ConstraintLayout root holding three
 * LTextViews, to typed fields. The inflate overloads create the tree and pass it to bind. bind
 * finds lb_bllck, lb_confirm and ltv_text_content in that order and builds the binding through the
 * private constructor, or it throws for the first one missing.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;
import com.cybemex.lib_tools.view.LTextView;

/**
 * Fields are final and set once in the constructor, so the binding never notices views that are
 * swapped into the tree later.
 */
public final class LayoutDialogQuitRobSingBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LTextView lbBllck;

    @NonNull
    public final LTextView lbConfirm;

    @NonNull
    public final LTextView ltvTextContent;

    /**
     * Assigns the three views that bind has already checked, with no lookup of its own.
     */
    private LayoutDialogQuitRobSingBinding(@NonNull ConstraintLayout rootView,
            @NonNull LTextView lbBllck, @NonNull LTextView lbConfirm,
            @NonNull LTextView ltvTextContent) {
        this.rootView = rootView;
        this.lbBllck = lbBllck;
        this.lbConfirm = lbConfirm;
        this.ltvTextContent = ltvTextContent;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutDialogQuitRobSingBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent leaves the root without LayoutParams and unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutDialogQuitRobSingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes the call return this layout's root, the view
        // that bind expects.
        View root = inflater.inflate(R.layout.layout_dialog_quit_rob_sing, parent, false);
        if (attachToParent) {
            // Only runs when attachToParent is true, so parent must not be null then.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutDialogQuitRobSingBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; the first missing one is reported by its resource name.
        int id;
        // A break out of this labeled block carries the failed ID in id to the throw after the
        // block.
        missingId: {
            id = R.id.lb_bllck;
            LTextView lbBllck = rootView.findViewById(id);
            if (lbBllck == null) {
                break missingId;
            }

            id = R.id.lb_confirm;
            LTextView lbConfirm = rootView.findViewById(id);
            if (lbConfirm == null) {
                break missingId;
            }

            id = R.id.ltv_text_content;
            LTextView ltvTextContent = rootView.findViewById(id);
            if (ltvTextContent == null) {
                break missingId;
            }

            // The cast requires a ConstraintLayout root and throws ClassCastException for any
            // other root type.
            return new LayoutDialogQuitRobSingBinding((ConstraintLayout) rootView, lbBllck,
                    lbConfirm, ltvTextContent);
        }
        // For example, if lb_bllck is absent, the very first check breaks, lb_confirm and
        // ltv_text_content are never looked up, and the message names id/lb_bllck.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
