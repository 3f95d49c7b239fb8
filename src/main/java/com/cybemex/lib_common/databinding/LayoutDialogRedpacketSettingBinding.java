/*
 * Binds the layout_dialog_redpacket_setting layout, which has a LinearLayout root holding a
 * Button, a content container, three RadioButtons and a title TextView, to typed fields. The
 * inflate overloads create the tree and pass its root to bind. bind resolves the six children in
 * field order and builds the binding through the private constructor, or it throws for the first
 * child it cannot find. Neither bind nor the constructor reads or changes which RadioButton is
 * checked.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;

/**
 * Holds final references only, so any selection logic for the three options lives with the caller.
 */
public final class LayoutDialogRedpacketSettingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button cancel;

    @NonNull
    public final LinearLayout llContentViewContainer;

    /**
     * redpacketEveryone, redpacketNobody and redpacketUserUpseat are each looked up separately;
     * bind does not group them or check how many are selected.
     */
    @NonNull
    public final RadioButton redpacketEveryone;

    @NonNull
    public final RadioButton redpacketNobody;

    @NonNull
    public final RadioButton redpacketUserUpseat;

    @NonNull
    public final TextView title;

    /**
     * Receives the views in the order that bind passes them and stores them without checks.
     */
    private LayoutDialogRedpacketSettingBinding(@NonNull LinearLayout rootView,
            @NonNull Button cancel, @NonNull LinearLayout llContentViewContainer,
            @NonNull RadioButton redpacketEveryone, @NonNull RadioButton redpacketNobody,
            @NonNull RadioButton redpacketUserUpseat, @NonNull TextView title) {
        this.rootView = rootView;
        this.cancel = cancel;
        this.llContentViewContainer = llContentViewContainer;
        this.redpacketEveryone = redpacketEveryone;
        this.redpacketNobody = redpacketNobody;
        this.redpacketUserUpseat = redpacketUserUpseat;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutDialogRedpacketSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root's layout attributes produce no LayoutParams and the view is
        // not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutDialogRedpacketSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Returns the layout root rather than the parent, because attachToRoot is false; any
        // attaching happens in the addView call below.
        View root = inflater.inflate(R.layout.layout_dialog_redpacket_setting, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, which needs a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutDialogRedpacketSettingBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; the first missing one is reported by its resource name.
        int id;
        // Resource IDs are looked up by name, so cancel and title match views with those IDs in
        // any tree passed in. The first lookup that returns null breaks out of this block with id
        // set to that ID.
        missingId: {
            id = R.id.cancel;
            Button cancel = rootView.findViewById(id);
            if (cancel == null) {
                break missingId;
            }

            id = R.id.ll_content_view_container;
            LinearLayout llContentViewContainer = rootView.findViewById(id);
            if (llContentViewContainer == null) {
                break missingId;
            }

            id = R.id.redpacket_everyone;
            RadioButton redpacketEveryone = rootView.findViewById(id);
            if (redpacketEveryone == null) {
                break missingId;
            }

            id = R.id.redpacket_nobody;
            RadioButton redpacketNobody = rootView.findViewById(id);
            if (redpacketNobody == null) {
                break missingId;
            }

            id = R.id.redpacket_user_upseat;
            RadioButton redpacketUserUpseat = rootView.findViewById(id);
            if (redpacketUserUpseat == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            // Reached only when all six lookups succeed; the cast throws ClassCastException unless
            // the root element is a LinearLayout.
            return new LayoutDialogRedpacketSettingBinding((LinearLayout) rootView, cancel,
                    llContentViewContainer, redpacketEveryone, redpacketNobody, redpacketUserUpseat,
                    title);
        }
        // For example, given a tree from layout_dialog_mic_permission, cancel is found but
        // ll_content_view_container is not, so id stays at that ID and the message names
        // id/ll_content_view_container.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
