/*
 * Binds the layout_fm_item_msg_picture layout, a ConstraintLayout root with a plain View, an
 * ImageView and a ProgressBar. inflate creates the tree from the layout resource and passes it to
 * bind. bind must find all three children by id before an instance exists, so callers can use
 * every field without null checks.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;

public final class LayoutFmItemMsgPictureBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed only as View, so bind accepts any widget with this id, and callers get only View
     * methods.
     */
    @NonNull
    public final View idClick;

    @NonNull
    public final ImageView picture;

    @NonNull
    public final ProgressBar uploadProgress;

    private LayoutFmItemMsgPictureBinding(@NonNull ConstraintLayout rootView, @NonNull View idClick,
            @NonNull ImageView picture, @NonNull ProgressBar uploadProgress) {
        this.rootView = rootView;
        this.idClick = idClick;
        this.picture = picture;
        this.uploadProgress = uploadProgress;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutFmItemMsgPictureBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience overload with no parent and no attachment, so the returned root is detached
        // and must be added by the caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutFmItemMsgPictureBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_fm_item_msg_picture, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutFmItemMsgPictureBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // Lookups run id_click, then picture, then upload_progress. id is overwritten at each
        // step, so after a break it names the first of these that was not found.
        missingId: {
            id = R.id.id_click;
            View idClick = rootView.findViewById(id);
            if (idClick == null) {
                break missingId;
            }

            id = R.id.picture;
            ImageView picture = rootView.findViewById(id);
            if (picture == null) {
                break missingId;
            }

            id = R.id.upload_progress;
            ProgressBar uploadProgress = rootView.findViewById(id);
            if (uploadProgress == null) {
                break missingId;
            }

            return new LayoutFmItemMsgPictureBinding((ConstraintLayout) rootView, idClick, picture,
                    uploadProgress);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
