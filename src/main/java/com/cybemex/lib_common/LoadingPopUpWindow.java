/*
 * Shows a bottom-anchored loading overlay that drives entry into a room scene: an optional
 * resource hot-update check and download, then runtime permission requests, then creating or
 * entering the room. Build sets up the window and inflates its layout, and show binds the views,
 * registers for EventBus events and starts the chain with a room type read from the intent. Each
 * step hands on to the next from a listener or permission callback. The steps share the stored
 * intent, the progress views and a main-looper Handler for UI work. The overlay closes when an
 * EnterRoomSceneLoaded event arrives, after a room entry reports back, or when a permission is
 * refused, and every close runs through the overridden dismiss.
 */
package com.cybemex.lib_common;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garteria.ToastToolKit;
import com.garteria.picture.GlideApp;
import com.garteria.view.ScreenUtils;
import com.google.gson.JsonSyntaxException;
import com.cybemex.lib_common.brigde.game.EnterGameCallback;
import com.cybemex.lib_common.brigde.game.GameActionBean;
import com.cybemex.lib_common.brigde.game.GameHandler;
import com.cybemex.lib_common.brigde.game.IGameAction;
import com.cybemex.lib_common.brigde.game.KTVHandler;
import com.cybemex.lib_common.event.EnterRoomSceneLoaded;
import com.cybemex.lib_common.old.common.dialog.MsgDialog;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.utils.MessageUtils;
import com.cybemex.lib_common.unity.UnityMsgSender;
import com.cybemex.lib_common.unity.UnityReceiver;
import com.cybemex.lib_common.unity.UnityResourceManager;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_tools.old.support.GsonHelper;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.bramerex.plugin.flutter_unity_widget.FlutterUnityWidgetController;
import com.bramerex.plugin.flutter_unity_widget.UnityPlayerUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;

public class LoadingPopUpWindow extends PopupWindow {
    private static final String TAG = "LoadingActivity";
    private View loadingView;
    private View downloadingView;
    private ProgressBar loadingProgress;
    private TextView tvProgress;
    /**
     * Set by show and read by both room-entry paths for their extras; cleared to null once the
     * room scene has loaded.
     */
    private Intent mIntent;
    private MsgDialog permissionDialog;
    /**
     * Bound to the main looper, so view changes and permission checks posted from listener
     * callbacks run on the main thread, whatever thread delivers the callback.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public LoadingPopUpWindow(Activity context) {
        super(context);
    }

    /**
     * Must run before show, because show finds its views inside the layout inflated here. The
     * window is full width and taller than the current screen height, and with clipping disabled
     * it may draw outside the window bounds.
     */
    public static LoadingPopUpWindow Build(Activity context) {
        LoadingPopUpWindow window = new LoadingPopUpWindow(context);
        window.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        window.setHeight(ScreenUtils.getCurrentScreenHeight() + 500);
        window.setContentView(View.inflate(context, R.layout.activity_loading,null));
        window.setOutsideTouchable(false);
        window.setBackgroundDrawable(context.getDrawable(R.drawable.drawable_bg_30000000));
        window.setClippingEnabled(false);
        window.update();
        return  window;
    }

    /**
     * Expects the intent to carry room_type, or type when room_type is empty, plus the extras read
     * later by enterRoom or createKTVRoom. The window is shown before any check starts, so the
     * spinner is visible while the hot-update check or permission request runs.
     */
    public void show(Activity activity, Intent intent){
        // This is unregistered when the window is dismissed. EventBus throws if the same
        // instance registers twice, so show must run only once per window.
        EventBus.getDefault().register(this);
        this.loadingView = this.getContentView().findViewById(R.id.loading_layout);
        // This local shadows the loadingView field: it is the spinner image, loaded as a GIF and
        // sized to 100dp, while the field is the surrounding layout toggled by showLoadingView and
        // hideLoadingView.
        ImageView loadingView =  this.getContentView().findViewById(R.id.spin_kit);
        GlideApp.with(activity)
                .asGif()
                .override(ScreenUtils.dip2px(100f))
                .load(R.drawable.loading)
                .into(loadingView);
        this.loadingProgress = this.getContentView().findViewById(R.id.loading_progress);
        this.downloadingView = this.getContentView().findViewById(R.id.downloading_layout);
        this.tvProgress = this.getContentView().findViewById(R.id.progressTextView);

        this.showAtLocation(getContentView() , Gravity.BOTTOM , 0 , 0 );

        mIntent = intent;
        showLoadingView();
        String roomType = mIntent.getStringExtra("room_type");
        if (TextUtils.isEmpty(roomType)) {
            roomType = mIntent.getStringExtra("type");
        }
        doCheckResourceVersion(roomType,activity);
    }

    /**
     * Cast rooms need both microphone and camera; ktv and every other type need only the
     * microphone.
     */
    private void requestPermission(String roomType,Activity activity) {
        switch (roomType) {
            case "cast":
                requestCastPermission(roomType,activity);
                break;
            case "ktv":
            default:
                requestKTVPermission(roomType,activity);
                break;
        }
    }

    @SuppressLint("CheckResult")
    private void requestCastPermission(String roomType,Activity activity) {
        final RxPermissions rxPermissions = new RxPermissions(activity);
        // Posted to the main looper because this can be reached from a hot-update listener
        // callback. When both permissions are already granted, the room is entered without any
        // dialog.
        handler.post(() -> {
            if (rxPermissions.isGranted(Manifest.permission.RECORD_AUDIO) && rxPermissions.isGranted(Manifest.permission.CAMERA)) {
                doEnterRoom(roomType);
            } else {
                // An explanatory dialog comes first. Its confirm button starts the system request,
                // and its other button closes the overlay without entering a room.
                new MsgDialog(activity, MessageUtils.getString(R.string.dialog_hint), MessageUtils.getString(R.string.camera_fore_permission), v -> {
                    rxPermissions
                            .request(Manifest.permission.RECORD_AUDIO,
                                    Manifest.permission.CAMERA)
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(aBoolean -> {
                                // RxPermissions emits true only when every requested permission is
                                // granted, so refusing either the microphone or the camera leads
                                // to the no-audio dialog.
                                if (aBoolean) {
                                    doEnterRoom(roomType);
                                } else {
                                    tipsNoAudioPermission();
                                }
                            });
                }, (v) -> {
                    this.dismiss();
                }, false).show();
            }
        });
    }

    @SuppressLint("CheckResult")
    private void requestKTVPermission(String roomType,Activity activity) {
        final RxPermissions rxPermissions = new RxPermissions(activity);
        handler.post(() -> {
            // Same flow as the cast path but with no explanatory dialog: the system request
            // appears directly when the microphone is not yet granted.
            if (rxPermissions.isGranted(Manifest.permission.RECORD_AUDIO)) {
                doEnterRoom(roomType);
            } else {
                rxPermissions
                        .request(Manifest.permission.RECORD_AUDIO)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aBoolean -> {
                            if (aBoolean) {
                                doEnterRoom(roomType);
                            } else {
                                tipsNoAudioPermission();
                            }
                        });
            }
        });
    }

    /**
     * Confirming this dialog closes both the dialog and the overlay, so a refused permission ends
     * the flow without entering a room.
     */
    private void tipsNoAudioPermission() {
        this.permissionDialog = new MsgDialog(this.getContentView().getContext(), MessageUtils.getString(R.string.dialog_hint),
                MessageUtils.getString(R.string.audio_permission_error_in_gaming), v -> {
            this.permissionDialog.dismiss();
            this.dismiss();
        });
        this.permissionDialog.show();
    }

    /**
     * Runs on the content view's queue. It calls detachView2 on the widget controller before
     * entering or creating the room.
     */
    private void doEnterRoom(String roomType) {
        this.getContentView().post(() -> {
            FlutterUnityWidgetController.Companion.getIns().detachView2();
            String enterType = mIntent.getStringExtra("enter_type");
            // A missing enter_type becomes empty so the string switch cannot throw. Only "create"
            // goes to createKTVRoom; every other value enters an existing room.
            if (enterType == null) {
                enterType = "";
            }
            switch (enterType) {
                case "create":
                    createKTVRoom(roomType);
                    break;
                default:
                    enterRoom(roomType);
                    break;
            }
        });
    }

    private void doCheckResourceVersion(String roomType,Activity activity){
        Log.e(TAG, "doCheckResourceVersion: " + roomType);
        // Only room types listed in the upgrade map get a version check; any other type goes
        // straight to permissions.
        if (UnityResourceManager.INSTANCE.getNeedUpgradeResourceMap().containsKey(roomType)) {
            // 需要检测版本
            Log.e(TAG, "start hot update check");
            // The listener is registered before sendHotUpdateCheck is sent, so it is already in
            // place when the reply arrives.
            UnityReceiver.INSTANCE.addHotUpdateCheckListener(check -> {
                // A resource size of zero means nothing to fetch: permissions are requested and
                // the version is saved as current. Any other size switches the overlay to the
                // download view and starts the download.
                if (check.getResSize() == 0) {
                    // 无需下载资源
                    requestPermission(roomType,activity);
                    UnityResourceManager.INSTANCE.updateSuccessAndSaveConfigVersion(roomType);
                } else {
                    // 需要下载资源
                    handler.post(() -> {
                        downloadingView.setVisibility(View.VISIBLE);
                        loadingView.setVisibility(View.GONE);
                    });
                    addCompleteListener(roomType,activity);
                }
            });
            UnityMsgSender.sendHotUpdateCheck(roomType);
        } else {
            requestPermission(roomType,activity);
        }
    }

    private void addCompleteListener(String roomType,Activity activity) {
        // 资源下载返回进度
        UnityReceiver.INSTANCE.addHotUpdateDownloadListener(download -> {
            handler.post(() -> {
                // Progress arrives as a fraction, and the int cast truncates it: 0.427 becomes 42
                // and shows "42%", while 1.0 becomes 100.
                int currentProgress = (int) (download.getResDownloadPrg() * 100);
                loadingProgress.setProgress(currentProgress);
                tvProgress.setText(currentProgress + "%");
            });
            // When progress reaches 1, the version is saved and the flow continues to permissions,
            // the same path taken when no download was needed.
            if (download.getResDownloadPrg() >= 1) {
                UnityResourceManager.INSTANCE.updateSuccessAndSaveConfigVersion(roomType);
                requestPermission(roomType,activity);
            }
        });
        // 启动下载资源
        UnityMsgSender.sendHotUpdateDownload(roomType);
    }

    private void showLoadingView(){
        this.loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * Enters an existing room through GameHandler, using the room_id, room_password and enter_type
     * extras together with the current user's id and token.
     */
    private void enterRoom(String type) {
        Intent intent = mIntent;
        String room_id = intent.getStringExtra("room_id");
        String enterType = intent.getStringExtra("enter_type");
        String password = intent.getStringExtra("room_password");
        GameActionBean actionBean = new GameActionBean(room_id);
        actionBean.setUserId(GlobalUserState.getGlobalState().getUserId());
        actionBean.setToken(GlobalUserState.getGlobalState().getToken());
        actionBean.setType(type);
        actionBean.setPassword(password);
        GameHandler gameHandler = new GameHandler();
        gameHandler.enterRoom(actionBean, this.getContentView().getContext(), new EnterGameCallback() {
            @Override
            public void beforeEnter() {

            }

            @Override
            public void afterEnter(String result, String msg) {
                // An empty result means entry failed: any message is shown as a toast,
                // setViewStaggered(false) is called and the overlay closes.
                if (TextUtils.isEmpty(result)) {
                    if (!TextUtils.isEmpty(msg)) {
                        ToastToolKit.showShort(msg);
                    }
                    UnityPlayerUtils.Companion.setViewStaggered(false);
                    dismiss();
                } else {
                    try {
                        EnterRoomResult resultData = GsonHelper.getGson().fromJson(result, EnterRoomResult.class);
                        if (resultData != null) {
                            // Only cast and ktv are reported, and any other type closes with no
                            // report. For ktv, hasSong is true when the ktv block exists and has
                            // either a current or a prepared song.
                            switch (type) {
                                case "cast":
                                    ReportUtils.INSTANCE.reportEnterPartyRoom(enterType, resultData.room.user_count);
                                    break;
                                case "ktv":
                                    boolean hasSong = (resultData.ktv != null &&
                                            (resultData.ktv.current_song != null ||
                                                    resultData.ktv.prepared_song != null));
                                    ReportUtils.INSTANCE.reportEnterKTVRoom(enterType, hasSong, resultData.room.user_count);
                                    break;
                            }
                        }
                        dismiss();
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        dismiss();
                        ToastToolKit.showShort(R.string.data_parse_error);
                    }
                }
            }
        });
    }

    /**
     * Creates a room through KTVHandler with the password, room_id, server and et extras. The
     * password comes from the "password" extra, not the "room_password" extra that enterRoom
     * reads.
     */
    private void createKTVRoom(String type) {
        IGameAction action = new KTVHandler();
        Intent intent = mIntent;
        GameActionBean bean = new GameActionBean();
        bean.setType(type);
        bean.setPassword(intent.getStringExtra("password"));
        bean.setRoomId(intent.getStringExtra("room_id"));
        bean.setUserId(GlobalUserState.getGlobalState().getUserId());
        bean.setToken(GlobalUserState.getGlobalState().getToken());
        bean.setServer(intent.getStringExtra("server"));
        bean.setEt(intent.getStringExtra("et"));
        action.enterRoom(bean, this.getContentView().getContext(), new EnterGameCallback() {
            @Override
            public void beforeEnter() {
                Log.d(TAG, "before Enter...");
            }

            @Override
            public void afterEnter(String result, String msg) {
                Log.d(TAG, "after Enter... " + result);
                try {
                    /**
                     * 这里进行一次解析只做埋点使用
                     */
                    EnterRoomResult resultData = GsonHelper.getGson().fromJson(result, EnterRoomResult.class);
                    if (resultData != null) {
                        String enterType = intent.getStringExtra("enter_type");
                        switch (type) {
                            case "cast":
                                ReportUtils.INSTANCE.reportEnterPartyRoom(enterType, resultData.room.user_count);
                                break;
                            case "ktv":
                                boolean hasSong = (resultData.ktv != null &&
                                        (resultData.ktv.current_song != null ||
                                                resultData.ktv.prepared_song != null));
                                ReportUtils.INSTANCE.reportEnterKTVRoom(enterType, hasSong, resultData.room.user_count);
                                break;
                        }
                    }
                    dismiss();
                } catch (Exception e) {
                    dismiss();
                    e.printStackTrace();
                    if (!TextUtils.isEmpty(result)) {
                        ToastToolKit.showShort(result);
                    }
                }
            }
        });
    }

    /**
     * Delivered on the main thread, and only while registered from show. It hides both the loading
     * and download views and clears mIntent before closing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomSceneLoadFinishEvent(EnterRoomSceneLoaded event) {
        this.hideLoadingView();
        mIntent = null;
        // dismiss() leaves the event bus and drops the hot-update listeners.
        this.dismiss();
    }

    /**
     * However the window closes, it leaves the event bus and drops its hot-update listeners.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        // The isRegistered check lets dismiss run more than once, as several paths here may call
        // it, without a second unregister.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        UnityReceiver.INSTANCE.addHotUpdateCheckListener(null);
        UnityReceiver.INSTANCE.addHotUpdateDownloadListener(null);
    }

    /**
     * Called only from the scene-loaded handler; it hides both views regardless of which one was
     * showing.
     */
    private void hideLoadingView(){
        this.loadingView.setVisibility(View.GONE);
        this.downloadingView.setVisibility(View.GONE);
    }
}
