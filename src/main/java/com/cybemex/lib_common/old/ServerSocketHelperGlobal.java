/*
 * Sends messages over the room socket: every overload ends in the five-argument one, which logs
 * the call and hands socket type, type, payload and both callbacks to the SocketEngine held inside
 * the application's RoomSocketEngine. withHigServerInfo can tag a payload with a product value
 * under "_serverInfo" before it is sent.
 */
package com.cybemex.lib_common.old;

import android.text.TextUtils;

import com.garteria.PLog;
import com.garteria.ToastToolKit;
import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.old.engine.RoomSocketEngine;
import com.cybemex.lib_common.old.engine.SocketEngine;
import com.cybemex.lib_common.old.engine.task.SocketCallBack;

import org.json.JSONObject;

public class ServerSocketHelperGlobal {
    public static String TAG = "ServerSocketHelperGlobal";
    public static String HIG_GAME_MESSAGE = "game-message";

    /**==================================细节操作=========================================**/
    public static void sendMessageToRoomSocket(String type, JSONObject jsonObject) {
        // Of the overloads, only this one supplies its own error callback: any error message is
        // shown as a short toast, while the success callback stays null.
        sendMessageToRoomSocket("message", type, jsonObject, null, (code, message) -> ToastToolKit.showShort(message));
    }

    public static void sendHigMessageToRoomSocket(String socketType, String type, JSONObject jsonObject, String product) {
        // The payload is changed in place and the same object comes back, so the caller's
        // JSONObject also gains the key.
        JSONObject object = withHigServerInfo(jsonObject, product);
        sendMessageToRoomSocket(socketType, type, object, null, null);
    }

    public static void sendMessageToRoomSocket(String socketType, String type, JSONObject jsonObject) {
        sendMessageToRoomSocket(socketType, type, jsonObject, null, null);
    }

    public static void sendMessageToRoomSocket(String socketType, String type, JSONObject jsonObject, SocketCallBack ack, SocketCallBack errorAck) {
        // jsonObject must not be null, because it is logged through toString before anything is
        // sent.
        PLog.i(TAG, "sendMessageToRoomSocket socketType: " + socketType + " type: " + type + " payload: " + jsonObject.toString());
        RoomSocketEngine engine = MainApplication.get().getRoomSocketEngine();
        // If there is no room engine or no inner engine, the message is dropped without error and
        // neither callback runs.
        if (engine != null) {
            SocketEngine socketEngine = engine.getEngine();
            if (socketEngine != null) {
                socketEngine.nativeRequestMessage(socketType, type, jsonObject, ack, errorAck, "", "");
            }
        }
    }

    public static JSONObject withHigServerInfo(JSONObject jsonObject, String product) {
        // A null or empty product leaves the payload untouched.
        if (TextUtils.isEmpty(product)) {
            return jsonObject;
        }
        try {
            jsonObject.put("_serverInfo", product);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
