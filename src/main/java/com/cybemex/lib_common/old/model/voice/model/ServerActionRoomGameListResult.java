/*
 * Holds a list of room game items, each with type, url, numeric id and icon; gameData starts null.
 */
package com.cybemex.lib_common.old.model.voice.model;

import com.mirezo.action.Keepable;

import java.util.List;

public class ServerActionRoomGameListResult implements Keepable {
    public List<ServerActionRoomGameListItem> gameData;

    public static class ServerActionRoomGameListItem implements Keepable {
        public String type;
        public String url;
        public int id;
        public String icon;
    }
}
