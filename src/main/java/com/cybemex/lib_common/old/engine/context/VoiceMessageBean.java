/*
 * Carries one room message: a result code and text, a type, a message id and a JSON payload, plus
 * flags and the sender's user item, which are set directly on the public fields after
 * construction.
 */
package com.cybemex.lib_common.old.engine.context;

import com.garteria.transport.Transportable;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.mirezo.action.Keepable;

import org.json.JSONObject;

public class VoiceMessageBean implements Keepable, Transportable {

    public int code;
    public String message;
    public String type;
    public long msg_id;
    public JSONObject payload;
    public boolean isMessage;
    /**
     * No constructor changes this, so it starts true and a message shows unless a caller clears
     * it.
     */
    public boolean display = true;
    public EnterRoomResult.EnterRoomUserItem userItem;
    public boolean isClient;

    /**
     * Supplies an empty JSONObject, so payload is non-null for callers that fill in the bean field
     * by field.
     */
    public VoiceMessageBean() {
        payload = new JSONObject();
    }

    /**
     * Stores the given object as is, so payload is null when null is passed.
     */
    public VoiceMessageBean(JSONObject payload) {
        this.payload = payload;
    }

    /**
     * Leaves display true, userItem null and isClient false; those three are set only through the
     * fields.
     */
    public VoiceMessageBean(int code, long msg_id, String type, JSONObject payload, String message, boolean isMessage) {
        this.code = code;
        this.msg_id = msg_id;
        this.type = type;
        this.payload = payload;
        this.message = message;
        this.isMessage = isMessage;
    }

    @Override
    public String toString() {
        return "VoiceMessageBean{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", type='" + type + '\'' +
                ", msg_id=" + msg_id +
                ", payload=" + payload +
                ", isMessage=" + isMessage +
                ", display=" + display +
                ", userItem=" + userItem +
                ", isClient=" + isClient +
                '}';
    }

}
