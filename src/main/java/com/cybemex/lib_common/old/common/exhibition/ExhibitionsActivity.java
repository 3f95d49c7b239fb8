/*
 * Hosts the gift dialog as a fragment and closes itself when that dialog reports cancel or
 * dismiss. Static launchers pack the target user, source, room and seat into intent extras through
 * Helper, and onCreate hands all the extras to the fragment as its arguments. Events arrive two
 * ways: an RxToolKit subscription keyed by mActivityKey, and EventBus subscriptions for the money
 * and VIP hints. Both are released in onDestroy, and finish() also tells UnifiedBridge that the
 * gift screen closed.
 */
package com.cybemex.lib_common.old.common.exhibition;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.garteria.PLog;
import com.garteria.RxToolKit;
import com.garteria.ToastToolKit;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.common.activity.SafeActivity;
import com.cybemex.lib_common.old.common.event.ActivityEvent;
import com.cybemex.lib_common.old.common.union.UnifiedBridge;
import com.cybemex.lib_common.old.model.UserData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExhibitionsActivity extends SafeActivity {

    private static final String TAG = "ExhibitionsActivity";
    /**
     * Includes this instance's hashCode, so each activity instance registers and unregisters its
     * own RxToolKit subscription without touching another instance's.
     */
    private final String mActivityKey = TAG + hashCode();
    private static final String VIP_HINT_TAG = "VIP_HINT_TAG";
    private static final String DIALOG_TAG = "ExhibitionsActivity";
    private static final String RECHARGE_TAG = "RECHARGE_TAG";


    private ExhibitionsFragment giftDialogFragment;
    private ExhibitionsRechargeFragment rechargeFragment;
    private ExhibitionsVipHintFragment vipHintDialogFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribes before the dialog is added, so the dialog's cancel or dismiss events can
        // already reach finish().
        initListener();

        FragmentManager fm = getSupportFragmentManager();
        // After recreation the fragment manager has already restored the dialog, so it is found by
        // tag and reused. A fresh one is built only when none exists.
        giftDialogFragment = (ExhibitionsFragment) fm.findFragmentByTag(DIALOG_TAG);
        if (giftDialogFragment == null) {
            giftDialogFragment = new ExhibitionsFragment();
            giftDialogFragment.touchOutDismiss(true);
        }
        // Extras written by the static launchers below become the fragment's arguments. When the
        // intent has no extras, this passes null.
        giftDialogFragment.setArguments(getIntent().getExtras());
        // isAdded() keeps a restored dialog from being added twice. commitAllowingStateLoss lets
        // the add go through even after state was saved, at the cost of losing it on a later
        // restore.
        if (!isFinishing() && giftDialogFragment != null && !giftDialogFragment.isAdded()) {
            fm.beginTransaction().add(giftDialogFragment, DIALOG_TAG).commitAllowingStateLoss();
        }
        // Needed for the two @Subscribe handlers below, and the matching unregister is in
        // onDestroy. Registering the same instance twice would make EventBus throw.
        EventBus.getDefault().register(this);
    }

    private void initListener() {
        initDialogListener();
    }

    @Override
    protected void onActivityWindowInitFinish() {

    }

    private void initDialogListener() {
        RxToolKit.Build(mActivityKey, ExhibitionsEvent.ExhibitionsShowCaseEvent.class)
                .action((event) -> runOnUiThreadSafely(() -> {
                    switch (event.getAction()) {
                        case ExhibitionsEvent.ExhibitionsShowCaseEvent.ACTION_CANCEL:
                            finish();
                            break;
                        case ExhibitionsEvent.ExhibitionsShowCaseEvent.ACTION_DISMISS:
                            finish();
                            break;
                        case ExhibitionsEvent.ExhibitionsShowCaseEvent.ACTION_SHOW:
                            break;
                    }
                })).register();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Announces the resume to other RxToolKit subscribers as a GameActivityEvent named
        // onResume.
        RxToolKit.Emit(new ActivityEvent.GameActivityEvent("onResume"));
    }

    /**
     * Only shows the not-enough-money toast on the main thread; no recharge fragment is added
     * here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowRechargeEvent(ActivityEvent.PurchaseNotEnoughMoney event) {
        ToastToolKit.showShort(R.string.str_not_enough_money);
    }

    /**
     * The VIP hint dialog is built once and reused. A new event while it is still added does
     * nothing, and once it has been removed the same instance is added again under VIP_HINT_TAG.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowVipHintEvent(ActivityEvent.ExhibitionVipEvent event) {
        if (vipHintDialogFragment == null) {
            vipHintDialogFragment = new ExhibitionsVipHintFragment();
        }
        FragmentManager fm = getSupportFragmentManager();
        if (!isFinishing() && vipHintDialogFragment != null && !vipHintDialogFragment.isAdded()) {
            fm.beginTransaction().add(vipHintDialogFragment, VIP_HINT_TAG).commitAllowingStateLoss();
        }
    }

    /**
     * Runs on every close, including the cancel and dismiss actions, so each close unregisters the
     * RxToolKit listener and sends ACTION_ROOM_SEND_GIFT_DISMISS. Calling finish() again sends it
     * again.
     */
    @Override
    public void finish() {
        super.finish();
        PLog.i(TAG, "finish()");
        RxToolKit.UnRegister(mActivityKey);
        UnifiedBridge.Api().SendCommendIntoRN("ACTION_ROOM_SEND_GIFT_DISMISS");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PLog.i(TAG, "onDestroy()");
        // Repeated here because a destroy can happen without finish(), for example on a
        // configuration change. EventBus is released only here.
        RxToolKit.UnRegister(mActivityKey);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Marks the source as FROM_GAME and records the seat position. Unlike
     * startActivityFromGameType, it sets no room type.
     */
    public static void startActivityFromGame(Context context, String userId, String userName, int sex, String icon, int userPosition) {
        Intent intent = new Intent(context, ExhibitionsActivity.class);
        Helper.setUserData(intent, UserData.createUserData(userId, userName, sex, icon));
        Helper.setToUserPosition(intent, userPosition);
        Helper.setFromType(intent, ExhibitionsConstant.FROM_GAME);
        context.startActivity(intent);
    }

    /**
     * Same extras as startActivityFromGame plus the caller's room type; the werewolf and audio
     * launchers fill that in with their constants.
     */
    public static void startActivityFromGameType(String gameType, Context context, String userId, String userName, int sex, String icon, int userPosition) {
        Intent intent = new Intent(context, ExhibitionsActivity.class);
        Helper.setUserData(intent, UserData.createUserData(userId, userName, sex, icon));
        Helper.setToUserPosition(intent, userPosition);
        Helper.setFromType(intent, ExhibitionsConstant.FROM_GAME);
        Helper.setRoomType(intent, gameType);
        context.startActivity(intent);
    }

    /**
     * The main page and outside launchers set only user data and their own source tag, with no
     * position or room.
     */
    public static void startActivityFromMainPage(Context context, String userId, String userName, int sex, String icon) {
        Intent intent = new Intent(context, ExhibitionsActivity.class);
        Helper.setUserData(intent, UserData.createUserData(userId, userName, sex, icon));
        Helper.setFromType(intent, ExhibitionsConstant.FROM_MAIN_PAGE);
        context.startActivity(intent);
    }

    public static void startActivityFromOutSide(Context context, String userId, String userName, int sex, String icon) {
        Intent intent = new Intent(context, ExhibitionsActivity.class);
        Helper.setUserData(intent, UserData.createUserData(userId, userName, sex, icon));
        Helper.setFromType(intent, ExhibitionsConstant.FROM_OUT_SIDER);
        context.startActivity(intent);
    }

    /**
     * The source tag comes from the caller instead of a constant.
     */
    public static void startActivityFromChat(Context context, String userId, String userName, int sex, String icon, String fromType) {
        Intent intent = new Intent(context, ExhibitionsActivity.class);
        Helper.setUserData(intent, UserData.createUserData(userId, userName, sex, icon));
        Helper.setFromType(intent, fromType);
        context.startActivity(intent);
    }

    public static void startActivityFromWereWolf(Context context, String userId, String userName, int sex, String icon, int userPosition) {
        startActivityFromGameType(ExhibitionsConstant.WEREWOLF_ROOM_TYPE, context, userId, userName, sex, icon, userPosition);
    }

    public static void startActivityFromAudio(Context context, String userId, String userName, int sex, String icon, int userPosition) {
        startActivityFromGameType(ExhibitionsConstant.AUDIO_ROOM_TYPE, context, userId, userName, sex, icon, userPosition);
    }

    /**
     * Always stores position 101 together with the given room id, room type and source. No pet id
     * is set here.
     */
    public static void startActivityForPet(String roomId, String roomType, String fromType, Context context, String userId, String userName, int sex, String icon) {
        Intent intent = new Intent(context, ExhibitionsActivity.class);
        Helper.setUserData(intent, UserData.createUserData(userId, userName, sex, icon));
        Helper.setToUserPosition(intent, 101);
        Helper.setFromType(intent, fromType);
        Helper.setRoomType(intent, roomType);
        Helper.setRoomId(intent, roomId);
        context.startActivity(intent);
    }

    /**
     * Sets no position; the pet id goes into FROM_PET_ID through Helper.setFromId.
     */
    public static void startActivityFromPetForPerson(String roomId, String roomType, String fromType, Context context, String petId, String userId, String userName, int sex, String icon) {
        Intent intent = new Intent(context, ExhibitionsActivity.class);
        Helper.setUserData(intent, UserData.createUserData(userId, userName, sex, icon));
        Helper.setFromType(intent, fromType);
        Helper.setRoomType(intent, roomType);
        Helper.setFromId(intent, petId);
        Helper.setRoomId(intent, roomId);
        context.startActivity(intent);
    }

    /**
     * Carries no single user. ALL_SEAT is set to true, and the id array is stored under
     * ALL_SEAT_IDS, whose key string is ALL_SEAT_NUMBER.
     */
    public static void startActivityForAllSeat(Context context, String roomType, String fromType, String[] userIds) {
        Intent intent = new Intent(context, ExhibitionsActivity.class);
        Helper.setFromType(intent, fromType);
        Helper.setRoomType(intent, roomType);
        intent.putExtra(ExhibitionsConstant.ALL_SEAT, true);
        intent.putExtra(ExhibitionsConstant.ALL_SEAT_IDS, userIds);
        context.startActivity(intent);
    }

    /**
     * Each setter writes one extra under an ExhibitionsConstant key, so anything reading these
     * intents must use the same constants. getRoomType returns null when no room type was stored.
     */
    public static class Helper {
        public static void setUserData(Intent intent, UserData userData) {
            intent.putExtra(ExhibitionsConstant.TO_USER_DATA, userData);
        }

        public static void setRoomType(Intent intent, String roomType) {
            intent.putExtra(ExhibitionsConstant.ROOM_TYPE, roomType);
        }

        public static void setRoomId(Intent intent, String roomId) {
            intent.putExtra(ExhibitionsConstant.ROOM_ID, roomId);
        }

        public static void setFromType(Intent intent, String fromType) {
            intent.putExtra(ExhibitionsConstant.FROM_TYPE, fromType);
        }

        public static void setFromId(Intent intent, String petId) {
            intent.putExtra(ExhibitionsConstant.FROM_PET_ID, petId);

        }

        public static void setToUserPosition(Intent intent, int position) {
            intent.putExtra(ExhibitionsConstant.USER_POSITION, position);
        }

        public static void setDisplayType(Intent intent, String displayType) {
            intent.putExtra(ExhibitionsConstant.DISPLAY_TYPE, displayType);
        }

        public static String getRoomType(Intent intent) {
            return intent.getStringExtra(ExhibitionsConstant.ROOM_TYPE);
        }
    }
}
