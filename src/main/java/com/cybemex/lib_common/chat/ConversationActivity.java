/*
 * Hosts a chat screen for one conversation, described by a ConversationLaunch read from the
 * starting Intent. onCreate checks the payload and sets up the title bar, then branches by
 * conversation kind. Feedback chats, and group chats without an id, first fetch data from the
 * server and fill in the launch's tid before the view is built. Single chats and group chats with
 * an id build it at once. Building always binds the launch into the ConversationContext installed
 * in attachBaseContext, enters the conversation and creates the ConversationViewManager, which
 * then receives lifecycle and activity-result calls; finish and onDestroy both lead into
 * destroyInner, which tears down once.
 */
package com.cybemex.lib_common.chat;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.garteria.ToastToolKit;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.chat.api.ConversationApiManager;
import com.cybemex.lib_common.chat.bean.ConversationLaunch;
import com.cybemex.lib_common.chat.bean.ConversationUser;
import com.cybemex.lib_common.chat.view.ConversationViewManager;
import com.cybemex.lib_common.flutter.Arguments;
import com.cybemex.lib_common.flutter.WritableMap;
import com.cybemex.lib_common.old.api.ApiManager;
import com.cybemex.lib_common.old.common.activity.SafeActivity;
import com.cybemex.lib_common.old.common.event.FinishConversationEvent;
import com.cybemex.lib_common.old.common.msg.RoomTempManager;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import com.cybemex.lib_common.old.family.FamilyInfoActivity;
import com.cybemex.lib_common.old.family.FamilyMemo;
import com.cybemex.lib_common.old.family.manager.FamilyApiManager;
import com.cybemex.lib_common.old.utils.MessageUtils;
import com.cybemex.lib_datasource.GlobalUserState;
import com.tbruyelle.rxpermissions.RxPermissions;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;

public class ConversationActivity extends SafeActivity {

    /**
     * Intent extra key under which Launch/getIntent store the launch and onCreate reads it back.
     */
    private static final String PAYLOAD = "payload";

    /**
     * Set at the end of destroyInner so its teardown runs only once, even though both finish and
     * onDestroy call it.
     */
    private boolean isDestroy = false;

    /**
     * Set only by enterConversation's success callback; destroyInner sends the LEAVE_EVENT_CHAT
     * event only when this is true.
     */
    private boolean enterSuccess = false;

    /**
     * The feedback and group-lookup paths overwrite tid (and leftUser for feedback) once the
     * server answers, so the value here can change after onCreate.
     */
    private ConversationLaunch mLaunch;

    private ConversationViewManager mConversationViewManager;
    /**
     * Created in attachBaseContext, before onCreate, and sits in this activity's context chain;
     * ConversationContext.turn finds it from the activity or any view context derived from it.
     */
    private ConversationContext mConversationContext;
    //通知
    private ImageView mNoticeView;

    @Override
    protected void onActivityWindowInitFinish() {

    }

    /**
     * A null launch is ignored silently; otherwise the activity is started with the payload from
     * getIntent.
     */
    public static void Launch(Context context, ConversationLaunch launch) {
        if (launch == null) {
            return;
        }
        context.startActivity(getIntent(context, launch));
    }

    public static Intent getIntent(Context context, ConversationLaunch launch) {
        Intent intent = new Intent(context, ConversationActivity.class);
        CrashFixer.putParcelableToIntent(intent, PAYLOAD, launch);
        return intent;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The wrapper is passed to super so that it becomes the activity's base context; that is
        // what lets ConversationContext.invoke/turn reach it later from this activity.
        mConversationContext = new ConversationContext(newBase);
        super.attachBaseContext(mConversationContext);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(View.inflate(this, R.layout.layout_conversation_activity, null));
        // Runs before the payload check, so the permission prompt can appear even when the
        // activity finishes right after.
        requestPermissionCONNECT();
        try {
            // A failed read is only printed; mLaunch then stays null and the check below finishes
            // the activity.
            mLaunch = (ConversationLaunch) CrashFixer.getParcelableFromIntent(getIntent(), PAYLOAD);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A launch without a rightUser is rejected the same way as a missing one.
        if (mLaunch == null) {
            finish();
        } else if (mLaunch.rightUser == null) {
            finish();
        } else {
            initTitle();
            // initTitle must run before createConversationViewManager, because the group paths
            // call initGroupTitle, which uses mNoticeView set there.
            GlobalConversationHelper.ClearNotification(this, mLaunch.tid);
            createConversationViewManager();
            // Registered only on the valid path; destroyInner unregisters.
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Any code that posts FinishConversationEvent closes this screen; it is delivered on the main
     * thread and goes through finish, so teardown runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishConversationEvent event) {
        finish();
    }

    /**
     * Shows the notice icon that initTitle hid; a tap opens the family info screen for the current
     * tid.
     */
    private void initGroupTitle() {
        mNoticeView.setVisibility(View.VISIBLE);
        mNoticeView.setOnClickListener((v) -> {
            FamilyInfoActivity.Launch(this, mLaunch.tid);
        });
    }

    /**
     * Feedback: fetch the feedback user, store it as leftUser and its id as tid, then build.
     * Single: build at once. Group with tid: build at once, then refresh the notice badge and the
     * family memo in the background. Group without tid: look up the user's group first, and finish
     * with a toast if the call fails or the user has no group.
     */
    private void createConversationViewManager() {
        if (mLaunch != null) {
            if (mLaunch.isFeedBack()) {
                ConversationApiManager.GetFeedBackUserInfo((info, ex) -> {
                    runOnUiThreadSafely(() -> {
                        if (ex == null && info != null) {
                            ConversationUser user = new ConversationUser();
                            user.userName = info.name;
                            user.userHead = info.image;
                            user.userId = info.id;
                            user.userSex = info.sex;
                            // tid must be set before createConversationViewManagerInner, because
                            // enterConversation and the view manager use it.
                            mLaunch.tid = user.userId;
                            mLaunch.leftUser = user;
                            createConversationViewManagerInner();
                        } else {
                            showToast(MessageUtils.getString(R.string.str_leancloud_action_failed));
                            finish();
                        }
                    });
                });
            } else if (mLaunch.isSingle()) {
                createConversationViewManagerInner();
            } else {
                //group
                if (!TextUtils.isEmpty(mLaunch.tid)) {
                    initGroupTitle();
                    createConversationViewManagerInner();
                    //调接口看看有无未读
                    refreshGroupNotice();
                    //这里调个接口更新下本地家族信息
                    ApiManager.GetUserInfoApi("dialog", GlobalUserState.getGlobalState().getUserId(), (result, ex) -> {
                        runOnUiThreadSafely(() -> {
                            if (ex == null) {
                                FamilyMemo.UpdateMemo(result.group);
                            }
                        });
                    });
                } else {
                    //先获取一下用户所在的家族信息
                    ApiManager.GetUserInfoApi("dialog", GlobalUserState.getGlobalState().getUserId(), (result, ex) -> {
                        runOnUiThreadSafely(() -> {
                            if (ex == null) {
                                if (result.group != null) {
                                    // The user's own group becomes the conversation target before
                                    // the view is built.
                                    mLaunch.tid = result.group.group_id;
                                    FamilyMemo.UpdateMemo(result.group);
                                    initGroupTitle();
                                    createConversationViewManagerInner();
                                    refreshGroupNotice();
                                } else {
                                    showToast(MessageUtils.getString(R.string.str_leancloud_action_failed));
                                    finish();
                                }
                            }else {
                                showToast(MessageUtils.getString(R.string.str_leancloud_action_failed));
                                finish();
                            }
                        });
                    });
                }
            }
        }
    }

    /**
     * Runs after group setup and on every onResume. It is skipped for non-group launches and while
     * tid is still empty, for example before the group lookup returns. An error leaves the current
     * icon unchanged.
     */
    private void refreshGroupNotice() {
        if (mLaunch != null) {
            if (mLaunch.isGroup()) {
                if (!TextUtils.isEmpty(mLaunch.tid)) {
                    FamilyApiManager.GetFamilyGroupInfo(mLaunch.tid, (result, ex) -> {
                        runOnUiThreadSafely(() -> {
                            if (ex == null) {
                                // A null require_count counts as zero, so the plain icon is shown.
                                if (result.group.require_count != null && result.group.require_count > 0) {
                                    mNoticeView.setImageResource(R.mipmap.ico_family_members_notice_with_red);
                                } else {
                                    mNoticeView.setImageResource(R.mipmap.ico_family_members_notice);
                                }
                            }
                        });
                    });
                }
            }
        }
    }

    /**
     * The launch is bound first so that ConversationContext.getLaunch is valid for the view
     * manager; the view manager inflates into container_view.
     */
    private void createConversationViewManagerInner() {
        mConversationContext.bindLaunch(mLaunch);
        enterConversation();
        mConversationViewManager = new ConversationViewManager(mLaunch, this, this.findViewById(R.id.container_view));
    }

    /**
     * 进入会话
     */
    private void enterConversation() {
        // The string from the launch's hashCode is the key for this entry; destroyInner passes the
        // same expression to leaveConversation.
        ConversationHelper.enterConversation("" + mLaunch.hashCode(), mLaunch, mLaunch.conversationType, mLaunch.tid, (code, msg) -> {
            runOnUiThreadSafely(() -> {
                LogHelper.printLog("enterConversation success " + msg);
                // A failure is only logged and leaves enterSuccess false, so no leave event is
                // sent later.
                enterSuccess = true;
            });
        }, (code, msg) -> {
            runOnUiThreadSafely(() -> {
                LogHelper.printLog("enterConversation failed " + msg);
            });
        });
    }

    private void initTitle() {
        // Any exception here is printed and swallowed, so onCreate continues with the view setup.
        try {
            int color = ContextCompat.getColor(this, R.color.colorPrimary);
            // setStatusBarColor exists from API 21, and the window draws the colour only with
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(color);
            }
            TextView mTitle = findViewById(R.id.game_activity_title);
            mTitle.setText(mLaunch.title);
            findViewById(R.id.left_room).setOnClickListener((v) -> finish());
            mNoticeView = findViewById(R.id.id_family_notice);
            // Hidden by default; only the group paths reveal it through initGroupTitle.
            mNoticeView.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Still null while a feedback or group lookup is pending; such calls are skipped.
        if (mConversationViewManager != null) {
            mConversationViewManager.onStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-checks pending join requests each time the screen returns to the foreground.
        refreshGroupNotice();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mConversationViewManager != null) {
            mConversationViewManager.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        // The view manager gets onDestroy before super; if finish has already run destroyInner,
        // the call below returns at once.
        if (mConversationViewManager != null) {
            mConversationViewManager.onDestroy();
        }
        super.onDestroy();
        destroyInner();
    }

    @Override
    public void finish() {
        super.finish();
        destroyInner();
    }

    /**
     * Runs the RoomTempManager clean-up, unregisters from EventBus, stops audio through the
     * ConversationContext, sends the leave event, calls leaveConversation and destroys the view
     * manager. Exceptions after the RoomTempManager calls are printed and swallowed, and isDestroy
     * is set either way.
     */
    private void destroyInner() {
        if (isDestroy) {
            return;
        }
        RoomTempManager.INSTANCE.clearPosition(RoomTempManager.INSTANCE.getIN_LOBBY());
        RoomTempManager.INSTANCE.exitConversation();
        try {
            /**
             * EventBus
             */
            EventBus.getDefault().unregister(this);
            /**
             * AudioPlay
             */
            ConversationContext.invoke(this, (context) -> {
                context.stopAudioPlay();
            });
            // If the view was never built, for example when finish ran during a pending lookup,
            // neither the leave event nor leaveConversation is sent.
            if (mConversationViewManager != null) {
                if (mLaunch != null) {
                    if (enterSuccess) {
                        // Single launches report USER_ID, with type FEEDBACK or SINGLE; any other
                        // launch reports GID with type FAMILY.
                        if (mLaunch.isSingle()) {
                            WritableMap singleMap = Arguments.createMap();
                            singleMap.putString("USER_ID", mLaunch.tid);
                            if (mLaunch.isFeedBack()) {
                                singleMap.putString("CONVERSATION_TYPE", "FEEDBACK");
                            } else {
                                singleMap.putString("CONVERSATION_TYPE", "SINGLE");
                            }
                            RoomSocketEngineHelper.sendEventToRn("LEAVE_EVENT_CHAT", singleMap);
                        } else {
                            WritableMap groupMap = Arguments.createMap();
                            groupMap.putString("GID", mLaunch.tid);
                            groupMap.putString("CONVERSATION_TYPE", "FAMILY");
                            RoomSocketEngineHelper.sendEventToRn("LEAVE_EVENT_CHAT", groupMap);
                        }
                    }
                    // Called whenever the view manager exists, whether or not entering succeeded.
                    ConversationHelper.leaveConversation("" + mLaunch.hashCode(), mLaunch, mLaunch.conversationType, mLaunch.tid, (code, msg) -> {
                        runOnUiThreadSafely(() -> {
                            LogHelper.printLog("enterConversation success " + msg);
                        });
                    }, (code, msg) -> {
                        runOnUiThreadSafely(() -> {
                            LogHelper.printLog("enterConversation failed " + msg);
                        });
                    });
                }
                mConversationViewManager.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        isDestroy = true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that arrive before the view manager exists, such as during a pending lookup, are
        // not forwarded.
        if (mConversationViewManager != null) {
            mConversationViewManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * BLUETOOTH_CONNECT is requested only from Android 12 (API S) on. A denial only shows a toast,
     * and the chat keeps running.
     */
    private void requestPermissionCONNECT() {
        RxPermissions rxPermissions = new RxPermissions(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            rxPermissions.request(Manifest.permission.BLUETOOTH_CONNECT)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(granted -> {
                        if (!granted) {
                            ToastToolKit.showShort(R.string.str_bluetooth_permissions);
                        }
                    });
        }
    }

}
