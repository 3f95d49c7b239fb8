package com.cybemex.lib_common.old.common.event;

/**
 * 收到这个消息时,隐藏 单页面类型-标题
 */

public class WebToNativeHideEvent {
}
