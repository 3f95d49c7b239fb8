/*
 * Binds the layout_dialog_mic_permission layout, which has a ConstraintLayout root, to a Button,
 * two Guidelines, a RecyclerView and two TextViews. The inflate overloads create the tree and pass
 * its root to bind. bind looks up all six children and hands them to the private constructor, or
 * it throws if any one is missing. Nothing here configures the views; the caller fills the texts
 * and sets up the list.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;

/**
 * Instances are immutable, and the constraint guidelines are exposed alongside the visible views.
 */
public final class LayoutDialogMicPermissionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button cancel;

    /**
     * Required by bind like every other field, so a layout that dropped either guideline would
     * make bind throw.
     */
    @NonNull
    public final Guideline guidelineLeft;

    @NonNull
    public final Guideline guidelineRight;

    /**
     * bind only finds this list; no adapter or layout manager is set here, so the caller must
     * supply both before the list shows items.
     */
    @NonNull
    public final RecyclerView list;

    @NonNull
    public final TextView tip;

    @NonNull
    public final TextView title;

    /**
     * Stores views that bind already found; the parameter order must match the order of bind's
     * call.
     */
    private LayoutDialogMicPermissionBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button cancel, @NonNull Guideline guidelineLeft,
            @NonNull Guideline guidelineRight, @NonNull RecyclerView list, @NonNull TextView tip,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.cancel = cancel;
        this.guidelineLeft = guidelineLeft;
        this.guidelineRight = guidelineRight;
        this.list = list;
        this.tip = tip;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutDialogMicPermissionBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no LayoutParams from its XML layout attributes and is
        // returned unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutDialogMicPermissionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attaching during inflation keeps the returned view as the layout root, which bind
        // then searches.
        View root = inflater.inflate(R.layout.layout_dialog_mic_permission, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutDialogMicPermissionBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; the first missing one is reported by its resource name.
        int id;
        // A break exits this labeled block with id still set to the ID whose lookup returned null.
        missingId: {
            id = R.id.cancel;
            Button cancel = rootView.findViewById(id);
            if (cancel == null) {
                break missingId;
            }

            id = R.id.guideline_left;
            Guideline guidelineLeft = rootView.findViewById(id);
            if (guidelineLeft == null) {
                break missingId;
            }

            id = R.id.guideline_right;
            Guideline guidelineRight = rootView.findViewById(id);
            if (guidelineRight == null) {
                break missingId;
            }

            id = R.id.list;
            RecyclerView list = rootView.findViewById(id);
            if (list == null) {
                break missingId;
            }

            id = R.id.tip;
            TextView tip = rootView.findViewById(id);
            if (tip == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            // Reached only after all six lookups succeed; the cast throws ClassCastException
            // unless the root element is a ConstraintLayout.
            return new LayoutDialogMicPermissionBinding((ConstraintLayout) rootView, cancel,
                    guidelineLeft, guidelineRight, list, tip, title);
        }
        // For example, if cancel and guideline_left are found but guideline_right is not, id stays
        // R.id.guideline_right, list, tip and title are skipped, and the message names
        // id/guideline_right.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
