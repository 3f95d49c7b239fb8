/*
 * Models a gift-history payload as a list of history entries plus a HashMap of user records keyed
 * by string. An entry whose name or image is never set stays at the empty string, and send_count
 * starts at 1.
 */
package com.cybemex.profile.bean;

import com.cybemex.lib_tools.action.Stable;

import java.util.HashMap;
import java.util.List;

public class GiftHistoryBean implements Stable {
    public List<GiftHistoryItem> histories;
    public HashMap<String, GiftHistoryUserDataItem> users;

    public static class GiftHistoryItem implements Stable{
        public String type;
        public String name = "";
        public String from;
        public String image = "";
        public String time;
        public int send_count = 1;
    }

    public static class GiftHistoryUserDataItem implements Stable{
        public String id;
        public String image;
        public String name;
    }
}
