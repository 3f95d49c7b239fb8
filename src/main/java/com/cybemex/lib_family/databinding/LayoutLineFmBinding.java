/*
 * Wraps the layout_line_fm layout, which has no bound child views, so the binding exposes only its
 * root as a plain View.
 */
package com.cybemex.lib_family.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_family.R;

public final class LayoutLineFmBinding implements ViewBinding {

    private final View rootView;

    private LayoutLineFmBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static LayoutLineFmBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutLineFmBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_line_fm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Makes no id lookups and accepts a root of any View type. The only check is for a null root,
     * which throws NullPointerException with the message rootView.
     */
    public static LayoutLineFmBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new LayoutLineFmBinding(rootView);
    }
}
