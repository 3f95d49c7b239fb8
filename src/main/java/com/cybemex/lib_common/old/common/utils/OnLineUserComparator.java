/*
 * Orders room users for display: position 0 comes first, then seats below maxChair ahead of those
 * at or above it, then friends ahead of non-friends within the same group, and finally enter_time
 * compared as a case-insensitive string.
 */
package com.cybemex.lib_common.old.common.utils;

import com.cybemex.lib_common.old.model.EnterRoomResult;

import java.util.Comparator;

public class OnLineUserComparator implements Comparator<EnterRoomResult.EnterRoomUserItem> {
    private final int maxChair;

    public OnLineUserComparator(int maxChair) {
        this.maxChair = maxChair;
    }

    @Override
    public int compare(EnterRoomResult.EnterRoomUserItem o1, EnterRoomResult.EnterRoomUserItem o2) {
        // o1 is tested first, so when both have position 0 the result is -1.
        if (o1.position == 0) {
            return -1;
        } else if (o2.position == 0) {
            return 1;
        } else if (o1.position < maxChair && o2.position >= maxChair) {
            return -1;
        } else if (o1.position >= maxChair && o2.position < maxChair) {
            return 1;
        } else if (o1.position < maxChair && o2.position < maxChair) {
            if (o1.isFriend && o2.isFriend) {
                return o1.enter_time.compareToIgnoreCase(o2.enter_time);
            }
            if (o1.isFriend) {
                return -1;
            }
            if (o2.isFriend) {
                return 1;
            }
        }

        if (o1.position >= maxChair && o2.position >= maxChair) {
            if (o1.isFriend && o2.isFriend) {
                return o1.enter_time.compareToIgnoreCase(o2.enter_time);
            }
            if (o1.isFriend) {
                return -1;
            }
            if (o2.isFriend) {
                return 1;
            }
        }
        return o1.enter_time.compareToIgnoreCase(o2.enter_time);
    }
}
