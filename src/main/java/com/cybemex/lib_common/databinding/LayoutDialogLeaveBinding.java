/*
 * Binds the layout_dialog_leave layout, which has a LinearLayout root with two LButtons, a
 * LinearLayout container and two LTextViews, to typed fields. The inflate overloads create the
 * tree and pass it to bind. bind fetches each child by ID in field order and either builds the
 * binding through the private constructor or throws, naming the first child it could not find.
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
 * All fields are final and are set only through bind, so every instance holds five non-null child
 * views.
 */
public final class LayoutDialogLeaveBinding implements ViewBinding {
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
     * Takes the views in the same order that bind passes them, and performs no lookup or null
     * check.
     */
    private LayoutDialogLeaveBinding(@NonNull LinearLayout rootView, @NonNull LButton btnCancel,
            @NonNull LButton btnSure, @NonNull LinearLayout llContentViewContainer,
            @NonNull LTextView tvMsg, @NonNull LTextView tvTitle) {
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
    public static LayoutDialogLeaveBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing no parent leaves the root without LayoutParams and unattached, so the caller
        // must add it to show it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutDialogLeaveBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that the returned view is the layout root; attaching, if
        // requested, happens separately through addView.
        View root = inflater.inflate(R.layout.layout_dialog_leave, parent, false);
        if (attachToParent) {
            // Only runs when attachToParent is true, so parent must be non-null in that case.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutDialogLeaveBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; the first missing one is reported by its resource name.
        int id;
        // Leaving this labeled block early skips the return, and id then still holds the ID of the
        // failed lookup.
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

            // The cast assumes the root element is a LinearLayout and throws ClassCastException
            // for any other root type.
            return new LayoutDialogLeaveBinding((LinearLayout) rootView, btnCancel, btnSure,
                    llContentViewContainer, tvMsg, tvTitle);
        }
        // For example, if every view except tv_title is found, id is R.id.tv_title here and the
        // message ends in id/tv_title; getResourceName throws Resources.NotFoundException if the
        // ID is unknown to these resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
