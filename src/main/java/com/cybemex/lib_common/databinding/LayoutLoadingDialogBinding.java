/*
 * Binds the loading-dialog layout, a RelativeLayout root with a ProgressBar spinner and a TextView
 * for the loading text. Both inflate overloads end in bind, which resolves the two children by id
 * in a fixed order. It throws a NullPointerException naming the first child that is not found.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;

/**
 * 加载框布局绑定
 */
public final class LayoutLoadingDialogBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ProgressBar dialogLoading;

    @NonNull
    public final TextView loadingData;

    private LayoutLoadingDialogBinding(@NonNull RelativeLayout rootView,
            @NonNull ProgressBar dialogLoading, @NonNull TextView loadingData) {
        this.rootView = rootView;
        this.dialogLoading = dialogLoading;
        this.loadingData = loadingData;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutLoadingDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutLoadingDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching keeps the return value as the dialog root, while the parent,
        // if any, still supplies layout params.
        View root = inflater.inflate(R.layout.layout_loading_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutLoadingDialogBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up; if dialog_loading is found but loading_data is not, id is
        // left as R.id.loading_data and the message below names that resource.
        int id;
        missingId: {
            id = R.id.dialog_loading;
            ProgressBar dialogLoading = rootView.findViewById(id);
            if (dialogLoading == null) {
                break missingId;
            }

            id = R.id.loading_data;
            TextView loadingData = rootView.findViewById(id);
            if (loadingData == null) {
                break missingId;
            }

            // The root must be a RelativeLayout; another root type throws ClassCastException at
            // this cast.
            return new LayoutLoadingDialogBinding((RelativeLayout) rootView, dialogLoading,
                    loadingData);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
