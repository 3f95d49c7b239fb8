/*
 * Holds a list of gift history entries next to a map of user records keyed by string. The nested
 * types are plain field holders with no behaviour.
 */
package com.cybemex.lib_common.old.model;

import java.util.HashMap;
import java.util.List;

public class GiftHistoryResult {
    /**
     * 历史礼物
     */
    public List<GiftHistoryItem> histories;
    /**
     * 礼物发送者用户
     */
    public HashMap<String, GiftHistoryUserDataItem> users;

    /**
     * Defaults leave name and image as empty strings and send_count at one, so an entry never
     * filled still shows a count of one.
     */
    public static class GiftHistoryItem {
        /**
         * 礼物名称
         */
        public String name = "";
        /**
         * 礼物图片url
         */
        public String image = "";
        /**
         * 礼物数量
         */
        public int send_count = 1;

        public long time;
        public String from;
        public String type;
    }

    public static class GiftHistoryUserDataItem {
        public String id;
        public String name;
        public String image;

    }
}
