/*
 * Declares the voice room contract on top of IRoomContext and IMusicPlayContext. It covers mic and
 * speaker control, seat moves and member speak states, entering and exiting the audio room,
 * dating, pets, likes, popularity, red packets, volume callbacks, and the Agora music engine and
 * media player. IFMRoomContext and IWhisperRoomContext build on it, and its addObserver overload
 * takes IVoiceRoomObserver.
 */
package com.cybemex.lib_common.old.engine.context

import androidx.lifecycle.MutableLiveData

import com.cybemex.agora.AgoraEngine
import com.cybemex.lib_common.country_code.CountryCode
import com.cybemex.lib_common.music.IMusicPlayContext
import com.cybemex.lib_common.old.model.PKInfo
import com.cybemex.lib_common.old.model.RestoreResult
import com.cybemex.lib_common.old.model.action.ServerActionLikeRoom
import com.cybemex.lib_common.old.model.pet.model.GuestPetCacheEntity
import com.cybemex.lib_common.old.model.pet.model.PetInfoEntity
import com.cybemex.lib_voice_engine.GmeVolumeChangeCallback
import com.mirezo.action.Action

import io.agora.mediaplayer.IMediaPlayer

import java.util.LinkedList

import org.json.JSONException
import org.json.JSONObject

interface IVoiceRoomContext : IRoomContext, IMusicPlayContext {

    fun getRoomBox(): Int

    fun getSendImgSetting(): Int

    fun isSpeakerOpen(): Boolean

    fun isMicOpen(): Boolean

    fun getMusicEngine(): AgoraEngine

    fun getPkInfo(): PKInfo?

    fun isUpSeatPosition(position: Int): Boolean

    fun isDownSeatPosition(position: Int): Boolean

    fun closeMic()

    fun openMic()

    fun openSpeaker()

    fun closeSpeaker()

    /**
     * This acts on a seat position, while freeSpeakSelf and muteSpeakSelf below take no position.
     */
    fun muteSpeakMember(position: Int)

    fun freeSpeakMember(position: Int)

    fun freeSpeakSelf()

    fun muteSpeakSelf()

    fun addObserver(callback: IVoiceRoomObserver)

    fun removeObserver(callback: IVoiceRoomObserver)

    fun enterAudioRoom(callback: Action<Boolean>?)

    fun downSeatMember(position: Int)

    @Throws(JSONException::class)
    fun changeMemberState(position: Int, state: String)

    fun getMaxPosition(): Int

    fun selfIsUpSeat(): Boolean

    /**
     * This takes a nullable value, whereas IVoiceRoomObserver declares a method of the same name
     * with a non-null parameter.
     */
    fun setDatingrReconnection(dating: RestoreResult.DlindDate?)

    fun getPetInfo(): PetInfoEntity?

    fun getPetLikeRoomCache(): LinkedList<ServerActionLikeRoom>

    fun exitAudioRoom(onLeaveRoomRunnable: Runnable?)

    fun isUpSeatUser(userId: String): Boolean

    fun memberStateIsMuteFree(position: Int): Boolean

    fun memberStateIsLimit(position: Int): Boolean

    fun memberStateIsFree(position: Int): Boolean

    fun changeCodeInfo(countryCodeInfo: String)

    /**
     * MutableLiveData lets any caller set the value directly, besides changeCodeInfo, which takes
     * a String.
     */
    fun getCodeInfo(): MutableLiveData<CountryCode.CodeInfo>

    @Throws(JSONException::class)
    fun datingNext(state: String?)

    fun getDatingGame(): Boolean

    fun getDating(): Boolean

    fun getRoomLike(): Long

    fun setRoomLike(like: Long)

    fun getRoomRedpacketSetting(): Int

    fun getRoomPopular(): MutableLiveData<Long>

    fun getRoomPop(): Int

    fun onPetThumb(petId: String, petName: String?, love: Long)

    fun likeRoom()

    fun getPetGiftCache(): LinkedList<GuestPetCacheEntity>

    fun registerLogicStreamMessage(streamCallback: Action<JSONObject>)

    fun silencePre()

    fun removeMainPet()

    /**
     * This takes four Ints, while getRoomBox returns one.
     */
    fun setRoomBox(nowpop: Int, pop: Int, pop1: Int, pop2: Int)

    fun setSeatNext(position: Int, userId: String)

    fun updateSelfPosition(currentPosition: Int)

    @Throws(JSONException::class)
    fun forceToAudienceSeat(currentPosition: Int, destPosition: Int)

    fun redpacketEnabled(): Boolean

    fun addVolumeChangeCallback(callback: GmeVolumeChangeCallback?)

    fun removeVolumeChangeCallback(callback: GmeVolumeChangeCallback?)

    /**
     * The player is nullable, so callers must check it before using it.
     */
    fun getMediaPlayer(): IMediaPlayer?

    //发送图片消息
    fun sendImageChatMsg(fileName: String?, fileUrl: String?, duration: Long)

}
