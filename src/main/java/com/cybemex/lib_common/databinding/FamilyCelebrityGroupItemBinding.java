/*
 * Holds typed, final references to the ConstraintLayout root of the family_celebrity_group_item
 * layout and eight views inside it: a RoundRectImageView, a LinearLayoutCompat and six LTextViews.
 * inflate creates the view tree and passes it to bind. bind resolves each child by id in a fixed
 * order and builds the holder only if every one is found. The first absent id aborts binding with
 * an exception naming it. The private constructor only stores what bind found, so the fields
 * mirror the tree they were bound from.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;
import com.cybemex.lib_tools.view.LTextView;
import com.cybemex.lib_tools.view.RoundRectImageView;

public final class FamilyCelebrityGroupItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RoundRectImageView ivHead;

    @NonNull
    public final LinearLayoutCompat llActiveUser;

    @NonNull
    public final LTextView tvDes;

    @NonNull
    public final LTextView tvFire;

    @NonNull
    public final LTextView tvLv;

    @NonNull
    public final LTextView tvMaster;

    @NonNull
    public final LTextView tvName;

    @NonNull
    public final LTextView tvNumber;

    /**
     * Six of the parameters are LTextView, so arguments in the wrong order still compile but bind
     * fields to the wrong views; the call in bind must keep this order.
     */
    private FamilyCelebrityGroupItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull RoundRectImageView ivHead, @NonNull LinearLayoutCompat llActiveUser,
            @NonNull LTextView tvDes, @NonNull LTextView tvFire, @NonNull LTextView tvLv,
            @NonNull LTextView tvMaster, @NonNull LTextView tvName, @NonNull LTextView tvNumber) {
        this.rootView = rootView;
        this.ivHead = ivHead;
        this.llActiveUser = llActiveUser;
        this.tvDes = tvDes;
        this.tvFire = tvFire;
        this.tvLv = tvLv;
        this.tvMaster = tvMaster;
        this.tvName = tvName;
        this.tvNumber = tvNumber;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FamilyCelebrityGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent; the result is neither attached nor given parent layout
        // parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FamilyCelebrityGroupItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The false flag keeps the inflated root as the returned view; parent, if any, only
        // supplies layout parameters here.
        View root = inflater.inflate(R.layout.family_celebrity_group_item, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws at this call.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FamilyCelebrityGroupItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id is reassigned before every lookup, so on a break it names the view that was
            // missing; e.g. if iv_head and ll_active_user are found but tv_des is not, the message
            // names tv_des and the five later lookups are skipped.
            id = R.id.iv_head;
            RoundRectImageView ivHead = rootView.findViewById(id);
            if (ivHead == null) {
                break missingId;
            }

            id = R.id.ll_active_user;
            // The view found under this id must be a LinearLayoutCompat, otherwise the assignment
            // throws ClassCastException instead of the missing-id exception.
            LinearLayoutCompat llActiveUser = rootView.findViewById(id);
            if (llActiveUser == null) {
                break missingId;
            }

            id = R.id.tv_des;
            LTextView tvDes = rootView.findViewById(id);
            if (tvDes == null) {
                break missingId;
            }

            id = R.id.tv_fire;
            LTextView tvFire = rootView.findViewById(id);
            if (tvFire == null) {
                break missingId;
            }

            id = R.id.tv_lv;
            LTextView tvLv = rootView.findViewById(id);
            if (tvLv == null) {
                break missingId;
            }

            id = R.id.tv_master;
            LTextView tvMaster = rootView.findViewById(id);
            if (tvMaster == null) {
                break missingId;
            }

            id = R.id.tv_name;
            LTextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_number;
            LTextView tvNumber = rootView.findViewById(id);
            if (tvNumber == null) {
                break missingId;
            }

            // The root cast requires a ConstraintLayout, and the argument order must follow the
            // constructor's parameter list.
            return new FamilyCelebrityGroupItemBinding((ConstraintLayout) rootView, ivHead,
                    llActiveUser, tvDes, tvFire, tvLv, tvMaster, tvName, tvNumber);
        }
        // Converts the last attempted id to its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
