/*
 * Describes one game room: status and user counts, start time, id and type strings, a password
 * flag, display strings and the list of seated users. toString prints every field except title.
 * RoomUserBean entries hold per-user id, name, avatar and a master flag.
 */
package com.cybemex.lib_common.bean;

import com.cybemex.lib_tools.action.Stable;

import java.util.ArrayList;
import java.util.List;

public class GameRoomBean implements Stable {
    public int roomStatus;
    public int userCount;
    public long start_time;
    public String owner_type = "";
    public String room_id = "";
    /**
     * created_at is text, unlike the long start_time, so comparing the two needs parsing first.
     */
    public String created_at = "";
    public String type = "";
    public String level = "";
    public boolean needPassword;
    public String image = "";
    public String name = "";
    public String title = "";
    /**
     * Starts as an empty ArrayList, so callers can add to it without a null check.
     */
    public List<RoomUserBean> users = new ArrayList<>();

    @Override
    public String toString() {
        return "GameRoomBean{" +
                "roomStatus=" + roomStatus +
                ", userCount=" + userCount +
                ", start_time=" + start_time +
                ", owner_type='" + owner_type + '\'' +
                ", room_id='" + room_id + '\'' +
                ", created_at='" + created_at + '\'' +
                ", type='" + type + '\'' +
                ", level='" + level + '\'' +
                ", needPassword=" + needPassword +
                ", image='" + image + '\'' +
                ", name='" + name + '\'' +
                ", users=" + users +
                '}';
    }

    public static class RoomUserBean implements Stable {
        public String id = "";
        public String name = "";
        public String avatar = "";
        public boolean is_master;
        public int p;

        @Override
        public String toString() {
            return "RoomUserBean{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    ", avatar='" + avatar + '\'' +
                    ", is_master=" + is_master +
                    ", p=" + p +
                    '}';
        }

    }
}
