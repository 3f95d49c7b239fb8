/*
 * Carries one gift sent from one room member to another, as delivered to GiftBoardManager. The
 * manager reads the sender, receiver, gift type and image to find a matching board or create a new
 * one.
 */
package com.cybemex.lib_common.old.common.exhibition.gift.giftboard;

import com.cybemex.lib_common.old.model.RoomMember;
import com.cybemex.lib_common.old.model.minigame.MiniGameItem;

public class GiftBoardEvent {

    private final RoomMember.RoomMemberData mFromData;
    private final RoomMember.RoomMemberData mToData;
    private final String giftType;
    private final String key;
    private final String image;
    private final String name;
    private boolean forceNew;
    private MiniGameItem.Name msg_i18n;
    private int bitmapId;

    public GiftBoardEvent(RoomMember.RoomMemberData from, RoomMember.RoomMemberData to, String giftType, String image, String name) {
        this.mFromData = from;
        this.mToData = to;
        this.giftType = giftType;
        // The key joins the seat positions and the type, so seats 3 and 5 with type rose give
        // "3->5 rose". Building it reads from and to, so neither may be null.
        this.key = from.position + "->" + to.position + " " + giftType;
        this.image = image;
        this.name = name;
    }

    public GiftBoardEvent(RoomMember.RoomMemberData from, RoomMember.RoomMemberData to, String giftType, boolean forceNew, String image, String name, MiniGameItem.Name nameI18n) {
        this.mFromData = from;
        this.mToData = to;
        this.giftType = giftType;
        this.forceNew = forceNew;
        this.image = image;
        this.name = name;
        this.msg_i18n = nameI18n;
        // Unlike the other constructor, this key has no separators and ends with the current time
        // in milliseconds. Two events built in different milliseconds therefore get different
        // keys, even for the same pair and gift.
        this.key = from.position + "" + to.position + giftType + System.currentTimeMillis();
    }

    public String getKey() {
        return key;
    }

    public RoomMember.RoomMemberData getFromData() {
        return mFromData;
    }

    public RoomMember.RoomMemberData getToData() {
        return mToData;
    }

    public String getGiftType() {
        return giftType;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        // The localized name, which only the second constructor sets, takes priority over the
        // plain name.
        if (msg_i18n != null) {
            return msg_i18n.getName();
        }
        return name;
    }

    public boolean isForceNew() {
        return forceNew;
    }

    public void setBitmapId(int bitmapId) {
        this.bitmapId = bitmapId;
    }

    public int getBitmapId() {
        return bitmapId;
    }
}
