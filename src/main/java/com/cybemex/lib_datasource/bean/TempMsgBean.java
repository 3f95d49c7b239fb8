package com.cybemex.lib_datasource.bean;

import java.util.Date;

/**
 * One temporary (in-room) message (table TempMsgBean). ownerId is the uniqueId of the
 * conversation row it belongs to; date is the time shown with it and is not stored.
 */
public class TempMsgBean {

    private long id;
    public String ownerId;
    public String sender;
    public String receiver;
    public String content;
    public String image;
    public boolean lobby;
    public int unread;
    public Date date;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public boolean isLobby() {
        return lobby;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }
}
