/*
 * Extends BaseServerEvent by reading code, message, request_id and channel from the JSON object
 * given to the constructor. When a key is absent, optInt yields 0 and optString an empty string,
 * so the three strings are never null after construction.
 */
package com.cybemex.lib_common.old.model;

import org.json.JSONObject;

public class ServerResponseEvent extends BaseServerEvent {

    public int code;
    public String request_id;
    public String message;
    public String channel;


    public ServerResponseEvent(String msg, JSONObject obj) {
        super(msg, obj);
        this.code = obj.optInt("code");
        this.message=obj.optString("message");
        this.request_id = obj.optString("request_id");
        this.channel=obj.optString("channel");
    }


    public String getRequestId() {
        return request_id;
    }

    /**
     * Prints code followed by the parent's toString. request_id, message and channel are not
     * printed.
     */
    @Override
    public String toString() {
        return "ServerResponseEvent{" +
                "code=" + code +
                " " + super.toString() +
                '}';
    }
}
