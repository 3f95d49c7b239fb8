/*
 * Wraps the country-code item layout, a ConstraintLayout root with a divider view, a placeholder
 * view and an LTextView for the code, and exposes each child as a final field. Both inflate
 * overloads end in bind, which looks up every child by id and throws as soon as one is absent. A
 * binding can also be built over an existing root by calling bind directly.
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
 * 国家区号布局绑定
 */
public final class LayoutItemCountryCodeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View line;

    @NonNull
    public final View placeHolder;

    @NonNull
    public final LTextView tvCode;

    private LayoutItemCountryCodeBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull View line,
        @NonNull View placeHolder,
        @NonNull LTextView tvCode
    ) {
        this.rootView = rootView;
        this.line = line;
        this.placeHolder = placeHolder;
        this.tvCode = tvCode;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutItemCountryCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutItemCountryCodeBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Passing false keeps the return value as the inflated layout root rather than the parent,
        // while the parent still supplies layout params; attaching is done by hand below so bind
        // receives the right view.
        View root = inflater.inflate(R.layout.layout_item_country_code, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent fails here with a NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutItemCountryCodeBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so a break out of the labeled block leaves the
        // first missing child's id behind; for example, if line is found but place_holder is not,
        // id still equals R.id.place_holder and the message names that entry.
        int id;
        missingId:
        {
            id = R.id.line;
            View line = rootView.findViewById(id);
            if (line == null) {
                break missingId;
            }

            id = R.id.place_holder;
            View placeHolder = rootView.findViewById(id);
            if (placeHolder == null) {
                break missingId;
            }

            id = R.id.tv_code;
            LTextView tvCode = rootView.findViewById(id);
            if (tvCode == null) {
                break missingId;
            }

            return new LayoutItemCountryCodeBinding((ConstraintLayout) rootView, line, placeHolder,
                    tvCode);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
