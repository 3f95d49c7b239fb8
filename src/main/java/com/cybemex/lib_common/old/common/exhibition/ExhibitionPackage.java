package com.cybemex.lib_common.old.common.exhibition;

import com.cybemex.lib_common.old.model.UserData;

/**
 * What travels with a presented item: where it was sent from and to whom. Positions stay -1 and
 * the display type empty unless the sender is in a room.
 */
public class ExhibitionPackage {

    private final String fromType;
    private final UserData toUser;
    private String itemKey = "";
    private String giftKey = "";
    private int count = 1;
    private int duration = 0;
    private int fromPosition = -1;
    private int toPosition = -1;
    private String displayType = "";

    public ExhibitionPackage(String fromType, String itemKey, UserData toUser) {
        this.fromType = fromType;
        this.itemKey = itemKey;
        this.toUser = toUser;
    }

    public ExhibitionPackage(String fromType, int count, int duration, UserData toUser, String giftKey) {
        this.fromType = fromType;
        this.count = count;
        this.duration = duration;
        this.toUser = toUser;
        this.giftKey = giftKey;
    }

    public String getFromType() {
        return fromType;
    }

    public int getFromPosition() {
        return fromPosition;
    }

    public int getToPosition() {
        return toPosition;
    }

    public String getDisplayType() {
        return displayType;
    }
}
