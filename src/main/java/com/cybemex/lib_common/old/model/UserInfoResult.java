/*
 * Holds a user's profile as decoded from a server reply. Nested blocks cover location, role, game
 * record, activity, family, privacy, vip and decorations, alongside small value types other
 * results reuse. hasCouple and showBirthDayInfo check for absent blocks themselves, so callers
 * need no null tests. Privacy reads its options from bits of one int, and MiniGameDatasPopItem
 * orders records by play count, highest first. The class and each nested class declared here
 * implement Serializable.
 */
package com.cybemex.lib_common.old.model;

import android.text.TextUtils;

import com.cybemex.lib_common.bean.CoupleBean;
import com.cybemex.lib_common.bean.PhotoBean;
import com.cybemex.lib_common.old.family.model.FamilyInfo;
import com.cybemex.lib_datasource.UserVipInfo;
import com.mirezo.action.Keepable;

import java.io.Serializable;
import java.util.List;

/**
 * A user's profile as /user/info returns it, and the decoration blocks other results share.
 */
public class UserInfoResult implements Keepable, Serializable {

    public String id;
    /**
     * Boxed: a tourist has no uid.
     */
    public Integer uid;
    public String name;
    public int sex;
    public String image;
    public int popular;
    public String status;
    public boolean is_friend;
    public boolean isBlock;

    public Location location_v2;
    public UserRoleInfo role;
    public UserInfoGameResult game;
    public UserActiveInfo active;
    public FamilyInfo group;
    public Privacy privacy;
    public UserVipInfo vipInfo;
    public AvatarBox avatar_box;
    public ChairEffect card_effect;
    public CoupleBean couple;
    public List<PhotoBean> photos;
    public BirthdayInfo birthday_info;

    /**
     * Set in a family's applicant list: the reason given, who handled it, and its state.
     */
    public String join_reason;
    public String oper_user_name;
    public String group_status;

    /**
     * True only when the couple block is present and its has_couple flag is set. A missing block
     * counts as no couple.
     */
    public boolean hasCouple() {
        return couple != null && couple.has_couple;
    }

    /**
     * TextUtils.isEmpty treats null and the empty string alike. A block without an icon therefore
     * hides the birthday info just as a missing block does.
     */
    public boolean showBirthDayInfo() {
        return birthday_info != null && !TextUtils.isEmpty(birthday_info.con_icon);
    }

    /**
     * Prints only id, uid, name and sex, so nested blocks never appear in logs.
     */
    @Override
    public String toString() {
        return "UserInfoResult{id='" + id + "', uid=" + uid + ", name='" + name + "', sex=" + sex + "}";
    }

    public static class Location implements Keepable, Serializable {
        /**
         * The location as shown.
         */
        public String s;
    }

    public static class UserRoleInfo implements Keepable, Serializable {
        public List<String> customs;
    }

    public static class UserInfoGameResult implements Keepable, Serializable {
        public int level;
        public int experience;
        public int win;
        public int lose;
        public int escape;
    }

    public static class UserActiveInfo implements Keepable, Serializable {
        public int level;
    }

    public static class BirthdayInfo implements Keepable, Serializable {
        /**
         * Icon of the birthday's constellation.
         */
        public String con_icon;
    }

    /**
     * Bit flags; see the privacy settings page.
     */
    public static class Privacy implements Keepable, Serializable {
        /**
         * Bit value 2 of state. When it is set, temporary messages are off.
         */
        private static final int DISABLE_TEMP_MSG = 0x02;
        /**
         * Bit value 64 of state. When it is set, strangers may start a chat.
         */
        private static final int ACCEPT_STRANGER_CHAT = 0x40;

        public int state;

        /**
         * Example: state 0x42 has both bits set, so this and enableStrangeChat both return true.
         * State 0 gives false for both, and other bits are ignored.
         */
        public boolean disableTempMsg() {
            return (state & DISABLE_TEMP_MSG) != 0;
        }

        public boolean enableStrangeChat() {
            return (state & ACCEPT_STRANGER_CHAT) != 0;
        }
    }

    public static class AvatarBox implements Keepable, Serializable {
        public String avatar_box_type;
    }

    /**
     * Seat, owner and card decorations.
     */
    public static class ChairEffect implements Keepable, Serializable {
        public String decor_type;
    }

    public static class MicEffect implements Keepable, Serializable {
        public String decor_type;
    }

    public static class EnterEffect implements Keepable, Serializable {
        public String type;
    }

    public static class MessageBox implements Keepable, Serializable {
        public String message_box_type;
    }

    public static class PrivacyBox implements Keepable, Serializable {
        public String privacy_box_type;
    }

    public static class GiftCatMeta implements Keepable, Serializable {
    }

    public static class MiniGameDatas implements Keepable, Serializable {
        public List<MiniGameDatasPopItem> pop;
    }

    /**
     * One mini game's record; the most played sort first.
     */
    public static class MiniGameDatasPopItem implements Keepable, Serializable, Comparable<MiniGameDatasPopItem> {
        public String name;
        public String icon;
        public MiniGameCount count;

        /**
         * Compares other to mine, which reverses the natural order, so sorting puts the largest
         * total first. A missing count counts as 0. Example: totals 5, null and 12 sort as 12, 5,
         * then the null one.
         */
        @Override
        public int compareTo(MiniGameDatasPopItem o) {
            int mine = count != null ? count.total : 0;
            int other = o.count != null ? o.count.total : 0;
            return Integer.compare(other, mine);
        }
    }

    public static class MiniGameCount implements Keepable, Serializable {
        public int total;
        public int win;
    }
}
