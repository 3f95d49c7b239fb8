/*
 * Captures the arguments ChatMainView.`showGiftAnimate$lambda-25` takes (view, gift, two points,
 * three integers, an index and two room members) so the call can run later; run forwards them
 * unchanged in constructor order.
 */
package com.cybemex.lib_common.facechat.component

import android.graphics.PointF
import com.cybemex.lib_common.old.model.RoomMember
import com.cybemex.lib_common.old.model.action.ServerActionChat

class ChatMainViewGiftRunnable(
    val view: ChatMainView,
    val gift: ServerActionChat.ServerActionChatGift,
    val point1: PointF,
    val point2: PointF,
    val num1: Int,
    val num2: Int,
    val num3: Int,
    val index: Int?,
    val member: RoomMember.RoomMemberData,
    val member1: RoomMember.RoomMemberData
) : Runnable {
    override fun run() = ChatMainView.`showGiftAnimate$lambda-25`(
        view, gift,
        point1, point2, num1, num2, num3,
        index,
        member, member1
    )
}
