/*
 * Declares the callbacks that an IFMRoomContext observer implements, adding seat-invite, silence,
 * call-in, lottery, barrage, image-fight and TMG room events to those of IVoiceRoomObserver. It
 * has no default bodies, so an implementer must write every method here and every inherited one
 * except onMemberDownSeat.
 */
package com.cybemex.lib_common.old.engine.context

import com.cybemex.lib_common.old.model.EnterRoomResult
import com.cybemex.lib_common.old.model.action.ServerActionCallIn
import com.cybemex.lib_common.old.model.action.ServerActionCancelCallIn
import com.cybemex.lib_common.old.model.action.ServerActionInviteSeat
import com.cybemex.lib_common.old.model.action.ServerActionLotteryNotification
import com.cybemex.lib_common.old.model.action.ServerActionRefuseCallIn
import com.cybemex.lib_common.old.model.action.ServerActionRefuseInviteUpSeat
import com.cybemex.lib_common.old.model.action.ServerActionRoomUserList
import com.cybemex.lib_common.old.model.action.ServerActionSilence

interface IFMRoomObserver : IVoiceRoomObserver {

    /**
     * This is redeclared without a body, so it stays abstract, and the user list may arrive as
     * null.
     */
    override fun onRoomUserList(serverAction: ServerActionRoomUserList?)

    //观众上麦/观众加入房间被邀请上麦（request）
    fun onReceiveInviteSeat(serverAction: ServerActionInviteSeat)

    fun onRefuseInviteUpSeat(serverAction: ServerActionRefuseInviteUpSeat)

    /**
     * This and onCallInStateChange are the only events added here whose argument may be null.
     */
    fun onSilence(serverActionSilence: ServerActionSilence?)

    fun onImageFightChange(status: Boolean)

    fun onBulletConfigChange(status: Boolean)

    fun onReceiveCallIn(serverAction: ServerActionCallIn)

    fun onRefuseCallIn(serverAction: ServerActionRefuseCallIn)

    fun onCallInCancel(cancelCallIn: ServerActionCancelCallIn)

    fun onLotteryMsgAdd(serverAction: ServerActionLotteryNotification)

    fun onCallInStateChange(callInState: EnterRoomResult.CallInState?)

    fun onCallInEnableUpdate(callInEnable: Boolean)

    fun onTMGRoomIdChange(roomId: String)
}
