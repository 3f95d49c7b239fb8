/*
 * Plain row holder with public fields and only some accessors. Every field can be read or written
 * directly, and the getters and setters add no checks.
 */
package com.cybemex.lib_datasource.bean;

/**
 * One chat message kept on the device (table ConversationMsgDBEntity). content holds the whole
 * message as JSON; msgTime is its time in epoch milliseconds and msgState its send state.
 */
public class ConversationMsgDBEntity {
    /**
     * Primitive long, so a fresh entity has id 0 rather than null.
     */
    public long id;
    public String conversationId;
    public String content;
    public String msgId;
    public long msgTime;
    /**
     * success has a getter but no setter, so it is written through the public field.
     */
    public int success;
    public int msgState;
    public String localFilePath;
    /**
     * reserved1 and reserved2 have no accessors and are reached only as public fields.
     */
    public String reserved1;
    public String reserved2;
    /**
     * msgFromId and msgToId have setters but no getters.
     */
    public String msgFromId;
    public String msgToId;

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public int getSuccess() {
        return success;
    }

    public int getMsgState() {
        return msgState;
    }

    public void setMsgState(int msgState) {
        this.msgState = msgState;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public void setMsgFromId(String msgFromId) {
        this.msgFromId = msgFromId;
    }

    public void setMsgToId(String msgToId) {
        this.msgToId = msgToId;
    }
}
