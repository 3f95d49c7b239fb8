package com.cybemex.lib_common.old.common.event;

/**
 * 分享微信类型
 */
public class ShareWeChatEvent {
}
