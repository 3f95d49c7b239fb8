/*
 * Parses one server message into a type, a payload object, a message time and a message id, and
 * records the socket it came from so the is checks can classify it by fromSocketType. The
 * constructor fills fields in order, and a JSONException stops it at the failing step, so later
 * fields keep their defaults. TextUtils.equals matches null only to null, so with a null
 * fromSocketType every check returns false.
 */
package com.cybemex.lib_common.old.model;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseServerEvent {

    public static final String TYPE = "type";
    public static final String PAYLOAD = "payload";
    public static final String REQUEST_ID = "request_id";
    public static final String CODE = "code";
    public static final String MSG_ID = "msg_id";
    public static final String MSG_TIME = "msg_time";
    public static final String CHANNEL = "channel";

    public String type;

    public JSONObject payload;

    public long msg_id = -1;

    public long msg_time = -1;

    public String fromSocketType;

    /**
     * data must be non-null; a null would throw a NullPointerException, which the JSONException
     * handler does not catch.
     */
    public BaseServerEvent(String fromSocketType, JSONObject data) {
        this.fromSocketType = fromSocketType;
        try {
            // getString throws when type is missing, so such a message ends with type and payload
            // null and msg_time and msg_id at -1.
            this.type = data.getString(TYPE);
            if (data.has(PAYLOAD)) {
                // getJSONObject throws if payload is present but is not an object, which leaves
                // payload null and msg_time at -1.
                this.payload = data.getJSONObject(PAYLOAD);
            } else {
                this.payload = new JSONObject();
            }
            if(data.has(MSG_TIME)) {
                // optLong returns 0 when the value cannot be read as a number.
                this.msg_time = data.optLong(MSG_TIME);
            } else {
                // A message without a send time is stamped with the local clock in milliseconds.
                this.msg_time = System.currentTimeMillis();
            }
            // The id comes from inside the payload, not from the top level; when the key is absent
            // msg_id stays -1.
            if(this.payload != null && this.payload.has(MSG_ID)) {
                this.msg_id = this.payload.optLong(MSG_ID);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getFromSocketType() {
        return fromSocketType;
    }

    /**
     * A message from the global socket counts as both a mini game and global.
     */
    public boolean isMiniGame() {
        return TextUtils.equals(fromSocketType, "mini_game")
                || TextUtils.equals(fromSocketType, "global");
    }

    public boolean isWereWolf(){
        return TextUtils.equals(fromSocketType, "werewolf");
    }

    public boolean isGlobal() {
        return TextUtils.equals(fromSocketType, "global");
    }

    public boolean isAudio() {
        return TextUtils.equals(fromSocketType,"audio");
    }

    public boolean isSpyRoom() {
        return TextUtils.equals(fromSocketType, "undercover");
    }

    public boolean isPair() {
        return TextUtils.equals(fromSocketType, "pair");
    }

    public long getMsgTime() {
        return this.msg_time;
    }

    @Override
    public String toString() {
        return "type='" + type + "\n" +
                "payload=" + payload;
    }

}
