// Stand-in for Tencent GME's com.gme.TMG.ITMGContext (the real SDK is native and needs Tencent's
// voice servers). No audio flows. As in GME, events are queued and handed to the delegate on the
// thread that calls Poll(); each event's Intent carries "result" (0 = success) and "error_info".
// EnterRoom after Init succeeds (ENTER_ROOM), ExitRoom in a room gives EXIT_ROOM.
package com.gme.TMG;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class ITMGContext {
    static final int ERR_NOT_INITIALIZED = 1101;

    private static ITMGContext instance;

    private final ITMGAudioCtrl audioCtrl = new ITMGAudioCtrl();
    private final ITMGAudioEffectCtrl audioEffectCtrl = new ITMGAudioEffectCtrl(this);
    private final List<Object[]> pendingEvents = new ArrayList<>();
    private ITMGDelegate delegate;
    private boolean initialized;
    private boolean roomEntered;

    private ITMGContext() {
    }

    public static synchronized ITMGContext GetInstance(Context context) {
        if (instance == null) {
            instance = new ITMGContext();
        }
        return instance;
    }

    public synchronized int Init(String sdkAppId, String openId) {
        initialized = true;
        return 0;
    }

    public synchronized int Uninit() {
        initialized = false;
        roomEntered = false;
        return 0;
    }

    public synchronized void SetTMGDelegate(ITMGDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Ignored here, where GME sets how many received audio streams are mixed for playback.
     */
    public int SetRecvMixStreamCount(int count) {
        return 0;
    }

    public int SetAdvanceParams(String key, String value) {
        return 0;
    }

    public void SetAppVersion(String version) {
    }

    /**
     * roomId, roomType and authBuffer are ignored, so entry always succeeds after Init, unlike
     * GME, whose ENTER_ROOM event carries a failed result when authentication fails.
     */
    public synchronized int EnterRoom(String roomId, int roomType, byte[] authBuffer) {
        if (!initialized) {
            return ERR_NOT_INITIALIZED;
        }
        roomEntered = true;
        queueEvent(ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_ENTER_ROOM, 0, "");
        return 0;
    }

    public synchronized boolean IsRoomEntered() {
        return roomEntered;
    }

    public synchronized int ExitRoom() {
        if (roomEntered) {
            roomEntered = false;
            queueEvent(ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_EXIT_ROOM, 0, "");
        }
        return 0;
    }

    /**
     * Does nothing, unlike GME's Pause, which pauses the audio engine.
     */
    public int Pause() {
        return 0;
    }

    /** Hands every queued event to the delegate, on the calling thread. */
    public void Poll() {
        List<Object[]> events;
        ITMGDelegate target;
        synchronized (this) {
            events = new ArrayList<>(pendingEvents);
            pendingEvents.clear();
            target = delegate;
        }
        if (target == null) {
            return;
        }
        for (Object[] event : events) {
            target.OnEvent((ITMG_MAIN_EVENT_TYPE) event[0], (Intent) event[1]);
        }
    }

    public ITMGAudioCtrl GetAudioCtrl() {
        return audioCtrl;
    }

    public ITMGAudioEffectCtrl GetAudioEffectCtrl() {
        return audioEffectCtrl;
    }

    synchronized void queueEvent(ITMG_MAIN_EVENT_TYPE type, int result, String errorInfo) {
        Intent data = new Intent();
        data.putExtra("result", result);
        data.putExtra("error_info", errorInfo);
        pendingEvents.add(new Object[]{type, data});
    }

    public abstract static class ITMGDelegate {
        public abstract void OnEvent(ITMG_MAIN_EVENT_TYPE type, Intent data);
    }

    public enum ITMG_MAIN_EVENT_TYPE {
        ITMG_MAIN_EVENT_TYPE_ENTER_ROOM,
        ITMG_MAIN_EVENT_TYPE_EXIT_ROOM,
        ITMG_MAIN_EVENT_TYPE_ROOM_DISCONNECT,
        ITMG_MAIN_EVNET_TYPE_USER_UPDATE,
        ITMG_MAIN_EVNET_TYPE_USER_VOLUMES,
        ITMG_MAIN_EVENT_TYPE_CHANGE_ROOM_TYPE,
        ITMG_MAIN_EVENT_TYPE_ACCOMPANY_FINISH,
        ITMG_MAIN_EVENT_TYPE_RECORD_COMPLETED,
        ITMG_MAIN_EVNET_TYPE_PTT_RECORD_COMPLETE,
        ITMG_MAIN_EVNET_TYPE_PTT_UPLOAD_COMPLETE,
        ITMG_MAIN_EVNET_TYPE_PTT_DOWNLOAD_COMPLETE,
        ITMG_MAIN_EVNET_TYPE_PTT_PLAY_COMPLETE,
        ITMG_MAIN_EVNET_TYPE_PTT_SPEECH2TEXT_COMPLETE
    }
}
