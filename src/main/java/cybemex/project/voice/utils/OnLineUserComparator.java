/*
 * Orders room members for the online list. The owner comes first, then users on mic seats, then
 * friends within each of those groups, and finally the rest by enter_time compared as text
 * ignoring case. Each tier returns as soon as it separates the two users.
 */
package cybemex.project.voice.utils;

import com.cybemex.lib_common.old.model.EnterRoomResult;

import java.util.Comparator;

/**
 *
 * 在线用户排序
 *
 */

public class OnLineUserComparator implements Comparator<EnterRoomResult.EnterRoomUserItem> {

    /**
     * Highest position still counted as seated; positions up to and including this value count as
     * on a mic seat.
     */
    private final int maxChair;

    public OnLineUserComparator(int max) {
        maxChair = max;
    }

    @Override
    public int compare(EnterRoomResult.EnterRoomUserItem o1, EnterRoomResult.EnterRoomUserItem o2) {
        //     * 1. 房主，
        //     * 2. 麦上用户
        //     * 3. 好友
        //     * 4. 其他用户--进房时间
        //======房主======
        if (o1.position == 0 || o1.is_master) {
            return -1;
        }
        if (o2.position == 0 || o2.is_master) {
            return 1;
        }
        //======麦上用户======
        if (o1.position <= maxChair && o2.position > maxChair) {
            return -1;
        }
        if (o1.position > maxChair && o2.position <= maxChair) {
            return 1;
        }
        //======好友====
        if (o1.position <= maxChair && o2.position <= maxChair) {
            if (o1.isFriend && o2.isFriend) {
                // Two seated friends are ordered by enter_time as case-insensitive strings, so the
                // earlier string sorts first.
                return o1.enter_time.compareToIgnoreCase(o2.enter_time);
            } else if (o1.isFriend) {
                return -1;
            } else if (o2.isFriend) {
                return 1;
            }
        }
        // Applies the same friend-first rule to two users who are both off the seats.
        if (o1.position > maxChair && o2.position > maxChair) {
            if (o1.isFriend && o2.isFriend) {
                return o1.enter_time.compareToIgnoreCase(o2.enter_time);
            } else if (o1.isFriend) {
                return -1;
            } else if (o2.isFriend) {
                return 1;
            }
        }
        //====其他按照enter_time排序=====
        return o1.enter_time.compareToIgnoreCase(o2.enter_time);
    }
}
