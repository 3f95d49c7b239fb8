/*
 * Request body holding a conversation type and a target id, tagged with client and server type
 * strings.
 */
package com.cybemex.lib_common.chat.bean;

import com.mirezo.action.Keepable;

public class ConversationLeaveRequest implements Keepable {
    public static final String TYPEC = "cs_alv";
    public static final String TYPES = "cs_alv_sr";

    public int cType;
    public String tid;
}
