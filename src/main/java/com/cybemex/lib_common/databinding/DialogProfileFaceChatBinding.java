/*
 * Binds the dialog_profile_face_chat layout to a holder rooted at a FrameLayout, with one final
 * field for each of 39 required views. inflate creates the tree and passes its root to bind. bind
 * walks the 39 ids in a fixed order and stops at the first one not found, throwing with its
 * resource name. Otherwise bind passes all of them to the private constructor in one call. The
 * declared view types come from the platform, AndroidX, a flow layout, a circular image view and
 * this module's own views, and each must match what the layout places under that id.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.flowlayout.FlowLayout;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.view.HeadDecorView;
import com.cybemex.lib_common.old.view.VipNameView;
import com.cybemex.lib_common.view.ImageTextButton;
import com.cybemex.lib_common.view.VipNameItemAdapterView;
import com.cybemex.lib_tools.view.LTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class DialogProfileFaceChatBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView bg;

    @NonNull
    public final LinearLayout bottomDialog;

    @NonNull
    public final ImageTextButton btnAddFriend;

    @NonNull
    public final ImageTextButton btnDownSeat;

    @NonNull
    public final ImageTextButton btnSendGift;

    @NonNull
    public final ImageTextButton btnTemporaryMsg;

    /**
     * Declared as the circular ImageView subclass from de.hdodenhof, so the view under
     * circleImageView in the layout must be that class or one of its subclasses.
     */
    @NonNull
    public final CircleImageView circleImageView;

    @NonNull
    public final FrameLayout dialogContainer;

    @NonNull
    public final ConstraintLayout idCoupleContainer;

    @NonNull
    public final LTextView idCoupleDays;

    @NonNull
    public final LTextView idCoupleText;

    @NonNull
    public final ImageView idFamilyBadge;

    @NonNull
    public final RelativeLayout idFamilyContainer;

    @NonNull
    public final TextView idFamilyName;

    @NonNull
    public final TextView idFamilyTitle;

    @NonNull
    public final LinearLayout llButtonContainer;

    /**
     * Declared as an LTextView rather than a container, even though it shares the ll prefix with
     * the LinearLayout fields around it.
     */
    @NonNull
    public final LTextView llReportUser;

    /**
     * Declared as the FlowLayout from com.flowlayout rather than a LinearLayout, so any methods
     * called on it are that class's.
     */
    @NonNull
    public final FlowLayout llSeatController;

    @NonNull
    public final LinearLayout llUserReport;

    @NonNull
    public final LinearLayout llUserReportContainer;

    @NonNull
    public final ImageView profileBg;

    @NonNull
    public final LinearLayout rlPhotoContainer;

    /**
     * bind only finds this RecyclerView; it lays out no items until a caller gives it a layout
     * manager and an adapter.
     */
    @NonNull
    public final RecyclerView rlPhotosList;

    @NonNull
    public final LTextView tvUserAddBlackList;

    @NonNull
    public final LTextView tvUserId;

    @NonNull
    public final HeadDecorView userHeadView;

    @NonNull
    public final ConstraintLayout userInfoContainer;

    @NonNull
    public final TextView userLocation;

    @NonNull
    public final VipNameItemAdapterView vipLevel;

    /**
     * The seven voice LinearLayouts from here to voiceRlUnlockSeat are each checked separately in
     * bind. The layout must keep all seven ids even for rows a caller later hides, because a view
     * set to GONE is still found by findViewById.
     */
    @NonNull
    public final LinearLayout voiceLlChangeMaster;

    @NonNull
    public final LinearLayout voiceRlBanSeat;

    @NonNull
    public final LinearLayout voiceRlKickOut;

    @NonNull
    public final LinearLayout voiceRlLockSeat;

    @NonNull
    public final LinearLayout voiceRlSetDownSeat;

    @NonNull
    public final LinearLayout voiceRlUnBanSeatMic;

    @NonNull
    public final LinearLayout voiceRlUnlockSeat;

    @NonNull
    public final TextView voiceUserLevel;

    @NonNull
    public final VipNameView voiceUserName;

    @NonNull
    public final TextView voiceUserPopularity;

    /**
     * Private, so every instance comes from bind after all 39 lookups succeeded. Many parameters
     * share a type, including twelve LinearLayouts, so the argument order in bind's call must
     * match this list exactly. Swapping two arguments of the same type still compiles but wires
     * the wrong view to a field.
     */
    private DialogProfileFaceChatBinding(@NonNull FrameLayout rootView, @NonNull ImageView bg,
            @NonNull LinearLayout bottomDialog, @NonNull ImageTextButton btnAddFriend,
            @NonNull ImageTextButton btnDownSeat, @NonNull ImageTextButton btnSendGift,
            @NonNull ImageTextButton btnTemporaryMsg, @NonNull CircleImageView circleImageView,
            @NonNull FrameLayout dialogContainer, @NonNull ConstraintLayout idCoupleContainer,
            @NonNull LTextView idCoupleDays, @NonNull LTextView idCoupleText,
            @NonNull ImageView idFamilyBadge, @NonNull RelativeLayout idFamilyContainer,
            @NonNull TextView idFamilyName, @NonNull TextView idFamilyTitle,
            @NonNull LinearLayout llButtonContainer, @NonNull LTextView llReportUser,
            @NonNull FlowLayout llSeatController, @NonNull LinearLayout llUserReport,
            @NonNull LinearLayout llUserReportContainer, @NonNull ImageView profileBg,
            @NonNull LinearLayout rlPhotoContainer, @NonNull RecyclerView rlPhotosList,
            @NonNull LTextView tvUserAddBlackList, @NonNull LTextView tvUserId,
            @NonNull HeadDecorView userHeadView, @NonNull ConstraintLayout userInfoContainer,
            @NonNull TextView userLocation, @NonNull VipNameItemAdapterView vipLevel,
            @NonNull LinearLayout voiceLlChangeMaster, @NonNull LinearLayout voiceRlBanSeat,
            @NonNull LinearLayout voiceRlKickOut, @NonNull LinearLayout voiceRlLockSeat,
            @NonNull LinearLayout voiceRlSetDownSeat, @NonNull LinearLayout voiceRlUnBanSeatMic,
            @NonNull LinearLayout voiceRlUnlockSeat, @NonNull TextView voiceUserLevel,
            @NonNull VipNameView voiceUserName, @NonNull TextView voiceUserPopularity) {
        this.rootView = rootView;
        this.bg = bg;
        this.bottomDialog = bottomDialog;
        this.btnAddFriend = btnAddFriend;
        this.btnDownSeat = btnDownSeat;
        this.btnSendGift = btnSendGift;
        this.btnTemporaryMsg = btnTemporaryMsg;
        this.circleImageView = circleImageView;
        this.dialogContainer = dialogContainer;
        this.idCoupleContainer = idCoupleContainer;
        this.idCoupleDays = idCoupleDays;
        this.idCoupleText = idCoupleText;
        this.idFamilyBadge = idFamilyBadge;
        this.idFamilyContainer = idFamilyContainer;
        this.idFamilyName = idFamilyName;
        this.idFamilyTitle = idFamilyTitle;
        this.llButtonContainer = llButtonContainer;
        this.llReportUser = llReportUser;
        this.llSeatController = llSeatController;
        this.llUserReport = llUserReport;
        this.llUserReportContainer = llUserReportContainer;
        this.profileBg = profileBg;
        this.rlPhotoContainer = rlPhotoContainer;
        this.rlPhotosList = rlPhotosList;
        this.tvUserAddBlackList = tvUserAddBlackList;
        this.tvUserId = tvUserId;
        this.userHeadView = userHeadView;
        this.userInfoContainer = userInfoContainer;
        this.userLocation = userLocation;
        this.vipLevel = vipLevel;
        this.voiceLlChangeMaster = voiceLlChangeMaster;
        this.voiceRlBanSeat = voiceRlBanSeat;
        this.voiceRlKickOut = voiceRlKickOut;
        this.voiceRlLockSeat = voiceRlLockSeat;
        this.voiceRlSetDownSeat = voiceRlSetDownSeat;
        this.voiceRlUnBanSeatMic = voiceRlUnBanSeatMic;
        this.voiceRlUnlockSeat = voiceRlUnlockSeat;
        this.voiceUserLevel = voiceUserLevel;
        this.voiceUserName = voiceUserName;
        this.voiceUserPopularity = voiceUserPopularity;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // Returns the inflated top-level view that a host attaches or shows; every field below it
        // was found by searching from this view.
        return rootView;
    }

    @NonNull
    public static DialogProfileFaceChatBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root element's layout_ attributes are not applied, because the
        // inflater has no container to build layout parameters from.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogProfileFaceChatBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but attachToRoot false gives the root layout parameters from
        // that parent, while the addView below decides whether it is attached.
        View root = inflater.inflate(R.layout.dialog_profile_face_chat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogProfileFaceChatBinding bind(@NonNull View rootView) {
        // Each lookup keeps its id so a missing view can be reported by resource name.
        int id;
        // Each failed lookup breaks out of this labelled block with id still set to the id just
        // tried, so only the first missing view in this order is reported. For example, if the
        // first four ids are found and btn_temporary_msg is not, the exception names
        // btn_temporary_msg and the later ids are never searched.
        missingId: {
            id = R.id.bg;
            // findViewById checks the root and then its descendants depth-first, so if the layout
            // repeats an id, the first match in that walk is the one bound.
            ImageView bg = rootView.findViewById(id);
            if (bg == null) {
                break missingId;
            }

            id = R.id.bottom_dialog;
            LinearLayout bottomDialog = rootView.findViewById(id);
            if (bottomDialog == null) {
                break missingId;
            }

            id = R.id.btn_add_friend;
            ImageTextButton btnAddFriend = rootView.findViewById(id);
            if (btnAddFriend == null) {
                break missingId;
            }

            id = R.id.btn_down_seat;
            ImageTextButton btnDownSeat = rootView.findViewById(id);
            if (btnDownSeat == null) {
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

            id = R.id.circleImageView;
            // The assignment casts the found view to CircleImageView. A different view class under
            // this id throws ClassCastException here instead of reaching the null check.
            CircleImageView circleImageView = rootView.findViewById(id);
            if (circleImageView == null) {
                break missingId;
            }

            id = R.id.dialog_container;
            FrameLayout dialogContainer = rootView.findViewById(id);
            if (dialogContainer == null) {
                break missingId;
            }

            id = R.id.id_couple_container;
            ConstraintLayout idCoupleContainer = rootView.findViewById(id);
            if (idCoupleContainer == null) {
                break missingId;
            }

            id = R.id.id_couple_days;
            LTextView idCoupleDays = rootView.findViewById(id);
            if (idCoupleDays == null) {
                break missingId;
            }

            id = R.id.id_couple_text;
            LTextView idCoupleText = rootView.findViewById(id);
            if (idCoupleText == null) {
                break missingId;
            }

            id = R.id.id_family_badge;
            ImageView idFamilyBadge = rootView.findViewById(id);
            if (idFamilyBadge == null) {
                break missingId;
            }

            id = R.id.id_family_container;
            RelativeLayout idFamilyContainer = rootView.findViewById(id);
            if (idFamilyContainer == null) {
                break missingId;
            }

            id = R.id.id_family_name;
            TextView idFamilyName = rootView.findViewById(id);
            if (idFamilyName == null) {
                break missingId;
            }

            id = R.id.id_family_title;
            TextView idFamilyTitle = rootView.findViewById(id);
            if (idFamilyTitle == null) {
                break missingId;
            }

            id = R.id.ll_button_container;
            LinearLayout llButtonContainer = rootView.findViewById(id);
            if (llButtonContainer == null) {
                break missingId;
            }

            id = R.id.ll_report_user;
            LTextView llReportUser = rootView.findViewById(id);
            if (llReportUser == null) {
                break missingId;
            }

            id = R.id.ll_seat_controller;
            // As with the other typed lookups, a view under ll_seat_controller that is not this
            // FlowLayout fails with ClassCastException, not with the missing-view message.
            FlowLayout llSeatController = rootView.findViewById(id);
            if (llSeatController == null) {
                break missingId;
            }

            id = R.id.ll_user_report;
            LinearLayout llUserReport = rootView.findViewById(id);
            if (llUserReport == null) {
                break missingId;
            }

            id = R.id.ll_user_report_container;
            LinearLayout llUserReportContainer = rootView.findViewById(id);
            if (llUserReportContainer == null) {
                break missingId;
            }

            id = R.id.profile_bg;
            ImageView profileBg = rootView.findViewById(id);
            if (profileBg == null) {
                break missingId;
            }

            id = R.id.rl_photo_container;
            LinearLayout rlPhotoContainer = rootView.findViewById(id);
            if (rlPhotoContainer == null) {
                break missingId;
            }

            id = R.id.rl_photos_list;
            // A null result here reports rl_photos_list, and none of the later lookups from
            // tv_user_add_black_list onward are made.
            RecyclerView rlPhotosList = rootView.findViewById(id);
            if (rlPhotosList == null) {
                break missingId;
            }

            id = R.id.tv_user_add_black_list;
            LTextView tvUserAddBlackList = rootView.findViewById(id);
            if (tvUserAddBlackList == null) {
                break missingId;
            }

            id = R.id.tv_user_id;
            LTextView tvUserId = rootView.findViewById(id);
            if (tvUserId == null) {
                break missingId;
            }

            id = R.id.user_head_view;
            HeadDecorView userHeadView = rootView.findViewById(id);
            if (userHeadView == null) {
                break missingId;
            }

            id = R.id.user_info_container;
            ConstraintLayout userInfoContainer = rootView.findViewById(id);
            if (userInfoContainer == null) {
                break missingId;
            }

            id = R.id.user_location;
            TextView userLocation = rootView.findViewById(id);
            if (userLocation == null) {
                break missingId;
            }

            id = R.id.vip_level;
            // The vip_level id must resolve to a VipNameItemAdapterView from this module's view
            // package, while voice_user_name further down must be the VipNameView from the old
            // view package. The two lookups are not interchangeable.
            VipNameItemAdapterView vipLevel = rootView.findViewById(id);
            if (vipLevel == null) {
                break missingId;
            }

            id = R.id.voice_ll_change_master;
            LinearLayout voiceLlChangeMaster = rootView.findViewById(id);
            if (voiceLlChangeMaster == null) {
                break missingId;
            }

            id = R.id.voice_rl_ban_seat;
            LinearLayout voiceRlBanSeat = rootView.findViewById(id);
            if (voiceRlBanSeat == null) {
                break missingId;
            }

            id = R.id.voice_rl_kick_out;
            LinearLayout voiceRlKickOut = rootView.findViewById(id);
            if (voiceRlKickOut == null) {
                break missingId;
            }

            id = R.id.voice_rl_lock_seat;
            LinearLayout voiceRlLockSeat = rootView.findViewById(id);
            if (voiceRlLockSeat == null) {
                break missingId;
            }

            id = R.id.voice_rl_set_down_seat;
            LinearLayout voiceRlSetDownSeat = rootView.findViewById(id);
            if (voiceRlSetDownSeat == null) {
                break missingId;
            }

            id = R.id.voice_rl_un_ban_seat_mic;
            LinearLayout voiceRlUnBanSeatMic = rootView.findViewById(id);
            if (voiceRlUnBanSeatMic == null) {
                break missingId;
            }

            id = R.id.voice_rl_unlock_seat;
            LinearLayout voiceRlUnlockSeat = rootView.findViewById(id);
            if (voiceRlUnlockSeat == null) {
                break missingId;
            }

            id = R.id.voice_user_level;
            TextView voiceUserLevel = rootView.findViewById(id);
            if (voiceUserLevel == null) {
                break missingId;
            }

            id = R.id.voice_user_name;
            // Declared as VipNameView rather than TextView, unlike the level and popularity views
            // on either side of it.
            VipNameView voiceUserName = rootView.findViewById(id);
            if (voiceUserName == null) {
                break missingId;
            }

            id = R.id.voice_user_popularity;
            TextView voiceUserPopularity = rootView.findViewById(id);
            if (voiceUserPopularity == null) {
                break missingId;
            }

            // Reached only when all 39 lookups returned non-null views. The cast requires the root
            // passed in to be a FrameLayout, so binding a tree whose top view is another type
            // fails here.
            return new DialogProfileFaceChatBinding((FrameLayout) rootView, bg, bottomDialog,
                    btnAddFriend, btnDownSeat, btnSendGift, btnTemporaryMsg, circleImageView,
                    dialogContainer, idCoupleContainer, idCoupleDays, idCoupleText, idFamilyBadge,
                    idFamilyContainer, idFamilyName, idFamilyTitle, llButtonContainer, llReportUser,
                    llSeatController, llUserReport, llUserReportContainer, profileBg,
                    rlPhotoContainer, rlPhotosList, tvUserAddBlackList, tvUserId, userHeadView,
                    userInfoContainer, userLocation, vipLevel, voiceLlChangeMaster, voiceRlBanSeat,
                    voiceRlKickOut, voiceRlLockSeat, voiceRlSetDownSeat, voiceRlUnBanSeatMic,
                    voiceRlUnlockSeat, voiceUserLevel, voiceUserName, voiceUserPopularity);
        }
        // Converts the last id tried into its full resource name for the message. getResourceName
        // throws Resources.NotFoundException if the id does not belong to these resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
