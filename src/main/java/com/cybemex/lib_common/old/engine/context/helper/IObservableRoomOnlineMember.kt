/*
 * Read-only collection of room users, extended with observer registration and lookup by position
 * or by id. The getMember lookups have a nullable result, while getIndex does not, and asList
 * exposes the contents as a List.
 */
package com.cybemex.lib_common.old.engine.context.helper

import com.cybemex.lib_common.old.model.EnterRoomResult

/**
 *
 * 对 房间用户列表的业务封装 , 用来管理麦上的操作
 */

interface IObservableRoomOnlineMember : Collection<EnterRoomResult.EnterRoomUserItem> {

    fun addObserver(observer: RoomMembersObserver)
    fun removeObserver(observer: RoomMembersObserver)
    fun getMember(position: Int): EnterRoomResult.EnterRoomUserItem?
    fun getMember(id: String): EnterRoomResult.EnterRoomUserItem?
    fun asList(): List<EnterRoomResult.EnterRoomUserItem>
    fun getIndex(index: Int): EnterRoomResult.EnterRoomUserItem
}
