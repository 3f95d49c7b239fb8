/*
 * Keeps the room socket connections in a map keyed by a random token, with mCurSocketToken
 * choosing the current one; every public method locks on the instance. enterRoom releases all
 * earlier contexts and builds the enter request. It then makes a SocketEngine and context under a
 * new token and opens the socket. When the socket opens it sends "enter", parses the reply, and on
 * the UI thread either starts the voice room or face chat screen or only sets the room type, then
 * reports success. Each failure path posts onFailure and releases that attempt's token. The
 * messaging methods and getters go through the current token and fall back quietly when no context
 * is registered.
 */
package com.cybemex.lib_common.old.engine;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.garteria.TimeZoneToolKit;
import com.garteria.UIActuator;
import com.garteria.transport.TransportHelper;
import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.common.union.UnifiedBridgeHelper;
import com.cybemex.lib_common.old.engine.context.ContextHelper;
import com.cybemex.lib_common.old.engine.context.IRoomSocketContext;
import com.cybemex.lib_common.old.engine.context.impl.VoiceRoomContextImpl;
import com.cybemex.lib_common.old.engine.task.SocketCallBack;
import com.cybemex.lib_common.old.floatwindow.FloatWindowCommander;
import com.cybemex.lib_common.old.model.EnterRoomPayload;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.GameEnterRoom;
import com.cybemex.lib_common.old.model.voice.model.VoiceToRoomBridgeBean;
import com.cybemex.lib_common.old.utils.IntentDataHelper;
import com.cybemex.lib_common.old.utils.MessageUtils;
import com.cybemex.lib_common.old.utils.Utils;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_tools.old.support.GsonHelper;
import com.orhanobut.logger.Logger;
import com.mirezo.ToolKit;
import com.mirezo.action.Action;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class RoomSocketEngine {

    /**
     * Also passed to each new SocketEngine as its first constructor argument.
     */
    private static final String TAG = "RoomSocketEngine";

    /**
     * In this class entries are only added by enterRoom, right after the map is cleared, so it
     * holds at most one context at a time.
     */
    private final Map<String, IRoomSocketContext> mRoomSocketContextMap = new HashMap<>(2);

    /**
     * Empty until the first enterRoom, so before then every lookup misses and the accessors fall
     * back. releaseEngine does not reset it, so after the current context is released it points at
     * a missing key.
     */
    private String mCurSocketToken = "";

    /**
     * Returns the device clock in milliseconds when no current context exists, for example before
     * any room is entered or after releaseEngine on the current token.
     */
    public synchronized long getServerTime() {
        IRoomSocketContext context = mRoomSocketContextMap.get(mCurSocketToken);
        if (context != null) {
            return context.getServerTime();
        } else {
            return System.currentTimeMillis();
        }
    }


    /**
     * This and the next two senders each forward to a different request method of the current
     * context; with no context the message is dropped and neither callback runs. enterRoom sends
     * its "enter" message through this one.
     */
    public synchronized void nativeRequestMessage(String event, JSONObject data, SocketCallBack success, SocketCallBack fail) {
        IRoomSocketContext socketContext = mRoomSocketContextMap.get(mCurSocketToken);
        if (socketContext != null) {
            socketContext.request(event, data, success, fail);
        }
    }

    public synchronized void nativeSendMessage(String event, JSONObject data, SocketCallBack success, SocketCallBack fail) {
        IRoomSocketContext socketContext = mRoomSocketContextMap.get(mCurSocketToken);
        if (socketContext != null) {
            socketContext.requestMessage(event, data, success, fail);
        }
    }

    public synchronized void nativeSendMessageWithResponse(String event, JSONObject data, SocketCallBack success, SocketCallBack fail) {
        IRoomSocketContext socketContext = mRoomSocketContextMap.get(mCurSocketToken);
        if (socketContext != null) {
            socketContext.requestResponse(event, data, success, fail);
        }
    }

    /**
     * Calls attach on the current context, or does nothing if there is none.
     */
    public synchronized void startPollMessage() {
        IRoomSocketContext socketContext = mRoomSocketContextMap.get(mCurSocketToken);
        if (socketContext != null) {
            socketContext.attach();
        }
    }


    /**
     * The callback is always invoked on the UI thread through UIActuator.post. A context
     * registered here stays current until releaseEngine or the next enterRoom.
     */
    public synchronized void enterRoom(Context context, EnterRoomPayload payload, EnterRoomCallback callback) {
        try {
            // Clearing first releases every earlier context, so a new entry ends the previous
            // room's connection before a new one is made.
            clearContextMap();
            GameEnterRoom.GameEnterRoomItem user = new GameEnterRoom.GameEnterRoomItem();
            user.id = payload.userId;
            user.name = payload.userName;
            user.sex = payload.userSex;
            user.experience = payload.exp;
            user.avatar = payload.avatar;
            GameEnterRoom.GameExtra extra = new GameEnterRoom.GameExtra();
            extra.pt = "android";
            extra.sv = Integer.parseInt("118");
            extra.tz = TimeZoneToolKit.GetCurrentTimeZone();
            extra.v = MainApplication.get().getBC_VERSION_CODE();
            extra.lg = Locale.getDefault().getLanguage();
            extra.invitee = payload.invitee;
            GameEnterRoom info = new GameEnterRoom();
            // Null and empty both become an empty string in the request.
            if (TextUtils.isEmpty(payload.from)) {
                info.from = "";
            } else {
                info.from = payload.from;
            }
            info.room_id = payload.roomId;
            info.password = payload.password;
            info.token = payload.token;
            info.type = payload.type;
            info.child_type = payload.child_type;
            info.user = user;
            info.extra = extra;
            // Checked after the map is cleared but before any token or engine is made, so this
            // failure leaves no current context behind.
            if (TextUtils.isEmpty(payload.socketUrl)) {
                UIActuator.post(() -> callback.onFailure(null, MessageUtils.getString(R.string.string_action_failed)));
                return;
            }
            // The bean is serialised with Gson and re-read as an org.json object, because the
            // request methods take a JSONObject.
            final JSONObject sendJson = new JSONObject(GsonHelper.getGson().toJson(info));
            // "ktv" and any unlisted type, including null and "cast", map to "audio"; each other
            // listed type maps to itself. For example, "pair" gives "pair" and "cast" gives
            // "audio".
            String engineType = TextUtils.equals(payload.type, "ktv") ?
                    "audio" : TextUtils.equals(payload.type, "undercover") ?
                    "undercover" : TextUtils.equals(payload.type, "privacy") ?
                    "privacy" : TextUtils.equals(payload.type, "fm") ?
                    "fm" : TextUtils.equals(payload.type, "anonymous") ?
                    "anonymous" : TextUtils.equals(payload.type, "privacy_double") ?
                    "privacy_double" : TextUtils.equals(payload.type, "pair") ?
                    "pair" : TextUtils.equals(payload.type, "hig_ludo") ?
                    "hig_ludo" : TextUtils.equals(payload.type, "solo_sing")
                    ? "solo_sing" : TextUtils.equals(payload.type, "pair")
                    ? "pair" : TextUtils.equals(payload.type, "fly_chess_ludo")
                    ? "fly_chess_ludo" : "audio";
            //创建socketEngine
            final SocketEngine socketEngine = new SocketEngine(TAG, engineType, payload.socketEt);
            final String engineToken = UUID.randomUUID().toString();//本次socketEngine的专属令牌,必须全局唯一的.
            // Made current before the context is registered, so getEngine and the request methods
            // resolve to this engine from here on.
            mCurSocketToken = engineToken;
            Logger.d(TAG, "create SocketToken " + engineToken);
            // The listener callbacks below capture engineToken, so a late failure from this
            // attempt releases only this attempt's context.
            final IRoomSocketContext socketContext = new RoomSocketContextImpl(engineToken, socketEngine);
            addSocketContext(engineToken, socketContext);
            // The URL is set before the listener and before opening, so the engine knows where to
            // connect when openSocketEngine runs.
            socketEngine.setSocketUrl(payload.socketUrl, payload.type, payload.roomId);
            socketEngine.setSocketEngineOpenListener(new SocketEngine.SocketEngineOpenListener() {
                @Override
                public void onOpen() {
                    // sendJson, built above from the payload, is the body of the "enter" request.
                    nativeRequestMessage("enter", sendJson, (_state, _args) -> {
                        try {
                            long stime = System.currentTimeMillis();
                            // Parsing and setRoomInfo happen on the callback's thread; only the
                            // outcome is moved to the UI thread. The parse time is logged.
                            EnterRoomResult result = GsonHelper.getGson().fromJson(_args, EnterRoomResult.class);
                            long etime = System.currentTimeMillis();
                            if (getEngine() != null) {
                                getEngine().setRoomInfo(SocketEngine.RoomInfo.createFromEnterResult(result));
                            }
                            Logger.d(TAG, "onOpen: gson cost time " + (etime - stime));
                            // Moved to the UI thread because this step starts activities and calls
                            // the caller's callback.
                            UIActuator.post(() -> {
                                try {
                                    // A null reply counts as a failure: entry result 1001 is
                                    // reported and this attempt's context is released. Success
                                    // reports 1000 further down.
                                    if (result == null) {
                                        callback.onFailure(null, MessageUtils.getString(R.string.string_action_failed));
                                        releaseEngine(engineToken);
                                        UnifiedBridgeHelper.enterRoomResult(payload.type, 1001);
                                        return;
                                    }
                                    // For a tourist user, the global user id is replaced by the id
                                    // the server gave the seat at result.position. It is looked up
                                    // first among seated users, then among observers. For example,
                                    // position 3 found in users sets that item's id.
                                    if (Utils.checkUserIdIsTourist(GlobalUserState.getGlobalState().getUserId())) {
                                        int position = result.position;
                                        if (result.room.users.containsKey(position)) {
                                            EnterRoomResult.EnterRoomUserItem item = result.room.users.get(position);
                                            if (item != null) {
                                                GlobalUserState.getGlobalState().setUserId(item.id);
                                            }
                                        } else {
                                            if (result.room.observers.containsKey(position)) {
                                                EnterRoomResult.EnterRoomUserItem item = result.room.observers.get(position);
                                                if (item != null) {
                                                    GlobalUserState.getGlobalState().setUserId(item.id);
                                                }
                                            }
                                        }
                                    }
                                    // For "ktv", the engine gets the room type and the reply's
                                    // child type, an "audio" subcontext is added, and the voice
                                    // room activity starts. The bridge bean carries the reply and
                                    // this token under the "VoiceRoomActivity" key. Its false flag
                                    // marks a fresh entry, while restoreRoom passes true.
                                    if (TextUtils.equals(payload.type, "ktv")) {
                                        try {
                                            SocketEngine engine = getEngine();
                                            if (engine != null) {
                                                engine.setSocketRoomType(payload.type);
                                                engine.setSocketRoomChildType(result.room.child_type);
                                            }
                                        } catch (Throwable t) {
                                            t.printStackTrace();
                                        }
                                        socketContext.addContext("audio", new VoiceRoomContextImpl(socketContext, result));
                                        // The activity class is looked up by name; if it cannot be
                                        // found, the exception reaches the catch below, which
                                        // fails the entry and releases the context.
                                        Intent intent = new Intent(context, Class.forName("cybemex.project.voice.activity.VoiceRoomActivity"));
                                        TransportHelper.putTransportable("VoiceRoomActivity", new VoiceToRoomBridgeBean(result, false, engineToken));
                                        IntentDataHelper.setUserName(intent, GlobalUserState.getGlobalState().getUserName());
                                        IntentDataHelper.setUserId(intent, GlobalUserState.getGlobalState().getUserId());
                                        IntentDataHelper.setUserSex(intent, GlobalUserState.getGlobalState().getUserSex());
                                        IntentDataHelper.setUserToken(intent, GlobalUserState.getGlobalState().getToken());
                                        IntentDataHelper.setUserAvater(intent, GlobalUserState.getGlobalState().getUserIcon());
                                        IntentDataHelper.setGameType(intent, payload.type);
                                        IntentDataHelper.setRoomPassword(intent, payload.password);
                                        IntentDataHelper.setUserExp(intent, GlobalUserState.getGlobalState().getUserExp());
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                        context.startActivity(intent);
                                    } else if (TextUtils.equals(payload.type, "cast")) {
                                        try {
                                            SocketEngine engine = getEngine();
                                            if (engine != null) {
                                                engine.setSocketRoomType(payload.type);
                                                engine.setSocketRoomChildType(result.room.child_type);
                                            }
                                        } catch (Throwable t) {
                                            t.printStackTrace();
                                        }
                                        socketContext.addContext("audio", new VoiceRoomContextImpl(socketContext, result));
                                        Intent intent = new Intent(context, Class.forName("com.cybemex.lib_common.facechat.FaceChatActivity"));
                                        TransportHelper.putTransportable("FaceChatActivity", new VoiceToRoomBridgeBean(result, false, engineToken));
                                        IntentDataHelper.setUserName(intent, GlobalUserState.getGlobalState().getUserName());
                                        IntentDataHelper.setUserId(intent, GlobalUserState.getGlobalState().getUserId());
                                        IntentDataHelper.setUserSex(intent, GlobalUserState.getGlobalState().getUserSex());
                                        IntentDataHelper.setUserToken(intent, GlobalUserState.getGlobalState().getToken());
                                        IntentDataHelper.setUserAvater(intent, GlobalUserState.getGlobalState().getUserIcon());
                                        IntentDataHelper.setGameType(intent, payload.type);
                                        IntentDataHelper.setRoomPassword(intent, payload.password);
                                        IntentDataHelper.setUserExp(intent, GlobalUserState.getGlobalState().getUserExp());
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                        context.startActivity(intent);
                                    } else {
                                        try {
                                            SocketEngine engine = getEngine();
                                            if (engine != null) {
                                                engine.setSocketRoomType(payload.type);
                                                engine.setSocketRoomChildType("");
                                            }
                                        } catch (Throwable t) {
                                            t.printStackTrace();
                                        }
                                    }
                                    // Runs after the room type is set on every branch. Failures of
                                    // these engine calls are only printed and do not stop the
                                    // entry.
                                    try {
                                        SocketEngine engine = getEngine();
                                        if (engine != null) {
                                            engine.markReportStart();
                                        }
                                    } catch (Throwable t) {
                                        t.printStackTrace();
                                    }
                                    UnifiedBridgeHelper.enterRoomResult(payload.type, 1000);
                                    callback.onSuccess(_args);
                                } catch (Exception e) {
                                    Logger.e("error: " + e.getMessage());
                                    e.printStackTrace();
                                    callback.onFailure(null, MessageUtils.getString(R.string.string_action_failed));
                                    releaseEngine(engineToken);
                                }
                            });
                        } catch (Throwable t) {
                            t.printStackTrace();
                            UIActuator.post(() -> {
                                callback.onFailure(null, MessageUtils.getString(R.string.string_action_failed));
                                releaseEngine(engineToken);
                            });
                        }

                    }, (_stat, _msg) -> {
                        UIActuator.post(() -> {
                            callback.onFailure(null, _msg);
                            releaseEngine(engineToken);
                        });
                    });
                }

                // A socket error before or during opening is reported as the network being
                // unavailable, and this attempt's context is released.
                @Override
                public void onError() {
                    UIActuator.post(() -> {
                        callback.onFailure(null, MessageUtils.getString(R.string.network_is_unavailable));
                        releaseEngine(engineToken);
                    });
                }
            });
            //发起连接
            socketEngine.openSocketEngine(payload.roomId, payload.type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The action is only ever called with a failure. A null action makes failures silent. The FM
     * room's activity, or else the voice room's, is reopened and the float window service is stopped.
     */
    public synchronized void restoreRoom(Context context, boolean needHandOver, Action<Exception> action) {
        // Resolved through the current token, so after releaseEngine on that token the engine is
        // null and the first failure message is used.
        SocketEngine socketEngine = getEngine();
        if (socketEngine == null) {
            if (action != null) {
                action.func(new Exception(MessageUtils.getString(R.string.string_float_enter_failed1)));
            }
            return;
        }
        // The engine is still registered but its socket is in an error state, so the room cannot
        // be resumed.
        if (socketEngine.isSocketError()) {
            if (action != null) {
                action.func(new Exception(MessageUtils.getString(R.string.string_float_enter_failed2)));
            }
            return;
        }
        // An FM room context wins over the voice room. The float window service is stopped only
        // after the activity has been started.
        if (ContextHelper.Companion.getFMRoomContext() != null) {
            try {
                Intent intent = new Intent(context, Class.forName("cybemex.project.fmroom.FMRoomActivity"));
                context.startActivity(intent);
                FloatWindowCommander.StopService(context, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        // The voice room opens again on the kept engine, as entered from the small window.
        try {
            Intent intent = new Intent(context, Class.forName("cybemex.project.voice.activity.VoiceRoomActivity"));
            // The true flag marks a restore, unlike enterRoom's false. The current token is handed
            // on so the activity reuses the kept engine. If the voice room context is absent, the
            // resulting exception is caught below and nothing opens.
            VoiceToRoomBridgeBean bean = new VoiceToRoomBridgeBean(((VoiceRoomContextImpl) ContextHelper.Companion.getVoiceRoomContext()).getEnterRoomResult(), true, mCurSocketToken);
            bean.isNeedHandleOverMaster = needHandOver;
            TransportHelper.putTransportable("VoiceRoomActivity", bean);
            // The game type is always set to "ktv" here, whatever type the room was entered with.
            IntentDataHelper.setGameType(intent, "ktv");
            context.startActivity(intent);
            FloatWindowCommander.StopService(context, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each context is released before the map is emptied, so no connection is dropped from the map
     * while still open.
     */
    private synchronized void clearContextMap() {
        ToolKit.travelMap(mRoomSocketContextMap, (_k, _socketContext) -> {
            _socketContext.releaseContext();
            Logger.d(TAG, "release a socketContext[" + _k + "] success:" + _socketContext.hashCode());
        });
        mRoomSocketContextMap.clear();
    }

    /**
     * An existing context under the same token is released before it is replaced, so a reused
     * token never leaves an earlier context unreleased.
     */
    private synchronized void addSocketContext(String token, IRoomSocketContext socketContext) {
        IRoomSocketContext oldSocketContext = mRoomSocketContextMap.remove(token);
        if (null != oldSocketContext) {
            oldSocketContext.releaseContext();
        }
        mRoomSocketContextMap.put(token, socketContext);
        Logger.d(TAG, "put a socketContext[" + token + "] success:" + socketContext.hashCode());
    }

    /**
     * Only the given token's context is removed and released; an unknown token does nothing. The
     * current token is left as is, so the getters return null or the device time until the next
     * enterRoom.
     */
    public synchronized void releaseEngine(String token) {
        IRoomSocketContext context = mRoomSocketContextMap.remove(token);
        if (context != null) {
            Logger.d(TAG, "remove a socketContext[" + token + "] success:" + context.hashCode());
            context.releaseContext();
        }
    }

    /**
     * Returns null when no context is registered under the current token.
     */
    public synchronized SocketEngine getEngine() {
        IRoomSocketContext socketContext = mRoomSocketContextMap.get(mCurSocketToken);
        if (socketContext != null) {
            return socketContext.getSocketEngine();
        }
        return null;
    }

    public synchronized String getEngineToken() {
        return mCurSocketToken;
    }

    public synchronized IRoomSocketContext getRoomEngineContext() {
        return mRoomSocketContextMap.get(mCurSocketToken);
    }

    /**
     * Unlike releaseEngine, this removes the entry without calling releaseContext on it.
     */
    synchronized void removeSocketContext(String token) {
        mRoomSocketContextMap.remove(token);
        Logger.d(TAG, "remove a socketContext[" + token + "]");
    }
}
