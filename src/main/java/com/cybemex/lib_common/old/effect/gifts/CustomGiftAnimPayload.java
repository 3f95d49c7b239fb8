package com.cybemex.lib_common.old.effect.gifts;

import android.graphics.PointF;

import androidx.annotation.NonNull;

import com.cybemex.lib_common.old.model.RoomMember;

import java.util.List;

/**
 * Where one gift animation runs: from start to end (or to each of ends), with the view size
 * (-1 for the default) and the seats involved.
 */
public class CustomGiftAnimPayload {

    public String giftType;
    public PointF start;
    public PointF end;
    public List<PointF> ends;
    public List<CurveType> curveTypes;
    /**
     * 0 places a "front" point to the right of the seat, any other value to the left.
     */
    public int startOrientation;
    public int endOrientation;
    public int viewWidth = -1;
    public int viewHeight = -1;
    public int startPosition = -1;
    public int endPosition = -1;
    public List<Integer> endPositions;
    public RoomMember.RoomMemberData fromUser;
    public RoomMember.RoomMemberData toUser;
    /**
     * Like effect type of a like animation.
     */
    public String ledt;

    public boolean isCoupleAnim() {
        return giftType != null && giftType.startsWith("client_couple_anim");
    }

    @NonNull
    @Override
    public String toString() {
        return "CustomGiftAnimPayload{giftType=" + giftType + ", start=" + start + ", end=" + end
                + ", startPosition=" + startPosition + ", endPosition=" + endPosition + '}';
    }
}
