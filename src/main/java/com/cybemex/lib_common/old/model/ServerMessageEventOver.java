/*
 * Copies the code, type, payload and message of a ServerMessageEvent into a standalone object,
 * then reads msg_id out of the payload. The static string constants hold key names; MSG_ID is the
 * key used for that read. msg_time and resend are not set by the constructor and keep their
 * defaults.
 */
package com.cybemex.lib_common.old.model;

import com.mirezo.action.Keepable;

import org.json.JSONObject;

public class ServerMessageEventOver implements Keepable {

    public final static String MSG_ID = "msg_id";
    public final static String TYPE = "type";
    public final static String MSG_TIME = "msg_time";
    public final static String PAYLOAD = "payload";
    public final static String RESEND = "resend";
    public final static String CODE = "code";
    public final static String REQUEST_ID = "request_id";


    /**
     * msg_id keeps -1 when payload is null. When a payload exists but lacks msg_id, optLong
     * returns 0, so 0 and -1 mark different cases.
     */
    public ServerMessageEventOver(ServerMessageEvent event) {
        this.code = event.code;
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
     * This empty default is replaced by event.message in the constructor, which may be null.
     */
    public String message = "";

    /**
     * code and message are not printed.
     */
    @Override
    public String toString() {
        return "ServerMessageEventOver{" +
                "type='" + type + '\'' +
                ", msg_id=" + msg_id +
                ", msg_time=" + msg_time +
                ", payload=" + payload +
                ", resend=" + resend +
                '}';
    }
}
