/*
 * Holds an inGame flag, a server key string and a data block for a room game. The data block
 * carries a room id, an id, a status, a game type and a visibility flag, plus an optional nested
 * game entry. That entry holds a url, icons, a type and display options.
 */
package com.cybemex.lib_common.old.model;

import com.mirezo.action.Keepable;

import java.io.Serializable;

public class ServerActionRoomGameState implements Serializable, Keepable {

    public boolean inGame = false;

    public static class ServerActionRoomGameStateData implements Keepable {
        public String roomId;
        public int id;
        public int status;
        public String gameType;
        /**
         * visible starts false, so the game stays hidden unless the flag is set.
         */
        public boolean visible = false;
        public ServerActionRoomGameStateHigGame higGame;
    }

    public static class ServerActionRoomGameStateHigGame implements Keepable {
        public String url;
        public int id;
        public String iconSmall;
        public String icon;
        /**
         * showType defaults to 0, opBar to true and speakLocation to empty, so an entry with these
         * fields unset still has usable display values.
         */
        public int showType = 0;
        public String type;
        public boolean opBar = true;
        public String speakLocation = "";
    }

    public ServerActionRoomGameStateData data;

    public String serverKeyString;
}
