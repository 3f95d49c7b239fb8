/*
 * Orders room members for the blacklist view in the reverse of the online order. Users off the
 * seats come first, seated users follow, and the position-0 owner is last, with ties ordered by
 * enter_time as case-insensitive text.
 */
package cybemex.project.voice.utils;

import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.voice.config.VoiceRoomConfig;

import java.util.Comparator;

/**
 *
 * 房间黑名单排序
 *
 */

public class VoiceBlackListComparator implements Comparator<EnterRoomResult.EnterRoomUserItem> {

    public VoiceBlackListComparator() {

    }

    @Override
    public int compare(EnterRoomResult.EnterRoomUserItem o1, EnterRoomResult.EnterRoomUserItem o2) {
        //房主放在最后
        if (o1.position == 0) return 1;
        if (o2.position == 0) return -1;
        //位上的人放在后面
        if (o1.position < VoiceRoomConfig.getMaxChairNumber() && o2.position >= VoiceRoomConfig.getMaxChairNumber()) {
            return 1;
        }
        if (o1.position >= VoiceRoomConfig.getMaxChairNumber() && o2.position < VoiceRoomConfig.getMaxChairNumber()) {
            return -1;
        }
        // Reached when both users are on the same side of the chair count.
        return o1.enter_time.compareToIgnoreCase(o2.enter_time);
    }
}
