/*
 * Holds one received-gift record: sender name and avatar URL, gift type, raw time, send count, and
 * optionally the gift name, gift image and sender id. The five-argument constructor leaves the
 * name and image null, and the seven-argument one fills them. The explain text is always the
 * sender name. getTime formats the stored long each time it is called.
 */
package com.cybemex.lib_common.old.common.exhibition;

import com.cybemex.lib_common.old.utils.Utils;

public class ExhibitionsPresentRecordItem {

    /**
     * This is not set by either constructor. It stays null until setFromId is called, and the
     * profile link uses it.
     */
    private String mFromId;
    private final String mFromName;
    private final String mFromImageUrl;
    private final String mExplain;
    private final String mGiftType;
    private final long time;
    private String mName;
    private String mImage;
    private int sendCount;

    public ExhibitionsPresentRecordItem(String fromName, String fromImageUrl,
                                        String giftType, long time, int sendCount) {
        mFromName = fromName;
        mFromImageUrl = fromImageUrl;
        mGiftType = giftType;
        this.time = time;
        mExplain = mFromName;
        this.sendCount = sendCount;
    }

    public ExhibitionsPresentRecordItem(String fromName, String fromImageUrl,  String giftType,
                                        String name, String image,  long time, int sendCount) {
        mFromName = fromName;
        mFromImageUrl = fromImageUrl;
        mGiftType = giftType;
        this.time = time;
        mName = name;
        mImage = image;
        mExplain = mFromName;
        this.sendCount = sendCount;
    }

    public int getSendCount() {
        return sendCount;
    }

    public void setSendCount(int sendCount) {
        this.sendCount = sendCount;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public String getImage() {
        return mImage;
    }

    public void setImage(String image) {
        this.mImage = image;
    }

    public String getFromId() {
        return mFromId;
    }

    public void setFromId(String fromId) {
        this.mFromId = fromId;
    }

    public String getFromImageUrl() {
        return mFromImageUrl;
    }

    /**
     * The time is formatted with Utils.formatTime on every call, not stored as text.
     */
    public String getTime() {
        return Utils.formatTime(time);
    }

    public String getExplain() {
        return mExplain;
    }

    public String getGiftType() {
        return mGiftType;
    }
}
