/*
 * Runs the voice and KTV room screen. It takes the room data that Launch hands over, builds the
 * room UI, embeds the shared Unity player and joins the audio room once microphone permission is
 * granted. It also wires socket, server-message, gift and Unity listeners. Leaving goes through
 * Unity: exitRoom asks Unity to load the "FittingRoom" scene, and only when Unity reports a
 * non-KTV scene loaded does the listener unregister everything, leave the audio room and run
 * exitRoomStep, which releases shared state, shuts the game socket and finishes. transRoom (switch
 * to another room) and comeInSmallWindow (hand the room to SWStyleManager) are the two other ways
 * out. Session state lives in singletons such as VoiceRoomDataSourceManager, VoiceRoomConfig and
 * GlobalUserState, and destroyResource resets them.
 */
package cybemex.project.voice.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import com.R;
import com.alibaba.fastjson.JSON;
import com.garteria.GarteRia;
import com.garteria.PLog;
import com.garteria.RxToolKit;
import com.garteria.ToastToolKit;
import com.garteria.transport.TransportHelper;
import com.garteria.view.keyboard.KeyboardHeightManager;
import com.cybemex.lib_common.ReportUtils;
import com.cybemex.lib_common.api.VoiceApiManager;
import com.cybemex.lib_common.brigde.game.EnterGameCallback;
import com.cybemex.lib_common.brigde.game.GameActionBean;
import com.cybemex.lib_common.brigde.game.GameHandler;
import com.cybemex.lib_common.dialog.VoiceFriendDialog;
import com.cybemex.lib_common.dialog.VoiceInviteFriendDialog;
import com.cybemex.lib_common.dialog.VoiceLeaveDialog;
import com.cybemex.lib_common.event.EnterRoomSceneLoaded;
import com.cybemex.lib_common.event.FMEvent;
import com.cybemex.lib_common.music.MusicCompanyConfig;
import com.cybemex.lib_common.old.common.activity.RoomSafeActivity;
import com.cybemex.lib_common.old.common.event.ActivityEvent;
import com.cybemex.lib_common.old.common.event.ServerEvent;
import com.cybemex.lib_common.old.common.event.SocketEvent;
import com.cybemex.lib_common.old.common.event.ViewEvent;
import com.cybemex.lib_common.old.common.exhibition.card.CardEvent;
import com.cybemex.lib_common.old.common.exhibition.gift.GiftEvent;
import com.cybemex.lib_common.old.common.msg.RoomTempManager;
import com.cybemex.lib_common.old.common.union.UnifiedBridgeHelper;
import com.cybemex.lib_common.old.effect.EffectsManager;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import com.cybemex.lib_common.old.engine.context.ContextHelper;
import com.cybemex.lib_common.old.engine.context.VoiceMessageBean;
import com.cybemex.lib_common.old.engine.context.impl.VoiceRoomContextImpl;
import com.cybemex.lib_common.old.floatwindow.FloatWindowCommander;
import com.cybemex.lib_common.old.floatwindow.model.FloatUser;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.PersonalData;
import com.cybemex.lib_common.old.model.music.model.PrepareSingBean;
import com.cybemex.lib_common.old.model.voice.Params;
import com.cybemex.lib_common.old.model.voice.model.VoiceAddFriendBean;
import com.cybemex.lib_common.old.model.voice.model.VoiceToOnlineBridgeBean;
import com.cybemex.lib_common.old.model.voice.model.VoiceToRoomBridgeBean;
import com.cybemex.lib_common.old.utils.IntentDataHelper;
import com.cybemex.lib_common.old.utils.KtUtils;
import com.cybemex.lib_common.old.voice.config.VoiceRoomConfig;
import com.cybemex.lib_common.old.voice.event.VoiceEvent;
import com.cybemex.lib_common.unity.SceneConstant;
import com.cybemex.lib_common.unity.UnityMsgSender;
import com.cybemex.lib_common.unity.UnityReceiver;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_datasource.UnityMessageBean;
import com.cybemex.lib_datasource.bean.MusicInfo;
import com.cybemex.lib_share.ShareMedia;
import com.cybemex.lib_share.event.ShareEvent;
import com.cybemex.lib_tools.old.support.GsonHelper;
import com.cybemex.lib_voice_engine.event.GMEEvent;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.unity3d.player.IUnityPlayerLifecycleEvents;
import com.unity3d.player.UnityPlayer;
import com.bramerex.plugin.flutter_unity_widget.FlutterUnityWidgetController;
import com.bramerex.plugin.flutter_unity_widget.UnityEventListener;
import com.bramerex.plugin.flutter_unity_widget.UnityPlayerUtils;

import io.SP;

import cybemex.project.MainApplication;
import cybemex.project.common.PersonalDataHelper;
import cybemex.project.common.dialog.ConfirmDialog;
import com.cybemex.lib_common.old.common.dialog.MsgDialog;
import cybemex.project.common.utils.MessageUtils;
import com.cybemex.lib_common.old.utils.ReportEventUtils;
import cybemex.project.common.utils.Utils;
import cybemex.project.voice.component.VoiceRoomController;
import cybemex.project.voice.dialog.VoiceOnlineUsersDialogFragment;
import cybemex.project.voice.handler.AbstractSocketMessageHandler;
import cybemex.project.voice.handler.VoiceServerMessageHandler;
import cybemex.project.voice.manager.SWStyleManager;
import cybemex.project.voice.manager.datamanager.VoiceRoomDataSourceManager;
import cybemex.project.voice.manager.socketmanager.VoiceRoomAudioSocketManager;
import cybemex.project.voice.manager.socketmanager.VoiceRoomGameSocketManager;
import cybemex.project.voice.musiccompany.concrete.MusicCompanyDataSource;
import cybemex.project.voice.musiccompany.dialog.MusicStartSingDialog;
import cybemex.project.voice.utils.PositionHelper;
import com.cybemex.lib_common.old.common.event.FinishConversationEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Hosts one room session and forwards lifecycle, focus, memory, key and touch events to the Unity
 * player; implementing IUnityPlayerLifecycleEvents lets Unity's unload and quit callbacks reach
 * it.
 */
public class VoiceRoomActivity extends RoomSafeActivity implements IUnityPlayerLifecycleEvents {

    /**
     * Also serves as the TransportHelper key: Launch stores the room bean under it and onCreate
     * reads it back.
     */
    public static final String TAG = "VoiceRoomActivity";

    /**
     * Room data handed over by Launch. onCreate finishes at once when it is null, so later code
     * reads bean.result.room directly; destroyResource is the only place that null-checks it.
     */
    private VoiceToRoomBridgeBean bean;
    /**
     * Stays empty unless the bean supplies it. The same value registers the server message
     * handler, initialises SWStyleManager and shuts the game socket down, so it must not change
     * during the session.
     */
    private String engineToken = "";
    private VoiceRoomController voiceRoomUIController;
    private MsgDialog permissionDialog;
    private VoiceLeaveDialog quitDialogNormal;

    /**
     * Fetched and cast when the activity object is built, before onCreate runs; the cast requires
     * the shared voice room context to be a VoiceRoomContextImpl. Joining and leaving audio, mic,
     * speaker and music volume all go through it, and destroyResource releases it.
     */
    private final VoiceRoomContextImpl mRoomContext = (VoiceRoomContextImpl) ContextHelper.Companion.getVoiceRoomContext();

    /**
     * Shared player taken from UnityPlayerUtils rather than created here; every input and
     * lifecycle override below forwards to it.
     */
    protected UnityPlayer mUnityPlayer;

    /**
     * Holds the Unity view while the room is open; the teardown branch of onSceneLoaded removes
     * that view again.
     */
    private FrameLayout unityContainer;

    /**
     * Placeholder image shown until Unity reports the KTV scene as loaded.
     */
    private ImageView unityBg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        PLog.d(TAG, "onCreate: roomContext: " + mRoomContext);
        super.onCreate(savedInstanceState);

        // EventBus is registered before the bean check, which is why the early-exit branch below
        // has to unregister it.
        EventBus.getDefault().register(this);
        // Returns the bean Launch stored under TAG; a start without a stored bean yields null.
        VoiceToRoomBridgeBean temp = (VoiceToRoomBridgeBean) TransportHelper.getTransport(TAG);
        if (temp != null) {
            bean = temp;
            engineToken = bean.enginToken;
        }
        PLog.d(TAG, "onCreate: temp=" + temp + ", bean=" + bean);
        // Without room data nothing can be set up: exitRoom only sends Unity the scene change,
        // then the screen unregisters and finishes before any view, listener or socket exists.
        if (bean == null) {
            exitRoom();
            EventBus.getDefault().unregister(this);
            finish();
            return;
        }
        if (bean.isFromSW) {
            // Back from the small window: the room screen takes the room over from it again.
            VoiceRoomConfig.setIsSmallWindowStyle(false);
            SWStyleManager.getInstance().clearSW();
        }

        // The data manager is filled from the intent and bean before init(), whose listeners look
        // users up in it, for example findUserByPosition in the gift listeners.
        VoiceRoomDataSourceManager.getInstance().init(getIntent(), bean);
        // The game type comes from the intent extras that Launch wrote.
        GlobalUserState.getGlobalState().setCurGameType(IntentDataHelper.getGameType(getIntent()));

        init();

        ReportEventUtils.reportGameEnter();
        // Marks the user as in a game; destroyResource sets this back to false, while
        // quitToSmallWindow keeps it true.
        GlobalUserState.getGlobalState().setGaming(true);
        KeyboardHeightManager.INSTANCE.registerListener(this);

        // Registers this room and user with RoomTempManager and clears the floating, lobby and
        // blocking position markers. destroyResource calls exitRoom and destroySWResource calls
        // exitRoomForFloat to undo the registration.
        RoomTempManager.INSTANCE.enterRoom(bean.result.room.room_id, GlobalUserState.getGlobalState().getUserId());
        RoomTempManager.INSTANCE.clearPosition(RoomTempManager.INSTANCE.getIN_FLOATING());
        RoomTempManager.INSTANCE.clearPosition(RoomTempManager.INSTANCE.getIN_LOBBY());
        RoomTempManager.INSTANCE.clearPosition(RoomTempManager.INSTANCE.getOPEN_BLOCKING());
        // Seat application state is keyed by room id, current user id and room password.
        initByEnterMode(bean.result.room.room_id, bean.result.room.password);
        // Starts message polling and requests the microphone; the audio room is joined only after
        // the permission result arrives.
        initAudioEngine();
        VoiceRoomDataSourceManager.getInstance().initUIFinish();
        VoiceRoomDataSourceManager.getInstance().setFragmentManager(getSupportFragmentManager());
    }

    /**
     * Order matters: window flags first, then the asynchronous Bluetooth request, then views
     * (which create voiceRoomUIController and attach Unity), then data that uses the controller,
     * and finally listeners, the last of which starts the game socket.
     */
    private void init() {
        initWindow();
        requestPermissionCONNECT();
        initView();
        initData();
        initListener();
    }

    private void requestPermissionCONNECT() {
        RxPermissions permissions = new RxPermissions(this);
        // BLUETOOTH_CONNECT is a runtime permission from Android 12 (API S) upward, so older
        // versions skip the request. A refusal only shows a toast and the room keeps running.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissions.request(
                    Manifest.permission.BLUETOOTH_CONNECT).subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(hasPermission -> {
                if (!hasPermission) {
                    ToastToolKit.showShort(com.cybemex.lib_common.R.string.str_bluetooth_permissions);
                }
            });
        }
    }

    private void initWindow() {
        // Lays the content out under a transparent status bar; failures here are only logged. The
        // screen-on flag sits outside the try, so it is set either way.
        try {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    }

    private void initView() {
        // The platform accepts requestWindowFeature only before setContentView, hence this order.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_music_activity_music_room);
        // The controller owns the room UI under the root view. Methods that can run before this
        // point or after teardown null-check it.
        voiceRoomUIController = new VoiceRoomController(this, (ViewGroup) findViewById(R.id.activity_voice_room_root_view));
        initUnity();
    }

    private void initUnity() {
        // Registered first so that the KTV scene load requested at the end of this method reaches
        // onSceneLoaded.
        UnityPlayerUtils.Companion.addUnityEventListener(eventListener);
        unityBg = findViewById(R.id.unity_bg);
        // Passes the "unity" extra through the overridable hook and writes the result back into
        // the intent.
        String cmdLine = updateUnityCommandLineArguments(getIntent().getStringExtra("unity"));
        getIntent().putExtra("unity", cmdLine);
        mUnityPlayer = UnityPlayerUtils.Companion.getUnityPlayer();
        unityContainer = findViewById(R.id.fl_unity);
        // Moves the shared Unity view into this screen's container and makes its surface fill the
        // container.
        FlutterUnityWidgetController.Companion.getIns().addUnityViewToForeground(unityContainer);
        FlutterUnityWidgetController.Companion.getIns().changeSurfaceLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT);
        UnityPlayerUtils.Companion.focus();
        mUnityPlayer.requestLayout();
        mUnityPlayer.invalidate();
        // Asks Unity for the KTV scene. Its load report posts EnterRoomSceneLoaded and hides
        // unityBg.
        UnityMsgSender.sendChangeSceneMsg(SceneConstant.Companion.getKTV());
    }

    private void initData() {
        voiceRoomUIController.init();
        // Refreshes master-dependent UI through the controller created in initView.
        restoreUI();
        // Fetches the activity list asynchronously. On an error, a null parse result or an
        // exception, nothing is posted and exceptions are only printed. postValue lets the
        // LiveData be set from whatever thread the callback uses.
        VoiceApiManager.GetActiveList((result, ex) -> {
            if (ex == null) {
                try {
                    Params.ActiveListResult res = GsonHelper.parseJsonToBean(result, Params.ActiveListResult.class);
                    if (res != null) {
                        VoiceRoomDataSourceManager.getInstance().getActiveList().postValue(res);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initListener() {
        initServerMessageEvent();
        initGameSocketConnectedStateListener();
        initAudioSocketConnectedStateListener();
        initSocketSendGiftListener();
        initGiftEvent();
        initOnLineUsersEvent();

        //ui处理器订阅监听事件
        VoiceServerMessageHandler.getInstance().register(engineToken);
        // Starts the game socket last, after every RxToolKit listener, UI handler and the
        // engine-token registration above are in place.
        VoiceRoomGameSocketManager.getInstance().Start();
    }

    //========================================  初始化音频引擎开始  =================================================
    private void initAudioEngine() {
        // Resumes polling of socket engine messages before the audio permission request.
        MainApplication.get().getSocketEngineHelper().startPollMessage();
        requestPermission(true);
    }

    //========================================  初始化音频引擎结束  =================================================

    //========================================  初始化监听事件开始  =================================================
    private void initServerMessageEvent() {
        // Registers two UI handlers, this screen's messageHandler and the music data source's
        // observer. unRegisterUIMessageHandler removes the same pair.
        VoiceServerMessageHandler.getInstance().registerUIHandler(messageHandler);
        VoiceServerMessageHandler.getInstance().registerUIHandler(MusicCompanyDataSource.INSTANCE.getObserver());
    }

    private void initGameSocketConnectedStateListener() {
        // Only a failed reconnect whose intent is "audio" ends the session. It leaves the audio
        // room first and then starts the Unity-driven exit.
        RxToolKit.Build(this, SocketEvent.ReConnectedFailedEvent.class)
                .actionFilter((data) -> {
                    return TextUtils.equals(data.getIntent(), "audio");
                })
                .action((data) -> {
                    exitRoomCompletely();
                }).register();

        // A reconnect marks the game socket as connected and enables touch; a loss marks it
        // disconnected and blocks touch. In KTV rooms the audio state indicator follows as well,
        // but only while singing (see changeWifiNetWhenSing).
        RxToolKit.Build(this, VoiceEvent.GameSocketReconnectEvent.class).action((data) -> {
            if (data.isReconnected) {
                reconnect();
            } else {
                disconnect();
            }
            if (VoiceRoomConfig.isIsKTV()) {
                changeWifiNetWhenSing(data.isReconnected);
            }
        }).register();
    }

    private void initAudioSocketConnectedStateListener() {
        // Action 0 marks the audio socket disconnected and 1 marks it connected; other values are
        // ignored. The switch runs inside Utils.runSafely.
        RxToolKit.Build(this, ServerEvent.AudioServerEvent.class).action((data) -> {
            Utils.runSafely(() -> {
                switch (data.getAction()) {
                    case 0: {
                        changeNetWorkState(false);
                    }
                    break;
                    case 1: {
                        changeNetWorkState(true);
                    }
                    break;
                }
            });
        }).register();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VoiceEvent.VoiceRoomOnlineEvent onlineEvent) {
        // Opens the plain online list: forceUp false and -1 select the online-list title and leave
        // newPosition at the bean's default.
        runOnUiThreadSafely(() -> {
            toOnLineUsersList(false, -1, false);
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VoiceEvent.VoiceRoomQuitEvent quitEvent) {
        runOnUiThreadSafely(() -> {
            // Shows the leave confirmation instead of leaving at once.
            onBack();
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VoiceEvent.VoiceRoomExitEvent2 e) {
        // Leaves without any confirmation dialog, going through the report in tipLeaveRoom.
        onQuitRoomClicked();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VoiceEvent.VoiceRoomExitEvent event) {
        // Without an action bean the room is left normally. With one, transRoom leaves and then
        // enters the room that bean describes.
        if (event == null || event.getGameActionBean() == null) {
            runOnUiThreadSafely(() -> {
                exitRoom();
            });
        } else {
            runOnUiThreadSafely(() -> {
                transRoom(event.getGameActionBean());
            });
        }
    }

    private void initSocketSendGiftListener() {
        // Gift, souvenir and card sends share one pattern. The send runs on the UI thread, and the
        // event's success or failure callback receives the game type and sub type, again on the UI
        // thread. A callback that is null is skipped.
        RxToolKit.Build(this, SocketEvent.SocketSendGiftEvent.class).action((event) -> {
            runOnUiThreadSafely(() -> {
                RoomSocketEngineHelper.SendGiftMessageEvent(event, (gameType, subType) -> {
                    runOnUiThreadSafely(() -> {
                        if (event.getSuccessCallBack() != null) {
                            event.getSuccessCallBack().func(gameType, subType);
                        }
                    });
                }, (gameType, subType) -> {
                    runOnUiThreadSafely(() -> {
                        if (event.getFailedCallBack() != null) {
                            event.getFailedCallBack().func(gameType, subType);
                        }
                    });
                });
            });
        }).register();

        RxToolKit.Build(this, SocketEvent.SocketSendSouvenirEvent.class).action((event) -> {
            runOnUiThreadSafely(() -> {
                RoomSocketEngineHelper.SendSouvenirMessageEvent(event, (gameType, subType) -> {
                    runOnUiThreadSafely(() -> {
                        if (event.getSuccessCallBack() != null) {
                            event.getSuccessCallBack().func(gameType, subType);
                        }
                    });
                }, (gameType, subType) -> {
                    runOnUiThreadSafely(() -> {
                        if (event.getFailedCallBack() != null) {
                            event.getFailedCallBack().func(gameType, subType);
                        }
                    });
                });
            });
        }).register();

        RxToolKit.Build(this, SocketEvent.SocketSendCardEvent.class).action((event) -> {
            runOnUiThreadSafely(() -> {
                RoomSocketEngineHelper.SendCardMessageEvent(event, (gameType, subType) -> {
                    runOnUiThreadSafely(() -> {
                        if (event.getSuccessCallBack() != null) {
                            event.getSuccessCallBack().func(gameType, subType);
                        }
                    });
                }, (gameType, subType) -> {
                    runOnUiThreadSafely(() -> {
                        if (event.getFailedCallBack() != null) {
                            event.getFailedCallBack().func(gameType, subType);
                        }
                    });
                });
            });
        }).register();
    }

    private void initGiftEvent() {
        // Turns a displayed gift into a chat message for the room. If no user sits at the target
        // position, nothing is sent.
        RxToolKit.Build(this, GiftEvent.GiftForGameWrapperEvent.class).action(event -> {
            int toPosition = event.getExhibitionPackage().getToPosition();
            EnterRoomResult.EnterRoomUserItem bean = VoiceRoomDataSourceManager.getInstance().findUserByPosition(toPosition);
            if (bean == null) {
                return;
            }
            // The text combines the recipient's name with the gift name looked up for its type.
            String msg = MessageUtils.getString(R.string.str_send_gift_msg, bean.name, EffectsManager.GetGiftNameByType(event.getGift().getGiftType()));
            RoomSocketEngineHelper.sendGiftChatMessageByType(
                    msg,
                    event.getExhibitionPackage().getFromPosition(),
                    event.getExhibitionPackage().getToPosition(),
                    event.getGift().getGiftType(),
                    event.getGift().getGiftTicket(),
                    event.getExhibitionPackage().getDisplayType());
        }).register();


        // Same as the gift listener above, but uses the card's real type and card ticket.
        RxToolKit.Build(this, CardEvent.CardForGameWrapperEvent.class).action(event -> {
            int toPosition = event.getExhibitionPackage().getToPosition();
            EnterRoomResult.EnterRoomUserItem bean = VoiceRoomDataSourceManager.getInstance().findUserByPosition(toPosition);
            if (bean == null) {
                return;
            }
            String msg = MessageUtils.getString(R.string.str_send_gift_msg, bean.name, EffectsManager.GetCardNameByType(event.getCard().getRealType()));
            RoomSocketEngineHelper.sendGiftChatMessageByType(
                    msg,
                    event.getExhibitionPackage().getFromPosition(),
                    event.getExhibitionPackage().getToPosition(),
                    event.getCard().getRealType(),
                    event.getCard().getCardTicket(),
                    event.getExhibitionPackage().getDisplayType());
        }).register();
    }

    //上麦事件
    private void initOnLineUsersEvent() {
        RxToolKit.Build(this, VoiceEvent.RequestToNewChairEvent.class).action(event -> {
            // Forced mode: the online list opens so a user can be picked for the requested chair
            // position.
            toOnLineUsersList(true, event.requestChairPosition, false);
        }).register();
    }

    //========================================  初始化监听事件结束  =================================================

    private void requestPermission(boolean isFirstEnter) {
        // When granted, initVoiceEngine runs. When refused, a dialog appears whose only button
        // leaves the room, and the failure is reported.
        new RxPermissions(this)
                .request(Manifest.permission.RECORD_AUDIO)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(hasPermission -> {
                    if (hasPermission) {
                        initVoiceEngine(isFirstEnter);
                    } else {
                        tipsNoAudioPermission();
                        ReportEventUtils.reportGetAudioFailureInKtv();
                    }
                });
    }

    //根据进入模式初始化数据
    private void initByEnterMode(String roomId, String password) {
        RoomTempManager.INSTANCE.initSeatApply(roomId, GlobalUserState.getGlobalState().getUserId(), password);
    }

    private void judgeShouldExit() {
        // Acts only when the bean asks for hand-over handling and the data manager reports that
        // hand-over is needed; it then leaves through onQuitRoomClicked.
        if (bean.isNeedHandleOverMaster) {
            //如果离开房间后可以移交权利就立即移交
            if (VoiceRoomDataSourceManager.getInstance().needHandOverMaster()) {
                onQuitRoomClicked();
            }
        }
    }

    //房间弹出添加好友弹框
    private void showFriendRequest() {
        // Opens one VoiceFriendDialog for each request not yet handled, so three pending requests
        // give three dialogs. Handled ones are skipped.
        for (VoiceAddFriendBean bean : VoiceRoomDataSourceManager.getInstance().getAddFriendIdList()) {
            if (!bean.isHandle) {
                new VoiceFriendDialog(this, bean.id).show();
            }
        }
    }

    //socket链接变化回调
    private void changeNetWorkState(boolean isConnected) {
        // Does nothing while the controller is null.
        if (voiceRoomUIController != null) {
            voiceRoomUIController.changeAudioSocketConnectedState(isConnected);
        }
    }

    //返回游戏恢复UI
    private void restoreUI() {
        if (voiceRoomUIController != null) {
            voiceRoomUIController.updateMasterUI();
        }
    }

    private void initBg() {
        if (voiceRoomUIController != null) {
            voiceRoomUIController.updateBackground();
        }
    }

    private void initVoiceEngine(boolean isFirstEnter) {
        // Two paths. When VoiceRoomConfig reports an entry through the small window and
        // isFirstEnter is false, the code only restarts polling and shows the audio socket's
        // current state. Otherwise it joins the audio room. initAudioEngine passes true, which
        // takes the join path.
        if (VoiceRoomConfig.isIsComeInBySW() && !isFirstEnter) {
            //直接从小窗过来
            MainApplication.getInstance().getSocketEngineHelper().startPollMessage();
            changeNetWorkState(VoiceRoomAudioSocketManager.getInstance().isConnected());
        } else {
            //新进入房间
            mRoomContext.enterAudioRoom((hasJoinSuccess) -> {
                // Runs after the join attempt whatever hasJoinSuccess is. It mutes the mic, turns
                // on the speaker and applies stored volumes, defaulting to 50 for accompaniment
                // and 100 for the mic when none are saved.
                PLog.d(TAG, "enter Audio Success? " + hasJoinSuccess);
                mRoomContext.closeMic();
                mRoomContext.openSpeaker();
                mRoomContext.getMusicEngine().setAccompanyVolume(SP.get().getInt("accompany_volume", 50));
                mRoomContext.getMusicEngine().setMicVolume(SP.get().getInt("mic_volume", 100));
            });
        }
    }

    private void exitRoomCompletely() {
        // The audio room is left first; exitRoom runs only once that exit completes.
        mRoomContext.exitAudioRoom(() -> {
            exitRoom();
        });
    }

    private void tipsNoAudioPermission() {
        // Kept in a field so destroyView can dismiss it. Confirming dismisses it and starts the
        // exit.
        permissionDialog = new MsgDialog(this,
                MessageUtils.getString(R.string.dialog_hint),
                MessageUtils.getString(R.string.audio_permission_error_in_gaming),
                (v) -> {
                    permissionDialog.dismiss();
                    exitRoom();
                });
        permissionDialog.show();
    }

    private void transRoom(GameActionBean bean) {
        // Listeners are dropped before leaving the audio room, so room events no longer reach this
        // screen during the switch. transRoomStep runs only after the audio exit completes.
        unRegisterEvent();
        mRoomContext.exitAudioRoom(() -> {
            transRoomStep(bean);
        });
    }

    private void exitRoomStep() {
        // Final teardown after Unity has left KTV and the audio room has been exited. The order
        // is: close the leave dialog, reset shared room state and report, stop sockets, then
        // finish.
        runOnUiThreadSafely(() -> {
            if (quitDialogNormal != null && quitDialogNormal.isShowing()) {
                quitDialogNormal.dismiss();
            }
            destroyResource();
            shutDownSocket();
            finish();
        });
    }

    private void transRoomStep(GameActionBean bean) {
        // Tears down exactly as exitRoomStep does, then enters the new room through GameHandler.
        // The screen stays open until afterEnter, which hides loading, toasts any error and
        // finishes whether or not entry succeeded.
        runOnUiThreadSafely(() -> {
            if (quitDialogNormal != null && quitDialogNormal.isShowing()) {
                quitDialogNormal.dismiss();
            }
            destroyResource();
            shutDownSocket();
            GameHandler handler = new GameHandler();
            handler.enterRoom(bean, this, new EnterGameCallback() {

                @Override
                public void beforeEnter() {
                    showLoading();
                }

                @Override
                public void afterEnter(String roomId, String errorMsg) {
                    hideLoading();
                    if (!TextUtils.isEmpty(errorMsg)) {
                        ToastToolKit.showShort(errorMsg);
                    }
                    finish();
                }
            });
        });
    }

    private void comeInSmallWindow() {
        // The user at seat 0 represents the room in the floating window; if seat 0 is empty, the
        // FloatUser fields stay unset.
        EnterRoomResult.EnterRoomUserItem masterUser = VoiceRoomDataSourceManager.getInstance().findUserByPosition(0);
        VoiceRoomDataSourceManager.getInstance().updateSeatApplyChanged(false);
        FloatUser user = new FloatUser();
        if (masterUser != null) {
            user.userId = masterUser.id;
            user.userHead = masterUser.avatar;
            user.userName = masterUser.name;
        }
        FloatWindowCommander.StartService(this, user, status -> {
            // Only status 0 hands over; any other status leaves this screen open. This path calls
            // neither destroyResource nor shutDownSocket and keeps gaming true, so SWStyleManager
            // carries on with the same engineToken.
            if (status.intValue() == 0) {
                VoiceServerMessageHandler.getInstance().releaseUIHandler();
                VoiceRoomConfig.setIsSmallWindowStyle(true);
                SWStyleManager.getInstance().init(engineToken);
                unRegisterEvent();
                quitToSmallWindow();
            }
        });
    }

    private void toOnLineUsersList(boolean forceUp, int newPosition, boolean isDatingGame) {
        // Nothing opens while TransportHelper still holds an entry under
        // "VoiceOnlineUsersFragment".
        if (TransportHelper.hasTransportable("VoiceOnlineUsersFragment")) {
            return;
        }
        VoiceToOnlineBridgeBean bean = new VoiceToOnlineBridgeBean();
        // Title choice: forceUp selects the choose-user text; otherwise Integer.MAX_VALUE selects
        // the choose-new text and any other position selects the online list. For example, (true,
        // 3, false) gives the choose-user title with newPosition 3.
        if (forceUp) {
            bean.roomTitle = MessageUtils.getString(R.string.str_choose_user);
        } else {
            if (newPosition == Integer.MAX_VALUE) {
                bean.roomTitle = MessageUtils.getString(R.string.str_choose_new_ro);
            } else {
                bean.roomTitle = MessageUtils.getString(R.string.str_online_user_list);
            }
        }
        if (newPosition != -1) {
            bean.newPosition = newPosition;
        }
        bean.isForceUpseat = forceUp;
        bean.isDateGame = isDatingGame;
        // The bean is given the online users as they stand now; later changes are not reflected
        // unless the fragment reloads them.
        bean.onLineUsers.addAll(VoiceRoomDataSourceManager.getInstance().getOnLineUsers());
        VoiceOnlineUsersDialogFragment fragment = VoiceOnlineUsersDialogFragment.Companion.newInstance(bean);
        fragment.showSafe(getSupportFragmentManager(), "voice_on_line_users");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (voiceRoomUIController != null) {
            // Results are forwarded to the controller, which holds the UI that started the
            // request.
            voiceRoomUIController.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        PLog.i(TAG, "onResume: ");
        // Announces the lifecycle step on RxToolKit, then resumes the controller and Unity.
        RxToolKit.Emit(new ActivityEvent.GameActivityEvent("onResume"));
        if (voiceRoomUIController != null) {
            voiceRoomUIController.onResume();
        }
        if (mUnityPlayer != null) {
            mUnityPlayer.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        PLog.i(TAG, "onPause: ");
        // Speaking stops on pause unless personal data shows freestyle or singing. With no
        // personal data it also stops. For example, a user who is singing keeps the mic open when
        // the screen pauses.
        PersonalData data = PersonalDataHelper.getPersonalData();
        if (data != null) {
            if (!data.isFreeStyle() && !data.isSinging()) {
                RxToolKit.Emit(new ViewEvent.SpeakViewEvent(1));
                RoomSocketEngineHelper.endSpeak();
            }
        } else {
            RxToolKit.Emit(new ViewEvent.SpeakViewEvent(1));
            RoomSocketEngineHelper.endSpeak();
        }
        RxToolKit.Emit(new ActivityEvent.GameActivityEvent("onPause"));
        if (voiceRoomUIController != null) {
            voiceRoomUIController.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        PLog.i(TAG, "onStop: ");
        // Announces the stop on RxToolKit, stops the controller and pauses Unity.
        RxToolKit.Emit(new ActivityEvent.GameActivityEvent("onStop"));
        if (voiceRoomUIController != null) {
            voiceRoomUIController.onStop();
        }
        mUnityPlayer.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PLog.i(TAG, "onDestroy: ");
        // Removes the keyboard listener registered in onCreate. Music is torn down here, so it
        // runs on every path that finishes, the small-window handover included.
        KeyboardHeightManager.INSTANCE.unRegisterListener(this);
        quitMusic();
    }

    private void unRegisterEvent() {
        // Drops everything this screen subscribed to: the Unity listener (the field is then
        // cleared), RxToolKit subscriptions, both UI handlers, dialogs and controller views, the
        // soft keyboard and EventBus. transRoom, comeInSmallWindow and the teardown branch of
        // onSceneLoaded call it.
        Logger.d(TAG, "unRegisterEvent: ");
        UnityPlayerUtils.Companion.removeUnityEventListener(eventListener);
        eventListener = null;
        unRegisterRxBus();
        unRegisterUIMessageHandler();
        destroyView();
        hideKeyBoard();
        EventBus.getDefault().unregister(this);
    }

    private void exitRoom() {
        // Finishes nothing itself. It only asks Unity for "FittingRoom", and onSceneLoaded's
        // non-KTV branch does the teardown once Unity reports the load.
        PLog.d(TAG, "exitRoom()");
        UnityMsgSender.sendChangeSceneMsg("FittingRoom");
    }

    @Override
    public void finish() {
        PLog.d(TAG, "finish");
        super.finish();
    }

    @Override
    public void onBackPressed() {
        pressBack();
    }

    private void pressBack() {
        // The fragment back stack is popped first; the leave dialog appears only when the stack is
        // empty.
        FragmentManager manager = getSupportFragmentManager();
        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStack();
        } else {
            onBack();
        }
    }

    private void unRegisterRxBus() {
        RxToolKit.UnRegister(this);
    }

    private void unRegisterUIMessageHandler() {
        VoiceServerMessageHandler.getInstance().unRegisterUIHandler(messageHandler);
        VoiceServerMessageHandler.getInstance().unRegisterUIHandler(MusicCompanyDataSource.INSTANCE.getObserver());
    }

    /// 持有资源才需要释放
    private void destroyView() {
        // Dialogs are dismissed and cleared only while showing. A dialog that is already hidden
        // keeps its reference.
        if (quitDialogNormal != null && quitDialogNormal.isShowing()) {
            quitDialogNormal.dismiss();
            quitDialogNormal = null;
        }
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
            permissionDialog = null;
        }
        if (voiceRoomUIController != null) {
            voiceRoomUIController.destroy();
        }
    }

    private void hideKeyBoard() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // Hides any open soft keyboard for this window; an exception is only logged.
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            }
        } catch (Exception e) {
            PLog.e("hideKeyBoard:", "error:" + e.getMessage());
        }
    }

    private void onBack() {
        popQuitDialogNormal();
    }

    private void onQuitRoomClicked() {
        // The hand-over check is only logged here and does not change the flow.
        PLog.e(TAG, "can quick:" + needHandOverMasterFilter());
        tipLeaveRoom();
    }

    private void tipLeaveRoom() {
        // The leave report is wrapped so that a failure cannot block the exit that follows.
        try {
            ReportUtils.INSTANCE.leaveChatRoom(
                    VoiceRoomConfig.getRoomId(),
                    "主动离开",
                    "语音房",
                    KtUtils.INSTANCE.getRoomTopic(),
                    !TextUtils.isEmpty(VoiceRoomConfig.getPsw()),
                    VoiceRoomDataSourceManager.getInstance().getRoomOwnerId().getValue(),
                    VoiceRoomConfig.getMaxChairNumber(),
                    String.valueOf(VoiceRoomDataSourceManager.getInstance().getSelfPosition()), "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        exitRoom();
    }

    private void popQuitDialogNormal() {
        // A new dialog is built on each call. Confirm starts exitRoom and cancel only dismisses
        // it. It is not shown while the activity is finishing.
        quitDialogNormal = null;
        quitDialogNormal = new VoiceLeaveDialog(this,
                MessageUtils.getString(R.string.dialog_hint),
                MessageUtils.getString(R.string.leave_the_room),
                (v) -> {
                    exitRoom();
                },
                (v) -> {
                    quitDialogNormal.dismiss();
                },
                false);
        quitDialogNormal.negative(true);
        if (!isFinishing()) {
            quitDialogNormal.show();
        }
    }

    private void destroyResource() {
        // Resets the whole session. It tells the bridge and the native engine that the user is
        // leaving, reports, releases messages, clears the gaming flag, room config and game type,
        // and posts FinishConversationEvent on both EventBus and RxToolKit. It then clears
        // personal data, destroys the data manager, releases the room context and leaves the
        // RoomTempManager room.
        PLog.i(TAG, "Exec Destroy: ");
        UnifiedBridgeHelper.SendLeaveAudioRoomAction();
        RoomSocketEngineHelper.INSTANCE.nativeRequestMessage("leave", null, null, null);
        ReportEventUtils.reportGameLeaveIsGaming();
        releaseMessage();
        GlobalUserState.getGlobalState().setGaming(false);
        VoiceRoomConfig.clearConfig();
        GlobalUserState.getGlobalState().setCurGameType("");
        EventBus.getDefault().post(new FinishConversationEvent());
        RxToolKit.Emit(new FinishConversationEvent());
        ReportEventUtils.reportGameLeave();
        PersonalDataHelper.setPersonalData(null);
        VoiceRoomDataSourceManager.getInstance().destroy();
        mRoomContext.releaseContext();
        if (bean != null && bean.result != null) {
            RoomTempManager.INSTANCE.exitRoom(bean.result.room.room_id, GlobalUserState.getGlobalState().getUserId());
        }
    }

    private void quitMusic() {
        // Exceptions are only printed, so onDestroy still completes.
        try {
            MusicCompanyConfig.destroy();
            MusicCompanyDataSource.INSTANCE.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void shutDownSocket() {
        VoiceServerMessageHandler.getInstance().destroy();
        // The game socket is shut down with the same token it was registered with in initListener.
        VoiceRoomGameSocketManager.getInstance().ShutDown(engineToken);
    }

    private void quitToSmallWindow() {
        // Unlike destroyResource, this sets gaming to true and keeps room config and the data
        // manager alive.
        releaseMessage();
        GlobalUserState.getGlobalState().setGaming(true);
        destroySWResource();
        finish();
    }

    private void destroySWResource() {
        // Clears queued friend dialogs and uses the float-specific RoomTempManager exit.
        VoiceRoomDataSourceManager.getInstance().clearAddFriendDialogList();
        RoomTempManager.INSTANCE.exitRoomForFloat(bean.result.room.room_id, GlobalUserState.getGlobalState().getUserId());
    }

    //重连获取状态
    private void reconnect() {
        if (voiceRoomUIController != null) {
            // The controller shows the game socket as connected and accepts touch again.
            voiceRoomUIController.changeGameSocketConnectedState(true);
            voiceRoomUIController.enableTouch();
        }
    }

    //连接丢失
    private void disconnect() {
        if (voiceRoomUIController != null) {
            // The controller shows the game socket as lost and blocks touch.
            voiceRoomUIController.changeGameSocketConnectedState(false);
            voiceRoomUIController.disableTouch();
        }
    }

    /**
     * 是否需要在退出房间的时候移交房主
     *
     * @return true :需要 false:不需要
     */
    private boolean needHandOverMasterFilter() {
        // For example, if only trusted users may be master and none is online, this gives false.
        // With that rule off, three users online, self as master and the socket connected give
        // true. A single user online always gives false.
        if (VoiceRoomDataSourceManager.getInstance().isPureAnonymousRoom()) {
            return false;
        }
        boolean noTrustUserToHandOver = false;
        if (VoiceRoomConfig.getRight().isOnlyTrustCanBeMaster()) {
            noTrustUserToHandOver = !VoiceRoomDataSourceManager.getInstance().hasTrustUser();
        }
        return VoiceRoomDataSourceManager.getInstance().getOnLineUsersSize() > 1
                && PositionHelper.isMaster()
                && VoiceRoomGameSocketManager.getInstance().isConnected()
                && !noTrustUserToHandOver;
    }

    private boolean needDateHandOverMasterFilter() {
        // A user counts as extra when their position is at least the chair count. With 8 chairs, a
        // user at position 8 is extra.
        boolean hasExtraUser = false;
        for (EnterRoomResult.EnterRoomUserItem item : VoiceRoomDataSourceManager.getInstance().getOnLineUsers()) {
            if (item.position >= VoiceRoomConfig.getMaxChairNumber()) {
                hasExtraUser = true;
            }
        }
        if (VoiceRoomDataSourceManager.getInstance().isPureAnonymousRoom()) {
            return false;
        }
        // Also requires more online users than seated users, self as master and a connected game
        // socket; pure anonymous rooms return false first.
        return (VoiceRoomDataSourceManager.getInstance().getOnLineUsers().size() > VoiceRoomDataSourceManager.getInstance().getOnSeatUsers().size())
                && PositionHelper.isMaster()
                && VoiceRoomGameSocketManager.getInstance().isConnected()
                && hasExtraUser;
    }

    private boolean canQuitRoomWhilePlayingFilter() {
        // Leaving is allowed when it interrupts no play: not playing, not on a seat, or game
        // socket down. Only playing, seated and connected at once gives false.
        boolean isPlaying = VoiceRoomConfig.isIsPlaying();
        boolean isNotUpSeat = !PositionHelper.isUpSeat();
        boolean isDisconnected = !VoiceRoomGameSocketManager.getInstance().isConnected();
        return !isPlaying || isNotUpSeat || isDisconnected;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ActivityEvent.GotoSquareEvent event) {
        // Going to the square hands the room to the floating window rather than leaving it.
        comeInSmallWindow();
    }

    /**
     * Handles room server messages for this screen; initServerMessageEvent registers it and
     * unRegisterUIMessageHandler removes it.
     */
    private final AbstractSocketMessageHandler messageHandler = new AbstractSocketMessageHandler() {

        @Override
        public void handlePrepareSing(VoiceMessageBean messageBean) {
            // The start dialog appears only when the booker is the current user. It opens on the
            // top activity with the own seat, or -1 without personal data.
            PrepareSingBean bean = GsonHelper.parseJsonToBean(messageBean.payload.toString(), PrepareSingBean.class);
            Log.e(TAG, "handlePrepareSing: " + bean);
            if (bean != null && TextUtils.equals(bean.getSong().getBooker(), GlobalUserState.getGlobalState().getUserId())) {
                PersonalData data = PersonalDataHelper.getPersonalData();
                new MusicStartSingDialog(GarteRia.getTopActivity(), bean.getSong().getMusic_id(), data != null ? data.getSelfPosition() : -1).show();
            }
        }

        @Override
        public void handleRemoveSong(VoiceMessageBean messageBean) {
            // optString gives "" for a missing key, which fails the user-id match below.
            String userId = messageBean.payload.optString("user_id");
            String songId = messageBean.payload.optString("music_id");
            String operator = messageBean.payload.optString("operator");
            MusicInfo localMusic = MusicCompanyDataSource.INSTANCE.getLocalMusicById(songId);
            // Notifies only when the current non-master user's locally known song was removed by
            // the room master; the confirm dialog names the song and the master.
            if (TextUtils.equals(userId, GlobalUserState.getGlobalState().getUserId()) && !ContextHelper.Companion.getVoiceRoomContext().isRoomMaster(userId) && localMusic != null && ContextHelper.Companion.getVoiceRoomContext().isRoomMaster(operator)) {
                String masterName = ContextHelper.Companion.getVoiceRoomContext().getRoomMaster().getValue().name;
                String msg = "您的歌曲《" + localMusic.getSong_name() + "》已被房主" + masterName + "删除";
                ConfirmDialog.Companion.createConfirmDialog(GarteRia.getTopActivity(), msg, "我知道了");
            }
        }

        @Override
        public void handleKickOut(VoiceMessageBean messageBean) {
            // Applies when the position is the user's own or illegal. The toast is skipped when
            // that position is the master's, but the exit happens in both cases.
            int position = RoomSocketEngineHelper.getPositionFromJSON(messageBean.payload);
            if (PositionHelper.isSelfPosition(position) || PositionHelper.isIllegalPosition(position)) {
                if (!PositionHelper.isMaster(position)) {
                    ToastToolKit.showShort(MessageUtils.getString(R.string.you_have_been_kick_out));
                }
                exitRoom();
            }
        }

        @Override
        public void handleRestoreRoom(VoiceMessageBean messageBean) {
            String userId = GlobalUserState.getGlobalState().getUserId();
            // If the current user is missing from the room users or has an empty id, the room is
            // left; otherwise the background is refreshed.
            EnterRoomResult.EnterRoomUserItem item = VoiceRoomDataSourceManager.getInstance().findUserById(userId);
            if (item == null || TextUtils.isEmpty(item.id)) {
                exitRoom();
            } else {
                initBg();
            }
        }

        @Override
        public void handleChangeRoomOwner(VoiceMessageBean messageBean) {
            // If the user's own position has become illegal after the owner change, the room is
            // left.
            if (PositionHelper.isIllegalPosition()) {
                exitRoom();
            }
        }

        @Override
        public void handleUpdateTitle(VoiceMessageBean messageBean) {
            // Anonymous rooms keep their background when the title changes.
            if (!VoiceRoomDataSourceManager.getInstance().isAnonymousRoom()) {
                VoiceRoomActivity.this.initBg();
            }
        }

        @Override
        public void handleUpdateConfig(VoiceMessageBean messageBean) {
            // Custom backgrounds are applied only in non-anonymous rooms and only while the
            // controller exists.
            if (!VoiceRoomDataSourceManager.getInstance().isAnonymousRoom() && voiceRoomUIController != null) {
                voiceRoomUIController.customBG();
            }
        }

        @Override
        public void destroy() {

        }
    };

    public static void Launch(Context activity, String gameType, String password, VoiceToRoomBridgeBean bean) {
        // The bean goes through TransportHelper under TAG rather than through the intent, while
        // user fields come from GlobalUserState as extras. The screen opens without a transition
        // animation.
        Intent intent = new Intent(activity, VoiceRoomActivity.class);
        TransportHelper.putTransportable(TAG, bean);
        IntentDataHelper.setUserName(intent, GlobalUserState.getGlobalState().getUserName());
        IntentDataHelper.setUserId(intent, GlobalUserState.getGlobalState().getUserId());
        IntentDataHelper.setUserSex(intent, GlobalUserState.getGlobalState().getUserSex());
        IntentDataHelper.setUserToken(intent, GlobalUserState.getGlobalState().getToken());
        IntentDataHelper.setUserAvater(intent, GlobalUserState.getGlobalState().getUserIcon());
        IntentDataHelper.setGameType(intent, gameType);
        IntentDataHelper.setRoomPassword(intent, password);
        IntentDataHelper.setUserExp(intent, GlobalUserState.getGlobalState().getUserExp());
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivity(intent);
    }

    //========================================  音乐相关 最好的封装时KTVDataSource和KTVEngine里 开始  =================================================
    //根据wifi变化连接或断开网络
    private void changeWifiNetWhenSing(boolean isConnected) {
        // The network state shown follows the game socket only while singing.
        if (MusicCompanyConfig.isSing) {
            changeNetWorkState(isConnected);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GMEEvent.GMEWeakQualityEvent event) {
        // Shows a toast when the voice engine reports weak quality.
        ToastToolKit.showShort(R.string.str_gme_weak_tips);
    }
    //========================================  音乐相关 最好的封装时KTVDataSource和KTVEngine里 结束  =================================================

    @Subscribe
    public void onShareEvent(ShareEvent event) {
        if (event.media == ShareMedia.FRIENDS) {
            VoiceInviteFriendDialog dialog = new VoiceInviteFriendDialog(this);
            dialog.setOnCancelListener(dialog1 -> dialog.dismiss());
            dialog.show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FMEvent.FMDownLoadEvent event) {
        // A finished download sends the prepare-song message; failures are ignored.
        if (event.downloadSuccess()) {
            MusicCompanyDataSource.INSTANCE.sendPrepareSongMsg(event.data);
        }
    }

    //***************************************** unity  *******************************************
    private UnityEventListener eventListener = new UnityEventListener() {

        @Override
        public void onSceneLoaded(String scene, int i, boolean b, boolean b1) {
            // Runs on the main thread. KTV maps to 0 and FittingRoom to 1, anything else to -1.
            // Only 0 has its own case, so FittingRoom and any unknown scene both run the teardown:
            // remove the player, detach the view, unregister, exit audio, then exitRoomStep.
            post(() -> {
                int sceneIndex = -1;
                switch (scene) {
                    case "KTV":
                        sceneIndex = 0;
                        break;
                    case "FittingRoom":
                        sceneIndex = 1;
                        break;
                    default:
                        break;
                }
                switch (sceneIndex) {
                    case 0:
                        EventBus.getDefault().post(new EnterRoomSceneLoaded());
                        unityBg.setVisibility(View.GONE);
                        break;
                    default:
                        mRoomContext.sendRemovePlayer();
                        unityContainer.removeView(mUnityPlayer.getView());
                        unRegisterEvent();
                        mRoomContext.exitAudioRoom(() -> exitRoomStep());
                        break;
                }
            });
        }

        @Override
        public void onMessage(String result) {
            Logger.d(TAG, "onMessage: " + result);

            // fastjson maps the Unity message to its action and payload; unknown actions are
            // ignored.
            UnityMessageBean msg = JSON.parseObject(result, UnityMessageBean.class);
            switch (msg.action) {
                case "update_clothes": {
                    // Clothing updates are ignored in the fitting room. In other scenes the player
                    // counts as loaded, and when someone else is the singer, start-sing is sent
                    // after 1000 ms.
                    if (TextUtils.equals(UnityReceiver.INSTANCE.getCurrentSceneName(), SceneConstant.Companion.getFittingRoom())) {
                        return;
                    }
                    MusicCompanyConfig.isPlayerLoaded = true;
                    if (!TextUtils.equals(MusicCompanyConfig.singerId, mRoomContext.getSelfUserId())) {
                        postDelay(mRoomContext::sendStartSing, 1000L);
                    }
                }
                break;
                case "begin_free_time": {
                    MusicCompanyConfig.isPlayerLoaded = false;
                }
                break;
                case "switch_scene": {
                    MusicCompanyConfig.isPlayerLoaded = false;
                    // String.valueOf yields "null" for a missing key, which never equals the KTV
                    // name, so playback does not restart.
                    String sceneName = String.valueOf(msg.payload.get("scene_name"));
                    if (TextUtils.equals(sceneName, SceneConstant.Companion.getKTV()) && MusicCompanyConfig.isSing) {
                        MusicCompanyDataSource.INSTANCE.playMedia();
                    }
                }
                break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onUnityPlayerUnloaded() {
        Log.d(TAG, "onUnityPlayerUnloaded: ");
        // When Unity unloads, the task goes to the background instead of finishing.
        moveTaskToBack(true);
    }

    @Override
    public void onUnityPlayerQuitted() {
        Log.d(TAG, "onUnityPlayerQuitted: ");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Log.d(TAG, "onNewIntent: ");
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the new intent before Unity receives it.
        setIntent(intent);
        mUnityPlayer.newIntent(intent);
    }

    @Override
    public void onLowMemory() {
        Log.d(TAG, "onLowMemory: ");
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only the running-critical level is passed to Unity as low memory.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
            mUnityPlayer.lowMemory();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mUnityPlayer != null) {
            mUnityPlayer.configurationChanged(newConfig);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        Log.d(TAG, "onWindowFocusChanged: " + hasFocus);
        super.onWindowFocusChanged(hasFocus);
        if (mUnityPlayer != null) {
            mUnityPlayer.windowFocusChanged(hasFocus);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_MULTIPLE key events go straight to Unity; all others take the normal
        // dispatch path.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE) {
            return mUnityPlayer.injectEvent(event);
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back runs pressBack and is then still injected into Unity, whose result is returned.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            pressBack();
        }
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    /**
     * Returns the arguments unchanged; subclasses can override it to alter what initUnity stores
     * in the "unity" extra.
     */
    protected String updateUnityCommandLineArguments(String cmdLine) {
        return cmdLine;
    }
}
