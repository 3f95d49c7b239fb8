/*
 * Declares the contract for a room built around a left and a right position, on top of
 * IVoiceRoomContext and IAudioContext. It covers open-identity and show-profile state, score
 * delay, timers, system topics and game invites.
 */
package com.cybemex.lib_common.old.engine.context

import androidx.lifecycle.LiveData

import com.cybemex.lib_common.old.model.EnterRoomResult

interface IWhisperRoomContext : IVoiceRoomContext, IAudioContext {

    fun reOpenAudioSystem()

    fun closeAudioSystem()

    fun selfIsLeft(): Boolean

    fun positionIsLeft(position: Int): Boolean

    fun getOpenIdentityObservable(): LiveData<Boolean>

    fun getOpenIdentityStateObservable(): LiveData<Boolean>

    fun getOpenIdentityBtnState(): Boolean

    fun updateOpenIdentityBtnState(state: Boolean)

    fun updateOpenIdentity(state: Boolean)

    fun getLeftPosition(): Int

    fun getRightPosition(): Int

    fun getShowProfileRequestObservable(): LiveData<Int>

    fun getShowProfileTime(): Int

    fun requestShowProfile()

    fun agreeShowProfile()

    fun refuseShowProfile()

    fun isOpenIdentity(): Boolean

    /**
     * This returns a non-null user, unlike getRoomMember, so callers need no null check.
     */
    fun getOtherUser(): EnterRoomResult.EnterRoomUserItem

    fun requestSystemTopic()

    fun getScoreDelayObservable(): LiveData<Int>

    fun clearTimer()

    fun sendInviteGame(gameType: String, gameName: String, gameIcon: String, uuid: String)

    fun reportOpponentLeave()

}
