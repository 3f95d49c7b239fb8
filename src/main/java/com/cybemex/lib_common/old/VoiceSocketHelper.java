/*
 * Builds the JSON payloads for room and game requests and sends each one through the
 * RoomSocketEngine held by the application. The enum's single constant owns the two
 * nativeRequestMessage methods, and each static helper passes a request type and payload to that
 * shared constant. Success and error callbacks are added only where the caller supplies them. If a
 * JSON error occurs while a payload is being filled, it is printed and the request is still sent
 * with whatever keys were set, except in sendStartPK.
 */
package com.cybemex.lib_common.old;

import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.old.engine.RoomSocketEngine;
import com.cybemex.lib_common.old.engine.task.SocketCallBack;
import com.cybemex.lib_common.old.model.PKInfo;
import com.cybemex.lib_tools.old.support.GsonHelper;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public enum VoiceSocketHelper {

    INSTANCE;

    /**
     * Shorthand for requests that need no reply handling: both callbacks are null.
     */
    public void nativeRequestMessage(String type, JSONObject jsonObject){
        nativeRequestMessage(type,jsonObject,null,null);
    }

    /**
     * There is no null check here, so a missing room engine makes this throw NullPointerException
     * instead of dropping the request as ServerSocketHelperGlobal does.
     */
    public void nativeRequestMessage(String type,JSONObject jsonObject,SocketCallBack ack,SocketCallBack errorAck){
        RoomSocketEngine roomSocketEngine = MainApplication.get().getRoomSocketEngine();
        roomSocketEngine.nativeRequestMessage(type,jsonObject,ack,errorAck);
    }

    public static void sendSpySettingStart() {
        // Sends uc_start_config with an empty object, not null; sendSpySettingStop does the same
        // with uc_stop_config.
        JSONObject msgData = new JSONObject();
        INSTANCE.nativeRequestMessage("uc_start_config", msgData);
    }

    public static void sendSpySettingStop() {
        JSONObject msgData = new JSONObject();
        INSTANCE.nativeRequestMessage("uc_stop_config", msgData);
    }

    /**
     * All six settings go in one uc_update_config message, keyed by the parameter names. A null
     * first or second makes put remove that key, so the message then lacks it.
     */
    public static void sendSpySettingUpdate(boolean more_undercover, boolean has_ghost, boolean can_cut_speaker, boolean can_guess, String first, String second) {
        JSONObject msgData = new JSONObject();
        try {
            msgData.put("more_undercover", more_undercover);
            msgData.put("has_ghost", has_ghost);
            msgData.put("can_cut_speaker", can_cut_speaker);
            msgData.put("can_guess", can_guess);
            msgData.put("first", first);
            msgData.put("second", second);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("uc_update_config", msgData);
    }

    /**
     * System and custom word lists share the uc_get_words request and differ only in the "type"
     * field, "system" here and "custom" in the next helper.
     */
    public static void sendSpyGetSystemWords() {
        JSONObject msgData = new JSONObject();
        try {
            msgData.put("type", "system");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("uc_get_words", msgData);
    }

    public static void sendSpyGetCustomWords() {
        JSONObject msgData = new JSONObject();
        try {
            msgData.put("type", "custom");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("uc_get_words", msgData);
    }

    public static void sendSpyGameStart(SocketCallBack ack, SocketCallBack errorAck) {
        // Among the spy-game helpers, only this one takes callbacks, and it sends a null payload
        // instead of an empty object.
        String type = "start";
        INSTANCE.nativeRequestMessage(type, null, ack, errorAck);
    }

    public static void sendSpyGamePrepare() {
        JSONObject sendData = new JSONObject();
        String type = "prepare";
        INSTANCE.nativeRequestMessage(type, sendData);
    }

    public static void sendSpyGameUnPrepare() {
        JSONObject sendData = new JSONObject();
        String type = "unprepare";
        INSTANCE.nativeRequestMessage(type, sendData);
    }

    public static void sendSpyGameVote(int voteIndex) {
        JSONObject sendData = new JSONObject();
        String type = "vote";
        try {
            // The vote names a seat by its index under "position".
            sendData.put("position", voteIndex);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage(type, sendData);
    }

    public static void sendSpyGuessWord(String word) {
        JSONObject msgData = new JSONObject();
        try {
            msgData.put("word", word);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("uc_guess_word", msgData);
    }

    public static void sendTopicComment(boolean isDanger) {
        JSONObject sendData = new JSONObject();
        try {
            // The isDanger flag is sent under the key "approve".
            sendData.put("approve", isDanger);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("comment", sendData);
    }

    public static void sendEndSpeech() {
        JSONObject sendData = new JSONObject();
        INSTANCE.nativeRequestMessage("end_speech", sendData);
    }

    /**
     * ==================房间部分===================
     **/
    public static void requestFreeMode(int position) {
        JSONObject sendData = new JSONObject();
        try {
            // The seat index goes under "position", the same key that the vote and the blind-date
            // like use.
            sendData.put("position", position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("request_free_mode", sendData);
    }

    public static void acceptFreeMode() {
        JSONObject msg = new JSONObject();
        INSTANCE.nativeRequestMessage("accept_free_mode", msg);
    }

    public static void rejectFreeMode() {
        JSONObject msg = new JSONObject();
        INSTANCE.nativeRequestMessage("reject_free_mode", msg);
    }

    public static void requestMaster() {
        JSONObject sendData = new JSONObject();
        INSTANCE.nativeRequestMessage("request_master", sendData);
    }

    public static void purchaseRoom() {
        JSONObject msg = new JSONObject();
        INSTANCE.nativeRequestMessage("purchase_room", msg);
    }

    public static void handleOverCreator(String userId) {
        JSONObject msg = new JSONObject();
        try {
            // The target user's id travels under "user_id" with the handover_creator type.
            msg.put("user_id", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("handover_creator", msg);
    }

    public static void changeSeatNumber(int count) {
        JSONObject msg = new JSONObject();
        try {
            // The new seat count is sent as "count" with the request type update_active_count.
            msg.put("count", count);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("update_active_count", msg);
    }

    public static void updateBackground(String url) {
        JSONObject msg = new JSONObject();
        try {
            msg.put("url", url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("update_background", msg);
    }

    /**
     * update_role reports back through ack and errorAck. audioRole is sent as given, with no range
     * check here.
     */
    public static void setUserStatus(String userId, int audioRole,SocketCallBack ack,SocketCallBack errorAck) {
        JSONObject msg = new JSONObject();
        try {
            msg.put("user_id", userId);
            msg.put("audio_role", audioRole);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("update_role", msg,ack,errorAck);
    }

    public static void setUpseatLimiation(int limitation) {
        JSONObject msg = new JSONObject();
        try {
            msg.put("limitation", limitation);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("update_upseat_limitation", msg);
    }

    /**
     * enable is an int, not a boolean, and is sent unchanged.
     */
    public static void setRedPacketLimitation(int enable) {
        JSONObject msg = new JSONObject();
        try {
            msg.put("enable", enable);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("enable_red_packet", msg);
    }

    /**
     * The PK type, duration and participants are sent as the PKInfo's JSON form.
     */
    public static void sendStartPK(PKInfo info) {
        try {
            // The PKInfo is turned into a JSON string with Gson and then parsed into a JSONObject.
            // If that parse throws, the catch skips the send, so nothing goes out.
            INSTANCE.nativeRequestMessage("start_pk_v2", new JSONObject(GsonHelper.getGson().toJson(info)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A heart for the user on the seat, in a blind date game.
     */
    public static void sendDatingLike(int position) {
        JSONObject jsonObject = new JSONObject();
        try {
            // type and action sit inside the game_action payload next to the seat position.
            jsonObject.put("type", "blind_date");
            jsonObject.put("action", "like");
            jsonObject.put("position", position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("game_action", jsonObject);
    }

    public static void sendStopPK() {
        JSONObject sendData = new JSONObject();
        INSTANCE.nativeRequestMessage("stop_pk_v2", sendData);
    }

    public static void sendPkVote(String user_id, long uid) {
        JSONObject sendData = new JSONObject();
        try {
            // The vote names the target twice, as the string user_id and the numeric uid.
            sendData.put("user_id", user_id);
            sendData.put("uid", uid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("pk_vote_v2", sendData);
    }

    public static void sendGmeStateToServer(int state) {
        JSONObject sendData = new JSONObject();
        try {
            // The state value is sent under "micVolume".
            sendData.put("micVolume", state);
        } catch (Exception e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("current_gme_state", sendData);
    }

    public static void changeToWhisperMode(String childType, SocketCallBack callBack, SocketCallBack errorCallBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            // childType goes under "child_type", and the outcome comes back through the two
            // callbacks.
            jsonObject.put("child_type", childType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("transfer_to_anonymous", jsonObject, callBack, errorCallBack);
    }

    public static void requestSmallGameList() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The request type is game_message, and the action get_sig_list sits in the payload's
            // "type" field.
            jsonObject.put("type", "get_sig_list");
        } catch (Exception e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("game_message", jsonObject);
    }

    /**
     * The caller chooses the request type; only the update value is fixed in the payload.
     */
    public static void sendCanChange(String socketType, long update) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("update", update);
        } catch (Exception e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage(socketType, jsonObject);
    }

    public static void sendAddTrustUser(List<String> uids) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Each uid is appended in list order, and an empty list sends an empty array. A null
            // list throws inside the try and the catch absorbs it, so add_trust then goes out with
            // no "uids" key.
            JSONArray jsonArray = new JSONArray();
            for (String uid : uids) {
                jsonArray.put(uid);
            }
            jsonObject.put("uids", jsonArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("add_trust", jsonObject);
    }

    public static void sendRemoveTrustUser(String userId) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Removal takes one id under "uid", while adding takes a list under "uids".
            jsonObject.put("uid", userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("remove_trust", jsonObject);
    }

    public static void updateRightDetail(String type, int detail) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", type);
            // type and detail are sent as given, with detail as an int.
            jsonObject.put("detail", detail);
        } catch (Exception e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("update_right_detail", jsonObject);
    }

    public static void secretLove(String userId, SocketCallBack ack, SocketCallBack errorAck) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("secret_love", jsonObject, ack, errorAck);
    }

    public static void requestTakeAway(String userId, SocketCallBack ack, SocketCallBack errorAck) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("request_take_away", jsonObject, ack, errorAck);
    }

    public static void applyTakeAway(String userId, boolean result, SocketCallBack ack, SocketCallBack errorAck) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", userId);
            // accept carries the caller's decision for the user named in user_id, and the reply
            // arrives through the callbacks.
            jsonObject.put("accept", result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("take_away_result", jsonObject, ack, errorAck);
    }

    /**
     * The id parameter is sent under "name" and type under "role".
     */
    public static void changeAnonymousRole(String id, String type, SocketCallBack ack, SocketCallBack errorAck) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", id);
            jsonObject.put("role", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("change_role", jsonObject, ack, errorAck);
    }

    public static void updateMiniModeStatus(String status, SocketCallBack ack, SocketCallBack errorAck) {
        JSONObject jsonObject = new JSONObject();
        try {
            // status is sent as a string under "state".
            jsonObject.put("state", status);
        } catch (Exception e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("mini_mode", jsonObject, ack, errorAck);
    }

    public static void sendSilence(boolean isSilence) {
        JSONObject msg = new JSONObject();
        try {
            // isSilence maps to the "isMute" key of mute_mic_speaker.
            msg.put("isMute", isSilence);
        } catch (Exception e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("mute_mic_speaker", msg);
    }
}
