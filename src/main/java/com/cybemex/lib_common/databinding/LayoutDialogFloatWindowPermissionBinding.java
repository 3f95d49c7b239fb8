/*
 * Binds the layout_dialog_float_window_permission layout, which has a LinearLayout root with two
 * LButtons, a content container and two LTextViews. The field set matches LayoutDialogLeaveBinding
 * in this document, but this class inflates its own layout resource. Both inflate overloads funnel
 * into bind, which checks that all five children exist before the private constructor stores them.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;
import com.cybemex.lib_tools.view.LButton;
import com.cybemex.lib_tools.view.LTextView;

/**
 * Immutable once built; getRoot and the five public fields give the only access to the tree.
 */
public final class LayoutDialogFloatWindowPermissionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LButton btnCancel;

    @NonNull
    public final LButton btnSure;

    @NonNull
    public final LinearLayout llContentViewContainer;

    @NonNull
    public final LTextView tvMsg;

    @NonNull
    public final LTextView tvTitle;

    /**
     * Assigns views that bind has already verified, and adds no checks of its own.
     */
    private LayoutDialogFloatWindowPermissionBinding(@NonNull LinearLayout rootView,
            @NonNull LButton btnCancel, @NonNull LButton btnSure,
            @NonNull LinearLayout llContentViewContainer, @NonNull LTextView tvMsg,
            @NonNull LTextView tvTitle) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnSure = btnSure;
        this.llContentViewContainer = llContentViewContainer;
        this.tvMsg = tvMsg;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutDialogFloatWindowPermissionBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means no LayoutParams are built for the root and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutDialogFloatWindowPermissionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so that the call returns this layout's root, the view bind
        // must search, rather than the parent.
        View root = inflater.inflate(R.layout.layout_dialog_float_window_permission, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, which therefore requires a non-null
            // parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutDialogFloatWindowPermissionBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; the first missing one is reported by its resource name.
        int id;
        // The lookups run in field order, and a break leaves id holding the ID whose lookup
        // returned null.
        missingId: {
            id = R.id.btn_cancel;
            LButton btnCancel = rootView.findViewById(id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btn_sure;
            LButton btnSure = rootView.findViewById(id);
            if (btnSure == null) {
                break missingId;
            }

            id = R.id.ll_content_view_container;
            LinearLayout llContentViewContainer = rootView.findViewById(id);
            if (llContentViewContainer == null) {
                break missingId;
            }

            id = R.id.tv_msg;
            LTextView tvMsg = rootView.findViewById(id);
            if (tvMsg == null) {
                break missingId;
            }

            id = R.id.tv_title;
            LTextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast requires the layout's root element to be a LinearLayout and throws
            // ClassCastException otherwise.
            return new LayoutDialogFloatWindowPermissionBinding((LinearLayout) rootView, btnCancel,
                    btnSure, llContentViewContainer, tvMsg, tvTitle);
        }
        // For example, if btn_cancel and btn_sure are present but ll_content_view_container is
        // not, tv_msg and tv_title are never looked up, and the exception names
        // id/ll_content_view_container.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
