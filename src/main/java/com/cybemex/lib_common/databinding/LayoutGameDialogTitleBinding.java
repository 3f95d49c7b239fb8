/*
 * Binds the layout_game_dialog_title layout, a LinearLayoutCompat root holding two LTextView
 * children. inflate turns the resource into views, and bind resolves both children by id. A
 * binding is returned only when each child is present; otherwise bind throws NullPointerException
 * with the missing view's resource name.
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

public final class LayoutGameDialogTitleBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final LTextView dialogCountDown;

    @NonNull
    public final LTextView dialogTitle;

    private LayoutGameDialogTitleBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull LTextView dialogCountDown, @NonNull LTextView dialogTitle) {
        this.rootView = rootView;
        this.dialogCountDown = dialogCountDown;
        this.dialogTitle = dialogTitle;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutGameDialogTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutGameDialogTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is not forwarded to the inflater: the root is inflated unattached and
        // then added with addView. The parent is used for layout params either way.
        View root = inflater.inflate(R.layout.layout_game_dialog_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutGameDialogTitleBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // dialog_count_down is looked up first, so a layout lacking both children reports that id.
        missingId: {
            id = R.id.dialog_count_down;
            LTextView dialogCountDown = rootView.findViewById(id);
            if (dialogCountDown == null) {
                break missingId;
            }

            id = R.id.dialog_title;
            LTextView dialogTitle = rootView.findViewById(id);
            if (dialogTitle == null) {
                break missingId;
            }

            // The root must be a LinearLayoutCompat; any other root type throws ClassCastException
            // here rather than the missing-view exception.
            return new LayoutGameDialogTitleBinding((LinearLayoutCompat) rootView, dialogCountDown,
                    dialogTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
