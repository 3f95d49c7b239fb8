package com.cybemex.lib_common.old.model;

import org.json.JSONObject;

/**
 * A "message" frame from a socket: a push from the server, or a reply sent as a message.
 */
public class ServerMessageEvent extends BaseServerEvent {

    public int code;
    public String request_id;
    public String message;

    /**
     * obj must be non-null. optInt gives 0 when "code" is missing.
     */
    public ServerMessageEvent(String fromSocketType, JSONObject obj) {
        super(fromSocketType, obj);
        this.code = obj.optInt(CODE);
        this.message = obj.optString("message");
        this.request_id = obj.optString(REQUEST_ID);
    }

    public String getRequestId() {
        return request_id;
    }

    @Override
    public String toString() {
        return "ServerMessageEvent{" +
                "code=" + code +
                " " + super.toString() +
                '}';
    }
}
