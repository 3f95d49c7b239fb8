/*
 * Wraps the layout_gdx_fragment layout, whose root ConstraintLayout is also the view exposed as
 * gdxRoot. bind does no child lookups; it only checks for null before casting.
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

public final class LayoutGdxFragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Holds the same object as rootView, since bind passes the root for both constructor
     * arguments.
     */
    @NonNull
    public final ConstraintLayout gdxRoot;

    private LayoutGdxFragmentBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout gdxRoot) {
        this.rootView = rootView;
        this.gdxRoot = gdxRoot;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutGdxFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutGdxFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_gdx_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutGdxFragmentBinding bind(@NonNull View rootView) {
        // A null root fails here with a message naming the parameter; a root that is not a
        // ConstraintLayout fails at the cast below.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new LayoutGdxFragmentBinding((ConstraintLayout) rootView, (ConstraintLayout) rootView);
    }
}
