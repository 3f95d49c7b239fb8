/*
 * Holds typed, final references to the root and five child views of the dialog_tip layout, so
 * callers reach them as fields instead of repeated lookups. Both inflate overloads build the view
 * tree and pass it to bind. bind looks up each required child by id and builds the holder only
 * when all five are found. A missing child stops construction with an exception naming that id.
 * The constructor is private and called only from bind, so every instance has all six references
 * non-null.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;
import com.cybemex.lib_tools.view.LButton;
import com.cybemex.lib_tools.view.LTextView;

public final class DialogTipBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LButton cancel;

    @NonNull
    public final FrameLayout flContentLayout;

    @NonNull
    public final FrameLayout flHintLayout;

    @NonNull
    public final LButton sure;

    @NonNull
    public final LTextView tip;

    private DialogTipBinding(@NonNull ConstraintLayout rootView, @NonNull LButton cancel,
            @NonNull FrameLayout flContentLayout, @NonNull FrameLayout flHintLayout,
            @NonNull LButton sure, @NonNull LTextView tip) {
        this.rootView = rootView;
        this.cancel = cancel;
        this.flContentLayout = flContentLayout;
        this.flHintLayout = flHintLayout;
        this.sure = sure;
        this.tip = tip;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogTipBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflated root gets no parent-derived layout parameters and is
        // never attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogTipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation always passes false so the parent only supplies layout parameters and the
        // returned view stays the inflated root; attaching is done separately below.
        View root = inflater.inflate(R.layout.dialog_tip, parent, false);
        if (attachToParent) {
            // Passing true with a null parent throws here, since there is no group to add the view
            // to.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogTipBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before searching, so a break leaves id naming the view that
        // was not found; e.g. with cancel and fl_content_layout present but fl_hint_layout absent,
        // the message names fl_hint_layout and sure and tip are never looked up.
        missingId: {
            id = R.id.cancel;
            LButton cancel = rootView.findViewById(id);
            if (cancel == null) {
                break missingId;
            }

            id = R.id.fl_content_layout;
            FrameLayout flContentLayout = rootView.findViewById(id);
            if (flContentLayout == null) {
                break missingId;
            }

            id = R.id.fl_hint_layout;
            FrameLayout flHintLayout = rootView.findViewById(id);
            if (flHintLayout == null) {
                break missingId;
            }

            id = R.id.sure;
            LButton sure = rootView.findViewById(id);
            if (sure == null) {
                break missingId;
            }

            id = R.id.tip;
            LTextView tip = rootView.findViewById(id);
            if (tip == null) {
                break missingId;
            }

            // The root itself must be a ConstraintLayout; any other root type throws
            // ClassCastException here rather than the missing-id exception.
            return new DialogTipBinding((ConstraintLayout) rootView, cancel, flContentLayout,
                    flHintLayout, sure, tip);
        }
        // getResourceName gives the full package:type/entry form, so the message identifies the id
        // even across modules.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
