/*
 * Process-wide hub that turns bus events into VoiceMessageBeans and hands them out. register
 * subscribes to ServerMessageEvent and ServerResponseEvent through RxToolKit and filters them with
 * isRoomEvent. Each event that passes is posted to mHandler, which converts it and runs dispatch.
 * Handlers join through registerPreHandler and registerUIHandler. releaseUIHandler empties both
 * lists while the subscription stays; destroy ends the subscription, the posting and the
 * singleton.
 */
package cybemex.project.voice.handler;

import android.text.TextUtils;

import com.garteria.RxToolKit;
import com.cybemex.lib_common.old.engine.context.VoiceMessageBean;
import com.cybemex.lib_common.old.model.BaseServerEvent;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.ServerMessageEvent;
import com.cybemex.lib_common.old.model.ServerResponseEvent;
import com.mirezo.action.Destroyable;
import com.mirezo.action.Keepable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import cybemex.project.MainApplication;
import cybemex.project.common.utils.SafeHandler;
import cybemex.project.voice.manager.datamanager.VoiceRoomDataSourceManager;
import cybemex.project.voice.utils.TransferClassHelper;

/**
 * Hands the voice room's socket messages and responses to the room on the main thread: first the
 * pre-handlers (a down_seat reaches them while the user still sits on the seat), then the room's
 * data (VoiceRoomDataSourceManager), then the UI handlers.
 */
public class VoiceServerMessageHandler implements Keepable, Destroyable {

    /**
     * volatile together with the double check in getInstance, so no thread sees a half-built
     * instance.
     */
    private static volatile VoiceServerMessageHandler instance;

    /**
     * CopyOnWriteArrayList lets handlers register or unregister while dispatch is looping; the
     * loop works on a snapshot.
     */
    private final List<AbstractSocketMessageHandler> mPreHandlers = new CopyOnWriteArrayList<>();
    private final List<AbstractSocketMessageHandler> mUIHandlers = new CopyOnWriteArrayList<>();
    private final SafeHandler mHandler = new SafeHandler();
    /**
     * Token of the engine passed to register, compared on every event with the current engine's
     * token.
     */
    private String mEngineToken = "";

    public static VoiceServerMessageHandler getInstance() {
        if (instance == null) {
            synchronized (VoiceServerMessageHandler.class) {
                if (instance == null) {
                    instance = new VoiceServerMessageHandler();
                }
            }
        }
        return instance;
    }

    /**
     * Listens to the room socket of this engine; messages of another (or a released) engine are
     * dropped.
     */
    public void register(String engineToken) {
        mEngineToken = engineToken;
        RxToolKit.UnRegister(this);
        // Only the filter runs when the event arrives; conversion and dispatch wait inside the
        // runnable posted to mHandler.
        RxToolKit.Build(this, ServerMessageEvent.class)
                .actionFilter(this::isRoomEvent)
                .action(event -> mHandler.postSafely(() -> dispatch(TransferClassHelper.ServerMessage2VoiceMessage(event))))
                .register();
        RxToolKit.Build(this, ServerResponseEvent.class)
                .actionFilter(this::isRoomEvent)
                .action(event -> mHandler.postSafely(() -> dispatch(TransferClassHelper.ServerResponse2VoiceMessage(event))))
                .register();
    }

    private boolean isRoomEvent(BaseServerEvent event) {
        // Checked on each event, so after the socket engine changes, room events are dropped until
        // register is called with the new token.
        return event != null && !event.isGlobal()
                && TextUtils.equals(mEngineToken, MainApplication.getInstance().getSocketEngineHelper().getEngineToken());
    }

    private void dispatch(VoiceMessageBean bean) {
        // The pre-handlers get last_position from the payload; if it is missing or negative, they
        // get the seat of user_id found in the room data, else -1. Example: {user_id:"u1"} with u1
        // on seat 3 gives 3. The room data hasn't handled this bean yet at this point.
        if (TextUtils.equals(bean.type, "down_seat") && !mPreHandlers.isEmpty()) {
            int position = bean.payload.optInt("last_position", -1);
            if (position < 0) {
                EnterRoomResult.EnterRoomUserItem user = VoiceRoomDataSourceManager.getInstance().findUserById(bean.payload.optString("user_id"));
                position = user == null ? -1 : user.position;
            }
            for (AbstractSocketMessageHandler handler : mPreHandlers) {
                handler.handlePreDownSeat(position);
            }
        }
        // The room data is updated before any UI handler runs, so UI handlers see the state after
        // this message.
        handle(VoiceRoomDataSourceManager.getInstance(), bean);
        for (AbstractSocketMessageHandler handler : mUIHandlers) {
            handle(handler, bean);
        }
    }

    private static void handle(AbstractSocketMessageHandler handler, VoiceMessageBean bean) {
        // A handler that throws is logged and skipped; the other handlers still get the bean.
        try {
            if (bean.isMessage) {
                handler.handleMessageEvent(bean);
            } else {
                handler.handleResponseEvent(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void registerPreHandler(AbstractSocketMessageHandler handler) {
        // Null and duplicate registrations are ignored, so a handler gets each bean at most once
        // per list.
        if (handler != null && !mPreHandlers.contains(handler)) {
            mPreHandlers.add(handler);
        }
    }

    public void unRegisterPreHandler(AbstractSocketMessageHandler handler) {
        mPreHandlers.remove(handler);
    }

    public void registerUIHandler(AbstractSocketMessageHandler handler) {
        if (handler != null && !mUIHandlers.contains(handler)) {
            mUIHandlers.add(handler);
        }
    }

    public void unRegisterUIHandler(AbstractSocketMessageHandler handler) {
        mUIHandlers.remove(handler);
    }

    /**
     * Drops every UI handler (the room screen goes away, e.g. into the small window); the room's
     * data keeps receiving messages.
     */
    public void releaseUIHandler() {
        // Pre-handlers are cleared as well, so the down_seat seat lookup is skipped until some
        // register again.
        mUIHandlers.clear();
        mPreHandlers.clear();
    }

    @Override
    public void destroy() {
        RxToolKit.UnRegister(this);
        mHandler.release();
        mPreHandlers.clear();
        mUIHandlers.clear();
        // The next getInstance builds a fresh object, which hears nothing until register is
        // called.
        instance = null;
    }
}
