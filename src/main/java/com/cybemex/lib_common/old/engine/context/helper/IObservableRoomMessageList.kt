/*
 * Read-only list of room chat messages that also lets callers register MsgObserver listeners and
 * ask them all to redraw; RoomMessageList implements it.
 */
package com.cybemex.lib_common.old.engine.context.helper

import com.cybemex.lib_common.old.model.action.ServerActionRoomChat

/**
 * 对 房间消息列表的业务封装
 */
interface IObservableRoomMessageList : List<ServerActionRoomChat> {


    /**
     * 添加观察者
     */
    fun addObserver(observer: MsgObserver)

    /**
     * 移除观察者
     */
    fun removeObserver(observer: MsgObserver)

    fun getIndex(index: Int): ServerActionRoomChat

    /**
     * 强制刷新消息
     */
    fun forceRefresh()
}
