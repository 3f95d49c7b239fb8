/*
 * Turns a gift-animation call into a Runnable: it stores the view, gift, two points, two integers
 * and two Ref.ObjectRef holders, and run hands them in order to
 * ChatMainView.`showGiftAnimate$lambda-19`, so an element set on a holder is seen by everything
 * sharing it.
 */
package com.cybemex.lib_common.facechat.component

import android.graphics.PointF
import com.cybemex.lib_common.old.model.action.ServerActionChat
import kotlin.jvm.internal.Ref

class ChatMainViewGiftRefRunnable(
    val view: ChatMainView,
    val gift: ServerActionChat.ServerActionChatGift,
    val point1: PointF,
    val point2: PointF,
    val num1: Int,
    val num2: Int,
    val valueRef1: Ref.ObjectRef<*>,
    val valueRef2: Ref.ObjectRef<*>
) : Runnable {
    override fun run() = ChatMainView.`showGiftAnimate$lambda-19`(
        view, gift,
        point1, point2, num1, num2, valueRef1, valueRef2
    )
}
