/*
 * Callback contract for temporary room messages, with one method per destination: the conversation
 * list, an open dialog, two unread counters and a plain conversation entry. Depending on the
 * method, implementers receive either full user items with the message or just an unread count.
 */
package com.cybemex.lib_common.old.common.msg

import com.cybemex.lib_common.old.model.EnterRoomResult
import com.cybemex.lib_common.old.model.action.ServerActionChat

import java.util.Date

interface RoomTempMsgObserver {

    fun onReceiveTempMsgForConversionList(fromUser: EnterRoomResult.EnterRoomUserItem, toUser: EnterRoomResult.EnterRoomUserItem, content: String, date: Date, unread: Boolean, lobby: Boolean)

    fun onReceiveTempMsgForDialog(self: EnterRoomResult.EnterRoomUserItem, other: EnterRoomResult.EnterRoomUserItem, serverActionChat: ServerActionChat)

    fun onReceiveApplySeatForBox(unReadCount: Int)

    fun onReceiveTempMsgForBox(unReadCount: Int)

    fun onReceiveTempMsgForConversion(sender: String, receive: String, content: String, image: String)
}
