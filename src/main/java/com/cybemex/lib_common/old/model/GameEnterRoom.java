/*
 * Groups the data for entering a game room: room id, type, token and password, the entering user's
 * profile, and an extra block of short-named fields. from defaults to "", and the other strings to
 * null.
 */
package com.cybemex.lib_common.old.model;

public class GameEnterRoom {

    public String type;
    public String token;
    public String room_id;
    public String child_type;
    public String from = "";

    public GameEnterRoomItem user;
    public GameExtra extra;
    public String password;

    public static class GameEnterRoomItem {
        public String id;
        public String name;
        public String avatar;
        public int level;
        public int sex;
        public int experience;
    }

    public static class GameExtra {
        public String inviter;
        public String invitee;
        public int sv;
        public String tz;
        public String lg;
        public String pt;
        public int v;
    }
}
