/*
 * Outgoing message body holding the message data cd and target tid. It defines client type tags
 * and matching server tags for P2P, group and feedback, and ConversationMsg.getClientType and
 * getServerType choose among them.
 */
package com.cybemex.lib_common.chat.bean;

import com.mirezo.action.Keepable;

public class ConversationMsgRequest implements Keepable {
    public static final String P2P_TYPEC = "cs_cp2p";
    public static final String P2P_TYPES = "cs_cp2p_sr";

    public static final String P2G_TYPEC = "cs_cgrp";
    public static final String P2G_TYPES = "cs_cgrp_sr";

    public static final String FB_TYPEC = "cs_cfb";
    public static final String FB_TYPES = "cs_cfb_sr";

    public ConversationMsg.ConversationMsgData cd;
    public String tid;
}
