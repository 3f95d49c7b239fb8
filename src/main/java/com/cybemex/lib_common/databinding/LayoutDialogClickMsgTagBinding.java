/*
 * Gives typed access to the views of the layout_dialog_click_msg_tag layout, whose root is a
 * FrameLayout, so callers can reach fifteen child views without their own lookups. Both inflate
 * overloads build the view tree and hand its root to bind. bind resolves every child by ID and
 * passes them all to the private constructor, and it can also be called directly on a tree that
 * was inflated elsewhere. The lookups happen once, inside bind, so if views are later removed or
 * replaced in the tree, the fields still point at the originals.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.view.UserHeadView;
import com.cybemex.lib_common.old.view.VipNameView;
import com.cybemex.lib_common.view.ImageTextButton;
import com.cybemex.lib_tools.view.LButton;

/**
 * Instances come only from bind, because the constructor is private, and every public field is
 * final and non-null once the binding is built.
 */
public final class LayoutDialogClickMsgTagBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, which returns it typed as FrameLayout rather than
     * as a plain View.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView birthdayIcon;

    /**
     * The four ImageTextButton fields and btnCancel may sit at any depth under the root, not only
     * as direct children, because findViewById searches all descendants.
     */
    @NonNull
    public final ImageTextButton btnAddBlack;

    @NonNull
    public final ImageTextButton btnAddFriend;

    @NonNull
    public final LButton btnCancel;

    @NonNull
    public final ImageTextButton btnSendGift;

    @NonNull
    public final ImageTextButton btnTemporaryMsg;

    @NonNull
    public final LinearLayout llButtonContainer;

    @NonNull
    public final RelativeLayout rlUserDetailContainer;

    @NonNull
    public final UserHeadView userHeadView;

    @NonNull
    public final TextView userIdView;

    @NonNull
    public final LinearLayout userInfoContainer;

    @NonNull
    public final TextView userLocation;

    @NonNull
    public final VipNameView voiceUserName;

    @NonNull
    public final LinearLayout voiceUserNameContainer;

    @NonNull
    public final TextView voiceUserPopularity;

    /**
     * Only stores references that bind has already checked for null and does no lookup itself, so
     * the argument order must match the order in which bind passes the views.
     */
    private LayoutDialogClickMsgTagBinding(@NonNull FrameLayout rootView, @NonNull ImageView birthdayIcon,
            @NonNull ImageTextButton btnAddBlack, @NonNull ImageTextButton btnAddFriend,
            @NonNull LButton btnCancel, @NonNull ImageTextButton btnSendGift,
            @NonNull ImageTextButton btnTemporaryMsg, @NonNull LinearLayout llButtonContainer,
            @NonNull RelativeLayout rlUserDetailContainer, @NonNull UserHeadView userHeadView,
            @NonNull TextView userIdView, @NonNull LinearLayout userInfoContainer,
            @NonNull TextView userLocation, @NonNull VipNameView voiceUserName,
            @NonNull LinearLayout voiceUserNameContainer, @NonNull TextView voiceUserPopularity) {
        this.rootView = rootView;
        this.birthdayIcon = birthdayIcon;
        this.btnAddBlack = btnAddBlack;
        this.btnAddFriend = btnAddFriend;
        this.btnCancel = btnCancel;
        this.btnSendGift = btnSendGift;
        this.btnTemporaryMsg = btnTemporaryMsg;
        this.llButtonContainer = llButtonContainer;
        this.rlUserDetailContainer = rlUserDetailContainer;
        this.userHeadView = userHeadView;
        this.userIdView = userIdView;
        this.userInfoContainer = userInfoContainer;
        this.userLocation = userLocation;
        this.voiceUserName = voiceUserName;
        this.voiceUserNameContainer = voiceUserNameContainer;
        this.voiceUserPopularity = voiceUserPopularity;
    }

    /**
     * Returns the exact view that bind was given; this is the view a caller places in a window or
     * parent, since every other field is one of its descendants.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root element's layout_width and layout_height get no
     * LayoutParams and the root is left unattached until the caller adds it somewhere.
     */
    @NonNull
    public static LayoutDialogClickMsgTagBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When a parent is given, the inflater creates LayoutParams of the parent's type from the
     * root's layout attributes. Passing attachToParent as true needs a non-null parent, because
     * addView is then called on it.
     */
    @NonNull
    public static LayoutDialogClickMsgTagBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false for attachToRoot even when attaching, because inflate with true returns the
        // parent instead of the layout root, and bind needs the layout root.
        View root = inflater.inflate(R.layout.layout_dialog_click_msg_tag, parent, false);
        if (attachToParent) {
            // Appends the root after the parent's existing children, using the LayoutParams the
            // inflater produced.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first absent view rather than returning a partial
     * binding. It throws ClassCastException if a found view, or the root itself, is not of the
     * declared type.
     */
    @NonNull
    public static LayoutDialogClickMsgTagBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; the first missing one is reported by its resource name.
        int id;
        // Breaking out of this labeled block skips the return and falls through to the throw
        // below. id always holds the ID of the last lookup, so after a break it names the view
        // that was missing.
        missingId: {
            id = R.id.birthday_icon;
            ImageView birthdayIcon = rootView.findViewById(id);
            if (birthdayIcon == null) {
                break missingId;
            }

            id = R.id.btn_add_black;
            ImageTextButton btnAddBlack = rootView.findViewById(id);
            if (btnAddBlack == null) {
                break missingId;
            }

            id = R.id.btn_add_friend;
            ImageTextButton btnAddFriend = rootView.findViewById(id);
            if (btnAddFriend == null) {
                break missingId;
            }

            id = R.id.btn_cancel;
            LButton btnCancel = rootView.findViewById(id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btn_send_gift;
            ImageTextButton btnSendGift = rootView.findViewById(id);
            if (btnSendGift == null) {
                break missingId;
            }

            id = R.id.btn_temporary_msg;
            ImageTextButton btnTemporaryMsg = rootView.findViewById(id);
            if (btnTemporaryMsg == null) {
                break missingId;
            }

            id = R.id.ll_button_container;
            LinearLayout llButtonContainer = rootView.findViewById(id);
            if (llButtonContainer == null) {
                break missingId;
            }

            id = R.id.rl_user_detail_container;
            RelativeLayout rlUserDetailContainer = rootView.findViewById(id);
            if (rlUserDetailContainer == null) {
                break missingId;
            }

            id = R.id.user_head_view;
            UserHeadView userHeadView = rootView.findViewById(id);
            if (userHeadView == null) {
                break missingId;
            }

            id = R.id.user_id_view;
            TextView userIdView = rootView.findViewById(id);
            if (userIdView == null) {
                break missingId;
            }

            id = R.id.user_info_container;
            LinearLayout userInfoContainer = rootView.findViewById(id);
            if (userInfoContainer == null) {
                break missingId;
            }

            id = R.id.user_location;
            TextView userLocation = rootView.findViewById(id);
            if (userLocation == null) {
                break missingId;
            }

            id = R.id.voice_user_name;
            VipNameView voiceUserName = rootView.findViewById(id);
            if (voiceUserName == null) {
                break missingId;
            }

            id = R.id.voice_user_name_container;
            LinearLayout voiceUserNameContainer = rootView.findViewById(id);
            if (voiceUserNameContainer == null) {
                break missingId;
            }

            id = R.id.voice_user_popularity;
            TextView voiceUserPopularity = rootView.findViewById(id);
            if (voiceUserPopularity == null) {
                break missingId;
            }

            // Reached only when all fifteen lookups found a view; the cast assumes that the
            // layout's root element is a FrameLayout.
            return new LayoutDialogClickMsgTagBinding((FrameLayout) rootView, birthdayIcon,
                    btnAddBlack, btnAddFriend, btnCancel, btnSendGift, btnTemporaryMsg,
                    llButtonContainer, rlUserDetailContainer, userHeadView, userIdView,
                    userInfoContainer, userLocation, voiceUserName, voiceUserNameContainer,
                    voiceUserPopularity);
        }
        // Converts the numeric ID into its full resource name in package:type/entry form. For
        // example, if birthday_icon, btn_add_black and btn_add_friend are found but btn_cancel is
        // not, id stays R.id.btn_cancel, btn_send_gift and the later views are never looked up,
        // and the message ends in id/btn_cancel. getResourceName itself throws
        // Resources.NotFoundException for an ID these resources do not know.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
