/*
 * Binds the record_arrow and record_rate views of the include_layout_profile_dynamic layout to
 * public final fields under a LinearLayoutCompat root. inflate builds the tree unattached, adds it
 * to the parent when asked and passes the layout root to bind, which checks both ids in order and
 * throws naming the first one absent.
 */
package com.cybemex.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LTextView;
import com.cybemex.profile.R;

public final class IncludeLayoutProfileDynamicBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final LImageView recordArrow;

    @NonNull
    public final LTextView recordRate;

    private IncludeLayoutProfileDynamicBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull LImageView recordArrow, @NonNull LTextView recordRate) {
        this.rootView = rootView;
        this.recordArrow = recordArrow;
        this.recordRate = recordRate;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludeLayoutProfileDynamicBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludeLayoutProfileDynamicBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false keeps the returned view the layout root; attaching
        // afterwards needs a non-null parent.
        View root = inflater.inflate(R.layout.include_layout_profile_dynamic, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IncludeLayoutProfileDynamicBinding bind(@NonNull View rootView) {
        // Each missing view breaks out with its id so the error can name it.
        int id;
        // If record_arrow is missing the search stops there, record_rate is never looked up, and
        // only record_arrow is named in the error.
        missingId: {
            id = R.id.record_arrow;
            LImageView recordArrow = rootView.findViewById(id);
            if (recordArrow == null) {
                break missingId;
            }

            id = R.id.record_rate;
            LTextView recordRate = rootView.findViewById(id);
            if (recordRate == null) {
                break missingId;
            }

            // The cast throws ClassCastException when rootView is not a LinearLayoutCompat, for
            // instance a parent that merely contains this layout, even after both lookups have
            // succeeded.
            return new IncludeLayoutProfileDynamicBinding((LinearLayoutCompat) rootView,
                    recordArrow, recordRate);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
