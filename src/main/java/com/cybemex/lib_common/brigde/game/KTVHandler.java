/*
 * Joins a KTV room, handling a current voice room, FM room or floating window as GameHandler does,
 * but skips the server lookup and the password prompt. enterRoomInner copies the request,
 * including its server and et, into an EnterRoomPayload. When asked, it first creates the room
 * through CommonAPI and swaps in the returned room id. realEnter uses the copied server and et as
 * the socket address and passes the payload to the shared RoomSocketEngine.
 */
package com.cybemex.lib_common.brigde.game;

import android.content.Context;
import android.text.TextUtils;

import com.garteria.ToastToolKit;
import com.garteria.thread.ThreadTool;
import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.ReportUtils;
import com.cybemex.lib_common.api.CommonAPI;
import com.cybemex.lib_common.dialog.VoiceTurnRoomDialog;
import com.cybemex.lib_common.old.UserMonitor;
import com.cybemex.lib_common.old.common.event.ActivityEvent;
import com.cybemex.lib_common.old.engine.EnterRoomCallback;
import com.cybemex.lib_common.old.engine.RoomSocketEngine;
import com.cybemex.lib_common.old.engine.context.ContextHelper;
import com.cybemex.lib_common.old.engine.context.IVoiceRoomContext;
import com.cybemex.lib_common.old.floatwindow.FloatWindowCommander;
import com.cybemex.lib_common.old.model.EnterRoomPayload;
import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;

public class KTVHandler implements IGameAction {

    @Override
    public void enterRoom(GameActionBean actionBean, Context context, EnterGameCallback callback) {
        if (actionBean == null) {
            return;
        }
        // If the user is already in this voice room, it is re-shown rather than rejoined. Any
        // other voice room proceeds to entry.
        if (UserMonitor.INSTANCE.isInVoiceRoom()) {
            IVoiceRoomContext voiceRoomContext = ContextHelper.Companion.getVoiceRoomContext();
            if (voiceRoomContext != null &&
                    TextUtils.equals(actionBean.getRoomId(), voiceRoomContext.getRoomId())) {
                if (FloatWindowCommander.IsFloatWindowOpen()) {
                    FloatWindowCommander.ReEnterRoom();
                }
                callback.afterEnter("", "");
                return;
            }
        } else if (UserMonitor.INSTANCE.isInFMRoom()) {
            if (TextUtils.equals((actionBean.getRoomId()), ContextHelper.Companion.getFMRoomContext().getRoomId())) {
                if (FloatWindowCommander.IsFloatWindowOpen()) {
                    FloatWindowCommander.ReEnterRoom();
                }
                callback.afterEnter("", "");
                return;
            } else {
                VoiceTurnRoomDialog dialog = new VoiceTurnRoomDialog(context);
                // True joins the KTV room here. False passes the request on through the EventBus
                // and reports completion with empty strings.
                dialog.setWhenTurn((which) -> {
                    dialog.dismiss();
                    if (which) {
                        enterRoomInner(actionBean, context, callback);
                    } else {
                        callback.beforeEnter();
                        EventBus.getDefault().post(new ActivityEvent.RoomTransEvent(actionBean));
                        callback.afterEnter("", "");
                    }
                });
                dialog.show();
                return;
            }
        } else if (FloatWindowCommander.IsFloatWindowOpen()) {
            ToastToolKit.showShort(R.string.mini_game_enter_error);
            callback.afterEnter("", "");
            return;
        }
        enterRoomInner(actionBean, context, callback);
    }

    private void enterRoomInner(GameActionBean actionBean, Context context, EnterGameCallback callback) {
        if (actionBean != null) {
            if (callback != null) {
                callback.beforeEnter();
            }
            EnterRoomPayload enterRoomPayload = new EnterRoomPayload();
            enterRoomPayload.type = actionBean.getType();
            enterRoomPayload.child_type = actionBean.getChildType();
            enterRoomPayload.roomId = actionBean.getRoomId();
            enterRoomPayload.userId = actionBean.getUserId();
            enterRoomPayload.token = actionBean.getToken();
            enterRoomPayload.password = actionBean.getPassword();
            enterRoomPayload.active_count = actionBean.getPersons();
            enterRoomPayload.player_count = actionBean.getPlayer_count();
            enterRoomPayload.from = actionBean.from;
            // The server and et must come from the request, because realEnter asks the server for
            // nothing.
            enterRoomPayload.server = actionBean.server;
            enterRoomPayload.et = actionBean.et;
            String location = actionBean.getLocation();
            // Creation replaces the request's room id with the server-assigned one. A failure
            // reports the exception message and stops.
            if (actionBean.isCreate()) {
                CommonAPI.createGameRoom(actionBean, (bean, e) -> {
                    ThreadTool.postToUI(() -> {
                        if (e == null) {
                            enterRoomPayload.roomId = bean.room_id;
                            // The report passes child_type as its third argument.
                            ReportUtils.INSTANCE.createRoomWerewolf(enterRoomPayload.roomId, enterRoomPayload.type, enterRoomPayload.child_type, !TextUtils.isEmpty(enterRoomPayload.password));
                            realEnter(enterRoomPayload, context, location, "", callback);
                        } else {
                            if (callback != null) {
                                callback.afterEnter("", e.getMessage());
                            }
                        }
                    });
                });
            } else {
                realEnter(enterRoomPayload, context, location, "", callback);
            }
        }
    }

    /**
     * Entry relies only on the payload. No password is asked for, so a protected room gets
     * whatever password the request held.
     */
    private void realEnter(EnterRoomPayload enterRoomPayload, Context context, String location, String extra, EnterGameCallback callback) {
        RoomSocketEngine mEngine = MainApplication.get().getRoomSocketEngine();
        // These fill the same socket fields that GameHandler fills from the ServerGet reply.
        enterRoomPayload.socketUrl = enterRoomPayload.server;
        enterRoomPayload.socketEt = enterRoomPayload.et;
        mEngine.enterRoom(context, enterRoomPayload, new EnterRoomCallback() {
            @Override
            public void onSuccess(String room) {
                Logger.d(room);
                if (callback != null) {
                    callback.afterEnter(room, "");
                }
            }

            @Override
            public void onFailure(Throwable e, String message) {
                Logger.d(message);
                if (callback != null) {
                    // The engine's failure message is passed to the caller unchanged.
                    callback.afterEnter("", message);
                }
            }
        });
    }
}
