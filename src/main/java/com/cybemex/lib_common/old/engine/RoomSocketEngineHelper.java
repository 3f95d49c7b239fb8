/*
 * Builds JSON requests for a room's game and social actions and hands them to the room socket
 * engine that MainApplication returns. Nearly every public static method fills a new JSONObject
 * with its arguments under fixed keys, then calls INSTANCE.nativeRequestMessage with an event
 * name. The enum singleton only routes calls to the engine and keeps no state of its own. Optional
 * success and error callbacks pass straight through to the engine, and the overloads without them
 * send null for both. A few helpers read fields back out of server JSON, one posts to EventBus,
 * and one message goes through ServerSocketHelperGlobal instead of the engine.
 */
package com.cybemex.lib_common.old.engine;

import android.text.TextUtils;

import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.ReportUtils;
import com.cybemex.lib_common.flutter.WritableMap;
import com.cybemex.lib_common.old.ServerSocketHelperGlobal;
import com.cybemex.lib_common.old.common.event.SocketEvent;
import com.cybemex.lib_common.old.common.union.event.RNNativeEvent;
import com.cybemex.lib_common.old.engine.task.SocketCallBack;
import com.cybemex.lib_common.old.model.CupidSelectData;
import com.cybemex.lib_common.old.model.action.ClientActionRoleMove;
import com.cybemex.lib_common.old.model.action.ClientActionSendCustomSelect;
import com.cybemex.lib_common.old.model.emotion.EmotionPackage;
import com.cybemex.lib_common.old.model.emotion.SendEmotionInRoom;
import com.cybemex.lib_share.analytics.adjust.ApplicationReporter;
import com.cybemex.lib_tools.old.support.GsonHelper;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single-constant enum used as a process-wide singleton. Most static helpers route through
 * INSTANCE, so its two instance methods are the usual path to the engine.
 */
public enum RoomSocketEngineHelper {

    INSTANCE;

    private static final String TAG = "RoomSocketEngineHelper";


    /**
     * The engine is looked up through MainApplication on each call, so no value is cached here.
     * The result comes from whatever engine is current at that moment.
     */
    public long getServerTime() {
        return MainApplication.get().getRoomSocketEngine().getServerTime();
    }


    /**
     * Fire-and-forget form that passes null for both callbacks, so the caller gets no notice of
     * success or failure.
     */
    public void nativeRequestMessage(String event, JSONObject message) {
        nativeRequestMessage(event, message, null, null);
    }

    /**
     * The engine is fetched on every call rather than held in a field. The message may be null,
     * and several callers here pass null for events that have no body.
     */
    public void nativeRequestMessage(String event, JSONObject message, SocketCallBack success, SocketCallBack error) {
        MainApplication.get().getRoomSocketEngine().nativeRequestMessage(event, message, success, error);
    }

    /**
     * send game start
     */
    public static void sendGameStart(SocketCallBack success, SocketCallBack error) {
        // Sends the start event with a null body. The callbacks are the only way the caller learns
        // the outcome.
        INSTANCE.nativeRequestMessage("start", null, success, error);
    }

    /**
     * Static shortcut to getServerTime for callers that don't hold INSTANCE.
     */
    public static long serverTime() {
        return INSTANCE.getServerTime();
    }


    /**
     * start speak
     */
    public static void startSpeak() {
        // The speak request is sent first. Then an analytics event with a fixed key is tracked,
        // whatever the outcome of the request, since no callback is attached.
        INSTANCE.nativeRequestMessage("speak", null);
        ApplicationReporter.trackEvent("hxdafq");
    }

    /**
     * end speak
     */
    public static void endSpeak() {
        // Counterpart of startSpeak, also with a null body. No analytics event is tracked here.
        INSTANCE.nativeRequestMessage("unspeak", null);
    }

    /**
     * 发送杀人消息
     *
     * @param selectUserPosition
     */
    public static void sendKill(int selectUserPosition) {
        // The one-based to zero-based conversion happens in sendPositionMessage, so callers pass
        // the seat number as shown.
        sendPositionMessage("kill", selectUserPosition);
    }

    /**
     * 发送解救消息
     *
     * @param selectUserPosition
     */
    public static void savePeople(int selectUserPosition) {
        sendPositionMessage("save", selectUserPosition);
    }


    /**
     * 发送WereWolfKey
     *
     * @param wereWolfKey
     */
    public static void sendEmptyType(String wereWolfKey) {
        // An empty object, not null, is sent as the body, so the engine receives {} under whatever
        // event name the key holds.
        JSONObject jsonObject = new JSONObject();
        INSTANCE.nativeRequestMessage(wereWolfKey, jsonObject);
    }

    /**
     * The seat is shifted down by one before sending, so seat 5 goes out as position 4. The
     * joinTimeLimit and block flags are added as 1 only when true; when false the key is left out
     * entirely rather than sent as 0.
     */
    public static void sendWereWolfKickOutMessage(String key, int selectUserPosition, String id, boolean joinTimeLimit, boolean block, SocketCallBack success, SocketCallBack error) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("position", selectUserPosition - 1);
            jsonObject.put("id", id);
            if (joinTimeLimit) {
                jsonObject.put("joinTimeLimit", 1);
            }
            if (block) {
                jsonObject.put("block", 1);
            }
        } catch (JSONException ex) {
            // On a JSON failure the trace is printed and the request below is still sent, carrying
            // whatever keys were added before the failure.
            ex.printStackTrace();
        }
        INSTANCE.nativeRequestMessage(key, jsonObject, success, error);
    }

    /**
     * Same payload as the longer overload with both flags off and no callbacks.
     */
    public static void sendWereWolfKickOutMessage(String key, int selectUserPosition, String id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("position", selectUserPosition - 1);
            jsonObject.put("id", id);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        INSTANCE.nativeRequestMessage(key, jsonObject, null, null);
    }


    /**
     * 发送Position类型的消息
     *
     * @param selectUserPosition
     */
    public static void sendPositionMessage(String key, int selectUserPosition) {
        // Converts the one-based seat to a zero-based position before sending, so selecting seat 1
        // sends position 0. sendKill and savePeople use this with the keys kill and save.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("position", selectUserPosition - 1);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        INSTANCE.nativeRequestMessage(key, jsonObject);
    }

    /**
     * send change password
     *
     * @param password
     */
    public static void sendChangePassword(String password) {
        // Android's JSONObject.put removes the key when the value is null. A null password
        // therefore sends an empty object rather than a null field.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("password", password);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("change_password", jsonObject);
    }


    /**
     * Send Chat Message
     *
     * @param message
     */
    public static void sendChatMessage(String message) {
        // Delegates with isBarrage false.
        sendChatMessage(message, false);
    }

    /**
     * The barrage flag is always written, true or false, beside the message text.
     */
    public static void sendChatMessage(String message, boolean isBarrage) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("message", message);
            jsonObject.put("barrage", isBarrage);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("chat", jsonObject);
    }


    /**
     * Send Chat Message
     *
     * @param message
     */
    public static void sendChatMessage(String message, boolean isBarrage, String targetId) {
        // Adds the target id under channel. Unlike the two-argument form, this body is logged
        // before it is sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("channel", targetId);
            jsonObject.put("message", message);
            jsonObject.put("barrage", isBarrage);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        // Logs the body that is about to be sent.
        Logger.d(TAG, jsonObject);
        INSTANCE.nativeRequestMessage("chat", jsonObject);
    }

    /**
     * 发送包含礼物的Message
     *
     * @param message
     * @param from
     * @param to
     * @param type
     * @param ticket
     */
    public static void sendGiftChatMessage(String message, int from, int to, String type, String ticket) {
        // Gift details go into a nested object beside the text, giving {message, gift:{from, to,
        // type, ticket}}. from and to are sent as given, without the one-based shift that
        // sendPositionMessage applies.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("message", message);
            JSONObject gift = new JSONObject();
            gift.put("from", from);
            gift.put("to", to);
            gift.put("type", type);
            gift.put("ticket", ticket);
            jsonObject.put("gift", gift);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("chat", jsonObject);
    }


    /**
     * 发送包含礼物的Message
     *
     * @param message
     * @param from
     * @param to
     * @param type
     * @param ticket
     */
    public static void sendGiftChatMessageByType(String message, int from, int to, String type, String ticket, String displayType) {
        // Same layout as sendGiftChatMessage, with display_type added inside the nested gift
        // object rather than at the top level.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("message", message);

            JSONObject gift = new JSONObject();
            gift.put("from", from);
            gift.put("to", to);
            gift.put("type", type);
            gift.put("ticket", ticket);
            gift.put("display_type", displayType);
            jsonObject.put("gift", gift);

        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("chat", jsonObject);
    }

    /**
     * 获取持续时间
     *
     * @param jsonObject
     * @return
     */
    public static int getOptDurTime(JSONObject jsonObject) {
        // Reads duration and divides it by 1000 with integer division, so 2500 becomes 2 and any
        // value below 1000 becomes 0. A missing or non-numeric duration also yields 0, because
        // optInt defaults to 0.
        return jsonObject.optInt("duration") / 1000;
    }

    /**
     * 获取是否是正常离开的
     *
     * @param jsonObject
     * @return
     */
    public static boolean getLeaveByNormal(JSONObject jsonObject) {
        // optBoolean yields false when remove is missing, so an absent flag reads as not a normal
        // leave.
        return jsonObject.optBoolean("remove");
    }


    /**
     * 获取是否是死掉离开的
     *
     * @param jsonObject
     * @return
     */
    public static boolean getLeaveByDeath(JSONObject jsonObject) {
        // Same default as getLeaveByNormal: a missing dead flag reads as false.
        return jsonObject.optBoolean("dead");
    }


    public static int getPositionFromJSON(JSONObject jsonObject) {
        // Returns the position as the server sent it; it does not add back the one that the send
        // helpers subtract. A missing position yields 0.
        return jsonObject.optInt("position");
    }

    public static void sendCoupleMessage(int first, int second) {
        // Both positions are sent as given, first then second, with no one-based shift.
        List<Integer> positionList = new ArrayList<>();
        positionList.add(first);
        positionList.add(second);
        CupidSelectData cupidSelectData = new CupidSelectData();
        cupidSelectData.positions = positionList;
        try {
            // The body comes from serializing CupidSelectData with Gson and parsing that text back
            // into a JSONObject. Its keys therefore follow the model's serialized field names.
            INSTANCE.nativeRequestMessage("link", new JSONObject(GsonHelper.getGson().toJson(cupidSelectData)));
        } catch (JSONException ex) {
            // If the Gson text can't be parsed, nothing is sent and only the trace is printed.
            ex.printStackTrace();
        }
    }

    public static boolean isCupid(String keyType) {
        // TextUtils.equals accepts null, so a null key type returns false instead of throwing.
        return TextUtils.equals(keyType, "cupid");
    }

    /**
     * send race
     *
     * @param race
     */
    public static void sendElection(boolean race) {
        // The boolean is sent under apply in both cases, so false is an explicit value rather than
        // an absent key.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("apply", race);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("apply", jsonObject);
    }

    public static void sendEventToRn(String event, WritableMap map) {
        // map.toString() runs for the log line before posting, so map must be non-null here.
        Logger.d(TAG, "sendEventToRn: event=" + event + " map =" + map.toString());
        // Posts on the default EventBus. Only subscribers registered for RNNativeEvent.SendEvent
        // receive it.
        EventBus.getDefault().post(new RNNativeEvent.SendEvent(event, map));
    }

    public static void resetMaster() {
        // Null body and no callbacks, so the caller gets no direct reply.
        INSTANCE.nativeRequestMessage("reset_master", null);
    }


    public static void robCardApplyRole(String role) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("role", role);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        // The role string is sent unchanged under role. A null role leaves the body empty, because
        // put removes null values.
        INSTANCE.nativeRequestMessage("apply_role", jsonObject);
    }

    public static void sendRequestFriendInGame(String userId, int position) {
        JSONObject jsonObject = new JSONObject();
        try {
            // putOpt skips a null user id instead of storing it, so the request can go out with
            // only position.
            jsonObject.putOpt("user_id", userId);
            // The position is sent as given, without the one-based shift.
            jsonObject.putOpt("position", position);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("add_friend", jsonObject);
    }

    public static void sendUpdateTitle(String title, String role) {
        // Callback-free form of the four-argument overload.
        sendUpdateTitle(title, role, null, null);
    }
    /**
     * UpdateTitle
     *
     * @param title
     * @param role
     */
    public static void sendUpdateTitle(String title, String role, SocketCallBack success, SocketCallBack error) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("title", title);
            // The role argument is written under type, not under role.
            jsonObject.put("type", role);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("update_title", jsonObject, success, error);
    }

    /**
     * setSubject
     *
     * @param subject
     */
    public static void setSubject(String subject) {
        JSONObject jsonObject = new JSONObject();
        try {
            // A null subject leaves the body empty, because put removes null values.
            jsonObject.put("subject", subject);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("update_subject", jsonObject);
    }

    public static void sendForceSeat(String userId, int destPosition, int up) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The three arguments fill user_id, position and dest_position in that order, all sent
            // as given with no one-based shift.
            jsonObject.put("user_id", userId);
            jsonObject.put("position", destPosition);
            jsonObject.put("dest_position", up);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("force_seat", jsonObject);
    }

    public static void sendUpSeat(int seatPosition, SocketCallBack success, SocketCallBack error) {
        // The report is made before the request is built, so it is counted even if the request
        // later fails.
        ReportUtils.INSTANCE.report("up_seat");
        JSONObject jsonObject = new JSONObject();
        try {
            // The seat number goes under dest_position unchanged.
            jsonObject.put("dest_position", seatPosition);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("up_seat", jsonObject, success, error);
    }

    /**
     * Same report and event as the overload above, but the body is empty, so no seat is named in
     * the request.
     */
    public static void sendUpSeat( SocketCallBack success, SocketCallBack error) {
        ReportUtils.INSTANCE.report("up_seat");
        JSONObject jsonObject = new JSONObject();
        INSTANCE.nativeRequestMessage("up_seat", jsonObject, success, error);
    }


    public static void sendDownSeat(int seatPosition) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The seat is sent as given, with no one-based shift. sendToObserve builds the same
            // event and body.
            jsonObject.put("position", seatPosition);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("down_seat", jsonObject);
    }


    /**
     * export pay
     *
     * @param title
     * @param role
     */
    public static void sendExportMsgWithCallBack(String title, String role, SocketCallBack success, SocketCallBack error) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Same title and type body as sendUpdateTitle, sent as export_pay instead.
            jsonObject.put("title", title);
            jsonObject.put("type", role);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("export_pay", jsonObject, success, error);
    }


    public static void sendHandOverRoomOwner(int position) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The position is sent unshifted. The three-argument overload adds user_id and leave
            // to the same handover_master event.
            jsonObject.put("position", position);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("handover_master", jsonObject);
    }


    /**
     * 改变发言方向
     *
     * @param direction
     */
    public static void sendSpeechDirection(String direction) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The direction string is passed through with no check on its value here.
            jsonObject.put("direction", direction);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("speech_direction", jsonObject);
    }


    /**
     * Update  Config
     *
     * @param level
     */
    public static void updateConfig(int level) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The level goes out as an int on update_config, with no callbacks.
            jsonObject.put("level", level);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("update_config", jsonObject);
    }


    /**
     * 是否同意重置房主
     *
     * @param allow
     */
    public static void ResetMasterAllowed(boolean allow) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The allow flag is always present, so a refusal is sent as false rather than omitted.
            jsonObject.put("allow", allow);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("reset_master_result", jsonObject);
    }

    /**
     * 喜欢房间
     */
    public static void sendLikeRoom() {
        JSONObject jsonObject = new JSONObject();
        // Empty object body; no room id is sent with this event, unlike the pet variant below.
        INSTANCE.nativeRequestMessage("like_room", jsonObject);
    }

    /**
     * 宠物喜欢房间
     */
    public static void sendLikeRoomForPet(String channel, String roomId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("roomId", roomId);
            // The channel argument is stored under petId, and roomId names the room.
            jsonObject.put("petId", channel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Goes through ServerSocketHelperGlobal, with the pet-message name and the likeRoom
        // action, instead of through the room engine.
        ServerSocketHelperGlobal.sendMessageToRoomSocket("pet-message", "likeRoom", jsonObject);
    }


    /**
     * sendChangeUserState
     *
     * @param state
     * @param position
     */
    public static void sendChangeUserState(String state, int position) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("state", state);
            // The position is sent unshifted. sendBanMic passes limit and sendUnBanMic passes an
            // empty string, so clearing a state sends state as empty rather than omitting the key.
            jsonObject.put("position", position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("change_user_state", jsonObject);
    }

    /**
     * 禁言某人
     *
     * @param position
     */
    public static void sendBanMic(int position) {
        sendChangeUserState("limit", position);
    }

    /**
     * 解除禁言
     *
     * @param position
     */
    public static void sendUnBanMic(int position) {
        sendChangeUserState("", position);
    }

    /**
     * 进入自由模式
     *
     * @param position
     */
    public static void sendFreeStyle(int position) {
        // Delegates to startSpeak, so it sends speak and also tracks the same analytics event.
        startSpeak();
    }

    /**
     * 退出自由模式
     *
     * @param position
     */
    public static void sendUnFreeStyle(int position) {
        // Sends unspeak through endSpeak.
        endSpeak();
    }

    /**
     * sendEmotion
     */
    public static void sendEmotion(String type, String url, int position, SocketCallBack success, SocketCallBack error) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", type);
            jsonObject.put("url", url);
            jsonObject.put("position", position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike the other senders, this calls the engine's nativeSendMessageWithResponse directly
        // instead of going through INSTANCE.nativeRequestMessage.
        MainApplication.get().getRoomSocketEngine().nativeSendMessageWithResponse("show_emoticon", jsonObject, success, error);
    }

    /**
     * game emotion
     *
     * @param mark
     * @param type
     * @param position
     */
    public static void sendGameEmotion(String mark, int position, int type) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mark", mark);
            jsonObject.put("position", position);
            // A negative type leaves out the data object. Type -1 sends only mark and position,
            // while type 0 adds data:{res:0}.
            if (type >= 0) {
                JSONObject data = new JSONObject();
                data.put("res", type);
                jsonObject.put("data", data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("show_game_emoticon", jsonObject);
    }

    /**
     * 高清大图
     *
     * @param mark
     */
    public static void sendHigEmotion(String mark) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mark", mark);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Only the mark is sent, on the hig_emotion event.
        INSTANCE.nativeRequestMessage("hig_emotion", jsonObject);
    }

    /**
     * 发送动作
     *
     * @param type
     * @param action
     */
    public static void sendGameAction(String type, String action) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", type);
            jsonObject.put("action", action);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("game_action", jsonObject);
    }

    public static void kickOut(String uid, SocketCallBack success, SocketCallBack error) {
        JSONObject jsonObject = new JSONObject();
        try {
            // kickOut sends only uid. addVoiceBlack uses the same kick_out event and adds a block
            // flag.
            jsonObject.put("uid", uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("kick_out", jsonObject, success, error);
    }

    /**
     * 获取语音黑名单
     */
    public static void getVoiceBlackList() {
        JSONObject jsonObject = new JSONObject();
        // Empty body and no callbacks, so this method hands nothing back to its caller.
        INSTANCE.nativeRequestMessage("block_user_list", jsonObject);
    }

    /**
     * 添加语音黑名单
     */
    public static void addVoiceBlack(String uid, SocketCallBack success, SocketCallBack error) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", uid);
            // Same kick_out event and uid key as kickOut, with block added as 1.
            jsonObject.put("block", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("kick_out", jsonObject, success, error);
    }

    /**
     * 移除语音黑名单
     */
    public static void removeVoiceBlack(String uid, SocketCallBack success, SocketCallBack error) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The id is sent under userId here, not the uid key used by addVoiceBlack, and on a
            // separate unblock_user event.
            jsonObject.put("userId", uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("unblock_user", jsonObject, success, error);
    }


    public static void SendGiftMessageEvent(SocketEvent.SocketSendGiftEvent sendGiftEvent, SocketCallBack success, SocketCallBack error) {
        // All-seat mode sends every peer id as a JSON array, in list order. Single mode sends only
        // the first id, through getFirstElement.
        if (sendGiftEvent.isAllSeat()) {
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            for (String peer_id : sendGiftEvent.getPeer_ids()) {
                jsonArray.put(peer_id);
            }
            try {
                jsonObject.put("peer_ids", jsonArray);
                jsonObject.put("gift_type", sendGiftEvent.getGift_type());
                jsonObject.put("open_lock", sendGiftEvent.getOpenLock());
            } catch (JSONException e) {
                e.printStackTrace();
                // Unlike most senders here, a JSON failure returns before sending, so neither
                // callback fires.
                return;
            }
            INSTANCE.nativeRequestMessage("send_gift_to_all_seat", jsonObject, success, error);
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("peer_id", getFirstElement(sendGiftEvent.getPeer_ids()));
                jsonObject.put("gift_type", sendGiftEvent.getGift_type());
                jsonObject.put("open_lock", sendGiftEvent.getOpenLock());
                // display_type is added only when it is non-empty, and send_count only when it is
                // above 1. A count of 1, 0 or less is left out.
                if (!TextUtils.isEmpty(sendGiftEvent.getDisplayType())) {
                    jsonObject.put("display_type", sendGiftEvent.getDisplayType());
                }
                if (sendGiftEvent.getSendCount() > 1) {
                    jsonObject.put("send_count", sendGiftEvent.getSendCount());
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
            INSTANCE.nativeRequestMessage("send_gift_v1", jsonObject, success, error);
        }
    }

    public static void SendCardMessageEvent(SocketEvent.SocketSendCardEvent card, SocketCallBack success, SocketCallBack error) {
        // Same split as SendGiftMessageEvent, but with card event names.
        if (card.isAllSeat()) {
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            for (String peer_id : card.getPeer_ids()) {
                jsonArray.put(peer_id);
            }
            try {
                jsonObject.put("peer_ids", jsonArray);
                jsonObject.put("gift_type", card.getGift_type());
                jsonObject.put("open_lock", card.getOpenLock());
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
            INSTANCE.nativeRequestMessage("send_card_to_all_seat", jsonObject, success, error);
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("peer_id", getFirstElement(card.getPeer_ids()));
                // The single-peer branch names the value card_type, while the all-seat branch
                // keeps gift_type.
                jsonObject.put("card_type", card.getGift_type());
                jsonObject.put("open_lock", card.getOpenLock());
                if (!TextUtils.isEmpty(card.getDisplayType())) {
                    jsonObject.put("display_type", card.getDisplayType());
                }
                if (card.getSendCount() > 1) {
                    jsonObject.put("send_count", card.getSendCount());
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
            INSTANCE.nativeRequestMessage("send_card", jsonObject, success, error);
        }
    }

    public static void SendSouvenirMessageEvent(SocketEvent.SocketSendSouvenirEvent souvenir, SocketCallBack success, SocketCallBack error) {
        // Same structure as the gift and card senders, on the send_gift_card events. Both branches
        // use gift_type.
        if (souvenir.isAllSeat()) {
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            for (String peer_id : souvenir.getPeer_ids()) {
                jsonArray.put(peer_id);
            }
            try {
                jsonObject.put("peer_ids", jsonArray);
                jsonObject.put("gift_type", souvenir.getGift_type());
                jsonObject.put("open_lock", souvenir.getOpenLock());
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
            INSTANCE.nativeRequestMessage("send_gift_card_to_all_seat", jsonObject, success, error);
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("peer_id", getFirstElement(souvenir.getPeer_ids()));
                jsonObject.put("gift_type", souvenir.getGift_type());
                jsonObject.put("open_lock", souvenir.getOpenLock());
                if (!TextUtils.isEmpty(souvenir.getDisplayType())) {
                    jsonObject.put("display_type", souvenir.getDisplayType());
                }
                if (souvenir.getSendCount() > 1) {
                    jsonObject.put("send_count", souvenir.getSendCount());
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
            INSTANCE.nativeRequestMessage("send_gift_card_v1", jsonObject, success, error);
        }
    }


    public static void sendToObserve(int seatPosition) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Sends exactly the down_seat request that sendDownSeat builds, with the seat
            // unshifted.
            jsonObject.put("position", seatPosition);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("down_seat", jsonObject);
    }

    public static void sendGameUpSeat() {
        JSONObject jsonObject = new JSONObject();
        // Empty up_seat body like the callback form of sendUpSeat, but without the up_seat report
        // or any callbacks.
        INSTANCE.nativeRequestMessage("up_seat", jsonObject);
    }

    /**
     * 背景更换
     */
    public static void sendUpdateBackGround(String url, String type, String imageId, String url_Cover, String imageId_Cover) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("url", url);
            jsonObject.put("type", type);
            jsonObject.put("image_id", imageId);
            // The cover url and image id go into a nested cover object, while the main image
            // fields stay at the top level.
            JSONObject jsCover = new JSONObject();
            jsCover.put("url", url_Cover);
            jsCover.put("image_id", imageId_Cover);
            jsonObject.put("cover", jsCover);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("update_background", jsonObject);
    }

    /**
     * 图片消息
     */
    public static void sendImageChatMessage(String imageId, String url, long expireTime) {
        JSONObject jsonObject = new JSONObject();
        JSONObject image = new JSONObject();
        try {
            image.put("image_id", imageId);
            image.put("url", url);
            image.put("expire_time", expireTime);
            // Image chat goes on the same chat event as text, marked by type image, with its
            // details nested under image.
            jsonObject.put("type", "image");
            jsonObject.put("image", image);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("chat", jsonObject);
    }

    public static void sendGlobalPropaganda(String message, SocketCallBack success, SocketCallBack error) {
        // Null or empty text returns before anything is built, so neither callback is invoked.
        if (TextUtils.isEmpty(message)) return;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("content", message);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("world_broadcast", jsonObject, success, error);
    }

    /**
     * @param position 要移交的座位号
     * @param userId
     */
    public static void sendHandOverRoomOwner(int position, String userId, boolean abandon) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("position", position);
            jsonObject.put("user_id", userId);
            // abandon is written under leave. position and user_id are both sent unshifted.
            jsonObject.put("leave", abandon);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("handover_master", jsonObject);
    }

    /**
     * @param key
     * @param message
     */
    public static void sendBroadcastMessage(String key, String message) {
        // Null or empty messages are dropped without sending anything.
        if (!TextUtils.isEmpty(message)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("type", key);
                jsonObject.put("message", message);
                // Every sent body carries this fixed sv value beside type and message.
                jsonObject.put("sv", "118");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            INSTANCE.nativeRequestMessage("broadcast_system_msg", jsonObject);
        }
    }

    public static void sendEmotionInRoom(EmotionPackage.EmotionPackageItem emotionByFight) {
        // A null item, or an empty child_name or child_type, stops here without sending.
        if (emotionByFight == null) return;
        if (TextUtils.isEmpty(emotionByFight.child_name)) return;
        if (TextUtils.isEmpty(emotionByFight.child_type)) return;
        SendEmotionInRoom sendEmotionInRoom = new SendEmotionInRoom();
        sendEmotionInRoom.emotionByFight = emotionByFight;
        try {
            // The item is wrapped in SendEmotionInRoom, serialized by Gson and sent on the chat
            // event. A parse failure sends nothing.
            JSONObject jsonObject = new JSONObject(GsonHelper.getGson().toJson(sendEmotionInRoom));
            INSTANCE.nativeRequestMessage("chat", jsonObject);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }


    public static void sendCustomSelectPosition(String key, List<Integer> selectList) {
        // An empty key returns early. A null selectList would throw at size().
        if (TextUtils.isEmpty(key)) return;
        // convert positions to zero-based
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < selectList.size(); i++) {
            int position = selectList.get(i);
            // Each seat is shifted down by one, so [1, 4] becomes [0, 3]. The list order is kept.
            list.add(position - 1);
        }
        ClientActionSendCustomSelect clientActionSendCustomSelect = new ClientActionSendCustomSelect();
        clientActionSendCustomSelect.positions = list;
        try {
            // The Gson text is parsed back into a JSONObject. A parse failure prints the trace and
            // sends nothing.
            JSONObject jsonObject = new JSONObject(GsonHelper.getGson().toJson(clientActionSendCustomSelect));
            INSTANCE.nativeRequestMessage(key, jsonObject);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

    }

    /**
     * 发送移动状态
     *
     * @param state
     */
    public static void sendMoveState(int state, float x, float y) {
        // state, x and y are copied into ClientActionRoleMove and serialized by Gson, so the
        // body's keys follow that model.
        ClientActionRoleMove clientActionSendCustomSelect = new ClientActionRoleMove();
        clientActionSendCustomSelect.state = state;
        clientActionSendCustomSelect.x = x;
        clientActionSendCustomSelect.y = y;
        try {
            INSTANCE.nativeRequestMessage("role_move", new JSONObject(GsonHelper.getGson().toJson(clientActionSendCustomSelect)));
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    public static void sendRequestKickOut(int seatPosition, String userId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", userId);
            // The position is sent unshifted and paired with user_id.
            jsonObject.put("position", seatPosition);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("request_kick_out", jsonObject);
    }

    public static void sendDropMsg(String childType) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The child type string goes under child_type on drop_msg.
            jsonObject.put("child_type", childType);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("drop_msg", jsonObject);
    }


    public static void sendRedPackage(long money, long count, String title, String specialType, SocketCallBack success, SocketCallBack error) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("count", count);
            // money goes under the key ammount. count and money are both written as longs.
            jsonObject.put("ammount", money);
            jsonObject.put("title", title);
            jsonObject.put("special_type", specialType);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("send_packet", jsonObject, success, error);
    }

    public static void sendWordRedPackage(long ammount, long count, String msgKey, String specialType, SocketCallBack success, SocketCallBack error) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("count", count);
            jsonObject.put("ammount", ammount);
            // Differs from sendRedPackage by packet_type set to msgkey and by the msgkey value,
            // and it carries no title.
            jsonObject.put("packet_type", "msgkey");
            jsonObject.put("msgkey", msgKey);
            jsonObject.put("special_type", specialType);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("send_packet", jsonObject, success, error);
    }

    /**
     * 改变房间类型
     *
     * @param roomType
     * @param childType
     */
    public static void updateRoomType(String roomType, String childType, SocketCallBack success, SocketCallBack error) {
        JSONObject jsonObject = new JSONObject();
        try {
            // roomType fills type and childType fills child_type.
            jsonObject.put("type", roomType);
            jsonObject.put("child_type", childType);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("update_room_type", jsonObject, success, error);
    }

    public static void setProposeResult(boolean accept) {
        JSONObject jsonObject = new JSONObject();
        try {
            // accept is always sent, true or false.
            jsonObject.put("accept", accept);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("propose_result_v2", jsonObject);
    }

    public static void iDo() {
        JSONObject jsonObject = new JSONObject();
        // Sends an empty object under I_do_v2 with no callbacks. Among these wedding events, only
        // beWitness takes callbacks.
        INSTANCE.nativeRequestMessage("I_do_v2", jsonObject);
    }

    public static void beWitness(SocketCallBack success, SocketCallBack error) {
        JSONObject jsonObject = new JSONObject();
        INSTANCE.nativeRequestMessage("be_witness_v2", jsonObject, success, error);
    }

    public static void endWedding() {
        JSONObject jsonObject = new JSONObject();
        INSTANCE.nativeRequestMessage("end_wedding_v2", jsonObject);
    }

    public static void proposeReceived() {
        JSONObject jsonObject = new JSONObject();
        INSTANCE.nativeRequestMessage("propose_received", jsonObject);
    }

    /**
     * 申请上座消息
     *
     * @param dest_position
     * @param userId
     * @param success       成功回调
     * @param error         失败回调
     */
    public static void sendUpSeatApply(int dest_position, String userId, SocketCallBack success, SocketCallBack error) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The seat and user id go out unshifted, and the outcome comes back through the
            // callbacks.
            jsonObject.put("dest_position", dest_position);
            jsonObject.put("user_id", userId);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("apply_seat", jsonObject, success, error);
    }


    /**
     * 取消上座消息
     *
     * @param dest_position
     * @param userId
     * @param success       成功回调
     * @param error         失败回调
     */
    public static void sendUpSeatApplyCancel(int dest_position, String userId, SocketCallBack success, SocketCallBack error) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("dest_position", dest_position);
            jsonObject.put("user_id", userId);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

    }

    /**
     * 处理用户上座申请
     */
    public static void handleSeatApply(int handle, List<String> userIds, SocketCallBack success, SocketCallBack error) {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            // Each id is copied into a JSON array in list order, so an empty list sends an empty
            // array.
            for (String userId : userIds) {
                jsonArray.put(userId);
            }
            jsonObject.put("userIds", jsonArray);
            // The handle code is sent as the int handleState.
            jsonObject.put("handleState", handle);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("handle_apply_seat", jsonObject, success, error);
    }


    public static void sendBillboard(String content, String imgId, String imgUrl, int operType, SocketCallBack success, SocketCallBack error) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("content", content);
            jsonObject.put("img_id", imgId);
            jsonObject.put("img_url", imgUrl);
            // operType goes under oper_mode. A null imgId or imgUrl drops its key, because put
            // removes null values.
            jsonObject.put("oper_mode", operType);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("pub_notice", jsonObject, success, error);
    }


    /**
     * An empty list returns an empty string, so single-peer sends still carry a peer_id key. A
     * null list would throw at size().
     */
    private static String getFirstElement(List<String> peer_ids) {
        if (peer_ids.size() > 0) {
            return peer_ids.get(0);
        } else {
            return "";
        }
    }

    public static void sendUnPrepare(boolean autoPrepare) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The autoPrepare argument is written under is_record.
            jsonObject.put("is_record", autoPrepare);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("unprepare", jsonObject);
    }


}
