/*
 * Holds typed, final references to the FrameLayout root of the dialog_unity_resource_check layout
 * and four views inside it: a ConstraintLayout section, a ProgressBar and two TextViews. inflate
 * builds the tree and hands it to bind. bind resolves each child by id in a fixed order and
 * returns a holder only when all four exist. Otherwise it throws an exception naming the first id
 * it could not find. The holder keeps no other state, so one instance stays tied to the one view
 * tree it was bound from.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;

public final class DialogUnityResourceCheckBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ConstraintLayout downloadingLayout;

    @NonNull
    public final ProgressBar loadingProgress;

    @NonNull
    public final TextView progressTextView;

    @NonNull
    public final TextView tvChecking;

    private DialogUnityResourceCheckBinding(@NonNull FrameLayout rootView,
            @NonNull ConstraintLayout downloadingLayout, @NonNull ProgressBar loadingProgress,
            @NonNull TextView progressTextView, @NonNull TextView tvChecking) {
        this.rootView = rootView;
        this.downloadingLayout = downloadingLayout;
        this.loadingProgress = loadingProgress;
        this.progressTextView = progressTextView;
        this.tvChecking = tvChecking;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogUnityResourceCheckBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form with no parent and no attaching, leaving layout parameters to whoever
        // adds the root later.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogUnityResourceCheckBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached so the returned view is the layout's own root, which bind
        // expects; attaching, if asked for, happens next.
        View root = inflater.inflate(R.layout.dialog_unity_resource_check, parent, false);
        if (attachToParent) {
            // A true flag with a null parent fails here with NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogUnityResourceCheckBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run downloading_layout, loading_progress, progressTextView, tvChecking; id
        // always holds the one last tried, so a break reports exactly the first absent view and
        // skips the rest.
        missingId: {
            id = R.id.downloading_layout;
            ConstraintLayout downloadingLayout = rootView.findViewById(id);
            if (downloadingLayout == null) {
                break missingId;
            }

            id = R.id.loading_progress;
            ProgressBar loadingProgress = rootView.findViewById(id);
            if (loadingProgress == null) {
                break missingId;
            }

            id = R.id.progressTextView;
            TextView progressTextView = rootView.findViewById(id);
            if (progressTextView == null) {
                break missingId;
            }

            id = R.id.tvChecking;
            TextView tvChecking = rootView.findViewById(id);
            if (tvChecking == null) {
                break missingId;
            }

            // Children may sit anywhere under the root because findViewById searches the whole
            // subtree, but the root itself must be a FrameLayout or this cast throws.
            return new DialogUnityResourceCheckBinding((FrameLayout) rootView, downloadingLayout,
                    loadingProgress, progressTextView, tvChecking);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
