/*
 * Runs as a started and bound Android service that owns the lifetime of the shared
 * GlobalSocketEngine and plays short audio clips. Callers use the static helpers, which start the
 * service with a GLOBAL_ACTION extra; onStartCommand branches on that extra to set up or tear down
 * the socket, report foreground or background state, or queue media work. Media commands, outgoing
 * messages and incoming server events are all handed to GlobalSocketEngine.INSTANCE.post. Incoming
 * events from the "global" socket either switch servers, by destroying the socket and setting it
 * up again with a new config on the UI thread, or go to the handlers built in onCreate. Binds are
 * counted, and the last unbind drops the foreground notification and stops the service.
 */
package com.cybemex.lib_common.old;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.garteria.PLog;
import com.garteria.RxToolKit;
import com.garteria.UIActuator;
import com.garteria.thread.SafeHandler;
import com.cybemex.lib_common.MiniGameGlobalServiceHandler;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.ServerNotifyGlobalServiceHandler;
import com.cybemex.lib_common.component.BaseService;
import com.cybemex.lib_common.old.engine.GlobalSocketEngine;
import com.cybemex.lib_common.old.engine.SocketEngine;
import com.cybemex.lib_common.old.engine.SocketEngineConfig;
import com.cybemex.lib_common.old.model.ServerMessageEvent;
import com.cybemex.lib_common.old.model.ServerResponseEvent;
import com.cybemex.lib_common.old.utils.IntentDataHelper;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_tools.old.support.ContextUtils;
import com.cybemex.lib_tools.old.support.GsonHelper;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the socket observer, but only onServerMessageEvent does work; the connect, reconnect,
 * release and response callbacks are empty.
 */
public class GlobalService extends BaseService implements
        IGlobalService,
        SocketEngine.SocketEngineObserver {

    private static final String TAG = "GlobalService";

    /**
     * Intent extra key whose value picks the branch in onStartCommand; a missing value or one
     * matching no branch does nothing.
     */
    public static final String GLOBAL_ACTION = "global_action";
    public static final String GLOBAL_SOCKET_INIT = "global_init";// 启动服务器
    public static final String GLOBAL_SOCKET_DESTROY = "global_destroy";// 销毁服务器
    public static final String APP_ON_TOP = "app_on_top";// 应用置顶
    public static final String APP_IN_BACKGROUND = "app_in_background";// 应用在后台
    public static final String GLOBAL_SOLO_SING_MUSIC = "GLOBAL_SOLO_SING_MUSIC";// 单人播歌
    public static final String GLOBAL_BACKGROUND_MUSIC = "global_background_music";// 播放背景音乐
    public static final String GLOBAL_SERVICE_CHECK = "global_service_check";
    /**
     * CHANGE_SERVER and NOTIFY_SERVER are not start actions: onServerMessageEvent compares them
     * with the payload "type" and the event type.
     */
    public static final String CHANGE_SERVER = "change_server";// 改变服务器
    public static final String NOTIFY_SERVER = "notify_server";// 通知服务器
    /**
     * Null until onCreate fills it with two handlers; destroyServerHandlers empties it, so later
     * events reach no handler.
     */
    private List<IGlobalServiceHandler> mGlobalServiceHandlers = null;
    private GlobalFloatWindowManager mFloatWindowManager;
    /**
     * Starts true, so the first set-up initialises the engine directly; setUpGlobalSocket() sets
     * it false and destroyGlobalSocket sets it true again.
     */
    private boolean isGlobalSocketDestroy = true;
    /**
     * Incremented by onBind and onRebind and decremented by onUnbind; reaching zero stops the
     * service.
     */
    private int mBindCount = 0;
    /**
     * Only one player at a time: the play methods create one only when this is null, so callers
     * release the old player before starting another clip.
     */
    private MediaPlayer mediaPlayer = null;

    /**
     * Schedules the delayed auto-release of a clip; it is released both when media is released and
     * in onDestroy.
     */
    private final SafeHandler mHandler = new SafeHandler();

    /**
     * Every queued job in this class goes through here, so media, messages and event handling all
     * run wherever the engine runs them.
     */
    public void post(Runnable runnable) {
        GlobalSocketEngine.INSTANCE.post(runnable);
    }

    public void post(Runnable runnable, long delay) {
        GlobalSocketEngine.INSTANCE.postDelay(runnable, delay);
    }

    /**
     * Returns a plain Binder with no methods, so binding keeps the service alive but gives clients
     * nothing to call.
     */
    @Override
    public IBinder onBind(Intent intent) {
        mBindCount++;
        GlobalService.printLog("onBind " + mBindCount);
        return new Binder();
    }

    @Override
    public void onRebind(Intent intent) {
        mBindCount++;
        GlobalService.printLog("onRebind " + mBindCount);
        super.onRebind(intent);
    }

    /**
     * Example: two clients bind, so the count is 2; the first unbind leaves 1 and does nothing,
     * and the second reaches 0, removes the foreground notification and calls stopSelf. Returning
     * true makes the system call onRebind for later binds.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        mBindCount--;
        GlobalService.printLog("onUnbind " + mBindCount);
        if (mBindCount == 0) {
            stopForeground(true);
            stopSelf();
        }
        return true;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        GlobalService.printLog("onCreate[" + this.hashCode() + "]");
        // The float window manager is built first because the server-notify handler takes it; the
        // service then registers itself with the engine.
        mFloatWindowManager = new GlobalFloatWindowManager(this, this);
        mGlobalServiceHandlers = new ArrayList<>();
        mGlobalServiceHandlers.add(new MiniGameGlobalServiceHandler(this));
        mGlobalServiceHandlers.add(new ServerNotifyGlobalServiceHandler(this, mFloatWindowManager));
        GlobalSocketEngine.INSTANCE.bindGlobalService(this);
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // A sticky restart delivers a null intent, which is ignored; START_STICKY is still
        // returned.
        if (intent != null) {
            final String action = intent.getStringExtra(GLOBAL_ACTION);
            GlobalService.printLog("onStartCommand: action=" + action);
            if (!TextUtils.isEmpty(action)) {
                if (TextUtils.equals(action, GLOBAL_SOCKET_INIT)) {
                    GlobalService.printLog("onStartCommand: Global init");
                    setUpGlobalSocket();
                    // Records the init flag in the shared user state, which the
                    // GLOBAL_SERVICE_CHECK branch reads later.
                    GlobalUserState.getGlobalState().setGlobalSocketInit(true);
                } else if (TextUtils.equals(action, GLOBAL_SOCKET_DESTROY)) {
                    GlobalService.printLog("onStartCommand: Global destroy");
                    destroyGlobalSocket();
                    GlobalUserState.getGlobalState().setGlobalSocketInit(false);
                } else if (TextUtils.equals(action, APP_IN_BACKGROUND)) {
                    if (mFloatWindowManager != null) {
                        mFloatWindowManager.appInBackGround();
                    }
                    // Tells the float windows and the engine whether the app is in front;
                    // APP_ON_TOP below does the opposite.
                    GlobalSocketEngine.INSTANCE.updateSocketIsFront(false);
                } else if (TextUtils.equals(action, APP_ON_TOP)) {
                    if (mFloatWindowManager != null) {
                        mFloatWindowManager.appOnTop();
                    }
                    GlobalSocketEngine.INSTANCE.updateSocketIsFront(true);
                } else if (TextUtils.equals(action, GLOBAL_SOLO_SING_MUSIC)) {
                    // Media work is queued rather than run inline. "STOP_MEDIA" releases,
                    // "PLAY_MEDIA" streams the URL, and any other non-empty type releases the
                    // current player and plays the resource chosen by transferMediaType.
                    post(() -> {
                        try {
                            String mediaType = IntentDataHelper.getMediaType(intent);
                            String mediaUrl = IntentDataHelper.getMediaUrl(intent);
                            int mediaDurTime = IntentDataHelper.getMediaDurTime(intent);
                            if (TextUtils.equals(mediaType, "STOP_MEDIA")) {
                                GlobalService.printLog("run: stop media");
                                releaseMedia();
                            } else if (TextUtils.equals(mediaType, "PLAY_MEDIA")) {
                                // playUrlMedia does nothing while a player exists, so a clip that
                                // is already playing keeps playing here.
                                playUrlMedia(mediaUrl, mediaDurTime);
                            } else if (!TextUtils.isEmpty(mediaType)) {
                                GlobalService.printLog("run: play media");
                                if (mediaPlayer != null) {
                                    releaseMedia();
                                }
                                playMedia(transferMediaType(mediaType), mediaUrl, mediaDurTime);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            PLog.e(TAG, e + "");
                        }
                    });
                } else if (TextUtils.equals(action, GLOBAL_BACKGROUND_MUSIC)) {
                    // Same as the solo branch, except that "leave" also releases and there is no
                    // URL-only case. A null media type throws at the "leave" check, and the catch
                    // below logs it, so nothing plays.
                    post(() -> {
                        try {
                            String mediaType = IntentDataHelper.getMediaType(intent);
                            String mediaUrl = IntentDataHelper.getMediaUrl(intent);
                            int mediaDurTime = IntentDataHelper.getMediaDurTime(intent);
                            if (TextUtils.equals(mediaType, "STOP_MEDIA")) {
                                GlobalService.printLog("run: stop media");
                                releaseMedia();
                            } else if (mediaType.equals("leave")) {
                                GlobalService.printLog("run: Leaving room");
                                releaseMedia();
                            } else if (!TextUtils.isEmpty(mediaType)) {
                                GlobalService.printLog("run: play media");
                                if (mediaPlayer != null) {
                                    releaseMedia();
                                }
                                playMedia(transferMediaType(mediaType), mediaUrl, mediaDurTime);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            PLog.e(TAG, e + "");
                        }
                    });
                } else if (TextUtils.equals(action, GLOBAL_SERVICE_CHECK)) {
                    //检查全局服务状态
                    if (GlobalUserState.getGlobalState().isGlobalSocketInit()) {
                        // Rebuilds the socket only if init was requested earlier and the engine
                        // now reports no socket; otherwise it only logs.
                        if (GlobalSocketEngine.INSTANCE.isSocketExist()) {
                            GlobalService.printLog("onStartCommand: g is Exist");
                        } else {
                            GlobalService.printLog("onStartCommand: g is not Exist");
                            setUpGlobalSocket();
                        }
                    } else {
                        GlobalService.printLog("onStartCommand: g never init");
                    }
                }
            }
        }
        return START_STICKY;
    }

    @Override
    public void sendMessage(String type, String message) {
        // Queued through post so the send runs in the same place as the other engine work.
        post(() -> {
            GlobalSocketEngine.INSTANCE.sendMessage(type, message);
        });
    }

    /**
     * 销毁事件Handler
     */
    private void destroyServerHandlers() {
        // Calls destroy on each handler, then clears the list so no handler is called twice.
        GlobalService.printLog("destroyServerHandlers");
        if (mGlobalServiceHandlers != null) {
            for (IGlobalServiceHandler handler : mGlobalServiceHandlers) {
                handler.destroy();
            }
            mGlobalServiceHandlers.clear();
        }
    }

    private void setUpGlobalSocketInner() {
        GlobalService.printLog("setUpGlobalSocketInner");
        // Clears the engine state before either init path connects.
        GlobalSocketEngine.INSTANCE.clearState();
    }

    /**
     * 启动套接字
     */
    private void setUpGlobalSocket(SocketEngineConfig config) {
        GlobalService.printLog("setUpGlobalSocket with Config");
        // If a socket is still up, it is destroyed first; that sets the flag to true, so the
        // recursive call runs the init branch and recurses only once.
        if (isGlobalSocketDestroy) {
            setUpGlobalSocketInner();
            GlobalSocketEngine.INSTANCE.initWithServer(config);
        } else {
            destroyGlobalSocket();
            setUpGlobalSocket(config);
        }
    }

    /**
     * 启动套接字
     */
    private void setUpGlobalSocket() {
        GlobalService.printLog("setUpGlobalSocket");
        // Same one-level recursion as the config variant. This path starts the engine without a
        // server config and marks the socket as up.
        if (isGlobalSocketDestroy) {
            setUpGlobalSocketInner();
            GlobalSocketEngine.INSTANCE.clearState();
            GlobalSocketEngine.INSTANCE.initWithOutServer();
            isGlobalSocketDestroy = false;
        } else {
            destroyGlobalSocket();
            setUpGlobalSocket();
        }
    }

    /**
     * 销毁全局服务器
     */
    private void destroyGlobalSocket() {
        GlobalService.printLog("destroyGlobalSocket");
        // Drops the Rx subscriptions registered for this service and clears any server-notify
        // float window before destroying the engine.
        RxToolKit.UnRegister(this);
        if (mFloatWindowManager != null) {
            if (mFloatWindowManager.getServerNotifyFloatWindowHelper() != null) {
                mFloatWindowManager.getServerNotifyFloatWindowHelper().clear();
            }
        }
        GlobalSocketEngine.INSTANCE.destroy();
        isGlobalSocketDestroy = true;
    }

    @Override
    public void onDestroy() {
        // Tear-down order is float windows, then handlers, then the socket, and only then
        // unregistering from the engine. mFloatWindowManager is not null-checked because onCreate
        // always sets it.
        super.onDestroy();
        GlobalService.printLog("onDestroy[" + this.hashCode() + "]");
        mFloatWindowManager.destroy();
        destroyServerHandlers();
        destroyGlobalSocket();
        GlobalSocketEngine.INSTANCE.unBindGlobalService();
        mHandler.release();

    }

    @Override
    public void onSocketConnect() {

    }

    @Override
    public void onSocketRelease() {

    }

    @Override
    public void onSocketReConnectStart() {

    }

    @Override
    public void onSocketReConnectSuccess() {

    }

    @Override
    public void onSocketReConnectFailed(int code, String message) {

    }

    @Override
    public void onSocketDisConnect() {

    }

    @Override
    public void onServerMessageEvent(ServerMessageEvent event) {
        post(() -> {
            // Only events from the "global" socket that carry a non-empty payload "type" are
            // handled; all others are dropped.
            if (TextUtils.equals(event.getFromSocketType(), "global")) {
                final String type = event.payload.optString("type");
                if (TextUtils.isEmpty(type)) return;
                if (TextUtils.equals(event.type, NOTIFY_SERVER) && TextUtils.equals(type, CHANGE_SERVER)) {
                    // On a server change, the payload "data" object is parsed into a
                    // SocketEngineConfig, and the socket is destroyed and rebuilt on the UI
                    // thread.
                    SocketEngineConfig config = GsonHelper.getGson().fromJson(event.payload.optJSONObject("data").toString(), SocketEngineConfig.class);
                    UIActuator.post(() -> {
                        destroyGlobalSocket();
                        setUpGlobalSocket(config);
                    });
                } else {
                    // Handlers are matched on the event type but receive the payload's "type" and
                    // the whole payload as JSON text. The try wraps the whole loop, so an
                    // exception in one handler skips the handlers after it.
                    try {
                        for (IGlobalServiceHandler handler : mGlobalServiceHandlers) {
                            if (handler.isCareType(event.type)) {
                                handler.handleMessage(type, event.payload.toString());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        PLog.e(TAG, e + "");
                    }
                }
            }
        });
    }

    @Override
    public void onServerResponseEvent(ServerResponseEvent event) {

    }

    /**
     * 印出Log
     */
    private static void printLog(String msg) {
        // Prefixes each message with the current thread name, which shows whether a step ran on
        // the engine or on the UI thread.
        Logger.d(TAG, "[" + Thread.currentThread().getName() + "]:" + msg);
    }

    /**
     * 启动全局服务
     */
    public static void startGlobalService(Context mContext) {
        // Starts the service with no action extra, so onStartCommand does nothing. Because it uses
        // startForegroundService, the platform expects the service to call startForeground, which
        // setForegroundService does.
        Intent intent = new Intent(mContext, GlobalService.class);
        ContextCompat.startForegroundService(mContext, intent);
        GlobalService.printLog("startGlobalService");
    }

    /**
     * 启动全局套接字
     */
    public static void startGlobalSocketEngine(Context mContext) {
        // Uses plain startService, which can throw when the app may not start services, for
        // example from the background on newer Android. Such errors are caught and logged, as in
        // the helpers below.
        try {
            Intent intent = new Intent(mContext, GlobalService.class);
            intent.putExtra(GLOBAL_ACTION, GLOBAL_SOCKET_INIT);
            mContext.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
            PLog.e(TAG, e + "");
        }
    }

    public static void appOnTop(Context mContext) {
        try {
            Intent intent = new Intent(mContext, GlobalService.class);
            intent.putExtra(GLOBAL_ACTION, APP_ON_TOP);
            mContext.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
            PLog.e(TAG, e + "");
        }
    }

    public static void appInBackGround(Context mContext) {
        try {
            Intent intent = new Intent(mContext, GlobalService.class);
            intent.putExtra(GLOBAL_ACTION, APP_IN_BACKGROUND);
            mContext.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
            PLog.e(TAG, e + "");
        }
    }

    /**
     * 关闭全局套接字引擎
     */
    public static void destroyGlobalSocketEngine(Context mContext) {
        try {
            Intent intent = new Intent(mContext, GlobalService.class);
            intent.putExtra(GLOBAL_ACTION, GLOBAL_SOCKET_DESTROY);
            mContext.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
            PLog.e(TAG, e + "");
        }
    }

    /**
     * 检查全局服务
     */
    public static void checkGlobalService(Context mContext) {
        try {
            Intent intent = new Intent(mContext, GlobalService.class);
            intent.putExtra(GLOBAL_ACTION, GLOBAL_SERVICE_CHECK);
            mContext.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
            PLog.e(TAG, e + "");
        }
    }

    /**
     * BIND_AUTO_CREATE creates the service if it is not running; each bind raises mBindCount
     * through onBind.
     */
    public static void bindGlobalService(Context mContext, ServiceConnection conn) {
        Intent intent = new Intent(mContext, GlobalService.class);
        mContext.bindService(intent, conn, BIND_AUTO_CREATE);
    }

    public static void unbindGlobalService(Context mContext, ServiceConnection conn) {
        mContext.unbindService(conn);
    }

    public void setForegroundService() {
        String appName = this.getPackageName();
        Intent appSetting = new Intent();
        // Tapping the notification opens this app's system settings page.
        appSetting.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        appSetting.setData(Uri.parse("package:" + appName));
        PendingIntent pendingIntent = null;
        // Android S and later require a mutability flag on PendingIntents, so FLAG_IMMUTABLE is
        // used there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(this, 0, appSetting, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(this, 0, appSetting, PendingIntent.FLAG_CANCEL_CURRENT);
        }
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = null;
        // On Android O and later, a notification needs a channel. The package name serves as both
        // channel id and name, and low importance keeps it quiet. The build() result inside the
        // chain is discarded; the builder is built again below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(this, appName);
            builder.setSmallIcon(R.drawable.ic_notification_icon)
                    .setColor(Color.parseColor("#0951B4"))
                    .setContentTitle(ContextUtils.getAppName() + " " + getResources().getString(R.string.string_fore_ground_service_title))
                    .setContentText(getResources().getString(R.string.string_fore_ground_service_text))
                    .setContentIntent(pendingIntent)
                    .build();
            if (notificationManager != null) {
                NotificationChannel channel = new NotificationChannel(appName, appName, NotificationManager.IMPORTANCE_LOW);
                channel.setDescription(appName);
                channel.setShowBadge(false);
                notificationManager.createNotificationChannel(channel);
            }
        } else {
            builder = new NotificationCompat.Builder(this);
            builder.setSmallIcon(R.drawable.ic_notification_icon)
                    .setColor(Color.parseColor("#0951B4"))
                    .setContentTitle(ContextUtils.getAppName() + " " + getResources().getString(R.string.string_fore_ground_service_title))
                    .setContentText(getResources().getString(R.string.string_fore_ground_service_text))
                    .setContentIntent(pendingIntent)
                    .build();
        }
        // The notification id comes from this instance's hashCode.
        startForeground(this.hashCode(), builder.build());
    }

    private void releaseMedia() {
        // The player is nulled even if stop or release throws, so the next play request can always
        // create a new one.
        if (mediaPlayer != null) {
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                GlobalService.printLog("release: MediaPlayer release");
            } catch (Throwable e) {
                e.printStackTrace();
                PLog.e(TAG, e + "");
            }
            mediaPlayer = null;
            mHandler.release();
        }
    }

    /**
     * A durationTime of 0 or less schedules nothing, so the clip plays until it completes or is
     * stopped. Example: 3000 queues releaseMedia after a delay of 3000.
     */
    private void releaseMediaWithDuration(int durationTime) {
        GlobalService.printLog("releaseMediaWithDuration " + durationTime);
        if (durationTime > 0) {
            mHandler.postDelay(() -> GlobalService.this.releaseMedia(), durationTime);
        }
    }
    /**
     * Holds one sound resource id per voice setting; the one-argument constructor uses the same id
     * for all seven.
     */
    private static class BackGroundMusicItem {
        public int sound_en;
        public int sound_mlxy;
        public int sound_mlxy_female;
        public int sound_mlxy_male;
        public int sound_in;
        public int sound_th;
        public int sound_vi;

        public BackGroundMusicItem(int sound_en) {
            this.sound_en = sound_en;
            this.sound_mlxy = sound_en;
            this.sound_mlxy_female = sound_en;
            this.sound_mlxy_male = sound_en;
            this.sound_in = sound_en;
            this.sound_th = sound_en;
            this.sound_vi = sound_en;
        }

        public BackGroundMusicItem(int sound_en, int sound_mlxy, int sound_mlxy_female, int sound_mlxy_male, int sound_in, int sound_th, int sound_vi) {
            this.sound_en = sound_en;
            this.sound_mlxy = sound_mlxy;
            this.sound_mlxy_female = sound_mlxy_female;
            this.sound_mlxy_male = sound_mlxy_male;
            this.sound_in = sound_in;
            this.sound_th = sound_th;
            this.sound_vi = sound_vi;
        }
    }
    /**
     * Looked up by transferMediaType; a media type with no entry maps to 0.
     */
    private static final Map<String, BackGroundMusicItem> mBackGroundMusicStore = new HashMap<>();

    /**
     * Picks the field that matches AppDecorateKt.getWerewolfBackGround(). Example: an entry exists
     * and the setting is "SOUND_TH", so sound_th is returned. An unknown type or unmatched setting
     * returns 0, which makes playMedia use the URL.
     */
    private int transferMediaType(String type) {
        BackGroundMusicItem item = mBackGroundMusicStore.get(type);
        if (item == null) return 0;
        if (TextUtils.equals("SOUND_EN", AppDecorateKt.getWerewolfBackGround())) {
            return item.sound_en;
        } else if (TextUtils.equals("SOUND_MLXY", AppDecorateKt.getWerewolfBackGround())) {
            return item.sound_mlxy;
        } else if (TextUtils.equals("SOUND_MLXY_FEMALE", AppDecorateKt.getWerewolfBackGround())) {
            return item.sound_mlxy_female;
        } else if (TextUtils.equals("SOUND_MLXY_MALE", AppDecorateKt.getWerewolfBackGround())) {
            return item.sound_mlxy_male;
        } else if (TextUtils.equals("SOUND_IN", AppDecorateKt.getWerewolfBackGround())) {
            return item.sound_in;
        } else if (TextUtils.equals("SOUND_TH", AppDecorateKt.getWerewolfBackGround())) {
            return item.sound_th;
        } else if (TextUtils.equals("SOUND_VI", AppDecorateKt.getWerewolfBackGround())) {
            return item.sound_vi;
        }
        return 0;
    }

    private void playUrlMedia(String url, int durationTime) {
        printLog("enter playUrlMedia");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            // Creates a player only when none exists. Preparation is asynchronous: the prepared
            // listener starts playback and schedules the timed release, and with looping off the
            // completion listener releases the player.
            if (mediaPlayer == null) {
                printLog("playUrlMedia: mediaPlayer == null create one");
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(url);
                mediaPlayer.setLooping(false);
                mediaPlayer.setOnCompletionListener(mp -> {
                    printLog("playUrlMedia completion");
                    releaseMedia();
                });
                mediaPlayer.setOnPreparedListener(mp -> {
                    mediaPlayer = mp;
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.start();
                    if (durationTime > 0) {
                        releaseMediaWithDuration(durationTime);
                    }
                });
                mediaPlayer.prepareAsync();
            }
        } catch (Exception e) {
            e.printStackTrace();
            PLog.e(TAG, e + "");
        }
    }

    /**
     * A resId of 0 or less plays from the URL, and an empty URL then does nothing; otherwise the
     * raw resource is played. MediaPlayer.create returns null when it cannot prepare, and the
     * exception that follows is caught and logged.
     */
    private void playMedia(int resId, String url, int durationTime) {
        printLog("enter playMedia");
        try {
            if (resId <= 0) {
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                try {
                    if (mediaPlayer == null) {
                        printLog("playMedia: mediaPlayer ==null create one");
                        mediaPlayer = MediaPlayer.create(getApplicationContext(), Uri.parse(url));
                        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        mediaPlayer.start();
                        releaseMediaWithDuration(durationTime);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    PLog.e(TAG, e + "");
                }
            } else {
                printLog("playMedia: " + resId);
                try {
                    if (mediaPlayer == null) {
                        printLog("playMedia: mediaPlayer ==null create one");
                        mediaPlayer = MediaPlayer.create(getApplicationContext(), resId);
                        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        mediaPlayer.start();
                        releaseMediaWithDuration(durationTime);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    PLog.e(TAG, e + "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            PLog.e(TAG, e + "");
        }
    }
}
