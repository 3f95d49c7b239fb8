/*
 * Holds server and room access fields: a type, a level, a server, room ids, password settings,
 * user images and invite extras. It also holds an opponent and optional mini-game details with a
 * localized name, tips and layout flags. Nested types are plain field holders.
 */
package com.cybemex.lib_common.old.model;

import com.cybemex.lib_common.old.model.minigame.MiniGameItem;
import com.cybemex.lib_common.old.model.minigamemodel.MiniGameTip;
import com.mirezo.action.Keepable;

import java.util.ArrayList;

public class ServerGet implements Keepable {

    public static class ServerGetExtra implements Keepable {
        public String invitee;
        public String inviter;

    }


    public static class MiniGameOpponent implements Keepable {
        public String id;
        public String name;
        public String avatar;
        public int sex;
    }

    public String type;
    public String level;
    public ArrayList<String> user_images;
    public String server;
    /**
     * room_id and display_room_id are separate values, and both default to empty strings rather
     * than null.
     */
    public String room_id = "";
    public ServerGetExtra extra;
    public String extraData;
    public ServerGetMiniGame mini_game;
    /**
     * Without a password the defaults are password_needed false and an empty password.
     */
    public boolean password_needed = false;
    public String password = "";
    public String display_room_id = "";
    public MiniGameOpponent oppo;

    public String et = "";
    /**
     * download and single_url default to empty and landscape to false, so portrait layout applies
     * unless the flag is set.
     */
    public static class ServerGetMiniGame implements Keepable {
        public String name;
        public MiniGameItem.Name name_i18n;
        public String icon;
        public String url;
        public String download = "";
        public ArrayList<MiniGameTip> tips;
        public boolean landscape = false;
        public String single_url = "";
    }
}
