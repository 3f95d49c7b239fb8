/*
 * Wraps the inflated profile title layout and hands callers typed references to seventeen child
 * views under its ConstraintLayout root. Both inflate overloads end in bind, which looks every
 * child up by id under the root and throws a NullPointerException naming the first id it cannot
 * find. The binding holds no other state. Its fields are final and are set once by the private
 * constructor, so a caller gets either a fully filled binding or an exception.
 */
package com.cybemex.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.old.view.FlowLayout;
import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LTextView;
import com.cybemex.lib_tools.view.UserAvatarView;
import com.cybemex.profile.R;

/**
 * 个人信息UI - 标题
 */
public final class IncludeLayoutProfileTitleBinding implements ViewBinding {
    /**
     * Kept private and typed as ConstraintLayout because bind casts the inflated root to that
     * class. Callers reach it only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Each public view field below is final and is set only by the constructor. bind calls the
     * constructor only after every lookup has returned non-null, so none of these fields is null
     * once a binding exists.
     */
    @NonNull
    public final LImageView addFriend;

    @NonNull
    public final LinearLayoutCompat btnLayout;

    @NonNull
    public final ConstraintLayout clUserContainer;

    @NonNull
    public final ImageView ivAddressEdit;

    @NonNull
    public final LImageView privateMessage;

    @NonNull
    public final LTextView userAddress;

    @NonNull
    public final LImageView userArrow;

    @NonNull
    public final UserAvatarView userHead;

    @NonNull
    public final LTextView userIntroduce;

    @NonNull
    public final LTextView userLevel;

    @NonNull
    public final LTextView userName;

    @NonNull
    public final LImageView userNameEdit;

    @NonNull
    public final LTextView userPopularity;

    @NonNull
    public final FlowLayout userRoles;

    @NonNull
    public final LImageView userTop;

    @NonNull
    public final LTextView userUid;

    @NonNull
    public final ConstraintLayout userValueContainer;

    /**
     * Private, so bind is the only way to build an instance. The arguments arrive in field
     * declaration order and are stored unchanged.
     */
    private IncludeLayoutProfileTitleBinding(@NonNull ConstraintLayout rootView,
                                             @NonNull LImageView addFriend,
                                             @NonNull LinearLayoutCompat btnLayout,
                                             @NonNull ConstraintLayout clUserContainer,
                                             @NonNull ImageView ivAddressEdit,
                                             @NonNull LImageView privateMessage,
                                             @NonNull LTextView userAddress,
                                             @NonNull LImageView userArrow,
                                             @NonNull UserAvatarView userHead,
                                             @NonNull LTextView userIntroduce,
                                             @NonNull LTextView userLevel,
                                             @NonNull LTextView userName,
                                             @NonNull LImageView userNameEdit,
                                             @NonNull LTextView userPopularity,
                                             @NonNull FlowLayout userRoles,
                                             @NonNull LImageView userTop,
                                             @NonNull LTextView userUid,
                                             @NonNull ConstraintLayout userValueContainer) {
        this.rootView = rootView;
        this.addFriend = addFriend;
        this.btnLayout = btnLayout;
        this.clUserContainer = clUserContainer;
        this.ivAddressEdit = ivAddressEdit;
        this.privateMessage = privateMessage;
        this.userAddress = userAddress;
        this.userArrow = userArrow;
        this.userHead = userHead;
        this.userIntroduce = userIntroduce;
        this.userLevel = userLevel;
        this.userName = userName;
        this.userNameEdit = userNameEdit;
        this.userPopularity = userPopularity;
        this.userRoles = userRoles;
        this.userTop = userTop;
        this.userUid = userUid;
        this.userValueContainer = userValueContainer;
    }

    /**
     * Returns the root that bind received, already cast to ConstraintLayout, so callers get the
     * concrete layout type without casting.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and no attachment, so the root gets no layout params from a parent. Use
     * the three-argument overload when those params matter.
     */
    @NonNull
    public static IncludeLayoutProfileTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the profile title layout and binds it in one call. parent may be null only when
     * attachToParent is false.
     */
    @NonNull
    public static IncludeLayoutProfileTitleBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent,
                                                           boolean attachToParent) {
        // attachToRoot is always false here so that inflate returns the layout's own root rather
        // than the parent, which is what bind needs. parent is still used to build the root's
        // layout params.
        View root = inflater.inflate(R.layout.include_layout_profile_title, parent, false);
        // Attaching is done by hand after inflation, so attachToParent set to true requires a
        // non-null parent for this addView call.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up every child under rootView in a fixed order and stores each id in id before
     * searching. When a lookup returns null, id still holds that view's id. For example, if
     * add_friend through user_arrow are found but user_head is not, id holds R.id.user_head, the
     * exception names user_head, and the later ids are never searched.
     */
    @NonNull
    public static IncludeLayoutProfileTitleBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Breaking out of this labelled block skips the return and falls through to the error path
        // below. Only a full set of non-null views reaches the constructor.
        missingId:
        {
            // The lookup order decides which id is reported when several views are absent, because
            // only the first failure is named.
            id = R.id.add_friend;
            LImageView addFriend = rootView.findViewById(id);
            if (addFriend == null) {
                break missingId;
            }

            id = R.id.btn_layout;
            LinearLayoutCompat btnLayout = rootView.findViewById(id);
            if (btnLayout == null) {
                break missingId;
            }

            id = R.id.cl_user_container;
            ConstraintLayout clUserContainer = rootView.findViewById(id);
            if (clUserContainer == null) {
                break missingId;
            }

            id = R.id.iv_address_edit;
            ImageView ivAddressEdit = rootView.findViewById(id);
            if (ivAddressEdit == null) {
                break missingId;
            }

            id = R.id.private_message;
            LImageView privateMessage = rootView.findViewById(id);
            if (privateMessage == null) {
                break missingId;
            }

            id = R.id.user_address;
            LTextView userAddress = rootView.findViewById(id);
            if (userAddress == null) {
                break missingId;
            }

            id = R.id.user_arrow;
            LImageView userArrow = rootView.findViewById(id);
            if (userArrow == null) {
                break missingId;
            }

            id = R.id.user_head;
            UserAvatarView userHead = rootView.findViewById(id);
            if (userHead == null) {
                break missingId;
            }

            id = R.id.user_introduce;
            LTextView userIntroduce = rootView.findViewById(id);
            if (userIntroduce == null) {
                break missingId;
            }

            id = R.id.user_level;
            LTextView userLevel = rootView.findViewById(id);
            if (userLevel == null) {
                break missingId;
            }

            id = R.id.user_name;
            LTextView userName = rootView.findViewById(id);
            if (userName == null) {
                break missingId;
            }

            id = R.id.user_name_edit;
            LImageView userNameEdit = rootView.findViewById(id);
            if (userNameEdit == null) {
                break missingId;
            }

            id = R.id.user_popularity;
            LTextView userPopularity = rootView.findViewById(id);
            if (userPopularity == null) {
                break missingId;
            }

            id = R.id.user_roles;
            FlowLayout userRoles = rootView.findViewById(id);
            if (userRoles == null) {
                break missingId;
            }

            id = R.id.user_top;
            LImageView userTop = rootView.findViewById(id);
            if (userTop == null) {
                break missingId;
            }

            id = R.id.user_uid;
            LTextView userUid = rootView.findViewById(id);
            if (userUid == null) {
                break missingId;
            }

            id = R.id.user_value_container;
            ConstraintLayout userValueContainer = rootView.findViewById(id);
            if (userValueContainer == null) {
                break missingId;
            }

            // The root is cast without a check, so a layout whose root is not a ConstraintLayout
            // fails here with a ClassCastException instead of the missing-id message.
            return new IncludeLayoutProfileTitleBinding((ConstraintLayout) rootView, addFriend,
                    btnLayout, clUserContainer, ivAddressEdit, privateMessage, userAddress,
                    userArrow, userHead, userIntroduce, userLevel, userName, userNameEdit,
                    userPopularity, userRoles, userTop, userUid, userValueContainer);
        }
        // Turns the numeric id of the first missing view into its resource name, so the message
        // shows a readable name rather than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
