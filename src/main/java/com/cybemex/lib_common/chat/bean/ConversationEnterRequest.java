/*
 * Request body holding a conversation type and a target id, tagged with a client type string and
 * its server type string; feed_back_from defaults to "default".
 */
package com.cybemex.lib_common.chat.bean;

import com.mirezo.action.Keepable;

public class ConversationEnterRequest implements Keepable {
    public static final String TYPEC = "cs_ain";
    public static final String TYPES = "cs_ain_sr";

    public int cType;
    public String tid;
    public String feed_back_from = "default";
}
