/*
 * Event carrying a payload string under the fixed type play_mini_game; the constructor sets only
 * the payload.
 */
package com.cybemex.lib_common.old.model.lobby;

import com.mirezo.action.Keepable;

public class MiniGameSendMsgToGlobalEvent implements Keepable {
    public String type = "play_mini_game";
    public String payload ; // {type:invite,uuid:111}

    public MiniGameSendMsgToGlobalEvent(String payload) {
        this.payload = payload;
    }
}
