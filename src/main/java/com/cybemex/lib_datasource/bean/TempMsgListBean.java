package com.cybemex.lib_datasource.bean;

/**
 * One temporary conversation of the local user (self) with another user in a room (table
 * TempMsgListBean). Its messages carry uniqueId as their ownerId; unread counts the unread ones.
 */
public class TempMsgListBean {

    private long id;
    public String uniqueId;
    public String roomId;
    public String self;
    public String other;
    public String otherIcon;
    public String otherName;
    public int sex;
    public int unread;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUniqueId() {
        return uniqueId;
    }
}
