package com.cybemex.lib_common.old.common.msg;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * The other side of a temporary (in-room) conversation. A conversation-list row also carries the
 * last message: its text, image, time, unread count and whether it came from the lobby.
 */
public class TempUserInfo implements Serializable {

    private final String name;
    private final String userId;
    private final String avatar;
    private final int sex;
    private String content = "";
    private String image = "";
    /**
     * Time of the last message, ms since the epoch.
     */
    private long time = System.currentTimeMillis();
    private int unRead = 0;
    private boolean lobby = false;

    public TempUserInfo(String name, String userId, String avatar, int sex) {
        this.name = name;
        this.userId = userId;
        this.avatar = avatar;
        this.sex = sex;
    }

    public TempUserInfo(String name, String userId, String avatar, int sex,
                        String content, String image, long time, int unRead, boolean lobby) {
        this(name, userId, avatar, sex);
        this.content = content;
        this.image = image;
        this.time = time;
        this.unRead = unRead;
        this.lobby = lobby;
    }

    public String getName() {
        return name;
    }

    public String getUserId() {
        return userId;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getSex() {
        return sex;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }

    public long getTime() {
        return time;
    }

    public int getUnRead() {
        return unRead;
    }

    public boolean isLobby() {
        return lobby;
    }

    /**
     * Same rule as EnterRoomUserItem.isSystemUser: the id starts with "system_".
     */
    public boolean isSystemUser() {
        return !TextUtils.isEmpty(userId) && userId.startsWith("system_");
    }
}
