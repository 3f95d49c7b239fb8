/*
 * Packages a gift-effect call as a Runnable: the constructor captures the chat view, text, rebate,
 * two points and three integers, and run passes them unchanged, in order, to
 * ChatMainView.`showGiftAnimate$lambda-16`.
 */
package com.cybemex.lib_common.facechat.component

import android.graphics.PointF
import com.cybemex.lib_common.old.model.action.ServerActionChat

class ChatMainViewGiftEffectRunnable(
    val view: ChatMainView,
    val text: String,
    val rebate: ServerActionChat.ServerActionChatGift.Rebate,
    val point1: PointF,
    val point2: PointF,
    val num1: Int,
    val num2: Int,
    val num3: Int
) : Runnable {
    override fun run() = ChatMainView.`showGiftAnimate$lambda-16`(
        view, text, rebate,
        point1, point2, num1, num2, num3
    )
}
