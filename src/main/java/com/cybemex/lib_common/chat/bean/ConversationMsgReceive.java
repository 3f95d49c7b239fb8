/*
 * ConversationMsg variant that adds only three server type tags: P2P, group and feedback.
 */
package com.cybemex.lib_common.chat.bean;

import com.mirezo.action.Keepable;

public class ConversationMsgReceive extends ConversationMsg implements Keepable {
    public static final String P2P_TYPES = "cs_cp2p_s";
    public static final String P2G_TYPES = "cs_cgrp_s";
    public static final String FB_TYPES = "cs_cfb_s";
}
