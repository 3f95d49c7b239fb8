/*
 * Last-message summary in an unread list, holding the timestamp at, ids and the message data.
 * fromAttrs returns "" when msg or its attrs are missing, and getMsgTimeLong parses at as UTC
 * time, falling back to the current time when parsing fails.
 */
package com.cybemex.lib_common.chat.bean;

import com.garteria.DateToolKit;
import com.mirezo.action.Keepable;

import java.text.ParseException;

public class ConversationUnReadMsg implements Keepable {
    public String at;
    public String id;
    public String from;
    public ConversationMsg.ConversationMsgData msg;

    public String fromAttrs(String key) {
        String value = "";
        try {
            value = msg.fromAttrs(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value != null ? value : "";
    }

    public long getMsgTimeLong() {
        try {
            return DateToolKit.getDateFromUTCTime(at).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return System.currentTimeMillis();
    }
}
