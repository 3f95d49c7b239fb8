/*
 * Holds a list of rooms, each with an id, title, room id and a cover made of a url and an image
 * id.
 */
package com.cybemex.lib_common.old.model.minigamemodel;

import com.mirezo.action.Keepable;

import java.util.List;

public class MiniGameRoomList implements Keepable {
    public List<MiniGameRoomListItem> rooms;

    public static class MiniGameRoomListItem implements Keepable {
        /**
         * _id and room_id are kept as separate string fields.
         */
        public String _id;
        public String title;
        public String room_id;
        public MiniGameRoomListItemCover cover;
    }

    public static class MiniGameRoomListItemCover implements Keepable {
        public String url;
        public String image_id;
    }
}
