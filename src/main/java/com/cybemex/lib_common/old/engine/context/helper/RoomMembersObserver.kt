/*
 * Receives changes to the users on seats in a room: a user replaced by another, added or removed,
 * a role update, a full restore, or a move between positions.
 */
package com.cybemex.lib_common.old.engine.context.helper

import com.cybemex.lib_common.old.model.EnterRoomResult

/**
 * 房间内麦上用户的 变化观察
 */
interface RoomMembersObserver {
    fun onMemberRefresh(oldUser: EnterRoomResult.EnterRoomUserItem, newUser: EnterRoomResult.EnterRoomUserItem)
    fun onMemberAdd(user: EnterRoomResult.EnterRoomUserItem)
    fun onMemberRemove(user: EnterRoomResult.EnterRoomUserItem)
    fun onMembersRoleUpdate(user: EnterRoomResult.EnterRoomUserItem)
    fun onMembersRestore()
    fun onMemberChangePosition(oldPosition: Int, newPosition: Int, user: EnterRoomResult.EnterRoomUserItem)
}
