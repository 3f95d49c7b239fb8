/*
 * Singleton that watches game socket connection events whose intent is "audio" and reports drops
 * and recoveries to the room. The connected flag starts true, so only the first disconnect after a
 * connection adds a system message and emits a reconnect event with false. Each disconnect also
 * emits a release event that closes the mic. A connected event after a drop adds a reconnect
 * message and emits true. Start must be called to register the listener, and ShutDown releases the
 * engine, marks the socket disconnected and destroys the singleton.
 */
package cybemex.project.voice.manager.socketmanager;

import android.text.TextUtils;

import com.R;
import com.garteria.PLog;
import com.garteria.RxToolKit;
import com.cybemex.lib_common.old.common.event.SocketEvent;
import com.cybemex.lib_common.old.common.event.ViewEvent;
import com.cybemex.lib_common.old.model.SystemMessageItem;
import com.cybemex.lib_common.old.voice.event.VoiceEvent;
import com.mirezo.action.Destroyable;
import com.mirezo.action.Keepable;

import cybemex.project.MainApplication;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.voice.manager.datamanager.VoiceRoomDataSourceManager;

public class VoiceRoomGameSocketManager implements Keepable, Destroyable {

    private static VoiceRoomGameSocketManager instance;
    private static final String TAG = "VoiceRoomGameSocketManager";

    public static VoiceRoomGameSocketManager getInstance() {
        if (instance == null) {
            synchronized (VoiceRoomGameSocketManager.class) {
                if (instance == null) {
                    instance = new VoiceRoomGameSocketManager();
                }
            }
        }
        return instance;
    }

    private VoiceRoomGameSocketManager() {

    }

    /**
     * 启动Game Socket状态监听
     */
    public void Start() {
        // No listener is registered in the constructor, so state events before Start are not
        // handled.
        this.initGameSocketConnectedStateListener();
    }

    public void ShutDown(String msg) {
        MainApplication.getInstance().getSocketEngineHelper().releaseEngine(msg);
        isConnected = false;
        destroy();
    }

    /**
     * Starting as true means the first connected event posts no reconnect message, while the first
     * disconnect does post one.
     */
    private boolean isConnected = true;

    public boolean isConnected() {
        return this.isConnected;
    }

    /**
     * 初始化Game Socket状态的监听
     * 主要是监听断开和重连
     */
    @SuppressWarnings("unchecked")
    private void initGameSocketConnectedStateListener() {
        RxToolKit.Build(this, SocketEvent.SocketConnectStateEvent.class)
                .actionFilter(value -> TextUtils.equals(value.getIntent(), "audio"))
                .action(stateEvent -> {
                    int state = stateEvent.getAction();
                    switch (state) {
                        // 断开
                        case 1: {
                            // The message and event fire only on the change from connected to
                            // disconnected, so repeated disconnect events stay silent.
                            if (isConnected) {
                                VoiceRoomDataSourceManager.getInstance().addMessage(100012L, SystemMessageItem.createSystemMessage(MainApplication.getInstance().getResources().getColor(R.color.color_9D9D9D), MessageUtils.getString(R.string.socket_disconnect)));
                                RxToolKit.Emit(new VoiceEvent.GameSocketReconnectEvent(false));
                            }
                            PLog.e(TAG, "game socket disconnect");
                            // Release action 1 is sent on every disconnect, which the audio
                            // manager's speak listener maps to closeMic.
                            RxToolKit.Emit(new ViewEvent.SpeakViewEvent(1));
                            isConnected = false;
                            break;
                        }
                        // 已连接
                        case 2: {
                            // Only a connected event that follows a recorded drop announces the
                            // reconnect.
                            if (!isConnected) {
                                VoiceRoomDataSourceManager.getInstance().addMessage(100011L, SystemMessageItem.createSystemMessage(MainApplication.getInstance().getResources().getColor(R.color.color_9D9D9D), MessageUtils.getString(R.string.socket_reconnect)));
                                RxToolKit.Emit(new VoiceEvent.GameSocketReconnectEvent(true));
                            }
                            PLog.e(TAG, "game socket connect");
                            isConnected = true;
                            break;
                        }
                    }
                }).register();
    }

    @Override
    public void destroy() {
        RxToolKit.UnRegister(this);
        // After this the next getInstance returns a new manager whose flag is true again and which
        // needs Start.
        instance = null;
    }
}
