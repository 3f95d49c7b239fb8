/*
 * Serializable payload with three mode flags, a target seat position, a room title and a list of
 * online users. Every field has a default, so a fresh instance is all false, position 0, an empty
 * title and an empty list.
 */
package com.cybemex.lib_common.old.model.voice.model;

import com.garteria.transport.Transportable;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.mirezo.action.Keepable;

import java.io.Serializable;
import java.util.ArrayList;

public class VoiceToOnlineBridgeBean implements Keepable, Transportable, Serializable {

    public boolean isForceUpseat = false;
    public boolean isThreePage = false;
    public boolean isDateGame = false;
    public int newPosition = 0;
    public String roomTitle = "";
    /**
     * Starts as an empty list rather than null, so callers can iterate or add without a null
     * check.
     */
    public ArrayList<EnterRoomResult.EnterRoomUserItem> onLineUsers = new ArrayList<>();

    /**
     * Prints only newPosition, roomTitle, the user list and isForceUpseat, leaving out isThreePage
     * and isDateGame.
     */
    @Override
    public String toString() {
        return "VoiceToOnlineBridgeBean{"
                + "isFroceUpseat=" + isForceUpseat
                + ", newPosition=" + newPosition
                + ", roomTitle='" + roomTitle + '\''
                + ", onLineUsers=" + onLineUsers
                + '}';
    }
}
