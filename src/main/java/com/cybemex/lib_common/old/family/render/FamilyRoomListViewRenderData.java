/*
 * Defines the messages that FamilyRoomListPresenter passes to its view. The three list-carrying
 * types tell the view where the rooms came from: the first fetched page, a list the view supplied,
 * or a later page. In each case rooms may be null when a request failed. The select type comes
 * from the view as an intent and, after the server accepts it, the same object is rendered back.
 */
package com.cybemex.lib_common.old.family.render;

import com.cybemex.lib_common.old.common.architecture.RenderData;
import com.cybemex.lib_common.old.family.model.FamilyRoom;

import java.util.List;

public class FamilyRoomListViewRenderData implements RenderData {

    /**
     * Carries the first page fetched from the server when the view had no rooms; rooms is null on
     * failure.
     */
    public static class FamilyForSettingRoomInfoViewRenderData extends FamilyRoomListViewRenderData {
        private List<FamilyRoom> rooms;

        public List<FamilyRoom> getRooms() {
            return rooms;
        }

        public void setRooms(List<FamilyRoom> rooms) {
            this.rooms = rooms;
        }
    }

    /**
     * Carries a list the view supplied itself, rendered without any server request.
     */
    public static class FamilyRoomInfoViewRenderData extends FamilyRoomListViewRenderData {
        private List<FamilyRoom> rooms;

        public List<FamilyRoom> getRooms() {
            return rooms;
        }

        public void setRooms(List<FamilyRoom> rooms) {
            this.rooms = rooms;
        }
    }

    /**
     * Describes one toggle: which room, at which list position, and whether it should become
     * bound. The presenter reads only roomId and select.
     */
    public static class FamilyRoomSelectViewRenderData extends FamilyRoomListViewRenderData {
        private int position;

        private String roomId;

        private boolean select;

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }

    /**
     * Carries a later page from a paging request; rooms stays null if that request failed.
     */
    public static class FamilyRoomPageRenderData extends FamilyRoomListViewRenderData {
        private List<FamilyRoom> rooms;

        public List<FamilyRoom> getRooms() {
            return rooms;
        }

        public void setRooms(List<FamilyRoom> rooms) {
            this.rooms = rooms;
        }
    }
}
