/*
 * Unread-list reply whose result holds the total count, the echoed skip and limit, and the page of
 * conversation items in datas.
 */
package com.cybemex.lib_common.chat.bean;

import com.mirezo.action.Keepable;

import java.util.List;

public class ConversationUnReadResponse implements Keepable {

    public Result result;

    public static class Result {
        public int total;
        public int skip;
        public int limit;
        public List<ConversationUnReadMsgListItem> datas;
    }
}
