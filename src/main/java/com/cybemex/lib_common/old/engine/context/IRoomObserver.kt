/*
 * Declares the base callbacks that registered observers receive from a room context. These cover
 * connection and reconnect changes, member joins and leaves, rights and up-seat permission
 * updates, gifts, user lists, system messages, friend requests and blacklist removals.
 * IVoiceRoomObserver and IFMRoomObserver extend it, and every method here is abstract.
 */
package com.cybemex.lib_common.old.engine.context

import com.cybemex.lib_common.old.model.EnterRoomResult
import com.cybemex.lib_common.old.model.action.ServerActionAddFriend
import com.cybemex.lib_common.old.model.action.ServerActionChat
import com.cybemex.lib_common.old.model.action.ServerActionJoin
import com.cybemex.lib_common.old.model.action.ServerActionLeave
import com.cybemex.lib_common.old.model.action.ServerActionMultiJoin
import com.cybemex.lib_common.old.model.action.ServerActionRoomUserList
import com.cybemex.lib_common.old.model.action.ServerActionSystemMsg
import com.cybemex.lib_common.old.model.voice.model.RightDetailNewBean

interface IRoomObserver {

    fun onRoomConnect()

    fun onRoomDisconnect()

    /**
     * Reconnect start, success and failure are separate callbacks from onRoomConnect and
     * onRoomDisconnect.
     */
    fun onRoomReconnectStart()

    fun onRoomReconnectSuccess()

    fun onRoomReconnectFailed()

    fun onMemberJoin(serverAction: ServerActionJoin)

    fun onMultiJoin(serverAction: ServerActionMultiJoin)

    fun onMemberLeave(serverAction: ServerActionLeave)

    fun onRoomPrivateModeChange(serverAction: RightDetailNewBean?)

    //房间管理员变化和关注·取关变化，回调
    fun onRoomRightUpdate(roomRight: EnterRoomResult.RoomRight?)

    fun onRoomUpSeatRightUpdate(upSeat: Int, subUpSeat: Int)

    fun onReceiveGift(message: ServerActionChat.ServerActionChatGift)

    fun onRoomUserList(serverAction: ServerActionRoomUserList?)

    /**
     * This shares its argument type with onRoomSystemMsg, and an observer must implement both.
     */
    fun onReceiveSystemMsg(serverAction: ServerActionSystemMsg)

    fun onReceiveAddFriend(serverAction: ServerActionAddFriend)

    fun onRoomSystemMsg(serverAction: ServerActionSystemMsg)

    fun onBlackMemberRemove(userId: String)
}
