/*
 * Paged unread-list query using skip and limit, with a page size constant of 30; msg_id is
 * transient, so it stays on the client.
 */
package com.cybemex.lib_common.chat.bean;

import com.mirezo.action.Keepable;

import java.util.UUID;

public class ConversationUnReadRequest implements Keepable {
    public static final String TYPEC = "cs_gp2pcls";
    public static final String TYPES = "cs_gp2pcls_sr";
    public static final int DEFAULT_PAGE_SIZE = 30;

    public boolean only_unread;
    public int skip;
    public int limit;
    public transient String msg_id = UUID.randomUUID().toString();
}
