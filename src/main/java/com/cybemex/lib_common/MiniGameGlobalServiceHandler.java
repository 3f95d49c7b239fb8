/*
 * Bridges mini-game traffic on the global socket in both directions. Outgoing
 * MiniGameSendMsgToGlobalEvent posts received through RxToolKit are forwarded to the global
 * service. Incoming messages are dispatched by sub-type string, parsed from JSON, and re-emitted
 * as typed events or shown as toasts. The listener is registered in the constructor and stays
 * active until destroy is called.
 */
package com.cybemex.lib_common;

import android.text.TextUtils;
import android.util.Log;

import com.garteria.PLog;
import com.garteria.RxToolKit;
import com.garteria.ToastToolKit;
import com.garteria.UIActuator;
import com.cybemex.lib_common.old.BaseGlobalServiceHandler;
import com.cybemex.lib_common.old.IGlobalService;
import com.cybemex.lib_common.old.UserMonitor;
import com.cybemex.lib_common.old.model.action.ServerActionMiniGameInvitedSuccess;
import com.cybemex.lib_common.old.model.lobby.MiniGameSendMsgToGlobalEvent;
import com.cybemex.lib_common.old.model.minigamemodel.GlobalSocketJoinRoom;
import com.cybemex.lib_common.old.model.minigamemodel.MiniGameBeCanceled;
import com.cybemex.lib_common.old.model.minigamemodel.MiniGameBeInvited;
import com.cybemex.lib_common.old.model.minigamemodel.MiniGameInviteBeRefused;
import com.cybemex.lib_common.old.utils.MessageUtils;
import com.cybemex.lib_tools.network.parser.GsonTurnToolKit;
import com.cybemex.lib_tools.old.support.GsonHelper;
import com.mirezo.event.EventDispatcher;

import org.greenrobot.eventbus.EventBus;

public class MiniGameGlobalServiceHandler extends BaseGlobalServiceHandler {

    private static final String TAG = "MiniGameServiceHandler";

    public MiniGameGlobalServiceHandler(IGlobalService globalService) {
        super(globalService);
        // Registration happens at construction, so each instance stays subscribed until destroy
        // unregisters it under the same key.
        initListener();
    }

    private void initListener() {
        // Uses this instance as the subscription key. The null check silently drops outgoing
        // messages when no global service is attached, instead of throwing.
        RxToolKit.Build(this, MiniGameSendMsgToGlobalEvent.class).action(miniGameSendMsgToGlobalEvent -> {
            if (mGlobalService != null) {
                mGlobalService.sendMessage(miniGameSendMsgToGlobalEvent.type, miniGameSendMsgToGlobalEvent.payload);
            }
        }).register();
    }

    @Override
    public boolean isCareType(String type) {
        // Only these two outer types are routed to this handler. TextUtils.equals matches null
        // only against null, so a null type returns false.
        return TextUtils.equals(type, "play_mini_game_server") ||
                TextUtils.equals(type, "play_mini_game");
    }

    @Override
    public void handleMessage(String type, String payload) {
        Log.i(TAG, "handleMessage: " + type + ", payload " + payload);
        // Each branch compares the sub-type; a type that matches no branch is only logged above
        // and otherwise ignored.
        if (TextUtils.equals(type, "join_room")) {
            // Join requests are dropped, not queued, while UserMonitor reports that the user
            // cannot enter a mini game room.
            if (!UserMonitor.INSTANCE.canEnterMiniGameRoom()) {
                PLog.e(TAG, "is in gaming, so can't join mini game room ");
                return;
            }
            GlobalSocketJoinRoom globalSocketJoinRoom = GsonHelper.getGson().fromJson(payload, GlobalSocketJoinRoom.class);
            RxToolKit.Emit(globalSocketJoinRoom);
            // The same parsed object goes to both RxToolKit and EventDispatcher subscribers.
            EventDispatcher.INSTANCE.emitEvent(globalSocketJoinRoom);
        } else if (TextUtils.equals(type, "invite_be_refused")) {
            // Parse or lookup failures, such as a missing target_user causing a
            // NullPointerException, are caught and printed, so the toast and the event are both
            // skipped.
            try {
                MiniGameInviteBeRefused inviteBeRefused = GsonHelper.getGson().fromJson(payload, MiniGameInviteBeRefused.class);
                ToastToolKit.showShort(MessageUtils.getString(R.string.mini_game_intviu_be_refused, inviteBeRefused.target_user.name));
                EventDispatcher.INSTANCE.emitEvent(inviteBeRefused);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (TextUtils.equals(type, "invite_is_vaild")) {
            // This toast carries no payload data and is deferred through UIActuator.post.
            UIActuator.post(() -> {
                ToastToolKit.showShort(MessageUtils.getString(R.string.mini_game_intviu_vaild));
            });
        } else if (TextUtils.equals(type, "invited_success")) {
            UIActuator.post(() -> {
            });

            if (TextUtils.equals(type, "invited_success")) {
                try {
                    // This result goes to greenrobot's default EventBus, not EventDispatcher, so
                    // its subscribers must be registered there.
                    ServerActionMiniGameInvitedSuccess data = GsonTurnToolKit.turn(payload, ServerActionMiniGameInvitedSuccess.class);
                    EventBus.getDefault().post(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (TextUtils.equals(type, "be_invited")) {
            try {
                // If parsing fails, the exception is printed and no event is emitted.
                MiniGameBeInvited miniGameBeInvited = GsonTurnToolKit.turn(payload, MiniGameBeInvited.class);
                EventDispatcher.INSTANCE.emitEvent(miniGameBeInvited);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (TextUtils.equals(type, "invite_be_canceled")) {
            try {
                MiniGameBeCanceled miniGameBeCanceled = GsonTurnToolKit.turn(payload, MiniGameBeCanceled.class);
                EventDispatcher.INSTANCE.emitEvent(miniGameBeCanceled);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    @Override
    public void destroy() {
        super.destroy();
        // Removes the RxToolKit subscription keyed by this instance in initListener; without this
        // call the handler keeps forwarding outgoing events.
        RxToolKit.UnRegister(this);
    }

}
