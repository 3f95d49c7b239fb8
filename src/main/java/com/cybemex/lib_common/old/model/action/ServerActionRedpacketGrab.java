package com.cybemex.lib_common.old.model.action;

import com.cybemex.lib_common.old.model.RedPacketGrabBean;
import com.mirezo.action.Keepable;

/**
 * 红包 被抢主页中
 */
public class ServerActionRedpacketGrab extends RedPacketGrabBean implements Keepable {
}
