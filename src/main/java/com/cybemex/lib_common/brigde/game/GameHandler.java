/*
 * Joins a game room for a request. It first settles any clash with a voice room, an FM room or an
 * open floating window, then may create the room, asks the server where the room lives, and hands
 * off to the shared RoomSocketEngine. enterRoom decides whether to skip, prompt or go on.
 * enterRoomInner turns the request into an EnterRoomPayload. realEnter fills in the server reply
 * and may ask for a password first. Network replies are posted to the UI thread before any dialog
 * or callback runs.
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
import com.cybemex.lib_common.dialog.PasswordDialog;
import com.cybemex.lib_common.dialog.VoiceTurnRoomDialog;
import com.cybemex.lib_common.old.UserMonitor;
import com.cybemex.lib_common.old.api.ApiManager;
import com.cybemex.lib_common.old.common.event.ActivityEvent;
import com.cybemex.lib_common.old.engine.EnterRoomCallback;
import com.cybemex.lib_common.old.engine.RoomSocketEngine;
import com.cybemex.lib_common.old.engine.context.ContextHelper;
import com.cybemex.lib_common.old.engine.context.IVoiceRoomContext;
import com.cybemex.lib_common.old.floatwindow.FloatWindowCommander;
import com.cybemex.lib_common.old.model.EnterRoomPayload;
import com.cybemex.lib_common.old.utils.MessageUtils;
import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;

public class GameHandler implements IGameAction {

    @Override
    public void enterRoom(GameActionBean actionBean, Context context, EnterGameCallback callback) {
        // A null request returns without calling the callback, so the caller gets neither
        // beforeEnter nor afterEnter.
        if (actionBean == null) {
            return;
        }
        // When the request names the voice room the user is already in, nothing is rejoined: an
        // open floating window is brought back and success is reported with empty strings. A
        // different voice room falls through to enterRoomInner.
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
            // In an FM room the same room id is treated like the voice case above. A different id
            // asks the user through VoiceTurnRoomDialog and stops here until they answer.
            if (TextUtils.equals((actionBean.getRoomId()), ContextHelper.Companion.getFMRoomContext().getRoomId())) {
                if (FloatWindowCommander.IsFloatWindowOpen()) {
                    FloatWindowCommander.ReEnterRoom();
                }
                callback.afterEnter("", "");
                return;
            } else {
                VoiceTurnRoomDialog dialog = new VoiceTurnRoomDialog(context);
                dialog.setWhenTurn((which) -> {
                    dialog.dismiss();
                    // True enters the requested room directly. False passes the request on as a
                    // RoomTransEvent and reports completion with no room and no error text.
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

    /**
     * beforeEnter fires before any network call, so a caller sees it even when creation or lookup
     * later fails. Every request field is copied into a fresh payload, which the later steps then
     * change.
     */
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
            String location = actionBean.getLocation();
            // For a create request, the room id from the request is replaced by the id the server
            // assigns. If creation fails, afterEnter gets the exception message and realEnter
            // never runs.
            if (actionBean.isCreate()) {
                CommonAPI.createGameRoom(actionBean, (bean, e) -> {
                    // Posting to the UI thread keeps the report, the dialogs and the engine call
                    // on the main thread, whatever thread the API answers on.
                    ThreadTool.postToUI(() -> {
                        if (e == null) {
                            enterRoomPayload.roomId = bean.room_id;
                            ReportUtils.INSTANCE.createRoomWerewolf(enterRoomPayload.roomId, enterRoomPayload.type, enterRoomPayload.type, !TextUtils.isEmpty(enterRoomPayload.password));
                            realEnter(enterRoomPayload, context, location, "", callback);
                        } else {
                            if (callback != null) {
                                callback.afterEnter("", e.getMessage());
                            }
                        }
                    });
                });
            } else {
                // Joining an existing room uses the room id from the request as it is.
                realEnter(enterRoomPayload, context, location, "", callback);
            }
        }
    }

    private void realEnter(EnterRoomPayload enterRoomPayload, Context context, String location, String extra, EnterGameCallback callback) {
        // ServerGet answers with the room's type, id, socket server, et and whether a password is
        // needed. The reply is handled on the UI thread.
        ApiManager.ServerGet(enterRoomPayload.roomCostType,
                enterRoomPayload.type,
                enterRoomPayload.child_type,
                enterRoomPayload.roomId,
                enterRoomPayload.userId,
                enterRoomPayload.active_count,
                location,
                extra,
                (get, error) -> ThreadTool.postToUI(() -> {
                    if (error == null) {
                        // The entry step is built once as a listener, so the password-dialog path
                        // and the direct path share it. It overwrites type and room id with the
                        // server's values before entering.
                        PasswordDialog.OnConfirmListener listener = (password) -> {
                            RoomSocketEngine mEngine = MainApplication.get().getRoomSocketEngine();
                            enterRoomPayload.type = get.type;
                            enterRoomPayload.roomId = get.room_id;
                            enterRoomPayload.socketUrl = get.server;
                            enterRoomPayload.socketEt = get.et;
                            // In the direct path this is the payload's own password passed back
                            // in. In the dialog path it is whatever the user typed.
                            enterRoomPayload.password = password;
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
                                    // The engine's message is only logged. The caller receives a
                                    // fixed localized failure string instead.
                                    Logger.d(message);
                                    if (callback != null) {
                                        callback.afterEnter("", MessageUtils.getString(R.string.string_float_enter_failed1));
                                    }
                                }
                            });
                        };
                        // For example, if the server reports password_needed and the request
                        // carried no password, a dialog asks for one, and cancelling sends
                        // afterEnter(null, ""). If the request carried "1234", the dialog is
                        // skipped and "1234" is used.
                        if (get.password_needed && TextUtils.isEmpty(enterRoomPayload.password)) {
                            PasswordDialog passwordDialog = new PasswordDialog(context);
                            passwordDialog.onConfirm(listener);
                            passwordDialog.onCancel(() -> {
                                if (callback != null) {
                                    callback.afterEnter(null, "");
                                }
                            });
                            passwordDialog.show();
                        } else {
                            listener.onConfirm(enterRoomPayload.password);
                        }
                    } else {
                        // If the server lookup fails, afterEnter gets the error's message and no
                        // entry is tried.
                        if (callback != null) {
                            callback.afterEnter("", error.getMessage());
                        }
                    }
                }));
    }
}
