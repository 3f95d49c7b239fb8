/*
 * Lets the user edit privacy settings that are stored as a bitmask on the user's PrivacyBean.
 * onCreate loads the user and finishes at once if the user or its privacy data is missing.
 * Otherwise initData copies the stored mask into state and checks the matching radio buttons. Six
 * radio groups each own one bit and set or clear it in state as the selection changes. Save sends
 * the whole mask to the server; only on success does it write the mask into the user bean, store
 * the user data and close the screen.
 */
package com.cybemex.lib_common.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garteria.ToastToolKit;
import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.PrivacyUtils;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.ReportRobot;
import com.cybemex.lib_common.api.CommonAPI;
import com.cybemex.lib_common.bean.PrivacyBean;
import com.cybemex.lib_common.bean.UserBean;
import com.cybemex.lib_common.component.BaseMvpActivity;
import com.cybemex.lib_common.databinding.ActivityPrivacySettingBinding;
import com.cybemex.lib_common.mvp.BaseView;

public class PrivacySettingActivity extends BaseMvpActivity {

    // Bit flags of the privacy state
    private static final int HIDE_ROOM_ONLINE = 1;
    private static final int HIDE_NAME_BY_SEND_GIFT_TOAST = 4;
    private static final int HIDE_NAME_BY_RECEIVE_GIFT_TOAST = 8;
    private static final int HIDE_LOCATION = 0x20;
    /**
     * Unlike the hide flags, a set bit here means stranger chat is allowed, so message_accept sets
     * it and message_refuse clears it.
     */
    private static final int ACCEPT_STRANGER_CHAT = 0x40;
    /**
     * A set bit means requests are refused, so friend_refuse sets it and friend_accept clears it.
     */
    private static final int REFUSE_FRIEND_REQUESTS = 0x80;

    /**
     * Starts from the stored value and is then changed through the radio group listeners. Bits
     * without a radio group here are kept as stored.
     */
    private int state = 0;
    /**
     * Kept from onCreate so the save callback can update and store the same user object.
     */
    private UserBean userBean;

    private ActivityPrivacySettingBinding binding;

    public static void launch(Context context) {
        Intent intent = new Intent(context, PrivacySettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected BaseView generateView() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPrivacySettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Listeners must be attached before initData. The group listeners fire on its setChecked
        // calls and update state from the stored value. For example, a stored 0x21 checks
        // room-hide and location-hide and gives state 0x21. A stored 0x23 gives 0x23.
        initListener();

        userBean = MainApplication.get().getMainContext().getUser();
        if (userBean == null) {
            finish();
            return;
        }
        PrivacyBean privacyBean = userBean.getPrivacy();
        if (privacyBean != null) {
            initData(privacyBean.state);
        } else {
            finish();
        }
    }

    private void initListener() {
        // Each group ORs its own bit in for one choice and ANDs it out for the other, so no other
        // bit is touched.
        binding.groupRoom.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.room_hide) {
                state = state | HIDE_ROOM_ONLINE;
            } else if (checkedId == R.id.room_show) {
                state = state & ~HIDE_ROOM_ONLINE;
            }
        });

        // Example: with state 0x21, picking location_show gives 0x21 & ~0x20 = 0x01, and picking
        // location_hide again gives 0x21.
        binding.groupLocation.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.location_hide) {
                state = state | HIDE_LOCATION;
            } else if (checkedId == R.id.location_show) {
                state = state & ~HIDE_LOCATION;
            }
        });

        binding.groupMessage.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.message_accept) {
                state = state | ACCEPT_STRANGER_CHAT;
            } else if (checkedId == R.id.message_refuse) {
                state = state & ~ACCEPT_STRANGER_CHAT;
            }
        });

        binding.groupFriend.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.friend_refuse) {
                state = state | REFUSE_FRIEND_REQUESTS;
            } else if (checkedId == R.id.friend_accept) {
                state = state & ~REFUSE_FRIEND_REQUESTS;
            }
        });

        binding.groupSendSplash.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.send_splash_hide) {
                state = state | HIDE_NAME_BY_SEND_GIFT_TOAST;
            } else if (checkedId == R.id.send_splash_show) {
                state = state & ~HIDE_NAME_BY_SEND_GIFT_TOAST;
            }
        });

        binding.groupReceiveSplash.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.receive_splash_hide) {
                state = state | HIDE_NAME_BY_RECEIVE_GIFT_TOAST;
            } else if (checkedId == R.id.receive_splash_show) {
                state = state & ~HIDE_NAME_BY_RECEIVE_GIFT_TOAST;
            }
        });

        binding.back.setOnClickListener(v -> finish());

        binding.save.setOnClickListener(v -> {
            showLoading();
            // The server callback is passed to post before it touches the loading state or the
            // views. On failure the edited mask stays on screen and the stored user is unchanged,
            // so the user can save again.
            CommonAPI.updatePrivacy(state, (result, ex) -> post(() -> {
                hideLoading();
                if (ex == null) {
                    // The local copy is updated only after the server accepts the new mask.
                    userBean.coverPrivacy(state);
                    MainApplication.get().getMainContext().storeUserData(userBean);
                    finish();
                } else {
                    ToastToolKit.showShort(ex);
                }
            }));

            // The report is sent on every save tap, right after the request starts and whatever
            // its result.
            ReportRobot.robot.reportPrivacySet();
        });
    }

    private void initData(int state) {
        // state is assigned before any setChecked call, so the listeners fired by those calls
        // start from the stored mask.
        this.state = state;
        // Each group gets both of its buttons from the same PrivacyUtils test, one checked and its
        // partner unchecked.
        binding.roomHide.setChecked(PrivacyUtils.isHideRoomOnline(state));
        binding.roomShow.setChecked(!PrivacyUtils.isHideRoomOnline(state));

        binding.locationHide.setChecked(PrivacyUtils.isHideLocation(state));
        binding.locationShow.setChecked(!PrivacyUtils.isHideLocation(state));

        binding.messageAccept.setChecked(PrivacyUtils.isAcceptStrangerChat(state));
        binding.messageRefuse.setChecked(!PrivacyUtils.isAcceptStrangerChat(state));

        binding.friendAccept.setChecked(!PrivacyUtils.isRefuseFriendRequests(state));
        binding.friendRefuse.setChecked(PrivacyUtils.isRefuseFriendRequests(state));

        binding.sendSplashHide.setChecked(PrivacyUtils.isHideNameBySendGiftToast(state));
        binding.sendSplashShow.setChecked(!PrivacyUtils.isHideNameBySendGiftToast(state));

        binding.receiveSplashHide.setChecked(PrivacyUtils.isHideNameByReceiveGiftToast(state));
        binding.receiveSplashShow.setChecked(!PrivacyUtils.isHideNameByReceiveGiftToast(state));
    }
}
