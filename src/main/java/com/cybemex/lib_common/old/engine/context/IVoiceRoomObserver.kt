/*
 * Declares the callbacks that voice room observers implement, extending IRoomObserver. It adds
 * seat moves, speak states, treasure boxes, red packets, likes, emotions and game results, dating,
 * pets, singing and lyrics, restore and settings updates, and PK events. The PK callbacks carry no
 * data, and the only PK state the contexts expose is the nullable getPkInfo. onMemberDownSeat is
 * the only method with a body, so every other method must be implemented.
 */
package com.cybemex.lib_common.old.engine.context

import com.cybemex.lib_common.old.model.EnterRoomResult
import com.cybemex.lib_common.old.model.RestoreResult
import com.cybemex.lib_common.old.model.action.ServerActionGameActionResult
import com.cybemex.lib_common.old.model.action.ServerActionRedpacketGrab
import com.cybemex.lib_common.old.model.action.ServerActionSendPacket
import com.cybemex.lib_common.old.model.action.ServerActionShowEmoticon
import com.cybemex.lib_common.old.model.action.ServerActionShowGameEmotion
import com.cybemex.lib_common.old.model.action.ServerActionTreasureBox
import com.cybemex.lib_common.old.model.pet.model.GuestPetCacheEntity
import com.cybemex.lib_common.old.model.pet.model.PetInfoEntity
import com.cybemex.lib_common.old.model.pet.model.PetSocketEntity
import com.cybemex.lib_common.old.voice.event.VoiceEvent

import io.agora.lrcview.bean.LrcData

interface IVoiceRoomObserver : IRoomObserver {

    fun onMemberUpSeat(fromPosition: Int, dstPosition: Int, user: EnterRoomResult.EnterRoomUserItem?)

    /**
     * The empty default lets observers ignore down-seat moves. onMemberPreDownSeat has no default
     * and is a separate event that takes a single position.
     */
    fun onMemberDownSeat(fromPosition: Int, dstPosition: Int, user: EnterRoomResult.EnterRoomUserItem?) {}

    fun onTreasureBox(action: ServerActionTreasureBox?)

    fun onWinTreasureBox(action: ServerActionTreasureBox?)

    fun onReceivePubNoticeChange()

    fun onRELOADTREASUREBOX()

    fun onReceiveRedPacketGrab(innerMessage: ServerActionRedpacketGrab)

    fun onReceiveRedPacket(innerMessage: ServerActionSendPacket)

    fun onReceiveLike(likeConfig: VoiceEvent.LikeConfig)

    fun onMemberPreDownSeat(position: Int, user: EnterRoomResult.EnterRoomUserItem?)

    fun onReceiveMemberStateChange(position: Int, state: String)

    fun onRoomMasterChange()

    fun onReceiveEmotion(message: ServerActionShowEmoticon)

    fun onReceiveGameEmotion(message: ServerActionShowGameEmotion)

    fun onReceiveGameActionResult(message: ServerActionGameActionResult)

    fun onDatingSet(position: Int)

    fun onDatingStatinc(time: Int)

    fun onDatingNext(time: Int, count: Int)

    fun onDatingMatching(list: List<List<String>>?, time: Int)

    fun onDatingOver()

    fun onGuestPet(cahceEntity: GuestPetCacheEntity, guestPetEntity: PetSocketEntity)

    fun onPetInfo(petInfo: PetInfoEntity?)

    fun onPetUpdate(petInfo: PetInfoEntity?)

    fun onPetLeave(petInfo: PetInfoEntity?)

    fun onPetThumb()

    /**
     * Its parameter is non-null, unlike the nullable one on
     * IVoiceRoomContext.setDatingrReconnection.
     */
    fun setDatingrReconnection(dating: RestoreResult.DlindDate)

    /**
     * Both speak events identify the speaker only by seat position.
     */
    fun onStartSpeak(position: Int)

    fun onEndSpeak(position: Int)

    fun onPitch(pitch: Double)

    fun onMusicPositionChanged(time: Long)

    fun setLrcData(lycData: LrcData)

    fun onStartSing()

    fun onStopSing()

    fun onRestore()

    fun onSongInfoRestore()

    /**
     * Both setting updates pass Ints, matching the types of IVoiceRoomContext.getSendImgSetting
     * and getRoomRedpacketSetting.
     */
    fun onSendImgSettingUpdate(sendImgSetting: Int)

    fun onRedpacketSettingUpdate(status: Int)

    /**
     * 客态房 pk 对决开始
     */
    fun onPKStart()

    /**
     * 客态房 pk 结果
     */
    fun onPkResult()

    /**
     * 客态房 pk 任意一方退出结束结果
     */
    fun onPkStop()

    /**
     * 客态房 pk信息 更新
     */
    fun onPkInfoUpdate()

}
