/*
 * Profile popup for a user tapped in a voice-room chat, with gift, friend, temporary-message, kick
 * and cancel actions. The constructor runs init(), which inflates the layout, sizes the window,
 * wires the fixed buttons and then asks the API for the user's profile by userId. When that answer
 * arrives, updateData fills the header, picks which action buttons show, and attaches the friend
 * and temporary-message listeners, which need the fetched result. updateData reads
 * voiceRoomContext, which is assigned only after init() returns.
 */
package com.cybemex.lib_common.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.garteria.PicassoUtils;
import com.garteria.ToastToolKit;
import com.garteria.view.ScreenUtils;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.ReportUtils;
import com.cybemex.lib_common.activity.PersonalInfoActivity;
import com.cybemex.lib_common.old.api.ApiManager;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import com.cybemex.lib_common.old.common.exhibition.ExhibitionsActivity;
import com.cybemex.lib_common.old.engine.context.ContextHelper;
import com.cybemex.lib_common.old.engine.context.IVoiceRoomContext;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.UserInfoResult;
import com.cybemex.lib_common.old.utils.AppLifecycleDataStore;
import com.cybemex.lib_common.old.utils.MessageUtils;
import com.cybemex.lib_common.old.utils.Utils;
import com.cybemex.lib_common.old.view.UserHeadView;
import com.cybemex.lib_common.old.view.VipNameView;
import com.cybemex.lib_common.old.voice.config.VoiceRoomConfig;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_share.analytics.adjust.ApplicationReporter;

public class ChatClickMsgDialog extends SafeDialog {

    public static final String TAG = "VoiceClickMsgDialog";
    private ImageView birthdayIcon;

    private IVoiceRoomContext voiceRoomContext;
    private View llUserInfoContainer;
    private View btnTempMsg;
    private View btnSendGift;
    private View btnAddFriend;
    private View btnKickOut;
    private View btnCancel;
    private UserHeadView mHeadView;
    private VipNameView userName;
    private TextView userPopularity;
    private TextView userIdView;
    /**
     * Room entry for the tapped user; may be null, and sendGift and addBlack check for that.
     * Gifting reads its id, name, sex, avatar and seat position.
     */
    private final EnterRoomResult.EnterRoomUserItem user;
    /**
     * Id used for the profile fetch, profile launch, friend request and blacklist check; empty
     * means nothing is fetched.
     */
    private final String userId;
    private Context mContext;

    public ChatClickMsgDialog(Context context, EnterRoomResult.EnterRoomUserItem user, String userId) {
        this(context, R.style.DarkDialog2, user, userId);
    }

    public ChatClickMsgDialog(Context context, int themeResId, EnterRoomResult.EnterRoomUserItem user, String userId) {
        super(context, themeResId);
        this.user = user;
        this.userId = userId;
        mContext = context;
        init();
        voiceRoomContext = ContextHelper.Companion.getVoiceRoomContext();
    }

    private void init() {
        initView();
        initWindow();
        initListener();
        initData();
    }

    private void initView() {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_click_msg_tag, null);
        inflate.setFocusable(true);
        inflate.setFocusableInTouchMode(true);
        // Consumes the back key so it only closes the dialog; the root view is made focusable
        // first so it can receive key events.
        inflate.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss();
                return true;
            }
            return false;
        });
        setContentView(inflate);
        // Views are looked up only after setContentView, because the dialog's findViewById
        // searches the content just set.
        llUserInfoContainer = findViewById(R.id.rl_user_detail_container);
        btnTempMsg = findViewById(R.id.btn_temporary_msg);
        btnSendGift = findViewById(R.id.btn_send_gift);
        btnAddFriend = findViewById(R.id.btn_add_friend);
        btnKickOut = findViewById(R.id.btn_add_black);
        btnCancel = findViewById(R.id.btn_cancel);

        mHeadView = findViewById(R.id.user_head_view);
        userName = findViewById(R.id.voice_user_name);
        userPopularity = findViewById(R.id.voice_user_popularity);
        userIdView = findViewById(R.id.user_id_view);
        birthdayIcon = findViewById(R.id.birthday_icon);
    }

    private void initWindow() {
        // Width rule: use a fixed 360dp unless that leaves 25% of the screen or less as margin,
        // then use 95% of the screen. Example: screen 1600px at density 2 gives max 720 and min
        // 400; 1600 - 720 = 880 > 400, so width is 720. Screen 1080px at density 3 gives max 1080
        // and min 270; the margin is 0, so width is 1026.
        int max_des_width = ScreenUtils.dip2px(360.0f);
        WindowManager.LayoutParams mParams = getWindow().getAttributes();
        int min_des_width = (int) (ScreenUtils.getScreenWidth() * 0.25f);
        if ((ScreenUtils.getScreenWidth() - max_des_width) > min_des_width) {
            mParams.width = max_des_width;
        } else {
            mParams.width = (int) (ScreenUtils.getScreenWidth() * 0.95f);
        }
        getWindow().setAttributes(mParams);
    }

    /**
     * Only the buttons that need no profile data are wired here. Temporary message and add friend
     * get their listeners in updateData after the fetch.
     */
    private void initListener() {
        btnSendGift.setOnClickListener((v) -> {
            sendGift();
            dismiss();
        });

        btnKickOut.setOnClickListener(v -> addBlack());

        llUserInfoContainer.setOnClickListener(v -> {
            toPersonalInfoActivity();
            dismiss();
        });

        btnCancel.setOnClickListener(v -> dismiss());
    }

    private void toPersonalInfoActivity() {
        // An empty id returns silently. A tourist id shows a login hint instead of opening the
        // profile.
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        if (Utils.checkUserIdIsTourist(userId)) {
            ToastToolKit.showShort(R.string.str_login_info);
            return;
        }
        PersonalInfoActivity.Launch(mContext, userId);
    }

    private void getUserInfo(String uId) {
        if (TextUtils.isEmpty(uId)) {
            return;
        }
        try {
            // The try only covers exceptions thrown while starting the request. The callback's
            // update goes through runSafely from the parent class, and a null result is ignored by
            // updateData.
            ApiManager.GetUserInfoApi("dialog", uId, (result, ex) -> {
                runSafely(() -> {
                    updateData(result);
                });
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initData() {
        if (!TextUtils.isEmpty(userId)) {
            getUserInfo(userId);
        }
    }

    private void updateData(UserInfoResult result) {
        if (result == null) return;

        // The header is filled first. Popularity is an int shown as a formatted string, and the
        // uid comes from the result, not from the userId field.
        mHeadView.setUserSex(result.sex);
        mHeadView.setUserHeadImageUrl(result.image);
        AppLifecycleDataStore.INSTANCE.DecorateUserName(userName, result.id, result.name);
        userName.handleVipInfo(result.vipInfo, Color.BLACK);
        userPopularity.setText(MessageUtils.getString(R.string.user_popular_text, Integer.toString(result.popular)));
        userIdView.setText(MessageUtils.getString(R.string.string_user_info_uid, result.uid));

        // For the current user, the friend, temporary-message and kick buttons are hidden. For
        // anyone else, exactly one of add friend or temporary message shows, depending on
        // is_friend, and kick always shows.
        if (voiceRoomContext.isSelf(result.id)) {
            btnAddFriend.setVisibility(View.GONE);
            btnTempMsg.setVisibility(View.GONE);
            btnKickOut.setVisibility(View.GONE);
        } else {
            if (result.is_friend) {
                btnAddFriend.setVisibility(View.GONE);
                btnTempMsg.setVisibility(View.VISIBLE);
            } else {
                btnAddFriend.setVisibility(View.VISIBLE);
                btnTempMsg.setVisibility(View.GONE);
            }
            btnKickOut.setVisibility(View.VISIBLE);
        }
        btnTempMsg.setOnClickListener((v -> {
            // Checks run in order: a blacklisted user gets a hint, then a privacy setting blocking
            // temporary messages gets a hint. Only when neither applies does the dialog close. An
            // exception while reading privacy is caught and printed.
            if (AppLifecycleDataStore.INSTANCE.getMAppBlackListManager().has(userId)) {
                ToastToolKit.showShort(R.string.user_info_block_hint);
                return;
            }
            try {
                if (result.privacy.disableTempMsg()) {
                    ToastToolKit.showShort(R.string.string_disable_temp_msg_send);
                } else {
                    dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }));

        btnAddFriend.setOnClickListener((p) -> {
            // The friend request goes out with no callback, and the report and dismiss happen
            // right away without waiting for a reply.
            ApiManager.AddFriendApi(userId, null, true, null);
            ReportUtils.INSTANCE.friendRequestSend("语音房", VoiceRoomConfig.getRoomId(), "语音房", userId);
            dismiss();
        });
        // The birthday icon is shown and loaded only when the result says so; otherwise it is
        // hidden, so a stale icon is never left visible.
        if (result.showBirthDayInfo()) {
            birthdayIcon.setVisibility(View.VISIBLE);
            PicassoUtils.loadImage(result.birthday_info.con_icon, birthdayIcon);
        } else {
            birthdayIcon.setVisibility(View.GONE);
        }
    }

    private void sendGift() {
        // Three guards run in order, each with its own toast: the user has left the room (user
        // null), the current account is a tourist, or the target id is a tourist. Only when all
        // pass does the gift screen open for that user and seat, followed by a tracking event.
        if (user == null) {
            ToastToolKit.showShort(MessageUtils.getString(R.string.str_voice_already_leave));
            return;
        }
        if (GlobalUserState.getGlobalState().isTourist()) {
            ToastToolKit.showShort(R.string.str_login_send_gift);
            return;
        }

        if (Utils.checkUserIdIsTourist(user.id)) {
            ToastToolKit.showShort(R.string.str_login_send_gift_2);
            return;
        }

        ExhibitionsActivity.startActivityFromAudio(mContext, user.id, user.name, user.sex, user.avatar, user.position);
        ApplicationReporter.trackEvent("cda6va");
    }

    /**
     * Every path ends in dismiss(). With an empty userId, the user is treated as having left. In a
     * spy room mid-game, a user on a seat gets a "can't kick while playing" toast. Otherwise, in
     * either branch, a room owner with the purchased flag set gets a "can't kick deed owner"
     * toast.
     */
    private void addBlack() {
        if (!TextUtils.isEmpty(userId)) {
            if (VoiceRoomConfig.isSpyRoom() && VoiceRoomConfig.isIsPlaying()) {
                if (user != null && voiceRoomContext.isUpSeatPosition(user.position)) {
                    ToastToolKit.showShort(MessageUtils.getString(R.string.str_voice_playing_can_not_kickout));
                } else {
                    if (TextUtils.equals(userId, VoiceRoomConfig.getRoomOwnerId())) {
                        if (VoiceRoomConfig.isIsPurchased()) {
                            ToastToolKit.showShort(MessageUtils.getString(R.string.str_voice_can_not_kick_deed_owner));
                        }
                    }
                }
            } else {
                if (TextUtils.equals(userId, VoiceRoomConfig.getRoomOwnerId())) {
                    if (VoiceRoomConfig.isIsPurchased()) {
                        ToastToolKit.showShort(MessageUtils.getString(R.string.str_voice_can_not_kick_deed_owner));
                    }
                }
            }
        } else {
            ToastToolKit.showShort(MessageUtils.getString(R.string.str_voice_already_leave));
        }
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void release() {
        // Drops the stored Context reference when the parent class releases the dialog.
        mContext = null;
    }
}
