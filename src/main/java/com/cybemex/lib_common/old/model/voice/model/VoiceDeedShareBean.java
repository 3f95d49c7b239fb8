/*
 * Carries what is needed to share a user's room record: ids, nickname, avatar, room fields, a time
 * and an optional Bitmap. Each constructor fills a different subset, and none of them sets time or
 * bitmap.
 */
package com.cybemex.lib_common.old.model.voice.model;

import android.graphics.Bitmap;

import com.mirezo.action.Keepable;

import java.io.Serializable;

public class VoiceDeedShareBean implements Serializable, Keepable {
    public String id;
    public String nickname;
    public String roomId;
    public int uid;
    public String headImageUrl;
    public String roomType;
    public long time;
    public Bitmap bitmap;

    public VoiceDeedShareBean() {
    }

    /**
     * Sets roomType but leaves roomId null.
     */
    public VoiceDeedShareBean(String id, String nickname, int uid, String headImageUrl, String roomType) {
        this.id = id;
        this.uid = uid;
        this.nickname = nickname;
        this.headImageUrl = headImageUrl;
        this.roomType = roomType;
    }

    /**
     * roomType and bitmap are not included in this text.
     */
    @Override
    public String toString() {
        return "VoiceDeedShareBean{" +
                "id='" + id + '\'' +
                ", nickname='" + nickname + '\'' +
                ", roomId='" + roomId + '\'' +
                ", uid=" + uid +
                ", headImageUrl='" + headImageUrl + '\'' +
                ", time=" + time +
                '}';
    }

    /**
     * Sets roomId but leaves roomType null.
     */
    public VoiceDeedShareBean(String id, String nickname, String roomId, int uid, String headImageUrl) {
        this.id = id;
        this.nickname = nickname;
        this.roomId = roomId;
        this.uid = uid;
        this.headImageUrl = headImageUrl;
    }
}
