/*
 * Holds one blocking entry in a room: the room id, the user's own id and the blocked user's id.
 * Only id is private and is reached through setId and getId.
 */
package com.cybemex.lib_datasource.bean;

public class TempMsgBlackBean {

    /**
     * Defaults to 0 until setId is called.
     */
    private long id;
    public String roomId;//房间id
    public String selfId;//自己id
    public String blockId;//被屏蔽人Id

    public void setId(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getSelfId() {
        return selfId;
    }

    public void setSelfId(String selfId) {
        this.selfId = selfId;
    }

    public String getBlockId() {
        return blockId;
    }

    public void setBlockId(String blockId) {
        this.blockId = blockId;
    }
}
