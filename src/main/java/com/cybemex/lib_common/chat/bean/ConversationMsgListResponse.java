/*
 * Message-list reply that echoes limit and range bounds; datas starts as an empty list rather than
 * null, and the transient client_response_page stays local.
 */
package com.cybemex.lib_common.chat.bean;

import com.mirezo.action.Keepable;

import java.util.ArrayList;
import java.util.List;

public class ConversationMsgListResponse implements Keepable {
    public String r_id;
    public int limit;
    public String from;
    public String to;

    public List<ConversationMsg> datas = new ArrayList<>();
    public transient int client_response_page = 1;
}
