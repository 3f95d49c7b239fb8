/*
 * A room chat message that adds the message user's record to the inherited chat fields. Its
 * toString prints that record followed by a long list of inherited fields.
 */
package com.cybemex.lib_common.old.model.action;

import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.mirezo.action.Keepable;

/**
 * room 中的一条消息
 */
public class ServerActionRoomChat extends ServerActionChat implements Keepable {
    /**
     * This record is separate from the inherited uinfo and pinfo fields, and all three appear in
     * toString.
     */
    public EnterRoomResult.EnterRoomUserItem msgUser;

    /**
     * Reads inherited fields directly, so they must stay visible to this subclass. String fields
     * are wrapped in single quotes, and objects use their own toString; a null field prints as
     * "null" instead of throwing.
     */
    @Override
    public String toString() {
        return "ServerActionRoomChat{" +
                "msgUser=" + msgUser +
                ", message='" + message + '\'' +
                ", channel='" + channel + '\'' +
                ", uinfo=" + uinfo +
                ", pinfo=" + pinfo +
                ", gift=" + gift +
                ", image=" + image +
                ", to=" + to +
                ", from=" + from +
                ", emotion=" + emotion +
                ", emotionByFight=" + emotionByFight +
                ", systemTopicClient=" + systemTopicClient +
                ", display=" + display +
                ", group_image='" + group_image + '\'' +
                ", system_msg=" + system_msg +
                ", display_alert=" + display_alert +
                ", alert_title='" + alert_title + '\'' +
                ", type='" + type + '\'' +
                ", target_id='" + target_id + '\'' +
                ", lottery_icon='" + lottery_icon + '\'' +
                ", barrage=" + barrage +
                ", awardName='" + awardName + '\'' +
                ", broadcast=" + broadcast +
                ", chat_type=" + chat_type +
                ", send_type='" + send_type + '\'' +
                ", pk_data=" + pk_data +
                ", position=" + position +
                '}';
    }
}
