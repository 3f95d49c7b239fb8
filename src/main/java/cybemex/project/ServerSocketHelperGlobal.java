/*
 * Routes messages to the room socket: each overload fills in defaults and ends in the
 * five-argument sendMessageToRoomSocket, which looks up the socket engine through the application
 * singleton and sends only when both helper and engine exist, otherwise dropping the message
 * silently.
 */
package cybemex.project;

import android.text.TextUtils;

import com.garteria.PLog;
import com.cybemex.lib_common.old.engine.RoomSocketEngine;
import com.cybemex.lib_common.old.engine.SocketEngine;
import com.cybemex.lib_common.old.engine.task.SocketCallBack;

import org.json.JSONObject;

public class ServerSocketHelperGlobal {

    public static String HIG_GAME_MESSAGE = "game-message";
    public static String TAG = "ServerSocketHelperGlobal";

    public static void sendMessageToRoomSocket(String message, JSONObject payload) {
        // The two-argument form sends to the "message" target with no callbacks.
        sendMessageToRoomSocket("message", message, payload);
    }

    public static void sendHigMessageToRoomSocket(String target, String message, JSONObject higPayload, String roomId) {
        // The room id, when non-empty, is written into the payload as "_serverInfo" before
        // sending.
        sendMessageToRoomSocket(target, message, withHigServerInfo(higPayload, roomId), null, null);
    }

    public static void sendMessageToRoomSocket(String target, String message, JSONObject payload) {
        sendMessageToRoomSocket(target, message, payload, null, null);
    }

    public static void sendMessageToRoomSocket(String target, String message, JSONObject payload, SocketCallBack successCallBack, SocketCallBack failCallBack) {
        // payload must be non-null, since its toString is logged before any lookup.
        PLog.i(TAG, "sendMessageToRoomSocket socketType: " + target + " type: " + message + " payload: " + payload.toString());
        RoomSocketEngine helper = MainApplication.getInstance().getSocketEngineHelper();
        if (helper != null) {
            SocketEngine engine = helper.getEngine();
            if (engine != null) {
                engine.nativeRequestMessage(target, message, payload, successCallBack, failCallBack, "", "");
            }
        }
    }


    public static JSONObject withHigServerInfo(JSONObject payload, String roomId) {
        // Mutates and returns the same payload object; an empty or null roomId leaves it
        // unchanged.
        if (TextUtils.isEmpty(roomId)) return payload;
        try {
            payload.put("_serverInfo", roomId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return payload;
    }
}
