/*
 * Gives RoomMembersObserver a base whose overrides all have empty bodies, so a listener overrides
 * only the member add, remove, refresh, role, position or restore events it needs; onMemberRefresh
 * receives both the old and the new user item.
 */
package com.cybemex.lib_common.old.engine.context

import com.cybemex.lib_common.old.engine.context.helper.RoomMembersObserver
import com.cybemex.lib_common.old.model.EnterRoomResult

open class EmptyRoomMembersObserver : RoomMembersObserver {
    override fun onMemberRemove(user: EnterRoomResult.EnterRoomUserItem) {

    }

    override fun onMembersRoleUpdate(user: EnterRoomResult.EnterRoomUserItem) {

    }

    override fun onMemberRefresh(oldUser: EnterRoomResult.EnterRoomUserItem, newUser: EnterRoomResult.EnterRoomUserItem) {

    }

    override fun onMemberChangePosition(oldPosition: Int, newPosition: Int, user: EnterRoomResult.EnterRoomUserItem) {

    }

    override fun onMemberAdd(user: EnterRoomResult.EnterRoomUserItem) {

    }

    override fun onMembersRestore() {

    }


}
