package com.cybemex.lib_datasource.bean;

/**
 * When the local user last entered and left a room (table TempMsgRecordBean), in epoch
 * milliseconds; the other of the two is 0.
 */
public class TempMsgRecordBean {

    private long id;
    public String roomId;
    public String selfId;
    public long enterTime;
    public long leaveTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
