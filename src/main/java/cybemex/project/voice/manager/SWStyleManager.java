/*
 * Lazy singleton that listens to voice-room socket events and small-window events while the room
 * runs in a small window. It emits view events that reset the speak view, sets the window's head
 * image, and tears the room down. init stores the engine token, registers with the socket
 * dispatcher and subscribes to the destroy and server-response events. destroyRoom leaves the room
 * and shuts down audio, the data source and the game socket, and the audio shutdown callback
 * finishes cleanup and drops the singleton.
 */
package cybemex.project.voice.manager;

import android.text.TextUtils;

import com.garteria.PLog;
import com.garteria.RxToolKit;
import com.cybemex.lib_common.music.MusicCompanyConfig;
import com.cybemex.lib_common.old.common.event.SmallWindowEvent;
import com.cybemex.lib_common.old.common.event.ViewEvent;
import com.cybemex.lib_common.old.common.union.UnifiedBridgeHelper;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import com.cybemex.lib_common.old.engine.context.VoiceMessageBean;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.ServerResponseEvent;
import com.cybemex.lib_common.old.voice.config.VoiceRoomConfig;
import com.cybemex.lib_datasource.GlobalUserState;

import cybemex.project.common.PersonalDataHelper;
import com.cybemex.lib_common.old.utils.ReportEventUtils;
import cybemex.project.voice.handler.AbstractSocketMessageHandler;
import cybemex.project.voice.handler.VoiceServerMessageHandler;
import cybemex.project.voice.manager.datamanager.VoiceRoomDataSourceManager;
import cybemex.project.voice.manager.socketmanager.VoiceRoomAudioSocketManager;
import cybemex.project.voice.manager.socketmanager.VoiceRoomGameSocketManager;
import cybemex.project.voice.utils.PositionHelper;

import org.greenrobot.eventbus.EventBus;

public class SWStyleManager extends AbstractSocketMessageHandler {

    private static final String TAG = "SWStyleManager";
    /**
     * Set to null by audioShutDownCallback and clearSW, so the next getInstance builds a new
     * manager.
     */
    private static SWStyleManager instance;
    /**
     * Empty until init; handed to the game socket on shutdown.
     */
    private String engineToken = "";

    private SWStyleManager() {

    }

    public static SWStyleManager getInstance() {
        if (instance == null) {
            instance = new SWStyleManager();
        }
        return instance;
    }

    /**
     * Leaves first, while the socket is still up. Audio shutdown completes through a callback, and
     * the game socket is shut down here and again in that callback.
     */
    public void destroyRoom() {
        leaveRoom();
        VoiceServerMessageHandler.getInstance().unRegisterUIHandler(this);
        GlobalUserState.getGlobalState().setGaming(false);
        VoiceRoomConfig.clearConfig();
        VoiceRoomAudioSocketManager.getInstance().ShutDown(() -> audioShutDownCallback());
        VoiceRoomDataSourceManager.getInstance().destroy();
        VoiceRoomGameSocketManager.getInstance().ShutDown(engineToken);
    }


    /**
     * Tells the bridge and the socket, reports, and drops this object's Rx subscriptions, but
     * keeps the socket handler registration; destroyRoom removes that.
     */
    public void leaveRoom() {
        UnifiedBridgeHelper.SendLeaveAudioRoomAction();
        RoomSocketEngineHelper.INSTANCE.nativeRequestMessage("leave", null, null, null);
        ReportEventUtils.reportGameLeaveIsGaming();
        quitMusic();
        RxToolKit.UnRegister(this);
    }

    private String leaveType = "";

    private void quitMusic() {
    }


    /**
     * Call before events are expected; the token is kept for shutdown.
     */
    public void init(String engineToken) {
        this.engineToken = engineToken;
        VoiceServerMessageHandler.getInstance().registerUIHandler(this);

        RxToolKit.Build(this, SmallWindowEvent.DestroyRoomFromSwEvent.class)
                .action(value -> {
                    destroyRoom();
                })
                .register();
        RxToolKit.Build(this, ServerResponseEvent.class)
                .action(event -> {
                    try {
                        // Only audio server responses are considered.
                        if (!event.isAudio()) {
                            return;
                        } else {
                            int code = event.code;
                            // A reconnect response carrying code 1032 asks the small window to
                            // close.
                            if (TextUtils.equals(event.type, "reconnect") && (code == 1032)) {
                                RxToolKit.Emit(new SmallWindowEvent.NotifyDesTorySW());
                            }
                        }
                    } catch (Exception e) {
                        // Errors are reported and printed rather than propagated to the event
                        // source.
                        ReportEventUtils.reportError(e);
                        e.printStackTrace();
                    }
                })
                .register();
    }

    /**
     * Runs once audio has shut down: emits the released event, destroys the socket dispatcher and
     * the audio manager, clears personal data and drops the singleton.
     */
    private void audioShutDownCallback() {
        RxToolKit.Emit(new SmallWindowEvent.VoiceEngineReleasedEvent());
        VoiceServerMessageHandler.getInstance().destroy();
        VoiceRoomGameSocketManager.getInstance().ShutDown(engineToken);
        VoiceRoomAudioSocketManager.getInstance().destroy();
        PersonalDataHelper.setPersonalData(null);
        instance = null;
    }

    /**
     * Detaches this manager without leaving the room or shutting down any engine.
     */
    public void clearSW() {
        VoiceServerMessageHandler.getInstance().unRegisterUIHandler(this);
        RxToolKit.UnRegister(this);
        EventBus.getDefault().unregister(this);
        instance = null;
    }

    @Override
    public void handleJoin(VoiceMessageBean packet) {
        // Join, forced seat, seat-up, leave, kick-out, owner-change and restore events all re-run
        // notifyToUpdateHead.
        notifyToUpdateHead();
    }


    @Override
    public void handleForceSeat(VoiceMessageBean packet) {
        notifyToUpdateHead();
    }

    @Override
    public void handleUpSeat(VoiceMessageBean packet) {
        notifyToUpdateHead();
    }

    @Override
    public void handleUpdateConfig(VoiceMessageBean packet) {
        // When the current user holds no seat, the speak view is reset.
        if (!PositionHelper.isUpSeat()) {
            RxToolKit.Emit(new ViewEvent.SpeakViewEvent(1));
        }
    }

    @Override
    public void handleUnSpeak(VoiceMessageBean packet) {
        // Acts only when the muted position is the current user's.
        int position = packet.payload.optInt("position");
        if (PositionHelper.isSelfPosition(position)) {
            RxToolKit.Emit(new ViewEvent.SpeakViewEvent(1));
        }
    }

    @Override
    public void handleDownSeat(VoiceMessageBean packet) {
        // Matches by user id, not position.
        String id = packet.payload.optString("user_id");
        if (PositionHelper.isSelf(id)) {
            RxToolKit.Emit(new ViewEvent.SpeakViewEvent(1));
        }
    }

    @Override
    public void handleChangeState(VoiceMessageBean packet) {
        String state = packet.payload.optString("state");
        int position = RoomSocketEngineHelper.getPositionFromJSON(packet.payload);
        // For the current user, "limit" and an empty or absent state reset the speak view; "free"
        // and any other state change nothing.
        if (PositionHelper.isSelfPosition(position)) {
            if (TextUtils.equals("limit", state)) {
                RxToolKit.Emit(new ViewEvent.SpeakViewEvent(1));
            } else if (TextUtils.equals("free", state)) {
            } else {
                // optString returns an empty string for a missing key, so both checks cover the
                // same case.
                if (TextUtils.equals(state, "") || TextUtils.isEmpty(state)) {
                    RxToolKit.Emit(new ViewEvent.SpeakViewEvent(1));
                }
            }
        }
    }

    @Override
    public void handleLeave(VoiceMessageBean packet) {
        notifyToUpdateHead();
    }


    @Override
    public void handleKickOut(VoiceMessageBean packet) {
        notifyToUpdateHead();
    }


    @Override
    public void handleChangeRoomOwner(VoiceMessageBean packet) {
        notifyToUpdateHead();
    }

    @Override
    public void handleRestoreRoom(VoiceMessageBean packet) {
        notifyToUpdateHead();
    }


    /**
     * If the current user is no longer in the roster, the speak view is reset and the window is
     * asked to close. Otherwise the first online user at a master position supplies the head
     * image, and if no such user exists no head event is sent.
     */
    private void notifyToUpdateHead() {
        String userId = GlobalUserState.getGlobalState().getUserId();
        EnterRoomResult.EnterRoomUserItem user = VoiceRoomDataSourceManager.getInstance().findUserById(userId);
        if (user == null || TextUtils.isEmpty(user.id)) {
            RxToolKit.Emit(new ViewEvent.SpeakViewEvent(1));
            RxToolKit.Emit(new SmallWindowEvent.NotifyDesTorySW());
        } else {
            if (!PositionHelper.isUpSeat()) {
                RxToolKit.Emit(new ViewEvent.SpeakViewEvent(1));
            }
            for (EnterRoomResult.EnterRoomUserItem item : VoiceRoomDataSourceManager.getInstance().getOnLineUsers()) {
                if (item != null) {
                    if (PositionHelper.isMaster(item.position)) {
                        SmallWindowEvent.NotifySWChangeHead notifySWChangeHead = new SmallWindowEvent.NotifySWChangeHead();
                        notifySWChangeHead.headImgUrl = item.avatar;
                        RxToolKit.Emit(notifySWChangeHead);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Song events are accepted without action; prepare and stop are only logged.
     */
    @Override
    public void handleStartSing(VoiceMessageBean packet) {
    }

    @Override
    public void handlePrepareSing(VoiceMessageBean packet) {
        PLog.e(TAG, "handlePrepareSing.." + packet);
    }

    @Override
    public void handleStopSing(VoiceMessageBean packet) {
        PLog.e(TAG, "handleStopSing.." + packet);
    }

    @Override
    public void handleBookSong(VoiceMessageBean packet) {

    }

    @Override
    public void handleRemoveSong(VoiceMessageBean packet) {

    }

    @Override
    public void handlePeakSong(VoiceMessageBean packet) {

    }

    @Override
    public void handleAuthorizeSing(VoiceMessageBean packet) {

    }

    /**
     * Only unregisters from EventBus; socket and Rx registrations are left to destroyRoom or
     * clearSW.
     */
    @Override
    public void destroy() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * 是否占用音频设备
     *
     * @return
     */
    private boolean isVoiceAudioOccupy() {
        // True only in a KTV room while singing is flagged.
        return VoiceRoomConfig.isIsKTV() && MusicCompanyConfig.isSing;
    }
}
