/*
 * Request whose only body field is msg_id, a fresh random UUID for each instance, plus client and
 * server type tags.
 */
package com.cybemex.lib_common.chat.bean;

import com.mirezo.action.Keepable;

import java.util.UUID;

public class ConversationGroupUnReadMsgRequest implements Keepable {
    public static final String TYPEC = "cs_ggcii";
    public static final String TYPES = "cs_ggcii_sr";
    public String msg_id = UUID.randomUUID().toString();
}
