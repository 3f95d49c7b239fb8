package com.cybemex.lib_common.old.common.event;

/**
 * 发现执行某个动作,那么将关闭"资料卡弹窗"
 */

public class FinishConversationEvent {
}
