/*
 * Gives IVoiceRoomObserver a do-nothing base covering the callbacks for singing, dating, members
 * joining, leaving and changing seats, pets, red packets, treasure boxes, PK and room connection.
 * Every override here has an empty body except onMemberDownSeat, which passes its arguments to the
 * interface's own default implementation. EmptyFMRoomObserver extends this class, so any change
 * made here also reaches FM observers for each callback they do not override again.
 */
package com.cybemex.lib_common.old.engine.context

import com.cybemex.lib_common.old.model.EnterRoomResult
import com.cybemex.lib_common.old.model.RestoreResult
import com.cybemex.lib_common.old.model.action.ServerActionAddFriend
import com.cybemex.lib_common.old.model.action.ServerActionChat
import com.cybemex.lib_common.old.model.action.ServerActionGameActionResult
import com.cybemex.lib_common.old.model.action.ServerActionJoin
import com.cybemex.lib_common.old.model.action.ServerActionLeave
import com.cybemex.lib_common.old.model.action.ServerActionMultiJoin
import com.cybemex.lib_common.old.model.action.ServerActionRedpacketGrab
import com.cybemex.lib_common.old.model.action.ServerActionRoomUserList
import com.cybemex.lib_common.old.model.action.ServerActionSendPacket
import com.cybemex.lib_common.old.model.action.ServerActionShowEmoticon
import com.cybemex.lib_common.old.model.action.ServerActionShowGameEmotion
import com.cybemex.lib_common.old.model.action.ServerActionSystemMsg
import com.cybemex.lib_common.old.model.action.ServerActionTreasureBox
import com.cybemex.lib_common.old.model.pet.model.GuestPetCacheEntity
import com.cybemex.lib_common.old.model.pet.model.PetInfoEntity
import com.cybemex.lib_common.old.model.pet.model.PetSocketEntity
import com.cybemex.lib_common.old.model.voice.model.RightDetailNewBean
import com.cybemex.lib_common.old.voice.event.VoiceEvent

import io.agora.lrcview.bean.LrcData

open class EmptyVoiceRoomObserver : IVoiceRoomObserver {
    override fun onSongInfoRestore() {
    }

    override fun onStopSing() {
    }

    /**
     * Receives a RestoreResult.DlindDate object; the name setDatingrReconnection must match the
     * interface declaration exactly, so renaming it here would stop it overriding.
     */
    override fun setDatingrReconnection(dlindDate: RestoreResult.DlindDate) {
    }

    override fun onDatingStatinc(time: Int) {
    }

    override fun onDatingOver() {
    }

    override fun onDatingNext(time: Int, position: Int) {
    }

    /**
     * paired is nullable and holds a list of string lists, so an override must handle null before
     * reading any pair.
     */
    override fun onDatingMatching(paired: List<List<String>>?, time: Int) {
    }

    override fun onDatingSet(position: Int) {
    }

    /**
     * The time arrives as a Long, unlike the Int times passed to the dating callbacks above.
     */
    override fun onMusicPositionChanged(time: Long) {
    }

    /**
     * Takes an LrcData from the io.agora.lrcview library, the only callback here typed by that
     * external library.
     */
    override fun setLrcData(lycData: LrcData) {
    }

    override fun onStartSing() {
    }

    override fun onStartSpeak(position: Int) {
    }

    override fun onEndSpeak(position: Int) {
    }

    /**
     * The callbacks from here to onMemberLeave have no override in EmptyFMRoomObserver, so FM
     * observers get these empty bodies by inheritance.
     */
    override fun onMultiJoin(action: ServerActionMultiJoin) {
    }

    override fun onMemberJoin(action: ServerActionJoin) {
    }

    override fun onMemberLeave(leave: ServerActionLeave) {
    }

    override fun onReceiveLike(likeCount: VoiceEvent.LikeConfig) {
    }

    override fun onReceiveAddFriend(serverAction: ServerActionAddFriend) {
    }

    override fun onReceiveEmotion(serverAction: ServerActionShowEmoticon) {
    }

    override fun onReceiveGameEmotion(serverAction: ServerActionShowGameEmotion) {
    }

    override fun onReceiveGameActionResult(serverAction: ServerActionGameActionResult) {
    }

    override fun onReceiveGift(gift: ServerActionChat.ServerActionChatGift) {
    }

    override fun onReceiveSystemMsg(serverAction: ServerActionSystemMsg) {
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

    override fun onMemberUpSeat(fromPosition: Int, toPosition: Int, user: EnterRoomResult.EnterRoomUserItem?) {
    }

    /**
     * Gets only the starting seat and a nullable user, unlike onMemberDownSeat, which also gets
     * the target seat.
     */
    override fun onMemberPreDownSeat(fromPosition: Int, user: EnterRoomResult.EnterRoomUserItem?) {

    }

    override fun onMemberDownSeat(fromPosition: Int, toPosition: Int, user: EnterRoomResult.EnterRoomUserItem?) {
        // The super call runs the default body that IVoiceRoomObserver provides, since the class
        // has no other supertype with this method; EmptyFMRoomObserver replaces it with an empty
        // body.
        super.onMemberDownSeat(fromPosition, toPosition, user)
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

    /**
     * roomRight is nullable, so overrides must check it before reading any right.
     */
    override fun onRoomRightUpdate(roomRight: EnterRoomResult.RoomRight?) {
    }

    override fun onBlackMemberRemove(memberId: String) {
    }

    override fun onRestore() {
    }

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

    /**
     * The pitch arrives as a Double with no range check in this base.
     */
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
}
