/*
 * Gives FM room observers a do-nothing base: it inherits the empty voice room callbacks from
 * EmptyVoiceRoomObserver and adds empty bodies for the IFMRoomObserver callbacks, so a subclass
 * overrides only the events it handles. Many voice callbacks that are already empty in the parent
 * are overridden again here, also with empty bodies, so they behave the same either way. Callbacks
 * not listed here, such as the singing, dating and join or leave ones, come unchanged from the
 * parent. The class is open, so subclasses or anonymous objects can extend it.
 */
package com.cybemex.lib_common.old.engine.context

import com.cybemex.lib_common.old.model.EnterRoomResult
import com.cybemex.lib_common.old.model.action.ServerActionAddFriend
import com.cybemex.lib_common.old.model.action.ServerActionCallIn
import com.cybemex.lib_common.old.model.action.ServerActionCancelCallIn
import com.cybemex.lib_common.old.model.action.ServerActionChat
import com.cybemex.lib_common.old.model.action.ServerActionGameActionResult
import com.cybemex.lib_common.old.model.action.ServerActionInviteSeat
import com.cybemex.lib_common.old.model.action.ServerActionLotteryNotification
import com.cybemex.lib_common.old.model.action.ServerActionRedpacketGrab
import com.cybemex.lib_common.old.model.action.ServerActionRefuseCallIn
import com.cybemex.lib_common.old.model.action.ServerActionRefuseInviteUpSeat
import com.cybemex.lib_common.old.model.action.ServerActionRoomUserList
import com.cybemex.lib_common.old.model.action.ServerActionSendPacket
import com.cybemex.lib_common.old.model.action.ServerActionShowEmoticon
import com.cybemex.lib_common.old.model.action.ServerActionShowGameEmotion
import com.cybemex.lib_common.old.model.action.ServerActionSilence
import com.cybemex.lib_common.old.model.action.ServerActionSystemMsg
import com.cybemex.lib_common.old.model.action.ServerActionTreasureBox
import com.cybemex.lib_common.old.model.pet.model.GuestPetCacheEntity
import com.cybemex.lib_common.old.model.pet.model.PetInfoEntity
import com.cybemex.lib_common.old.model.pet.model.PetSocketEntity
import com.cybemex.lib_common.old.model.voice.model.RightDetailNewBean
import com.cybemex.lib_common.old.voice.event.VoiceEvent

/**
 * Because it extends EmptyVoiceRoomObserver, any object of this type is also accepted wherever an
 * IVoiceRoomObserver is expected.
 */
open class EmptyFMRoomObserver : IFMRoomObserver, EmptyVoiceRoomObserver() {
    override fun onCallInEnableUpdate(flag: Boolean) {

    }

    /**
     * callInState is nullable, so a subclass that reads it must handle null.
     */
    override fun onCallInStateChange(callInState: EnterRoomResult.CallInState?) {

    }

    override fun onBulletConfigChange(status: Boolean) {

    }

    override fun onReceiveCallIn(serverAction: ServerActionCallIn) {

    }

    override fun onBlackMemberRemove(memberId: String) {

    }

    override fun onCallInCancel(cancelCallIn: ServerActionCancelCallIn) {

    }

    override fun onRefuseCallIn(serverAction: ServerActionRefuseCallIn) {

    }

    override fun onReceiveInviteSeat(serverAction: ServerActionInviteSeat) {

    }

    override fun onRefuseInviteUpSeat(serverAction: ServerActionRefuseInviteUpSeat) {

    }

    /**
     * The user may be null and both the old and new seat positions are given, so handlers need to
     * check user before using it.
     */
    override fun onMemberUpSeat(fromPosition: Int, toPosition: Int, user: EnterRoomResult.EnterRoomUserItem?) {

    }

    override fun onLotteryMsgAdd(serverAction: ServerActionLotteryNotification) {

    }

    /**
     * Unlike the parent's version, which calls the IVoiceRoomObserver default through super, this
     * body is empty, so that default body does not run for FM observers.
     */
    override fun onMemberDownSeat(fromPosition: Int, toPosition: Int, user: EnterRoomResult.EnterRoomUserItem?) {

    }

    /**
     * Carries only the starting position, with no target seat, and a nullable user.
     */
    override fun onMemberPreDownSeat(fromPosition: Int, user: EnterRoomResult.EnterRoomUserItem?) {
    }

    override fun onPetInfo(petInfo: PetInfoEntity?) {
    }

    override fun onPetUpdate(petInfo: PetInfoEntity?) {
    }

    override fun onPetLeave(petInfo: PetInfoEntity?) {
    }

    override fun onPetThumb() {
    }

    override fun onGuestPet(cahceEntity: GuestPetCacheEntity, guestPetEntity: PetSocketEntity) {
    }

    override fun onRoomUserList(serverAction: ServerActionRoomUserList?) {
    }

    override fun onRoomMasterChange() {
    }

    override fun onRoomSystemMsg(serverAction: ServerActionSystemMsg) {
    }

    override fun onRoomRightUpdate(roomRight: EnterRoomResult.RoomRight?) {
    }

    override fun onRestore() {
    }

    /**
     * The connection callbacks from here to onRoomReconnectStart are empty, so a subclass that
     * shows connection state must override each one it needs.
     */
    override fun onRoomDisconnect() {
    }

    override fun onRoomConnect() {
    }

    override fun onRoomReconnectSuccess() {
    }

    override fun onRoomReconnectFailed() {
    }

    override fun onRoomReconnectStart() {
    }

    override fun onReceiveSystemMsg(serverAction: ServerActionSystemMsg) {
    }

    override fun onReceiveGift(gift: ServerActionChat.ServerActionChatGift) {
    }

    override fun onReceiveEmotion(serverAction: ServerActionShowEmoticon) {
    }

    override fun onReceiveGameEmotion(serverAction: ServerActionShowGameEmotion) {
    }

    override fun onReceiveGameActionResult(serverAction: ServerActionGameActionResult) {
    }

    /**
     * The argument named likeCount is a VoiceEvent.LikeConfig object, not a number.
     */
    override fun onReceiveLike(likeCount: VoiceEvent.LikeConfig) {
    }

    override fun onReceiveAddFriend(serverAction: ServerActionAddFriend) {
    }

    override fun onSilence(action: ServerActionSilence?) {
    }

    override fun onImageFightChange(status: Boolean) {
    }

    override fun onReceiveMemberStateChange(position: Int, state: String) {
    }

    override fun onReceiveRedPacket(serverAction: ServerActionSendPacket) {
    }

    override fun onReceiveRedPacketGrab(serverAction: ServerActionRedpacketGrab) {
    }

    override fun onRedpacketSettingUpdate(status: Int) {
    }

    override fun onSendImgSettingUpdate(status: Int) {
    }

    /**
     * Both seat values arrive as plain Ints with no range checks here.
     */
    override fun onRoomUpSeatRightUpdate(upSeat: Int, subUpSeat: Int) {
    }

    override fun onRoomPrivateModeChange(serverAction: RightDetailNewBean?) {
    }

    override fun onTreasureBox(action: ServerActionTreasureBox?) {
    }

    override fun onWinTreasureBox(action: ServerActionTreasureBox?) {
    }

    override fun onRELOADTREASUREBOX() {
    }

    override fun onPitch(pitch: Double) {
    }

    override fun onReceivePubNoticeChange() {
    }

    override fun onPkInfoUpdate() {
    }

    override fun onPKStart() {
    }

    override fun onPkStop() {
    }

    override fun onPkResult() {
    }

    /**
     * This callback appears only in the FM observer, since the voice room base has no such method,
     * so only FM subclasses can override it.
     */
    override fun onTMGRoomIdChange(roomId: String) {
    }
}
