/*
 * Copies code, request_id, message, type and payload from a ServerResponseEvent, then reads msg_id
 * from the payload, the same way ServerMessageEventOver does. msg_time and resend keep their
 * defaults because the constructor never sets them.
 */
package com.cybemex.lib_common.old.model;

import com.mirezo.action.Keepable;

import org.json.JSONObject;

public class ServerResponseEventOver implements Keepable {

    public final static String MSG_ID = "msg_id";
    public final static String TYPE = "type";
    public final static String MSG_TIME = "msg_time";
    public final static String PAYLOAD = "payload";
    public final static String RESEND = "resend";
    public final static String CODE = "code";
    public final static String REQUEST_ID = "request_id";


    /**
     * msg_id stays -1 without a payload and becomes 0 when the payload lacks msg_id.
     */
    public ServerResponseEventOver(ServerResponseEvent event) {
        this.code = event.code;
        this.request_id=event.request_id;
        this.message = event.message;
        this.type = event.type;
        this.payload = event.payload;
        this.message = event.message;
        if (this.payload!=null) {
            this.msg_id = payload.optLong(MSG_ID);
        }
    }

    public String type;

    public long msg_id = -1;//服务端的消息ID
    public long msg_time = -1;//服务端的消息时间

    public JSONObject payload;
    public int code;
    public boolean resend = false;
    /**
     * Has no default, unlike the empty string in ServerMessageEventOver, so it stays null if the
     * event's message is null.
     */
    public String message;

    public String request_id;

}
