/*
 * Prize notification data: the sending user, a barrage flag, an icon, the award name and a message
 * in several languages. The nested message type picks the text that matches the code returned by
 * LogicUtils.getFirstLanguage.
 */
package com.cybemex.lib_common.old.model.action;

import com.cybemex.lib_common.logic.LogicUtils;
import com.mirezo.action.Keepable;

/**
 * 中奖拓展信息
 */
public class ServerActionLotteryNotification implements Keepable {
    public String nType;
    /**
     * Starts as an empty user, so its fields can be read without a null check unless the payload
     * sets it to null.
     */
    public LotteryUser from_user = new LotteryUser();
    public boolean barrage = false;
    public CapiguMessage message;

    public String icon;

    public static class CapiguMessage {
        public String en = "";//英语
        public String ms = "";//马来西亚
        public String id = "";//印尼
        public String th = "";//泰国
        public String vi = ""; //越南

        /**
         * Compares the language code with ms, id, th and vi in turn, and any other code, including
         * null, falls back to en; for example "th" returns th and "fr" returns en.
         */
        public String getMessage() {
            String lang = LogicUtils.getFirstLanguage();
            if ("ms".equals(lang)) {
                return ms;
            }
            if ("id".equals(lang)) {
                return id;
            }

            if ("th".equals(lang)) {
                return th;
            }

            if ("vi".equals(lang)) {
                return vi;
            }

            return en;
        }

    }


    public String awardName;

    public static class LotteryUser implements Keepable {
        public String id;
        public String group_image;
    }

}
