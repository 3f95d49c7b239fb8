/*
 * Receives chat message list changes: one message added or removed, a full redraw request, or a
 * clear.
 */
package com.cybemex.lib_common.old.engine.context.helper

import com.cybemex.lib_common.old.model.action.ServerActionRoomChat

/**
 * 消息列表变化通知
 */
interface MsgObserver {
    fun onAdd(msg: ServerActionRoomChat)
    fun onRemove(msg: ServerActionRoomChat)
    fun onRefresh()
    fun onClear()
}
