package com.cybemex.lib_datasource.bean;

import com.cybemex.lib_tools.action.Stable;
import com.cybemex.lib_tools.util.DateUtil;

import java.util.Date;

/**
 * One private conversation in the chat list (table SingleChat), with the other user's info in ui.
 * msg_time is the last message time in epoch milliseconds, taken from last_msg_at by initTime.
 */
public class SingleChat implements Stable {
    public long primary_key;
    public String _id;
    public String last_read_at;
    public String last_msg_at;
    public int unread_count;
    public String last_msg_text;
    public long msg_time;
    public UserInfo ui;

    public static class UserInfo implements Stable {
        public String id;
        public int sex;
        public String name;
        public String image;
    }

    /**
     * Sets msg_time from last_msg_at (a UTC time or epoch milliseconds); an unreadable
     * last_msg_at leaves msg_time as it is.
     */
    public void initTime() {
        Date date = DateUtil.getDateTimeByUTCTime(last_msg_at);
        if (date != null) {
            msg_time = date.getTime();
        }
    }
}
