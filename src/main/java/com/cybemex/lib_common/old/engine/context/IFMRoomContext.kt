/*
 * Declares the context contract for a room split into guest seats and audience seats. It adds to
 * IVoiceRoomContext the seat counts and types, conversion between UI and data seat numbers, seat
 * invitations, call-in, silence, barrage and a TMG room. Counts and decorations that change come
 * as LiveData to observe, while maxima and flags are plain getters. IFMRoomObserver gets its own
 * addObserver overload beside the inherited ones. Kotlin picks the overload that matches the
 * argument's static type, so an implementation must handle each overload it inherits.
 */
package com.cybemex.lib_common.old.engine.context

import android.content.Context

import androidx.lifecycle.LiveData

import com.cybemex.lib_common.old.engine.task.SocketCallBack
import com.cybemex.lib_common.old.model.EnterRoomResult
import com.cybemex.lib_common.old.model.voice.model.RoomTempData
import com.cybemex.lib_common.old.voice.VoiceRoomBackGround
import com.cybemex.lib_voice_engine.GmeExitCallback

interface IFMRoomContext : IVoiceRoomContext {

    //房间用户座位数
    fun getGuestSeatMax(): Int

    //房间麦上用户数
    fun getGuestSeatNumber(): LiveData<Int>

    //房间观众用户数
    fun getAudienceSeatNumber(): LiveData<Int>

    //房间观众座位数
    fun getAudienceSeatMax(): Int

    fun getGuestSeatType(): String

    fun getAudienceSeatType(): String

    //当前用户是否麦上
    fun selfIsGuest(): Boolean

    //当前用户是否观众
    fun selfIsAudience(): Boolean

    fun selfIsAudienceSeat(): Boolean

    //当前用户是否管理员
    fun selfIsManager(): Boolean

    fun selfIsAdmin(): Boolean

    //是否为麦上位置
    fun isGuest(position: Int): Boolean

    //是否为观众位置
    fun isAudience(position: Int): Boolean

    fun isAudienceSeat(position: Int): Boolean

    fun getAllSeatNumber(): Int

    //返回跟UI层显示的座位number
    fun reflectPositionToUI(position: Int): Int

    //返回跟数据层的座位number
    fun reflectPositionToData(position: Int): Int

    fun canSpeak(): Boolean

    /**
     * The invitee answers with acceptInviteMemberUpSeat, which gives the seat to move to, or with
     * refuseInviteMemberUpSeat. Observers learn of invites and refusals through
     * IFMRoomObserver.onReceiveInviteSeat and onRefuseInviteUpSeat.
     */
    fun inviteMemberUpSeat(userPosition: Int, wantPosition: Int)

    fun acceptInviteMemberUpSeat(destPosition: Int)

    fun refuseInviteMemberUpSeat()

    fun canManageBullet(): Boolean

    fun getAudienceSeatOptions(): List<Int>

    fun getGuestSeatOptions(): List<Int>

    fun isForceUpSeat(): Boolean

    fun isFreeUpSeat(): Boolean

    fun isForceUpGuestSeat(): Boolean

    fun isFreeUpGuestSeat(): Boolean

    fun openMicP()

    fun closeMicP()

    fun openSpeakerP()

    fun closeSpeakerP()

    /**
     * The result is nullable, so a caller must treat null as a third outcome besides true and
     * false.
     */
    fun canChangeUpSeatPermission(): Boolean?

    fun changeGuestSeat(open: Boolean, type: String)

    fun changeGuestSeatNumber(number: Int, type: String)

    fun changeAudienceSeatNumber(number: Int, type: String)

    fun isCanChangeAudienceSeatNumber(): Boolean

    fun getGuestSeatDecor(): LiveData<String>

    fun getAudienceSeatDecor(): LiveData<String>

    fun popShare(context: Context)

    fun getGuestSeatsEnable(): LiveData<Boolean>

    fun getGuestDecor(): LiveData<String>

    fun enterTMGRoom(roomId: String)

    fun exitTMGRoom(callback: GmeExitCallback?)

    fun getTMGRoomId(): String

    fun getGuestSeatsMaxIndex(): Int

    fun getAudienceStart(): Int

    fun sendSilence(mute: Boolean)

    fun cancelSilence()

    fun setSilence(silence: Boolean)

    fun isSilence(): Boolean

    fun setShowSilence(showSilence: Boolean)

    fun showSilence(): Boolean

    fun selfIsCallInState(): Boolean

    fun getCallInEnable(): Boolean

    fun getGeustStart(): Int

    fun selfIsCalling(): Boolean

    fun isDisconnect(): Boolean

    /**
     * Both callbacks may be null, while hungUpCallIn takes none. The call-in state is read with
     * getCallInState, and IFMRoomObserver.onCallInStateChange may report it as null.
     */
    fun requestCallIn(success: SocketCallBack?, failed: SocketCallBack?)

    fun hungUpCallIn()

    fun cancelCallIn(success: SocketCallBack?, failed: SocketCallBack?)

    fun enableCallIn(enable: Boolean)

    fun changePrivateMode(payloadAllow: Int)

    fun getPKLiveUrl(): String

    fun getBarrage(): LiveData<Boolean>

    fun setBarrage(status: Boolean)

    fun acceptCallIn(position: Int, user: String)

    fun refuseCallIn(position: Int, user: String)

    fun refeuseCallInAndBlock(position: Int, user: String)

    fun processCallIn()

    fun getCallInState(): EnterRoomResult.CallInState

    fun enableEmotionFight(enable: Boolean)

    fun emotionFightOpen(): Boolean

    fun getEnterUserStatistics(): LiveData<Long>

    fun addObserver(callback: IFMRoomObserver)

    fun removeObserver(callback: IFMRoomObserver)

    fun getMultiScreen(): LiveData<Int>

    fun enableGuestSpace(enable: Boolean)

    fun getRoomBgManager(): VoiceRoomBackGround

    fun getTempData(): RoomTempData

    /**
     * This is redeclared without a body, so it stays abstract and every implementation must still
     * provide it.
     */
    override fun memberStateIsMuteFree(position: Int): Boolean

    /**
     * These four default bodies return fixed values. Any implementation that does not override
     * them shares them, so editing one here changes every such implementation.
     */
    fun getMaxAudienceChairIndex(): Int = 24

    fun getMaxGuestChairIndex(): Int = 6

    fun getOnePage(): Int = 1

    fun getThreePage(): Int = 3

}
