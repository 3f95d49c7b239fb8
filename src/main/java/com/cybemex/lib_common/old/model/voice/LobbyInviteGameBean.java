/*
 * Describes an incoming game invite: the Game being offered, the Inviter, a seat position and a
 * channel. Strings in all three classes start empty so they never read or print as null, while
 * game and inviter themselves start null. The outer toString composes the nested toString output
 * and leaves out channel.
 */
package com.cybemex.lib_common.old.model.voice;

import com.mirezo.action.Keepable;

import java.io.Serializable;

public class LobbyInviteGameBean implements Serializable, Keepable {

    public Game game;
    public Inviter inviter;
    public int position;
    public String channel = "";

    public static class Game implements Serializable, Keepable {
        public String type = "";
        public String name = "";
        public String icon = "";
        public String uuid = "";
        /**
         * Default kept when nothing sets expire_time; this class does not fix its unit.
         */
        public int expire_time = 10000;
        public String invite_id = "";

        @Override
        public String toString() {
            return "Game{" +
                    "type='" + type + '\'' +
                    ", name='" + name + '\'' +
                    ", icon='" + icon + '\'' +
                    ", uuid='" + uuid + '\'' +
                    ", expire_time=" + expire_time +
                    ", invite_id='" + invite_id + '\'' +
                    '}';
        }
    }

    public static class Inviter implements Serializable, Keepable {
        public String name = "";
        public String id = "";
        public String avatar = "";

        @Override
        public String toString() {
            return "Inviter{" +
                    "name='" + name + '\'' +
                    ", id='" + id + '\'' +
                    ", avatar='" + avatar + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "LobbyInviteGameBean{" +
                "game=" + game +
                ", inviter=" + inviter +
                ", position=" + position +
                '}';
    }
}
