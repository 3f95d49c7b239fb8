/*
 * Describes a room's game state: an inGame flag, optional detail data and a serverKeyString. The
 * data nests a game descriptor with display options whose defaults are visible false, showType 0,
 * opBar true and an empty speakLocation.
 */
package com.cybemex.lib_common.old.model.voice.model;

import com.mirezo.action.Keepable;

import java.io.Serializable;

public class ServerActionRoomGameState implements Serializable, Keepable {
    /**
     * Starts false, so a state with nothing set reads as not in a game.
     */
    public boolean inGame = false;
    public ServerActionRoomGameStateData data;

    public String serverKeyString;

    public static class ServerActionRoomGameStateData implements Keepable {
        public int id;
        public String roomId;
        public boolean visible = false;
        public String gameType;
        public int status;
        public int duration;
        public ServerActionRoomGameStateHigGame higGame;
    }

    public static class ServerActionRoomGameStateHigGame implements Keepable {
        public int id;
        public String type;
        public String url;
        public String iconSmall;
        public String icon;
        public int showType = 0;
        public boolean opBar = true;
        public String speakLocation = "";
    }
}
