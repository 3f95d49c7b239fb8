/*
 * Wraps one voice-engine context in a process-wide singleton that enters and leaves voice rooms,
 * switches the mic, speaker and audio devices, plays accompaniment files and records audio.
 * Entering a room starts in enter(), which listens only for the enter-room event; when that event
 * reports success, handleEnterRoom switches to the in-room listener set, opens audio and starts
 * volume tracking. Engine events arrive through OnEvent, which passes each type to a handler from
 * the eventHandlers map, and those handlers fire the registered callback lists and emit AudioEvent
 * values through RxToolKit. Enter, exit, accompany-finish and record-finish callbacks are
 * one-shot, because each list is emptied as it fires, so callers must register again for the next
 * room or playback. Leaving goes through exitRoom() or exit(), and both paths end in
 * handleExitRoom, which removes the listeners, stops tracking and drains the pending callbacks.
 */
package com.cybemex.lib_voice_engine;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.garteria.PLog;
import com.garteria.RxToolKit;
import com.gme.TMG.ITMGContext;
import com.gme.TMG.advance.ITMGAudioRecordCtrl;
import com.gme.av.sig.AuthBuffer;
import com.cybemex.lib_voice_engine.base.EnginePollHelper;
import com.cybemex.lib_voice_engine.base.TMGCallbackDispatcher;
import com.cybemex.lib_voice_engine.base.TMGCallbackHelper;
import com.cybemex.lib_voice_engine.base.TMGDispatcherBase;
import com.cybemex.lib_voice_engine.base.TMGEventHandler;
import com.cybemex.lib_voice_engine.bean.GmeVolumeChangedBean;
import com.cybemex.lib_voice_engine.event.AudioEvent;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.PriorityQueue;

/**
 * Registered with TMGCallbackDispatcher as the delegate for engine events; which event types it
 * receives depends on the room state, as set by addOuterListener and addInnerListener.
 */
public class GmeEngineManager implements TMGDispatcherBase {

    private static final String TAG = "GmeEngineManager";
    /**
     * Created lazily by getInstance; the constructor only ever sees the Context passed to the
     * first call.
     */
    private static GmeEngineManager instance;
    /**
     * Engine context obtained in the constructor. It stays null when the first getInstance call
     * passes a null Context, and then every method that uses it throws NullPointerException, so
     * that first call must pass a real Context.
     */
    private ITMGContext mTMG;
    /**
     * Maps each engine event type to the handler that OnEvent calls. It is filled once by
     * initEventHandler, and OnEvent drops any event type that has no entry here.
     */
    private final HashMap<ITMGContext.ITMG_MAIN_EVENT_TYPE, TMGEventHandler> eventHandlers = new HashMap<>();
    /**
     * Waiters for the next enter-room result; handleEnterCallback empties the list each time it
     * reports, so each callback fires at most once per registration.
     */
    private final List<GmeEnterCallback> enterCallbacks = new ArrayList<>();
    /**
     * Notified and removed when the room is exited or disconnected.
     */
    private final List<GmeExitCallback> exitCallbacks = new ArrayList<>();
    /**
     * Runnables for the end of accompaniment playback; they are fired and cleared on
     * ACCOMPANY_FINISH and also when the room is exited or disconnected.
     */
    private final List<Runnable> accompanyFinishCallbacks = new ArrayList<>();
    /**
     * Runnables fired and cleared on the record-completed event.
     */
    private final List<Runnable> recordFinishCallbacks = new ArrayList<>();
    /**
     * No comparator is given, so elements use natural ordering and the callback type must be
     * Comparable; contains and remove compare by equals, and iteration in handleVolumeChange does
     * not follow priority order.
     */
    private final PriorityQueue<GmeVolumeChangeCallback> volumeChangeCallbacks = new PriorityQueue<>();

    private final boolean trackVolume = true;
    /**
     * Interval passed to TrackingVolume each time a room is entered successfully.
     */
    private final float TRACK_VOLUME_INTERVAL = 0.4f;

    /**
     * Set only by setContext, not by the constructor; pauseAll and absoluteExit look up the engine
     * through it instead of using mTMG.
     */
    private Context context = null;
    /**
     * Runnables passed to exitRoom; they run after the exit callbacks in handleExitCallback, and
     * the list is then cleared.
     */
    private List<Runnable> exitRoomCallback = new ArrayList<>();

    /**
     * Private so that instances come only from getInstance; handlers are wired only when an engine
     * context is obtained.
     */
    private GmeEngineManager(Context context) {
        if (context != null) {
            mTMG = ITMGContext.GetInstance(context);
            initEventHandler();
        }
    }

    /**
     * Queues the runnable first so that it runs whenever the exit completes. When a room is
     * entered, it runs later, when the EXIT_ROOM event reaches handleExitRoom; when no room is
     * entered, handleExitRoom is called directly and the runnable runs before this method returns.
     * The mic and speaker are closed in both cases, and closeMic emits CLOSE_MIC only if the
     * engine accepted the call.
     */
    public void exitRoom(Runnable runnable) {
        this.exitRoomCallback.add(runnable);
        // 1. 关麦
        closeMic();
        // 2. 关扬声器
        closeSpeaker();
        // 3. 退出房间
        if (inRoom()) {
            PLog.e(TAG, "exitRoom ...., exitRoomCallback = " + exitRoomCallback);
            // Exits through the engine looked up from the context set by setContext; completion is
            // reported later by the EXIT_ROOM event, not here.
            absoluteExit();
        } else {
            PLog.e(TAG, "exitRoom, no inRoom, callback run");
            // absoluteExit is still called here, so the engine is paused and asked to exit even
            // though it reports no room.
            absoluteExit();
            // Runs the exit cleanup synchronously with a null Intent, which handleExitRoom never
            // reads; this fires exitRoomCallback, including the runnable just added.
            handleExitRoom(null);
        }

        // Tracking is also stopped inside absoluteExit and handleExitRoom; the result of this call
        // is not used.
        stopTrackVolume();
    }

    /**
     * Binds event types to handlers on this instance. The PTT event types registered in
     * addInnerListener have no entry here, so OnEvent ignores them.
     */
    private void initEventHandler() {
        eventHandlers.put(ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_ENTER_ROOM, this::handleEnterRoom);
        eventHandlers.put(ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_EXIT_ROOM, this::handleExitRoom);
        eventHandlers.put(ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_ROOM_DISCONNECT, this::handleKickOut);
        eventHandlers.put(ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVNET_TYPE_USER_VOLUMES, this::handleVolumeChange);
        eventHandlers.put(ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_ACCOMPANY_FINISH, this::handleAccompanyFinish);
        eventHandlers.put(ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVNET_TYPE_USER_UPDATE, this::handleUserUpdate);
        eventHandlers.put(ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_CHANGE_ROOM_TYPE, this::handleRoomTypeChange);
        eventHandlers.put(ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_RECORD_COMPLETED, this::handleRecordFinish);
    }

    /**
     * Handles the enter-room result, where a zero nErrCode means success. On success the in-room
     * listeners are added before the enter-room listener is removed, so exit and disconnect events
     * are covered from then on; capture, playback and the speaker are then enabled. The speaker
     * volume is set to 200 only when EnableAudioRecv returns 0. On a nonzero code, only DISCONNECT
     * is emitted and the enter callbacks fail with the engine's message.
     */
    private void handleEnterRoom(Intent intent) {
        Logger.d(TAG, "handleEnterRoom");
        // The Intent is parsed twice, once for each field, and both calls read the same Intent.
        int nErrCode = TMGCallbackHelper.ParseIntentParams2(intent).nErrCode;
        String strErrMsg = TMGCallbackHelper.ParseIntentParams2(intent).strErrMsg;
        if (nErrCode == 0) {
            Logger.d(TAG, "Enter Room Success");
            //init
            addInnerListener();
            removeOuterListener();
            //open
            openAudioCapture();
            openAudioPlay();
            if(openSpeaker()){
                changeSpeakerVolume(200);
            }
            //supply GME capture volume
            startTrackVolume(TRACK_VOLUME_INTERVAL);
            // CONNECT is emitted before the enter callbacks run, so RxToolKit subscribers see it
            // first.
            RxToolKit.Emit(new AudioEvent(AudioEvent.CONNECT));
            handleEnterCallback(true, strErrMsg);
        } else {
            Logger.d(TAG, "Enter Room Failure");
            RxToolKit.Emit(new AudioEvent(AudioEvent.DISCONNECT));
            handleEnterCallback(false, strErrMsg);
        }
    }

    /**
     * Removes each callback through the iterator before invoking it, so no callback runs twice for
     * one result, and skips null entries. Example: with A and B registered and success false,
     * A.onFailure(msg) and then B.onFailure(msg) run, and the list ends empty.
     */
    private void handleEnterCallback(boolean success, String errMsg) {
        Logger.d(TAG, "handleEnterCallback: " + enterCallbacks.size());
        Iterator<GmeEnterCallback> iterator = enterCallbacks.iterator();
        while (iterator.hasNext()) {
            GmeEnterCallback callback = iterator.next();
            iterator.remove();
            if (callback == null) continue;
            if (success) {
                callback.onSuccess();
            } else {
                callback.onFailure(errMsg);
            }
        }
        enterCallbacks.clear();
    }

    /**
     * Ends the room session on EXIT_ROOM, and is also called directly with null by exitRoom and
     * exit. In order, DISCONNECT is emitted, tracking stops, the poll helper created in enter() is
     * destroyed, the in-room listeners are removed so later engine events stop reaching this
     * class, and then the exit, exitRoom and pending accompany-finish callbacks fire.
     */
    private void handleExitRoom(Intent intent) {
        Logger.d(TAG, "handleExitRoom");
        RxToolKit.Emit(new AudioEvent(AudioEvent.DISCONNECT));
        //no GME capture volume.
        stopTrackVolume();
        EnginePollHelper.destroyEnginePollHelper();
        removeInnerListener();
        handleExitCallback();
        exitRoomCallback.clear();
        // Accompany-finish waiters are released here as well, so a room exit ends any wait on
        // playback.
        handleAccompanyFinishCallbacks();
    }

    /**
     * Runs the same cleanup as handleExitRoom when the engine reports a lost room connection; exit
     * callbacks receive no sign of which case occurred.
     */
    private void handleKickOut(Intent intent) {
        Logger.d(TAG, "handleKickOut");
        RxToolKit.Emit(new AudioEvent(AudioEvent.DISCONNECT));
        //no GME capture volume.
        stopTrackVolume();
        EnginePollHelper.destroyEnginePollHelper();
        removeInnerListener();
        handleExitCallback();
        exitRoomCallback.clear();
        handleAccompanyFinishCallbacks();
    }

    /**
     * Exit callbacks are removed one by one before they are called, as enter callbacks are. The
     * exitRoom runnables then run in insertion order, and both lists end empty.
     */
    private void handleExitCallback() {
        Logger.d(TAG, "handleExitCallback: " + exitCallbacks.size());
        Iterator<GmeExitCallback> iterator = exitCallbacks.iterator();
        while (iterator.hasNext()) {
            GmeExitCallback callback = iterator.next();
            iterator.remove();
            if (callback != null) {
                callback.onExit();
            }
        }
        for (Runnable runnable : exitRoomCallback) {
            if (runnable != null) {
                runnable.run();
            }
        }
        exitCallbacks.clear();
        exitRoomCallback.clear();
    }

    /**
     * Builds one GmeVolumeChangedBean around the engine Intent and passes the same object to every
     * callback, so a change made by one callback is seen by the callbacks after it. The bean is
     * built only when at least one callback is registered.
     */
    private void handleVolumeChange(Intent intent) {
        PLog.v(TAG, "handleVolumeChange");
        if (!volumeChangeCallbacks.isEmpty()) {
            GmeVolumeChangedBean bean = new GmeVolumeChangedBean();
            bean.intent = intent;
            // Iterating a PriorityQueue visits elements in no set order, not by priority.
            for (GmeVolumeChangeCallback callback : volumeChangeCallbacks) {
                if (callback != null) {
                    callback.onGmeVolumeChange(bean);
                }
            }
        } else {
            PLog.v(TAG, "handleChangeVolumes, but callback is empty");
        }
    }

    private void handleAccompanyFinish(Intent intent) {
        Logger.d(TAG, "handleAccompanyFinish: ");
        handleAccompanyFinishCallbacks();
    }

    /**
     * Copies the list into an array and clears it before running anything, so a runnable that
     * registers a new accompany-finish callback keeps it for the next event. Example: with R1 and
     * R2 queued, both run; if R1 adds R3, R3 stays queued after this returns, and the final log
     * shows size 1.
     */
    private void handleAccompanyFinishCallbacks() {
        Logger.d(TAG, "handleAccompanyFinishCallbacks: " + accompanyFinishCallbacks.size());
        int size = accompanyFinishCallbacks.size();
        Runnable[] runnables = new Runnable[size];
        accompanyFinishCallbacks.toArray(runnables);
        accompanyFinishCallbacks.clear();
        for (int i = 0; i < size; i++) {
            Runnable r = runnables[i];
            if (r != null) {
                r.run();
            }
        }
        Logger.d(TAG, "handleAccompanyFinishCallbacks finish: " + accompanyFinishCallbacks.size());
    }

    /**
     * Registered for USER_UPDATE, but it only logs.
     */
    private void handleUserUpdate(Intent intent) {
        PLog.v(TAG, "handleUserUpdate");
    }

    /**
     * Registered for CHANGE_ROOM_TYPE, but it only logs.
     */
    private void handleRoomTypeChange(Intent intent) {
        Logger.d(TAG, "handleRoomTypeChange");
    }

    /**
     * Fires and clears the record-finish callbacks with the same snapshot-then-clear steps as
     * handleAccompanyFinishCallbacks, so runnables registered during the run wait for the next
     * recording.
     */
    private void handleRecordFinish(Intent intent) {
        Logger.d(TAG, "handleRecordFinish");
        int size = recordFinishCallbacks.size();
        Runnable[] runnables = new Runnable[size];
        recordFinishCallbacks.toArray(runnables);
        recordFinishCallbacks.clear();
        for (int i = 0; i < size; i++) {
            Runnable r = runnables[i];
            if (r != null) {
                r.run();
            }
        }
    }

    //supply GME capture volume
    private boolean startTrackVolume(float interval) {
        // Returns true only when TrackingVolume reports 0; the interval is passed through
        // unchanged.
        int code = mTMG.GetAudioCtrl().TrackingVolume(interval);
        Logger.d(TAG, "startTrackVolume, code=" + code);
        return code == 0;
    }

    //no GME capture volume
    private boolean stopTrackVolume() {
        // Called from several exit paths, so it can run when tracking has already stopped; its
        // result is only logged and returned.
        int code = mTMG.GetAudioCtrl().StopTrackingVolume();
        Logger.d(TAG, "stopTrackVolume, code=" + code);
        return code == 0;
    }

    // GmeEnterCallback
    public void addEnterCallback(GmeEnterCallback callback) {
        // Duplicates by equals are skipped, so adding the same callback twice still gives one call
        // per enter result.
        if (!enterCallbacks.contains(callback)) {
            enterCallbacks.add(callback);
        }
    }

    public void removeEnterCallback(GmeEnterCallback callback) {
        // Has no effect once the callback has fired, since handleEnterCallback removes it at that
        // point.
        enterCallbacks.remove(callback);
    }

    // GmeExitCallback
    public void addExitCallback(GmeExitCallback callback) {
        // Duplicates by equals are skipped; a registration lasts until the next exit or
        // disconnect.
        if (!exitCallbacks.contains(callback)) {
            exitCallbacks.add(callback);
        }
    }

    public void removeExitCallback(GmeExitCallback callback) {
        exitCallbacks.remove(callback);
    }

    // Accompany finish callback
    public void addAccompanyFinishCallback(Runnable runnable) {
        // Duplicates by equals are skipped; a registration lasts only until the next accompany
        // finish or room exit, both of which clear the list.
        if (!accompanyFinishCallbacks.contains(runnable)) {
            accompanyFinishCallbacks.add(runnable);
        }
    }

    public void removeAccompanyFinishCallback(Runnable runnable) {
        accompanyFinishCallbacks.remove(runnable);
    }

    /**
     * Drops pending callbacks without running them, unlike handleAccompanyFinishCallbacks.
     */
    public void clearAccompanyCallbacks() {
        accompanyFinishCallbacks.clear();
    }

    public void addRecordFinishCallbacks(Runnable runnable) {
        // Duplicates by equals are skipped; a registration lasts until the next record-completed
        // event.
        if (!recordFinishCallbacks.contains(runnable)) {
            recordFinishCallbacks.add(runnable);
        }
    }

    public void removeRecordFinishCallbacks(Runnable runnable) {
        recordFinishCallbacks.remove(runnable);
    }

    public void clearRecordFinishCallbacks() {
        // Drops pending record callbacks without running them.
        recordFinishCallbacks.clear();
    }

    // Volume Change callback
    public void addVolumeChangeCallback(GmeVolumeChangeCallback callback) {
        // contains scans the queue by equals before offer; PriorityQueue rejects null, so a null
        // callback throws NullPointerException here.
        if (!volumeChangeCallbacks.contains(callback)) {
            volumeChangeCallbacks.offer(callback);
        }
    }

    public void removeVolumeChangeCallback(GmeVolumeChangeCallback callback) {
        // Removes one equal element. Volume callbacks are never cleared automatically, so they
        // stay registered across rooms.
        volumeChangeCallbacks.remove(callback);
    }

    //--------------------------------------------init methods-------------------------------------------------
    public static GmeEngineManager getInstance(Context context) {
        // Double-checked creation under the class lock; the context argument is used only when the
        // instance is first created and is ignored afterwards.
        if (instance == null) {
            synchronized (GmeEngineManager.class) {
                if (instance == null) {
                    instance = new GmeEngineManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Before use GME, it have to be inited first.
     */
    public int init(final String appid, final String appkey) {
        // Passes the values to the engine and returns its code; enter() also calls the engine's
        // Init, through initConfig, with config.appid and config.indentifier.
        return mTMG.Init(appid, appkey);
    }

    public int unInit() {
        // Called by exit() on both of its paths.
        return mTMG.Uninit();
    }

    //--------------------------------------------Room methods-----------------------------------------------
    public void enter(final String roomName, final GmeConfig config) {
        // The enter-room listener is added before EnterRoom so that the result reaches
        // handleEnterRoom. Any exception while building the auth buffer or entering undoes the
        // listener and poll helper and reports failure to the enter callbacks with the exception
        // message. A null config throws from initConfig before the try is reached, so that failure
        // does not reach the enter callbacks.
        Logger.d(TAG, "start enter room " + roomName + ", config: " + config);
        //1. create handler
        EnginePollHelper.createEnginePollHelper();
        //2.add outer listener
        addOuterListener();
        //3. init config
        initConfig(config);
        //4. enter room
        try {
            // Example: an appid of "1400" parses to 1400, while "abc" throws NumberFormatException
            // and goes to the catch block.
            byte[] authBuffer = AuthBuffer.getInstance().genAuthBuffer(Integer.parseInt(config.appid), roomName, config.indentifier, config.key);
            mTMG.EnterRoom(roomName, config.roomType, authBuffer);
        } catch (Exception e) {
            Logger.d(TAG, e);
            removeOuterListener();
            EnginePollHelper.destroyEnginePollHelper();
            handleEnterCallback(false, e.getMessage());
        }
    }

    /**
     * Applies the config before each entry. It initializes the engine, points the engine's
     * delegate at the shared TMGCallbackDispatcher so that events reach OnEvent, then sets the mix
     * stream count, the speaker stream type and the app version; none of the return codes are
     * checked.
     */
    private void initConfig(GmeConfig config) {
        Logger.d(TAG, "start init config " + config);
        mTMG.Init(config.appid, config.indentifier);
        mTMG.SetTMGDelegate(TMGCallbackDispatcher.getInstance().getItmgDelegate());
        mTMG.SetRecvMixStreamCount(config.maxMixCount);
        mTMG.SetAdvanceParams("SetSpeakerStreamType", config.speakerType);
        mTMG.SetAdvanceParams("TestEnv", "0");
        mTMG.SetAppVersion(config.appVersion);
    }

    private void addInnerListener() {
        // Registers for the in-room event types once entry succeeds; removeInnerListener mirrors
        // this list exactly, so any type added here must also be removed there.
        TMGCallbackDispatcher.getInstance().AddDelegate(ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVNET_TYPE_USER_UPDATE, this);
        TMGCallbackDispatcher.getInstance().AddDelegate(ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_EXIT_ROOM, this);
        TMGCallbackDispatcher.getInstance().AddDelegate(ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_ROOM_DISCONNECT, this);
        TMGCallbackDispatcher.getInstance().AddDelegate(ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVNET_TYPE_USER_VOLUMES, this);
        TMGCallbackDispatcher.getInstance().AddDelegate(ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_ACCOMPANY_FINISH, this);
        TMGCallbackDispatcher.getInstance().AddDelegate(ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_CHANGE_ROOM_TYPE, this);
        TMGCallbackDispatcher.getInstance().AddDelegate(ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVNET_TYPE_PTT_UPLOAD_COMPLETE, this);
        TMGCallbackDispatcher.getInstance().AddDelegate(ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVNET_TYPE_PTT_RECORD_COMPLETE, this);
        TMGCallbackDispatcher.getInstance().AddDelegate(ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVNET_TYPE_PTT_DOWNLOAD_COMPLETE, this);
        TMGCallbackDispatcher.getInstance().AddDelegate(ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVNET_TYPE_PTT_PLAY_COMPLETE, this);
        TMGCallbackDispatcher.getInstance().AddDelegate(ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVNET_TYPE_PTT_SPEECH2TEXT_COMPLETE, this);
    }

    private void removeInnerListener() {
        TMGCallbackDispatcher.getInstance().RemoveDelegate(ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVNET_TYPE_USER_UPDATE, this);
        TMGCallbackDispatcher.getInstance().RemoveDelegate(ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_EXIT_ROOM, this);
        TMGCallbackDispatcher.getInstance().RemoveDelegate(ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_ROOM_DISCONNECT, this);
        TMGCallbackDispatcher.getInstance().RemoveDelegate(ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVNET_TYPE_USER_VOLUMES, this);
        TMGCallbackDispatcher.getInstance().RemoveDelegate(ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_ACCOMPANY_FINISH, this);
        TMGCallbackDispatcher.getInstance().RemoveDelegate(ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_CHANGE_ROOM_TYPE, this);
        TMGCallbackDispatcher.getInstance().RemoveDelegate(ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVNET_TYPE_PTT_UPLOAD_COMPLETE, this);
        TMGCallbackDispatcher.getInstance().RemoveDelegate(ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVNET_TYPE_PTT_RECORD_COMPLETE, this);
        TMGCallbackDispatcher.getInstance().RemoveDelegate(ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVNET_TYPE_PTT_DOWNLOAD_COMPLETE, this);
        TMGCallbackDispatcher.getInstance().RemoveDelegate(ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVNET_TYPE_PTT_PLAY_COMPLETE, this);
        TMGCallbackDispatcher.getInstance().RemoveDelegate(ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVNET_TYPE_PTT_SPEECH2TEXT_COMPLETE, this);
    }

    private void addOuterListener() {
        // Only the enter-room event is received while entry is pending; handleEnterRoom removes it
        // on success, and enter() removes it on an exception.
        TMGCallbackDispatcher.getInstance().AddDelegate(ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_ENTER_ROOM, this);
    }

    private void removeOuterListener() {
        TMGCallbackDispatcher.getInstance().RemoveDelegate(ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_ENTER_ROOM, this);
    }

    public boolean inRoom() {
        // Reflects the engine's own state; this class keeps no room flag of its own.
        return mTMG.IsRoomEntered();
    }

    public int exit() {
        // With a room entered, the exit code is returned and cleanup is left to the EXIT_ROOM
        // event, although unInit runs at once. Without a room, the handleExitRoom cleanup runs
        // synchronously and 0 is returned. Unlike exitRoom, this method does not close the mic or
        // speaker.
        if (mTMG.IsRoomEntered()) {
            int code = mTMG.ExitRoom();
            if (code == 0) {
                Logger.d(TAG, "exit room success");
            } else {
                Logger.d(TAG, "exit room failure");
            }
            unInit();
            return code;
        } else {
            unInit();
            handleExitRoom(null);
            exitRoomCallback.clear();
            return 0;
        }
    }

    //---------------------------------------------Mic methods-------------------------------------------------
    public boolean openMic() {
        // Returns true only on code 0, and only then emits OPEN_MIC, so subscribers see the event
        // only for a change the engine accepted.
        int code = mTMG.GetAudioCtrl().EnableAudioSend(true);
        Logger.d(TAG, "openMic: " + code);
        if (code == 0) {
            RxToolKit.Emit(new AudioEvent(AudioEvent.OPEN_MIC));
        }
        return code == 0;
    }

    public boolean closeMic() {
        // Mirrors openMic: CLOSE_MIC is emitted only when the engine returns 0.
        int code = mTMG.GetAudioCtrl().EnableAudioSend(false);
        Logger.d(TAG, "closeMic: " + code);
        if (code == 0) {
            RxToolKit.Emit(new AudioEvent(AudioEvent.CLOSE_MIC));
        }
        return code == 0;
    }

    public int getMicState() {
        // Returns the engine's raw state value unchanged.
        return mTMG.GetAudioCtrl().GetMicState();
    }

    public int changeMicVolume(int volume) {
        Logger.d(TAG, "changeMicVolume: " + volume);
        // Passes the volume to the engine unchanged and returns its code.
        return mTMG.GetAudioCtrl().SetMicVolume(volume);
    }

    public int getMicVolume() {
        return mTMG.GetAudioCtrl().GetMicVolume();
    }

    public int getMicLevel() {
        return mTMG.GetAudioCtrl().GetMicLevel();
    }

    //---------------------------------------------Speaker methods-------------------------------------------------
    public boolean openSpeaker() {
        // Unlike the mic methods, speaker changes emit no AudioEvent; success means code 0.
        int code = mTMG.GetAudioCtrl().EnableAudioRecv(true);
        Logger.d(TAG, "openSpeaker: " + code);
        return code == 0;
    }

    public boolean closeSpeaker() {
        int code = mTMG.GetAudioCtrl().EnableAudioRecv(false);
        Logger.d(TAG, "closeSpeaker: " + code);
        return code == 0;
    }

    public int getSpeakerState() {
        return mTMG.GetAudioCtrl().GetSpeakerState();
    }

    public int changeSpeakerVolume(int volume) {
        Logger.d(TAG, "changeSpeakerVolume: " + volume);
        // handleEnterRoom calls this with 200 after the speaker opens.
        return mTMG.GetAudioCtrl().SetSpeakerVolume(volume);
    }

    public int getSpeakerVolume() {
        return mTMG.GetAudioCtrl().GetSpeakerVolume();
    }

    public int getSpeakerLevel() {
        return mTMG.GetAudioCtrl().GetSpeakerLevel();
    }

    public int openLoopBack() {
        Logger.d(TAG, "openLoopBack");
        // Returns the raw engine code; this class keeps no loopback state.
        return mTMG.GetAudioCtrl().EnableLoopBack(true);
    }

    public int closeLoopBack() {
        Logger.d(TAG, "closeLoopBack");
        return mTMG.GetAudioCtrl().EnableLoopBack(false);
    }

    public int openAudioCapture() {
        Logger.d(TAG, "openAudioCapture");
        // handleEnterRoom calls this and openAudioPlay on every successful entry without checking
        // their codes.
        return mTMG.GetAudioCtrl().EnableAudioCaptureDevice(true);
    }

    public int closeAudioCapture() {
        Logger.d(TAG, "closeAudioCapture");
        return mTMG.GetAudioCtrl().EnableAudioCaptureDevice(false);
    }

    public int openAudioPlay() {
        Logger.d(TAG, "openAudioPlay");
        return mTMG.GetAudioCtrl().EnableAudioPlayDevice(true);
    }

    public int closeAudioPlay() {
        Logger.d(TAG, "closeAudioPlay");
        return mTMG.GetAudioCtrl().EnableAudioPlayDevice(false);
    }

    //---------------------------------------------mixed audio data methods-------------------------------------------------
    public int play(String path) {
        // Plays the file once.
        return play(path, 1);
    }

    public int play(String path, int count) {
        // The count goes straight to StartAccompany; the end of playback arrives as
        // ACCOMPANY_FINISH, which runs the accompany-finish callbacks.
        int cRet = mTMG.GetAudioEffectCtrl().StartAccompany(path, true, count);
        Logger.d(TAG, "play: " + cRet);
        return cRet;
    }

    public int stop() {
        // Returns the engine code; stopping does not itself run the accompany-finish callbacks
        // here.
        int code = mTMG.GetAudioEffectCtrl().StopAccompany(1);
        Logger.d(TAG, "stop: " + code);
        return code;
    }

    public int pause() {
        int code = mTMG.GetAudioEffectCtrl().PauseAccompany();
        Logger.d(TAG, "pause: " + code);
        return code;
    }

    public int resume() {
        int cRet = mTMG.GetAudioEffectCtrl().ResumeAccompany();
        Logger.d(TAG, "resume: " + cRet);
        return cRet;
    }

    public void changeAccompanyVolume(int volume) {
        // The engine's return value is discarded.
        mTMG.GetAudioEffectCtrl().SetAccompanyVolume(volume);
        Logger.d(TAG, "changeAccompanyVolume, volume = " + volume);
    }

    public long getCurrentPosition() {
        // Positions and lengths are in milliseconds, as in the engine calls they wrap.
        return mTMG.GetAudioEffectCtrl().GetAccompanyFileCurrentPlayedTimeByMs();
    }

    public int setPlayPosition(long progress) {
        return mTMG.GetAudioEffectCtrl().SetAccompanyFileCurrentPlayedTimeByMs(progress);
    }

    public long getMusicLength() {
        return mTMG.GetAudioEffectCtrl().GetAccompanyFileTotalTimeByMs();
    }

    //---------------------------------------------record methods-------------------------------------------------
    public boolean startRecord(String filePath) {
        // A null or empty path returns false without calling the recorder; otherwise the result is
        // true only when StartRecord returns 0. Completion arrives as RECORD_COMPLETED, which runs
        // the record-finish callbacks.
        Logger.d(TAG, "startRecord, path is " + filePath);
        if (TextUtils.isEmpty(filePath)) return false;
        int code = ITMGAudioRecordCtrl.GetInstance().StartRecord(0, filePath, null, null);
        return code == 0;
    }

    public boolean stopRecord() {
        // Returns true only when StopRecord reports 0.
        int code = ITMGAudioRecordCtrl.GetInstance().StopRecord();
        Logger.d(TAG, "stopRecord, code is " + code);
        return code == 0;
    }

    //---------------------------------------------dispatch event-------------------------------------------------
    @Override
    public void OnEvent(ITMGContext.ITMG_MAIN_EVENT_TYPE eventType, Intent data) {
        // Called by the dispatcher for each registered event type; a type with no handler in
        // eventHandlers is logged and dropped.
        PLog.v(TAG, "OnEvent: " + eventType);
        TMGEventHandler handler = eventHandlers.get(eventType);
        if (handler != null) {
            handler.handleEvent(data);
        }
    }

    public void setContext(Context context) {
        // Must be set before exitRoom, pauseAll or absoluteExit is used, since those look up the
        // engine through this context instead of mTMG.
        this.context = context;
    }

    public void pauseAll() {
        // Pauses the engine looked up through the stored context.
        ITMGContext.GetInstance(context).Pause();
    }

    public void absoluteExit() {
        // Pauses the engine, asks it to exit and stops tracking, without touching listeners or
        // callbacks; those are handled when EXIT_ROOM arrives or when the caller calls
        // handleExitRoom directly.
        pauseAll();
        ITMGContext.GetInstance(context).ExitRoom();
        stopTrackVolume();
    }
}
