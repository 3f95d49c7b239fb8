/*
 * Binds the faster-po item layout, a LinearLayoutCompat root with one LTextView child exposed as
 * tvCap. Both inflate overloads funnel into bind, which resolves that child by id and throws if it
 * is missing.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;
import com.cybemex.lib_tools.view.LTextView;

public final class LayoutItemFasterPoBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final LTextView tvCap;

    private LayoutItemFasterPoBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull LTextView tvCap) {
        this.rootView = rootView;
        this.tvCap = tvCap;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutItemFasterPoBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutItemFasterPoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The attach flag is forced to false so inflate returns the layout root that bind expects;
        // when attachToParent is true the root is added below, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_item_faster_po, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutItemFasterPoBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.tv_cap;
            LTextView tvCap = rootView.findViewById(id);
            if (tvCap == null) {
                break missingId;
            }

            return new LayoutItemFasterPoBinding((LinearLayoutCompat) rootView, tvCap);
        }
        // Only tv_cap is checked, so reaching this line means the root lacks that id, and the
        // message carries its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
