/*
 * Lazily created singleton that tracks the audio server connection and turns push-to-talk view
 * events into mic open and close calls on the current voice room context. Its listeners are
 * registered through RxToolKit in the constructor. On reconnect, if personal data says the user
 * was speaking, a press event is re-emitted; it comes back through the speak listener and reopens
 * the mic. A handler keeps one delayed runnable at a time for a timed room exit, and destroy
 * unregisters the listeners, releases the handler and clears the singleton so the next getInstance
 * builds a new one.
 */
package cybemex.project.voice.manager.socketmanager;

import com.garteria.PLog;
import com.garteria.RxToolKit;
import com.cybemex.lib_common.old.common.event.ServerEvent;
import com.cybemex.lib_common.old.common.event.ViewEvent;
import com.cybemex.lib_common.old.engine.context.ContextHelper;
import com.cybemex.lib_common.old.engine.context.IVoiceRoomContext;
import com.cybemex.lib_common.old.model.PersonalData;
import com.cybemex.lib_common.old.model.voice.model.VoiceRoomAudioConfigBean;
import com.mirezo.action.Destroyable;
import com.mirezo.action.Keepable;

import cybemex.project.MainApplication;
import cybemex.project.common.PersonalDataHelper;
import cybemex.project.common.utils.SafeHandler;
import cybemex.project.common.utils.Utils;

public class VoiceRoomAudioSocketManager implements Keepable, Destroyable {

    private final static String TAG = "VoiceRoomAudioSocketManager";
    private final SafeHandler audioHandler;

    private boolean isAudioSocketConnected;

    private static VoiceRoomAudioSocketManager instance;

    /**
     * The null check is repeated inside the class lock, so two threads that both first see null
     * still create only one instance.
     */
    public static VoiceRoomAudioSocketManager getInstance() {
        if (instance == null) {
            synchronized (VoiceRoomAudioSocketManager.class) {
                if (instance == null) {
                    instance = new VoiceRoomAudioSocketManager();
                }
            }
        }
        return instance;
    }

    private VoiceRoomAudioSocketManager() {
        isAudioSocketConnected = false;
        audioHandler = new SafeHandler();
        // The touch listener refreshes this cached context on each event, so it follows the
        // current room.
        roomContext = ContextHelper.Companion.getVoiceRoomContext();
        // The subscriptions are tied to this instance and stay registered until destroy
        // unregisters them.
        this.initAudioSocketConnectedStateListener();
        this.initAudioSocketShutDownListener();
    }

    /**
     * 初始化并启动音频引擎,开始拉取消息
     *
     * @param bean
     */
    public void Start(VoiceRoomAudioConfigBean bean) {
        this.initAndStartAudioEngine(bean);
        MainApplication.getInstance().getSocketEngineHelper().startPollMessage();
    }

    /**
     * The runnable runs only after the room context finishes exiting the audio room, or at once
     * when there is no context.
     */
    public void ShutDown(Runnable runnable) {
        this.releaseAndCloseAudioEngine(runnable);
    }


    /**
     * 退出音频房间,完成后执行runnable
     */
    private void releaseAndCloseAudioEngine(Runnable runnable) {
        // Looks up the context again instead of using the cached field. If there is no context,
        // the runnable runs at once.
        IVoiceRoomContext roomContext = ContextHelper.Companion.getVoiceRoomContext();
        if (roomContext != null) {
            // The runnable is not null-checked here, so callers must pass one.
            roomContext.exitAudioRoom(() -> {
                runnable.run();
            });
        } else {
            runnable.run();
        }
    }

    /**
     * 初始化Audio Socket状态的监听
     * <p>
     * 视图事件处理
     * <p>
     * then 关麦/开麦
     * <p>
     * 恢复麦序情况
     */
    @SuppressWarnings("unchecked")
    private void initAudioSocketConnectedStateListener() {
        RxToolKit.Build(this, ServerEvent.AudioServerEvent.class).action(value -> Utils.runSafely(() -> {
            int state = value.getAction();
            // Only actions 0 and 1 change state; any other value is ignored and leaves the flag as
            // it was.
            switch (state) {
                // 与音频服务器断开
                case 0: {
                    isAudioSocketConnected = false;
                    PLog.e(TAG, "DISCONNECT_FROM_AUDIO_SERVER:" + isAudioSocketConnected);
                    break;
                }
                // 与音频服务器重连
                case 1: {
                    isAudioSocketConnected = true;
                    PLog.e(TAG, "RECONNECT_FROM_AUDIO_SERVER:" + isAudioSocketConnected);
                    //恢复麦序
                    this.restoreSpeakState();
                    break;
                }
            }
        })).register();

        RxToolKit.Build(this, ViewEvent.SpeakViewEvent.class).action(spaceEvent -> {
            // The field is refreshed before the room check, so initTouchActionEvent always sees
            // the context checked here as non-null and in a room.
            roomContext = ContextHelper.Companion.getVoiceRoomContext();
            if (roomContext != null && roomContext.inRoom()) {
                this.initTouchActionEvent(spaceEvent.getMotionEvent());
            }
        }).register();
    }

    /**
     * Field initializers run before the constructor body wherever they are declared, so this null
     * is overwritten by the constructor's lookup and does not reset it.
     */
    private IVoiceRoomContext roomContext = null;

    /**
     * Action 0 (press) opens the mic and action 1 (release) closes it; other actions do nothing.
     */
    private void initTouchActionEvent(int action) {
        switch (action) {
            // 按下:开麦
            case 0:
                roomContext.openMic();
                PLog.e(TAG, "openMic initTouchActionEvent");
                break;
            // 抬起:关麦
            case 1:
                PLog.e(TAG, "closeMic initTouchActionEvent");
                roomContext.closeMic();
                break;
        }
    }

    /**
     * 恢复上麦之前的状态(给自己继续关键麦)
     */
    private void restoreSpeakState() {
        PersonalData data = PersonalDataHelper.getPersonalData();
        if (data != null && data.isSpeaking()) {
            PLog.e(TAG, "restoreSpeakState");
            // Emitting press action 0 sends it through the same speak listener as a real finger
            // press, so the room check applies again.
            RxToolKit.Emit(new ViewEvent.SpeakViewEvent(0));
        }
    }

    /**
     * 清除之前的延时任务,再延时执行runable
     *
     * @param runable
     * @param delay
     */
    public void post(Runnable runable, long delay) {
        if (runable == null) return;
        // Clearing every pending message first keeps only the newest task: post(a, 5000) then
        // post(b, 3000) runs only b, 3 seconds later.
        audioHandler.removeCallbacksAndMessages(null);
        audioHandler.postDelaySafely(runable, delay);
        PLog.e(TAG, delay + "后退出房间");
    }

    /**
     * 关闭静音时退倒计时
     */
    public void clearSilenceRunnable() {
        // This removes every pending message on the handler, including a runnable queued by post.
        audioHandler.removeCallbacksAndMessages(null);
        PLog.e(TAG, "移除静音延时消息成功");
    }

    /**
     * 初始化音频引擎
     *
     * @param bean
     */
    public void initAndStartAudioEngine(VoiceRoomAudioConfigBean bean) {

    }

    private void initAudioSocketShutDownListener() {

    }

    @Override
    public void destroy() {
        RxToolKit.UnRegister(this);
        audioHandler.release();
        // Clearing the static reference means a later getInstance builds a fresh manager with new
        // listeners and a new handler.
        instance = null;
    }

    public boolean isConnected() {

        return true;
    }
}
