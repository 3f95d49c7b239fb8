/*
 * Message-list query with conversation type, target id, limit and a start point from. Each
 * instance gets a random msg_id, and the transient client_request_page starts at 1 and stays on
 * the client.
 */
package com.cybemex.lib_common.chat.bean;

import com.mirezo.action.Keepable;

import java.util.UUID;

public class ConversationMsgListRequest implements Keepable {
    public static final String TYPEC = "cs_gcds";
    public static final String TYPES = "cs_gcds_sr";

    public int cType;
    public String tid;
    public int limit;
    public String from;
    public String msg_id = UUID.randomUUID().toString();

    public transient int client_request_page = 1;
}
