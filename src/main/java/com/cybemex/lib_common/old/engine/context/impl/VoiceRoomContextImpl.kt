/*
 * Keeps the client-side state of a voice room on top of RoomContextImpl and passes server socket
 * actions on to each registered IVoiceRoomObserver. initSocketAction binds action names to
 * handlers that parse the JSON payload and update seats, PK info, pets, songs, like and popularity
 * counts, treasure-box progress and dating state, then notify the observers in mVoiceObservers.
 * The same object wraps an AgoraEngine for joining audio, mic and speaker control, music playback
 * and stream messages. Two background threads share the last received playback position: one sends
 * lyric time over the data stream, the other extrapolates the position for observers. onDestroy
 * stops both threads through their flags and joins them.
 */
package com.cybemex.lib_common.old.engine.context.impl

import android.content.Context
import android.text.TextUtils
import android.util.Log

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.cybemex.lib_common.old.engine.task.SocketCallBack
import com.garteria.Environment
import com.garteria.FileToolKit
import com.garteria.PLog
import com.garteria.StorageToolKit
import com.garteria.StreamToolKit
import com.garteria.ThreadToolKit
import com.garteria.ToastToolKit
import com.cybemex.agora.AgoraConfig
import com.cybemex.agora.AgoraEngine
import com.cybemex.lib_common.MainApplication
import com.cybemex.lib_common.R
import com.cybemex.lib_common.ReportRobot
import com.cybemex.lib_common.country_code.CountryCode
import com.cybemex.lib_common.country_code.NationManager
import com.cybemex.lib_common.music.MusicCompanyConfig
import com.cybemex.lib_common.music.MusicSocketHelper
import com.cybemex.lib_common.music.MusicStock
import com.cybemex.lib_common.old.ServerSocketHelperGlobal
import com.cybemex.lib_common.old.UserMonitor
import com.cybemex.lib_common.old.common.msg.RoomTempManager
import com.cybemex.lib_common.old.effect.EffectsUtils
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper
import com.cybemex.lib_common.old.engine.context.ContextHelper
import com.cybemex.lib_common.old.engine.context.IRoomSocketContext
import com.cybemex.lib_common.old.engine.context.IVoiceRoomContext
import com.cybemex.lib_common.old.engine.context.IVoiceRoomObserver
import com.cybemex.lib_common.old.model.EnterRoomResult
import com.cybemex.lib_common.old.model.PKInfo
import com.cybemex.lib_common.old.model.RestoreResult
import com.cybemex.lib_common.old.model.action.ServerActionAcceptFreeMode
import com.cybemex.lib_common.old.model.action.ServerActionChangeUserState
import com.cybemex.lib_common.old.model.action.ServerActionChat
import com.cybemex.lib_common.old.model.action.ServerActionDownSeat
import com.cybemex.lib_common.old.model.action.ServerActionForceSeat
import com.cybemex.lib_common.old.model.action.ServerActionGMEChange
import com.cybemex.lib_common.old.model.action.ServerActionGameActionResult
import com.cybemex.lib_common.old.model.action.ServerActionLeave
import com.cybemex.lib_common.old.model.action.ServerActionLikeRoom
import com.cybemex.lib_common.old.model.action.ServerActionOliveChange
import com.cybemex.lib_common.old.model.action.ServerActionRejectFreeMode
import com.cybemex.lib_common.old.model.action.ServerActionRequestFreeMode
import com.cybemex.lib_common.old.model.action.ServerActionRestoreRoom
import com.cybemex.lib_common.old.model.action.ServerActionRoomChat
import com.cybemex.lib_common.old.model.action.ServerActionRoomUserList
import com.cybemex.lib_common.old.model.action.ServerActionSendPacket
import com.cybemex.lib_common.old.model.action.ServerActionShowEmoticon
import com.cybemex.lib_common.old.model.action.ServerActionShowGameEmotion
import com.cybemex.lib_common.old.model.action.ServerActionSpeak
import com.cybemex.lib_common.old.model.action.ServerActionStartSong
import com.cybemex.lib_common.old.model.action.ServerActionStopSong
import com.cybemex.lib_common.old.model.action.ServerActionTreasureBox
import com.cybemex.lib_common.old.model.action.ServerActionUnSpeak
import com.cybemex.lib_common.old.model.action.ServerActionUpSeat
import com.cybemex.lib_common.old.model.action.ServerActionUpdateConfig
import com.cybemex.lib_common.old.model.action.ServerActionUpdateMaster
import com.cybemex.lib_common.old.model.action.ServerActionUpdateTitle
import com.cybemex.lib_common.old.model.pet.model.GuestPetCacheEntity
import com.cybemex.lib_common.old.model.pet.model.PetInfoEntity
import com.cybemex.lib_common.old.model.pet.model.PetSocketEntity
import com.cybemex.lib_common.old.model.voice.Params
import com.cybemex.lib_common.old.model.voice.model.RightDetailNewBean
import com.cybemex.lib_common.old.utils.AppLifecycleDataStore
import com.cybemex.lib_common.old.utils.GameScoreReflection
import com.cybemex.lib_common.old.utils.MessageUtils
import com.cybemex.lib_common.old.utils.Utils
import com.cybemex.lib_common.old.voice.ResourceUtils
import com.cybemex.lib_common.old.voice.config.VoiceRoomConfig
import com.cybemex.lib_common.old.voice.event.VoiceEvent
import com.cybemex.lib_common.unity.UnityMsgSender
import com.cybemex.lib_datasource.GlobalUserState
import com.cybemex.lib_datasource.bean.MusicInfo
import com.cybemex.lib_tools.action.MediaCallback
import com.cybemex.lib_tools.network.parser.GsonParser
import com.cybemex.lib_tools.network.parser.GsonTurnToolKit
import com.cybemex.lib_voice_engine.GmeVolumeChangeCallback
import com.orhanobut.logger.Logger
import com.mirezo.action.Action

import io.SP
import io.agora.lrcview.LrcLoadUtils
import io.agora.mediaplayer.Constants
import io.agora.mediaplayer.IMediaPlayer

import java.io.File
import java.io.FileOutputStream
import java.util.LinkedList
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong

import org.json.JSONException
import org.json.JSONObject

/**
 * Voice-room context that adds seats, speaking state, PK, pets, songs, mini games and the audio
 * engine to RoomContextImpl. The class is open, so subclasses can override the open handlers and
 * the empty hooks at the end.
 */
open class VoiceRoomContextImpl(roomSocketContextHost: IRoomSocketContext?, enterRoomResult: EnterRoomResult) :
        RoomContextImpl(roomSocketContextHost, enterRoomResult), IVoiceRoomContext {

    /**
     * Room popularity. It is seeded from popVal on entry, replaced by a gift's popular value in
     * chat, and replaced by popVal on restore.
     */
    private val mRoomPopular = MutableLiveData<Long>()
    private val mRoomLike = AtomicLong(0) //内存中的，最新的
    /**
     * Number of active seats. getRoomSeatMembers scans positions 0 until this value and unwraps it
     * with !!, so it must never be unset; init sets it to 0 before anything else.
     */
    private val mRoomActiveCount = MutableLiveData<Int>()
    /**
     * CopyOnWriteArrayList lets observers be added or removed while a notification loop is
     * running; every handler in this class notifies through this list.
     */
    protected var mVoiceObservers: MutableList<IVoiceRoomObserver> = CopyOnWriteArrayList()
    protected var petCache = LinkedList<GuestPetCacheEntity>()
    /**
     * Gains one entry per pet_like_room action. Nothing in this class removes entries; the list is
     * handed out through getPetLikeRoomCache.
     */
    protected var likeRoomCache = LinkedList<ServerActionLikeRoom>()
    protected var topic: Params? = null
    protected var music: MusicInfo? = null
    /**
     * Whether song info should be shown. It defaults to true and then follows the song's display
     * flag on entry, on start_song and on restore.
     */
    protected var songInfoVisible = MutableLiveData<Boolean>()

    private val audioEngine: AgoraEngine

    private var codeInfo = MutableLiveData<CountryCode.CodeInfo>()

    private var songName = ""
    private var songAuthor = ""
    private var songImg = ""
    private var child_type = ""
    /**
     * Treasure-box thresholds that getRoomBox compares in ascending order. They are set together
     * with boxNow through setRoomBox.
     */
    var boxMax1 = 0
    var boxMax2 = 0
    var boxMax3 = 0
    /**
     * Current treasure-box progress. It is overwritten by setRoomBox and by each treasure_box_pop
     * action.
     */
    var boxNow = 0
    var silence = false
    private var petInfoEntity: PetInfoEntity? = null

    /**
     * Like count as last received from the server. Restore compares the new count against it to
     * decide whether like observers must be told.
     */
    private var serverRoomLike = 0L //从后台取的

    private var pkInfo: PKInfo? = null

    /**
     * mSettingStatus holds room_info.red_packet and drives redpacketEnabled; mSendImgSetting holds
     * right.detail.image. Both are refreshed on entry and on every config update.
     */
    private var mSettingStatus = 0
    private var mSendImgSetting = 0
    /**
     * isPlayingMusic follows the song actions and isDatingGame follows the blind-date game
     * actions. isSing guards the Unity start and stop sing messages so each is sent once per state
     * change.
     */
    private var isPlayingMusic = false
    private var isDatingGame = false
    private var isSing = false

    var fragmentManager: FragmentManager? = null

    /**
     * Stop flag read by the lyric-sync thread while other threads write it, which is why it is
     * volatile; true means no sync loop should be running.
     */
    @Volatile private var mStopSyncLrc = false
    private var mSyncLrcThread: Thread? = null

    /**
     * Stop flag for the display thread; true means no display loop should be running.
     */
    protected var mStopDisplayLrc = false
    private var mDisplayThread: Thread? = null

    /**
     * Last received playback position, plus the wall-clock time it arrived. Both background loops
     * read them; while the time is null, neither loop reports anything.
     */
    var mRecvedPlayPosition = 0L
    private var mLastRecvPlayPosTime: Long? = null

    init {
        Logger.d("RoomContextImpl", "VoiceRoomContextImpl init " + hashCode().toString())
        // A new AgoraEngine is created for each context, using the application instance.
        audioEngine = AgoraEngine(MainApplication.get())
        run {
            mRoomActiveCount.value = 0
            // A missing room or popVal falls back to 0.
            mRoomPopular.value = enterRoomResult.room?.popVal?.toLong() ?: 0L
            serverRoomLike = enterRoomResult.room?.likeCount?.toLong() ?: 0L
            // The server copy and the in-memory copy of the like count both start from the entry
            // value.
            mRoomLike.set(enterRoomResult.room?.likeCount!!.toLong())
            mSettingStatus = enterRoomResult.room.config.room_info.red_packet
            mSendImgSetting = enterRoomResult.room.config.room_info.right.detail.image
            // Goes through the same setter that config updates and restore use, so the seat count
            // is set before any seat scan.
            requestUpdateRoomActiveCount(enterRoomResult.room.config.active_count)
            if (enterRoomResult.pk != null) {
                this.pkInfo = enterRoomResult.pk
            }
        }
        // isPlayingMusic becomes true only when the entry song has a non-empty music_id. songName
        // stays "" when the song name is empty.
        isPlayingMusic = false
        songInfoVisible.value = true
        var song = enterRoomResult.room.song
        if (song != null) {
            if (!TextUtils.isEmpty(song.music_id)) {
                isPlayingMusic = true
            }
            if (!TextUtils.isEmpty(song.name)) {
                songName = song.name
            }
            songAuthor = song.author
            songInfoVisible.value = song.display
            songImg = song.img
        }
        // MusicStock is initialised here and destroyed in onDestroy, so its lifetime matches this
        // context.
        MusicStock.initStock()

        codeInfo.value = NationManager.getInstance().getCodeInfo(enterRoomResult.room?.config?.room_info?.country_code)
        // toString on a null child_type gives "null", which never equals "love", so getDating
        // returns false in that case.
        child_type = enterRoomResult.room?.config?.room_info?.child_type.toString()
        // Both lyric loops start out marked as stopped; startPublish needs mStopSyncLrc to be true
        // before it will start the sync thread.
        mStopSyncLrc = true
        mStopDisplayLrc = true
    }

    /**
     * The one setter for the active seat count, used by init, by config updates and by restore.
     */
    protected fun requestUpdateRoomActiveCount(count: Int) {
        mRoomActiveCount.value = count
    }

    /**
     * Registers one handler per socket action name. Most handlers use two stages: the payload
     * becomes a typed object inside postAsyncSafely, and the state changes and handler calls run
     * in the nested postSafely block. The PK participant and vote updates, the pet actions and the
     * treasure-box actions skip these wrappers and run directly in the registration callback.
     */
    override fun initSocketAction() {
        registerAction("force_seat") {
            postAsyncSafely(asyncReceive@{
                // force_seat is dropped whenever ContextHelper returns no voice room context. It is
                // handled here only when that lookup is non-null.
                if (ContextHelper.getVoiceRoomContext() == null) {
                    return@asyncReceive
                }
                var serverForceSeat = GsonTurnToolKit.turn(it.payload.toString(), ServerActionForceSeat::class.java)
                postSafely {
                    handleServerForceSeatAction(serverForceSeat)
                }
            })
        }
        registerAction("up_seat") {
            postAsyncSafely(asyncReceive@{
                var serverUpSeat = GsonTurnToolKit.turn(it.payload.toString(), ServerActionUpSeat::class.java)
                postSafely {
                    handleServerUpSeatAction(serverUpSeat)
                }
            })
        }
        registerAction("down_seat") {
            postAsyncSafely(asyncReceive@{
                var serverUpSeat = GsonTurnToolKit.turn(it.payload.toString(), ServerActionDownSeat::class.java)
                postSafely {
                    handleServerDownSeatAction(serverUpSeat)
                }
            })
        }
        registerAction("like_room") {
            postAsyncSafely(asyncReceive@{
                var serverLikeRoom = GsonTurnToolKit.turn(it.payload.toString(), ServerActionLikeRoom::class.java)
                postSafely {
                    handleServerLikeRoomAction(serverLikeRoom)
                }
            })
        }
        registerAction("show_emoticon") {
            postAsyncSafely(asyncReceive@{
                var showEmoticon = GsonTurnToolKit.turn(it.payload.toString(), ServerActionShowEmoticon::class.java)
                postSafely {
                    handleServerShowEmotionAction(showEmoticon)
                }
            })
        }
        registerAction("show_game_emoticon") {
            postAsyncSafely(asyncReceive@{
                var showGameEmotion = GsonTurnToolKit.turn(it.payload.toString(), ServerActionShowGameEmotion::class.java)
                postSafely {
                    handleServerShowGameEmotionAction(showGameEmotion)
                }
            })
        }
        registerAction("game_action_result") {
            postAsyncSafely(asyncReceive@{
                var gameActionResult = GsonTurnToolKit.turn(it.payload.toString(), ServerActionGameActionResult::class.java)
                postSafely {
                    handleServerShowGameActionResultAction(gameActionResult)
                }
            })
        }
        registerAction("request_free_mode") {
            postAsyncSafely(asyncReceive@{
                var requestFreeMode = GsonTurnToolKit.turn(it.payload.toString(), ServerActionRequestFreeMode::class.java)
                postSafely {
                    handleServerRequestFreeModeAction(requestFreeMode)
                }
            })
        }
        registerAction("accept_free_mode") {
            postAsyncSafely(asyncReceive@{
                var acceptFreeMode = GsonTurnToolKit.turn(it.payload.toString(), ServerActionAcceptFreeMode::class.java)
                postSafely {
                    handleServerAcceptFreeModeAction(acceptFreeMode)
                }
            })
        }
        registerAction("reject_free_mode") {
            postAsyncSafely(asyncReceive@{
                var rejectFreeMode = GsonTurnToolKit.turn(it.payload.toString(), ServerActionRejectFreeMode::class.java)
                postSafely {
                    handleServerRejectFreeModeAction(rejectFreeMode)
                }
            })
        }
        registerAction("purchase_room_result") {
            postSafely {
                // Only a success code shows the server message as a toast; any other code is
                // ignored.
                if (it.code == SocketCallBack.DEFAULT_SUCCESS) {
                    ToastToolKit.showShort(it.message)
                }
            }
        }
        registerAction("handover_creator_result") {
            postSafely {
                if (it.code == SocketCallBack.DEFAULT_SUCCESS) {
                    ToastToolKit.showShort(it.message)
                    // The main pet is cleared and the master-change observers run only when the
                    // payload reports succeed=true; a success code alone only shows the toast.
                    if (it.payload != null && it.payload!!.optBoolean("succeed")) {
                        petInfoEntity = null
                        handlerHandOverRoomMaster()
                    }
                }
            }
        }
        /**
         * server action
         **/
        registerAction("send_packet") {
            postAsyncSafely(asyncReceive@{
                val sendPacket = GsonTurnToolKit.turn(it.payload.toString(), ServerActionSendPacket::class.java)
                postSafely {
                    handleServerSendPacketAction(sendPacket)
                }
            })
        }
        registerAction("olive_changed") {
            postAsyncSafely(asyncReceive@{
                val oliveChanged = GsonTurnToolKit.turn(it.payload.toString(), ServerActionOliveChange::class.java)
                postSafely {
                    handleServerOliveChangeAction(oliveChanged)
                }
            })
        }
        registerAction("gme_changed") {
            postAsyncSafely(asyncReceive@{
                val gmeChanged = GsonTurnToolKit.turn(it.payload.toString(), ServerActionGMEChange::class.java)
                postSafely {
                    handleServerGmeChangeAction(gmeChanged)
                }
            })
        }
        registerAction("start_pk_v2") {
            postAsyncSafely(asyncReceive@{
                val startPk = GsonTurnToolKit.turn(it.payload.toString(), PKInfo::class.java)
                // The parsed PKInfo replaces the current one whole. pking is forced to true before
                // it is published to observers.
                startPk.pking = true
                postSafely {
                    this@VoiceRoomContextImpl.pkInfo = startPk
                    handleStartPK()
                }
            })
        }
        registerAction("stop_pk_v2") {
            postSafely {
                // The payload is not read. A fresh PKInfo with pking false replaces the old one,
                // so the participants and votes of the finished PK are dropped.
                var stopPk = PKInfo()
                stopPk.pking = false
                this@VoiceRoomContextImpl.pkInfo = stopPk
                handleStopPK()
            }
        }
        registerAction("participants_update_v2") {
            val updatePk = GsonTurnToolKit.turn(it.payload.toString(), PKInfo::class.java)
            updatePk?.let {
                // Only the participants are copied into the existing PKInfo. If no PK info is held
                // yet, the copy is skipped but observers are still told to refresh.
                pkInfo?.participants = updatePk.participants
                PLog.e("RoomContextImpl", "handleUpdatePkRank: " + pkInfo)
                handleUpdatePkInfo()
            }
        }
        registerAction("pk_vote_result_v2") {
            val pkResult = GsonTurnToolKit.turn(it.payload.toString(), PKInfo::class.java)
            pkResult?.let {
                // The same partial copy as participants_update_v2, but for voted_info only.
                pkInfo?.voted_info = pkResult.voted_info
                PLog.e("RoomContextImpl", "handlePkVoteResult: " + pkInfo)
                handlePkResult()
            }
        }
        registerAction("pet_enter") {
            val guestPetEntity = GsonTurnToolKit.turn(it.payload.toString(), PetSocketEntity::class.java)
            // The entering pet becomes the main pet that getPetInfo returns. pet_leave below
            // notifies observers but does not clear this field.
            petInfoEntity = guestPetEntity.pet
            handlePetInfo(guestPetEntity.pet)
        }
        registerAction("pet_leave") {
            val guestPetEntity = GsonTurnToolKit.turn(it.payload.toString(), PetSocketEntity::class.java)
            handlePetLeave(guestPetEntity.pet)
        }
        registerAction("pet_info_update") {
            val guestPetEntity = GsonTurnToolKit.turn(it.payload.toString(), PetSocketEntity::class.java)
            guestPetEntity?.pet?.let {
                handlePetUpdate(guestPetEntity.pet)
            }
        }
        registerAction("pet_enter_gift") {
            val guestPetEntity = GsonTurnToolKit.turn(it.payload.toString(), PetSocketEntity::class.java)
            guestPetEntity?.pet?.let { _ ->
                guestPetEntity.chatInfo = it.payload.optJSONObject("chatInfo")
                handleGuestPet(guestPetEntity)
            }
        }
        registerAction("pet_like_room") {
            val guestPetEntity = GsonTurnToolKit.turn(it.payload.toString(), ServerActionLikeRoom::class.java)
            // Each thumb is queued in likeRoomCache before observers get onPetThumb.
            handlePetThumb(guestPetEntity)
        }
        registerAction("start_song") {
            postAsyncSafely(asyncReceive@{
                var startSong = GsonTurnToolKit.turn(it.payload.toString(), ServerActionStartSong::class.java)
                postSafely {
                    // display is applied even when the song has no name. A start_song without a
                    // name marks music as stopped but keeps the previous name, author and image.
                    songInfoVisible.value = startSong.display
                    if (!TextUtils.isEmpty(startSong.name)) {
                        songName = startSong.name
                        songAuthor = startSong.author
                        isPlayingMusic = true
                        songImg = startSong.img
                    } else {
                        isPlayingMusic = false
                    }
                }
            })
        }
        registerAction("stop_song") {
            postSafely {
                var stopSong = GsonTurnToolKit.turn(it.payload.toString(), ServerActionStopSong::class.java)
                // Clears all song fields. After this, getSongName falls back to the MusicInfo set
                // through refreshMusic, if there is one.
                isPlayingMusic = false
                songName = ""
                songAuthor = ""
                songImg = ""
            }
        }
        registerAction("treasure_box_pop") {
            var pop = GsonParser.parseToBean(it.payload.toString(), ServerActionTreasureBox::class.java)
            // boxNow is updated before observers run, so getRoomBox and getRoomPop already report
            // the new progress inside onTreasureBox.
            boxNow = pop.pop
            mVoiceObservers.forEach { observer ->
                observer.onTreasureBox(pop)
            }
        }
        registerAction("treasure_box_bomb") {
            var bomb = GsonParser.parseToBean(it.payload.toString(), ServerActionTreasureBox::class.java)
            mVoiceObservers.forEach { observer ->
                observer.onWinTreasureBox(bomb)
            }
        }
        registerAction("reload_treasure_box") {
            // This action has no payload; observers only get the reload signal.
            mVoiceObservers.forEach { observer ->
                observer.onRELOADTREASUREBOX()
            }
        }
        registerAction("room_user_list") {
            postAsyncSafely(asyncReceive@ {
                var roomUserList = GsonTurnToolKit.turn(it.payload.toString(), ServerActionRoomUserList::class.java)
                postSafely {
                    // Each observer's onRoomUserList call is posted on its own instead of being
                    // called inside the loop.
                    mVoiceObservers.forEach { observer ->
                        post {
                            observer.onRoomUserList(roomUserList)
                        }
                    }
                }
            })
        }

    }

    /**
     * The member at the position is marked as speaking only when it exists and has a non-empty id.
     * Observers get onStartSpeak for the position even when no member is found.
     */
    override fun handleServerSpeakAction(speak: ServerActionSpeak) {
        super.handleServerSpeakAction(speak)
        val user = getRoomMember(speak.position)
        if (user != null && !TextUtils.isEmpty(user.id)) {
            user.speaking = true
        } else {
            PLog.e("RoomContextImpl", "handleSpeak: user is null")
        }
        mVoiceObservers.forEach {
            it.onStartSpeak(speak.position)
        }
    }

    /**
     * Mirror of handleServerSpeakAction: it clears the speaking flag and sends onEndSpeak for the
     * position in every case.
     */
    override fun handleServerUnSpeakAction(unSpeak: ServerActionUnSpeak) {
        super.handleServerUnSpeakAction(unSpeak)
        val user = getRoomMember(unSpeak.position)
        if (user != null && !TextUtils.isEmpty(user.id)) {
            user.speaking = false
        } else {
            PLog.e("RoomContextImpl", "handleSpeak: user is null")
        }
        mVoiceObservers.forEach {
            it.onEndSpeak(unSpeak.position)
        }
    }

    /**
     * Observers get the leave first. A leave at position 0 also reports the current petInfoEntity,
     * which may be null, as leaving; the field itself is not cleared.
     */
    override fun handlerMemberLeave(leave: ServerActionLeave) {
        mVoiceObservers.forEach {
            it.onMemberLeave(leave)
        }
        if (leave.position == 0) {
            handlePetLeave(petInfoEntity)
        }
    }

    private fun handlePetInfo(petInfo: PetInfoEntity?) {
        this.mVoiceObservers.forEach {
            it.onPetInfo(petInfo)
        }
    }

    protected open fun handlePetLeave(petInfo: PetInfoEntity?) {
        this.mVoiceObservers.forEach {
            it.onPetLeave(petInfo)
        }
    }

    protected open fun handlePetUpdate(petInfo: PetInfoEntity?) {
        this.mVoiceObservers.forEach {
            it.onPetUpdate(petInfo)
        }
    }

    private fun handlePetThumb(likeRoom: ServerActionLikeRoom) {
        likeRoomCache.add(likeRoom)
        mVoiceObservers.forEach {
            it.onPetThumb()
        }
    }

    open fun handleStartPK() {
        mVoiceObservers.forEach {
            it.onPKStart()
        }
    }

    open fun handleStopPK() {
        // isPK is cleared on every online member before observers get onPkStop, so observers read
        // the reset flags.
        val iterator = getObservableRoomOnlineMembers().asList().iterator()
        while (iterator.hasNext()) {
            val user = iterator.next()
            user.isPK = false
        }
        mVoiceObservers.forEach {
            it.onPkStop()
        }
    }

    open fun handleUpdatePkInfo() {
        mVoiceObservers.forEach {
            it.onPkInfoUpdate()
        }
    }

    open fun handlePkResult() {
        mVoiceObservers.forEach {
            it.onPkResult()
        }
    }

    open fun handleRestoreRoom() {
        mVoiceObservers.forEach {
            it.onRestore()
        }
    }

    open fun handleServerShowGameEmotionAction(showGameEmotion: ServerActionShowGameEmotion) {
        // Only the "points" mark is handled; other marks do nothing. A member must exist at the
        // position. The res string is parsed to an int and mapped to an image resource, and the
        // chat goes straight into mRoomMsgList.addMsg with true instead of through
        // addMessageIntoList.
        when (showGameEmotion.mark) {
            "points" -> {
                val position = showGameEmotion.position
                val user = getRoomMember(position) ?: return
                val emotion = ServerActionChat.ClientActionEmotion()
                val odds = showGameEmotion.data.res
                emotion.resourceID = GameScoreReflection.scoreToImageId(Utils.stringToInt(odds))
                val roomChat = ServerActionRoomChat()
                roomChat.msgUser = user
                roomChat.type = "game_emotion"
                roomChat.emotion = emotion
                roomChat.group_image = showGameEmotion.group_image
                mRoomMsgList.addMsg(roomChat, true)
            }
        }
    }

    /**
     * Two independent stages. First, blind_date actions map to dating observer calls and set the
     * dating flag. Then, whenever data is present, the game bean is saved and a system message is
     * built for pop_v2, give_up or show. A type other than blind_date can still reach the second
     * stage.
     */
    open fun handleServerShowGameActionResultAction(game: ServerActionGameActionResult) {
        if (game.type == "blind_date") {
            when {
                TextUtils.equals(game.action, "start") -> {
                    mVoiceObservers.forEach {
                        it.onDatingStatinc(game.duration)
                        isDatingGame = true
                    }
                }
                TextUtils.equals(game.action, "select") -> {
                    mVoiceObservers.forEach {
                        // The second argument of onDatingNext tells select (1) apart from chat
                        // (2); both use the server's duration.
                        it.onDatingNext(game.duration, 1)
                        isDatingGame = true
                    }
                }
                TextUtils.equals(game.action, "result") -> {
                    mVoiceObservers.forEach {
                        it.onDatingMatching(game.paired, game.duration)
                        isDatingGame = true
                    }
                }
                TextUtils.equals(game.action, "chat") -> {
                    mVoiceObservers.forEach {
                        it.onDatingNext(game.duration, 2)
                        isDatingGame = true
                    }
                }
                TextUtils.equals(game.action, "finish") -> {
                    mVoiceObservers.forEach {
                        it.onDatingOver()
                        isDatingGame = false
                    }
                }
            }
        }
        if (game.data != null) {
            // The try block stops at the first exception and prints it; any messages added before
            // that point stay in the list.
            try {
                // saveGameNewBean runs for every action that carries data, including give_up,
                // which then removes the bean for that position just below.
                saveGameNewBean(game)
                if (TextUtils.equals(game.action, "pop_v2")) {
                    if (TextUtils.equals(game.type, "poker")) {
                        val roomChat = ServerActionRoomChat()
                        roomChat.type = "system_msg"
                        // A poker pop_v2 posts a reset notice first, and then the message for the
                        // player.
                        roomChat.message = MessageUtils.getString(R.string.str_poker_reset_msg)
                        addMessageIntoList(roomChat)
                    }
                    val roomMember = getRoomMember(game.position)
                    if (roomMember != null) {
                        var name = AppLifecycleDataStore.GetUserName(roomMember.id, roomMember.name)
                        // Names longer than 8 characters become their first 6 characters plus
                        // "...", so a 10-character name shows as 9 characters. Names of 8 or fewer
                        // are kept whole.
                        if (name.length > 8) {
                            name = name.substring(0, 6)
                            name += "..."
                        }
                        if (isRoomMaster(game.position)) {
                            val smallGameActionMasterDes = ResourceUtils.getSmallGameActionMasterDes(game.type)
                            // The resource lookups return -1 when the game type has no text, and
                            // then no message is added. The master text is formatted with the name
                            // only; the other text uses the seat position and the name.
                            if (smallGameActionMasterDes != -1) {
                                val roomChat = ServerActionRoomChat()
                                roomChat.type = "system_msg"
                                roomChat.message = MessageUtils.getString(smallGameActionMasterDes!!, name)
                                addMessageIntoList(roomChat)
                            }
                        } else {
                            val smallGameActionDes = ResourceUtils.getSmallGameActionDes(game.type)
                            if (smallGameActionDes != -1) {
                                val roomChat = ServerActionRoomChat()
                                roomChat.type = "system_msg"
                                roomChat.message = MessageUtils.getString(smallGameActionDes!!, game.position, name)
                                addMessageIntoList(roomChat)
                            }
                        }
                    }
                } else if (TextUtils.equals(game.action, "give_up")) {
                    removeGameNewBean(game.position)
                    val roomChat = ServerActionRoomChat()
                    roomChat.type = "system_msg"
                    // The master gets a text without a position; any other player's text is
                    // formatted with the seat position.
                    roomChat.message = if (isRoomMaster(game.position)) MessageUtils.getString(R.string.str_poker_give_up_msg_master) else MessageUtils.getString(R.string.str_poker_give_up_msg, game.position)
                    addMessageIntoList(roomChat)
                } else if (TextUtils.equals(game.action, "show")) {
                    val position = game.position
                    val roomMember = getRoomMember(position)
                    if (roomMember != null) {
                        var name = AppLifecycleDataStore.GetUserName(roomMember.id, roomMember.name)
                        var cards = ""
                        if (TextUtils.equals("poker", game.type)) {
                            val cardsBuilder = StringBuilder()
                            for (i in 0 until game.data.cards.size) {
                                // Each card is "suit-rank". Suits 1 to 4 map to ♠♥♣♦ with an
                                // opening bracket. Ranks 1, 11, 12 and 13 become A, J, Q and K,
                                // and other ranks are kept as they are. For example,
                                // ["3-11","2-1"] gives "【♣J】,【♥A】". A card without "-" has no
                                // split[1], and the exception ends the whole block.
                                val split = game.data.cards[i].split("-".toRegex()).toTypedArray()
                                cardsBuilder.append(
                                        when (split[0]) {
                                            "1" -> "【♠"
                                            "2" -> "【♥"
                                            "3" -> "【♣"
                                            "4" -> "【♦"
                                            else -> ""
                                        }
                                )
                                cardsBuilder.append(when (split[1]) {
                                    "1" -> "A"
                                    "11" -> "J"
                                    "12" -> "Q"
                                    "13" -> "K"
                                    else -> split[1]
                                })
                                cardsBuilder.append("】")
                                if (i < game.data.cards.size - 1) {
                                    cardsBuilder.append(",")
                                }
                            }
                            cards = cardsBuilder.toString()
                        } else if (TextUtils.equals("dice_v2", game.type)) {
                            // Dice values are only bracketed and joined, so ["4","6"] gives
                            // "【4】,【6】". Any other game type leaves cards as "".
                            val diceBuilder = StringBuilder()
                            for (i in 0 until game.data.cards.size) {
                                diceBuilder.append("【" + game.data.cards[i] + "】")
                                if (i < game.data.cards.size - 1) {
                                    diceBuilder.append(",")
                                }
                            }
                            cards = diceBuilder.toString()
                        }
                        if (name.length > 8) {
                            name = name.substring(0, 6)
                            name += "..."
                        }
                        if (isRoomMaster(position)) {
                            val smallGameResultMasterDes = ResourceUtils.getSmallGameResultMasterDes(game.type)
                            if (smallGameResultMasterDes != -1) {
                                val roomChat = ServerActionRoomChat()
                                roomChat.type = "system_msg"
                                roomChat.message = MessageUtils.getString(smallGameResultMasterDes!!, name, cards)
                                addMessageIntoList(roomChat)
                            }
                        } else {
                            val smallGameResultDes = ResourceUtils.getSmallGameResultDes(game.type)
                            if (smallGameResultDes != -1) {
                                val roomChat = ServerActionRoomChat()
                                roomChat.type = "system_msg"
                                roomChat.message = MessageUtils.getString(smallGameResultDes!!, position, name, cards)
                                addMessageIntoList(roomChat)
                            }
                        }
                    }
                }
            } catch (exp: Exception) {
                exp.printStackTrace()
            }
        }
    }

    override fun handleServerChatAction(chat: ServerActionRoomChat) {
        // After the base handling, a gift message that carries a popular value overwrites
        // mRoomPopular.
        super.handleServerChatAction(chat)
        if (chat.isGiftMsg()) {
            val gift = chat.gift
            if (gift != null && gift.popular != null) {
                mRoomPopular.value = gift.popular.toLong()
            }
        }
    }

    open fun handleServerUpSeatAction(upSeat: ServerActionUpSeat) {
        // The order matters. The old position is read before memberChangePosition, observers are
        // warned through onMemberPreDownSeat, and the game bean at the old seat is removed. Then
        // the member moves, onMemberUpSeat gets the new position read back from user, and the
        // effects get fresh self, master and seat data. An unknown user is ignored, and the seat
        // decor is copied only outside the float-window state.
        val user = getRoomMember(upSeat.user_id) ?: return
        var fromValue = user.position
        if (!this.isFloatWindowState()) {
            user.clientUpSeatDecor = upSeat.upseat_decor
        }
        for (observer in mVoiceObservers) {
            observer.onMemberPreDownSeat(fromValue, user)
        }
        removeGameNewBean(fromValue)
        memberChangePosition(upSeat.user_id, upSeat.dest_position)
        this.afterMemberUpSeatPositionChange(fromValue, user.position, user)
        EffectsUtils.postUpdateContextData(getSelfPosition(), getRoomMasterPosition(), selfIsUpSeat())
    }

    open fun handleServerForceSeatAction(forceSeat: ServerActionForceSeat) {
        // The same sequence as handleServerUpSeatAction, except that no game bean is removed for
        // the old position.
        val user = getRoomMember(forceSeat.user_id) ?: return
        val fromValue = user.position
        if (!this.isFloatWindowState()) {
            user.clientUpSeatDecor = forceSeat.upseat_decor
        }
        for (observer in mVoiceObservers) {
            observer.onMemberPreDownSeat(fromValue, user)
        }
        memberChangePosition(forceSeat.user_id, forceSeat.dest_position)
        this.afterMemberUpSeatPositionChange(fromValue, user.position, user)
        EffectsUtils.postUpdateContextData(getSelfPosition(), getRoomMasterPosition(), selfIsUpSeat())
    }

    override fun handleServerUpdateMasterAction(updateMaster: ServerActionUpdateMaster) {
        super.handleServerUpdateMasterAction(updateMaster)
    }

    override fun handleServerLeaveAction(leave: ServerActionLeave) {
        // A leave also drops any game bean stored for the leaver's position.
        super.handleServerLeaveAction(leave)
        removeGameNewBean(leave.position)
    }

    open fun handleServerDownSeatAction(downSeat: ServerActionDownSeat) {
        // The game bean is removed and isPK is cleared before observers get onMemberDownSeat with
        // the old and new positions.
        val user = getRoomMember(downSeat.user_id) ?: return
        val fromValue = user.position
        removeGameNewBean(fromValue)
        memberChangePosition(downSeat.user_id, downSeat.dest_position)
        user.isPK = false
        this.afterMemberDownSeatPositionChange(fromValue, user.position, user)
        EffectsUtils.postUpdateContextData(getSelfPosition(), getRoomMasterPosition(), selfIsUpSeat())
    }

    open fun afterMemberUpSeatPositionChange(oldPosition: Int, newPosition: Int, user: EnterRoomResult.EnterRoomUserItem) {
        for (observer in mVoiceObservers) {
            observer.onMemberUpSeat(oldPosition, newPosition, user)
        }
    }

    override fun handleServerTempMessage(chat: ServerActionChat): Boolean {
        // Acts only in an FM room. A broadcast is addressed to this client's own user; otherwise
        // the first entry of chat.to.users is the recipient, so that list must not be empty. The
        // method returns true in every case.
        if (UserMonitor.isInFMRoom()) {
            val from = getRoomMember(chat.position)
            var to_id = ""
            if (chat.broadcast) {
                to_id = this.getSelfUserId()
            } else {
                to_id = chat.to.users.get(0).id
            }
            val to = getRoomMember(to_id)
            RoomTempManager.handleTempRoomMsg(getRoomId(), from, to, chat)
        }
        return true
    }

    override fun handleServerLobbyTempMessage(chat: ServerActionChat): Boolean {
        // Requires at least one entry in chat.to.users; the first entry is the recipient. Returns
        // true in every case.
        val toId = chat.to.users[0].id
        val toUser = getRoomMember(toId)
        RoomTempManager.handleLobbyTempRoomMsg(getRoomId(), toUser, chat)
        return true
    }

    override fun handleServerGiftAction(chat: ServerActionRoomChat): Boolean {
        // Each observer gets its own posted onReceiveGift call. The result is true exactly when
        // chat.display is false.
        for (observer in mVoiceObservers) {
            post {
                val gift = chat.gift
                observer.onReceiveGift(gift)
            }
        }
        return !chat.display
    }

    open fun afterMemberDownSeatPositionChange(oldPosition: Int, newPosition: Int, user: EnterRoomResult.EnterRoomUserItem) {
        for (observer in mVoiceObservers) {
            observer.onMemberDownSeat(oldPosition, newPosition, user)
        }
    }

    open fun handleServerLikeRoomAction(likeRoom: ServerActionLikeRoom) {
        // The server count overwrites both serverRoomLike and mRoomLike, so local likes set
        // through setRoomLike are replaced. The optional system message is the member's name
        // followed by the like text. Observers get the new count together with ledt.
        serverRoomLike = likeRoom.count
        if (likeRoom.display) {
            val roomChat = ServerActionRoomChat()
            roomChat.type = "system_msg"
            roomChat.message = getRoomMember(likeRoom.userId)?.name + MessageUtils.getString(R.string.str_voice_like)
            addMessageIntoList(roomChat)
        }
        mRoomLike.set(serverRoomLike)
        mVoiceObservers.count().let {
            for (i in 0 until it) {
                mVoiceObservers[i].onReceiveLike(VoiceEvent.LikeConfig(mRoomLike.get(), likeRoom.ledt))
            }
        }
    }

    /**
     * Observers get the member's position and the state as it stands after the base class handled
     * the change; nothing is sent when no member is at the position.
     */
    override fun handleServerChangeUserStateAction(changeUserState: ServerActionChangeUserState) {
        super.handleServerChangeUserStateAction(changeUserState)
        val user = getRoomMember(changeUserState.position)
        if (user != null) {
            for (observer in mVoiceObservers) {
                observer.onReceiveMemberStateChange(user.position, user.state)
            }
        }
    }

    /**
     * The country code changes only when the change part carries a non-empty code. The active seat
     * count, the red-packet status and the image setting are always refreshed, and observers get
     * the red-packet update first, then the image update.
     */
    override fun handleServerUpdateConfigAction(updateConfig: ServerActionUpdateConfig) {
        super.handleServerUpdateConfigAction(updateConfig)
        if (updateConfig.change != null && !TextUtils.isEmpty(updateConfig.change.country_code)) {
            codeInfo.value = NationManager.getInstance().getCodeInfo(updateConfig.change.country_code)
        }
        requestUpdateRoomActiveCount(updateConfig.config.active_count)
        mSettingStatus = updateConfig.config.room_info.red_packet
        for (observer in mVoiceObservers) {
            observer.onRedpacketSettingUpdate(mSettingStatus)
        }
        mSendImgSetting = updateConfig.config.room_info.right.detail.image
        for (observer in mVoiceObservers) {
            observer.onSendImgSettingUpdate(mSendImgSetting)
        }
    }

    override fun handleServerRestoreRoomAction(restoreRoom: ServerActionRestoreRoom) {
        // Takes a snapshot of the seated members, keyed by position, before the base restore
        // replaces the member data, so seat changes can be found by comparing the two afterwards.
        val map = mutableMapOf<Int, EnterRoomResult.EnterRoomUserItem>()
        for (item in getRoomSeatMembers()) {
            map.put(item.position, item)
        }
        super.handleServerRestoreRoomAction(restoreRoom)
        //更新下事件
        for (entry in map) {
            // For each old seat whose uid changed (the uid counts as 0 when the seat is now
            // empty), a down-seat event fires with new position -1. For example, if seat 3 held
            // uid 10 and now holds uid 20, this gives down(3,-1,user10) here and up(-1,3,user20)
            // in the next loop.
            var preUid = 0
            var roomMember = getRoomMember(entry.key)
            if (roomMember != null) {
                preUid = roomMember.uid
            }
            if (preUid != entry.value.uid) {
                afterMemberDownSeatPositionChange(entry.key, -1, entry.value)
            }
        }
        // For each current seat member whose uid differs from the snapshot (the snapshot uid
        // counts as 0 when the seat was empty), an up-seat event fires with old position -1.
        for (item in getRoomSeatMembers()) {
            var preUid = item.uid
            var expectUid = 0
            val entity = map.get(item.position)
            if (entity != null) {
                expectUid = entity.uid
            }
            if (preUid != expectUid) {
                afterMemberUpSeatPositionChange(-1, item.position, item)
            }
        }
        map.clear()

        // Asks the pet channel for the current pet status again after the restore.
        ServerSocketHelperGlobal.sendMessageToRoomSocket("pet-message", "getPetStatus", JSONObject())
        //刷新人气值、点赞数、麦位数
        run {
            // Popularity, seat count and the in-memory like count are always refreshed. Like
            // observers are told only when the restored count differs from serverRoomLike, which
            // is then updated.
            mRoomPopular.value = restoreRoom.room_info.popVal
            var getLike = restoreRoom.room_info.likeCount
            requestUpdateRoomActiveCount(restoreRoom.room_info.config.active_count)
            mRoomLike.set(getLike.toLong())
            if (getLike.toLong() != serverRoomLike) {
                serverRoomLike = getLike.toLong()
                mVoiceObservers.count().let {
                    for (i in 0 until it) {
                        mVoiceObservers[i].onReceiveLike(VoiceEvent.LikeConfig(mRoomLike.get()))
                    }
                }
            }
        }
        codeInfo.value = NationManager.getInstance().getCodeInfo(restoreRoom.room_info.config.room_info.country_code)

        // The PK info is replaced whole by the restored value, which may be null.
        pkInfo = restoreRoom.pk

        // Song state is restored before observers get onRestore; the dating state comes last.
        updateSongPlay(restoreRoom)

        handleRestoreRoom()

        //断线重连，恢复相亲游戏状态
        if (restoreRoom.game != null) {
            // The dating state is restored only when the restore carries both game and blind_date.
            if (restoreRoom.game.blind_date != null) {
                setDatingrReconnection(restoreRoom.game.blind_date)
            }
        }
    }

    private fun updateSongPlay(restoreRoom: ServerActionRestoreRoom) {
        // Unlike init, isPlayingMusic is set back to false when music_id is empty. songName keeps
        // its old value when the new name is empty. Observers get onSongInfoRestore only when the
        // restore carries a song.
        var song = restoreRoom.room_info.song
        if (song != null) {
            isPlayingMusic = !TextUtils.isEmpty(song.music_id)
            if (!TextUtils.isEmpty(song.name)) {
                songName = song.name
            }
            songAuthor = song.author
            songInfoVisible.value = song.display
            songImg = song.img
            mVoiceObservers.forEach {
                it.onSongInfoRestore()
            }
        }
    }

    override fun handlerHandOverRoomMaster() {
        mVoiceObservers.forEach {
            it.onRoomMasterChange()
        }
    }

    override fun getSupportFragmentManager(): FragmentManager? {
        return fragmentManager
    }

    override fun setSupportFragmentManager(fragmentManager: FragmentManager?) {
        this.fragmentManager = fragmentManager
    }

    override fun releaseContext() {
        // The voice observers are cleared after the base release, and the popularity LiveData
        // drops its observers for the lifecycle owner.
        super.releaseContext()
        mVoiceObservers.clear()
        mRoomPopular.removeObservers(getLifeCycleOwner())
    }

    override fun handlePubNotice(pubNotice: EnterRoomResult.PubNotice?) {
        // A notice is cached only while in the float-window state and is dropped otherwise.
        // getPubNoticeCache returns it until clearPubNoticeCache is called.
        if (mRoomFloatWindowState) {
            pubNoticeTempCache = pubNotice
        }
    }

    protected var pubNoticeTempCache: EnterRoomResult.PubNotice? = null

    override fun getPubNoticeCache(): EnterRoomResult.PubNotice? {
        return pubNoticeTempCache
    }

    override fun clearPubNoticeCache() {
        pubNoticeTempCache = null
    }

    override fun releaseContextForMiniWindow() {
        // Also clears the voice observers, but, unlike releaseContext, leaves the popularity
        // observers in place.
        super.releaseContextForMiniWindow()
        mVoiceObservers.clear()
    }

    /**
     * 获取房间热度，人气值
     */
    override fun getRoomPopular(): MutableLiveData<Long> {
        return mRoomPopular
    }

    /**
     * 获取房间点赞数
     */
    override fun getRoomLike(): Long {
        return mRoomLike.get()
    }

    override fun setRoomLike(roomLike: Long) {
        // Sets only the in-memory count. serverRoomLike is untouched, so the next restore still
        // compares against the server's value.
        this.mRoomLike.set(roomLike)
    }

    /**
     * 判断当前位置是不是下麦位置
     *
     * @param position 位置号牌
     * @return true （下麦位置） false （上麦位置）
     */
    override fun isDownSeatPosition(position: Int): Boolean {
        return !isUpSeatPosition(position)
    }

    /**
     * 判断当前位置是不是上麦位置
     *
     * @param position 位置号牌
     * @return true （上麦位置） false （下麦位置）
     */
    override fun isUpSeatPosition(position: Int): Boolean {
        // Positions below getMaxPosition() are seats, and anything at or above it is audience.
        // With a maximum of 9, position 8 is a seat and position 9 is not.
        return position < getMaxPosition()
    }

    /**
     * 判断啊用户是否在麦位上
     */
    override fun isUpSeatUser(userId: String): Boolean {
        var user = getRoomMember(userId)
        // An unknown user is treated as position 1000, so it counts as seated only if the maximum
        // chair number is above 1000.
        return isUpSeatPosition(user?.position ?: 1000)
    }

    /**
     * 判断自己是否在麦位上
     */
    override fun selfIsUpSeat(): Boolean {
        return isUpSeatPosition(getSelfPosition())
    }

    /**
     * 获取房间内的激活数，也就是麦位的个数
     */
    override fun getRoomMaxSeatNumber(): LiveData<Int> {
        return mRoomActiveCount
    }

    /**
     * 获取房间内所有麦上的用户
     */
    override fun getRoomSeatMembers(): MutableList<EnterRoomResult.EnterRoomUserItem> {
        // Scans positions 0 until the active seat count and skips empty seats. This relies on
        // mRoomActiveCount having a value, which init guarantees.
        var members = mutableListOf<EnterRoomResult.EnterRoomUserItem>()
        var active = getRoomMaxSeatNumber().value!!
        for (i in 0 until active) {
            var item = getRoomMember(i) ?: continue
            members.add(item)
        }
        return members
    }

    override fun changeMemberState(position: Int, state: String) {
        // Ignored when no member is at the position. The request carries the position, the
        // member's user id and the new state.
        val targetUser = getRoomMember(position) ?: return
        val jsonObject = JSONObject()
        jsonObject.put("position", position)
        jsonObject.put("user_id", targetUser.id)
        jsonObject.put("state", state)
        request("change_user_state", jsonObject, null, null)

    }

    override fun likeRoom() {
        RoomSocketEngineHelper.sendLikeRoom()
    }

    override fun freeSpeakMember(position: Int) {
        // The same "free" state is used for another member and for this client's own user;
        // memberStateIsFree reads it back.
        RoomSocketEngineHelper.sendChangeUserState("free", position)
    }

    override fun freeSpeakSelf() {
        RoomSocketEngineHelper.sendChangeUserState("free", getSelfPosition())
    }

    override fun muteSpeakMember(position: Int) {
        // Sends "limit" for another member, with only the position and no user id;
        // memberStateIsLimit reads it back.
        val jsonObject = JSONObject()
        try {
            jsonObject.put("state", "limit")
            jsonObject.put("position", position)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        request("change_user_state", jsonObject, null, null)
    }

    override fun muteSpeakSelf() {
        // This client's own user uses the distinct "mute_free" state, which memberStateIsMuteFree
        // checks.
        val jsonObject = JSONObject()
        try {
            jsonObject.put("state", "mute_free")
            jsonObject.put("position", getSelfPosition())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        request("change_user_state", jsonObject, null, null)
    }

    override fun downSeatMember(position: Int) {
        //如果想下麦的用户已经离开房间
        getRoomMember(position) ?: return
        //判断是否是已在麦位上
        if (isUpSeatPosition(position)) {
            RoomSocketEngineHelper.sendDownSeat(position)
        }
    }

    override fun memberStateIsLimit(position: Int): Boolean {
        val targetUser = getRoomMember(position) ?: return false
        return TextUtils.equals(targetUser.state, "limit")
    }

    override fun memberStateIsFree(position: Int): Boolean {
        val targetUser = getRoomMember(position) ?: return false
        // A member with an empty or null state also counts as free.
        return TextUtils.equals(targetUser.state, "free") || TextUtils.isEmpty(targetUser.state)
    }

    override fun memberStateIsMuteFree(position: Int): Boolean {
        val targetUser = getRoomMember(position) ?: return false
        return TextUtils.equals(targetUser.state, "mute_free")
    }

    override fun addObserver(observer: IVoiceRoomObserver) {
        // Registered with the base class first and then with the local list, so both notification
        // paths reach it.
        super.addObserver(observer)
        mVoiceObservers.add(observer)
        Logger.d("Observer-IE", "addObserver " + observer)
    }

    override fun removeObserver(observer: IVoiceRoomObserver) {
        super.removeObserver(observer)
        mVoiceObservers.remove(observer)
        Logger.d("Observer-IE", "removeObserver " + observer)
    }

    override fun sendImageChatMsg(key: String?, url: String?, expireTime: Long) {
        // Nothing is sent unless both the key and the url are non-empty.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(url)) {
            RoomSocketEngineHelper.sendImageChatMessage(key, url, expireTime)
        }
    }

    override fun getRoomRedpacketSetting(): Int {
        return mSettingStatus
    }

    override fun getSendImgSetting(): Int {
        return mSendImgSetting
    }

    override fun redpacketEnabled(): Boolean {
        // Status 0 allows red packets. Status 2 shows a toast and refuses. Any other value allows
        // them only while this client's own user is on a seat, and shows a toast otherwise.
        when (mSettingStatus) {
            0 -> return true
            2 -> {
                ToastToolKit.showShort(R.string.str_voice_red_packet_close_comment)
                return false
            }
            else -> {
                if (selfIsUpSeat()) {
                    return true
                }
                ToastToolKit.showShort(R.string.str_voice_red_packet_upseat_comment)
                return false
            }
        }
    }

    override fun forceToAudienceSeat(currentPosition: Int, destPosition: Int) {
        val targetUser = getRoomMember(currentPosition) ?: return
        val jsonObject = JSONObject()
        jsonObject.put("position", currentPosition) //当前位置
        jsonObject.put("user_id", targetUser.id) //用户的id
        jsonObject.put("dest_position", destPosition) //目标位置
        request("force_seat", jsonObject, null, null)
    }

    override fun getPkInfo(): PKInfo? {
        return pkInfo
    }

    override fun getPetGiftCache(): LinkedList<GuestPetCacheEntity> {
        return petCache
    }

    override fun getPetLikeRoomCache(): LinkedList<ServerActionLikeRoom> {
        return likeRoomCache
    }

    override fun getPetInfo(): PetInfoEntity? {
        return petInfoEntity
    }

    override fun removeMainPet() {
        this.petInfoEntity = null
    }

    override fun onPetThumb(userName: String, petName: String?, likeAmount: Long) {
        // Adds a system message and tells observers the likeAmount passed in. mRoomLike and
        // serverRoomLike are not changed.
        val chat = ServerActionRoomChat()
        chat.type = "system_msg"
        chat.message = MessageUtils.getString(R.string.someone_pet, userName, petName) + MessageUtils.getString(R.string.str_voice_like)
        addMessageIntoList(chat)
        mVoiceObservers.count().let {
            for (i in 0 until it) {
                mVoiceObservers[i].onReceiveLike(VoiceEvent.LikeConfig(likeAmount))
            }
        }
    }

    private fun getWaitToThumbPetCount(): Long {
        // Counts the pet gift cache entries whose hasEntered is false.
        var count = 0L
        getPetGiftCache().forEach {
            if (it.hasEntered == false) {
                count++
            }
        }
        return count
    }

    private fun getEnterButNotThumbCount(): Long {
        // Counts the entries that have entered but whose hasThumbed is false.
        var count = 0L
        getPetGiftCache().forEach {
            if (it.hasEntered == true && it.hasThumbed == false) {
                count++
            }
        }
        return count
    }

    override fun onRoomTopic(params: Params) {
        // Keeps the topic after the base handling, so getRoomTopic can return it.
        super.onRoomTopic(params)
        topic = params
    }

    override fun getRoomTopic(): Params? {
        return topic
    }

    /**
     * 判断用户是不是“信任的用户”
     */
    override fun isTrustUser(userId: String): Boolean {
        // userId must be a decimal integer string, because it is compared as an Int. A null trust
        // list gives false.
        val trust_list = enterRoomResult.room.config.room_info.trust_list
        return trust_list?.contains(userId.toInt()) ?: false
    }

    override fun enterAudioRoom(callback: Action<Boolean>?) {
        // The channel is the room id and the uid comes from the global user state as an Int. The
        // mic and accompany volumes are read from SP with defaults of 350 and 100. The audio
        // creation is reported after the config is handed to the engine.
        val config = AgoraConfig()
        config.channelName = mRoomId
        config.uid = GlobalUserState.userUid.toInt()
        config.token = agoraToken
        config.micVolume = SP.get().getInt("mic_volume", 350)
        config.accompanyVolume = SP.get().getInt("accompany_volume", 100)
        config.openOrigin = SP.get().getBoolean("music_original")
        config.openEarBack = SP.get().getBoolean("music_ear_back")

        audioEngine.enterAudio(config, callback)
        ReportRobot.robot.reportAudioCreate()
    }

    override fun exitAudioRoom(callback: Runnable?) {
        // When this client's own user is the current singer, stop-sing is sent before the engine
        // exits audio.
        if (TextUtils.equals(MusicCompanyConfig.singerId, GlobalUserState.userId)) {
            MusicSocketHelper.sendStopSing()
        }
        audioEngine.exitAudio(callback)
        ReportRobot.robot.reportAudioRelease()
    }

    override fun silencePre() {
        // Acts only when canPlay holds, that is, for the room master.
        if (canPlay()) {
            stopInterrupt()
        }
    }

    override fun openMic() {
        audioEngine.openMic()
    }

    override fun closeMic() {
        audioEngine.closeMic()
    }

    override fun isMicOpen(): Boolean {
        return audioEngine.isMicOpen
    }

    override fun openSpeaker() {
        audioEngine.openSpeaker()
    }

    override fun closeSpeaker() {
        audioEngine.closeSpeaker()
    }

    override fun isSpeakerOpen(): Boolean {
        return audioEngine.isSpeakerOpen
    }

    override fun inRoom(): Boolean {
        return audioEngine.inRoom()
    }

    override fun getMusicPlayer(): IMediaPlayer {
        // Requires the engine to hold a media player; if it is null, the !! unwrap throws here.
        return audioEngine.mediaPlayer!!
    }

    override fun canPlay(): Boolean {
        // Only the room master may play music.
        return selfIsRoomMaster()
    }

    override fun playMedia() {
        // The mp3 is resolved from MusicCompanyConfig.playUrl, and the song plays only if that
        // file exists.
        FileToolKit.loadFile2Mp3(MusicCompanyConfig.playUrl)?.also {
            if (it != null && it.exists()) {
                audioEngine.playSongMusic(it.absolutePath)
            }
        }
    }

    fun loadLyric() {
        // A null lyric file is logged, and a file that fails to parse is skipped. Parsed lyrics go
        // to every observer through setLrcData.
        FileToolKit.loadFileLrc(MusicCompanyConfig.lyricUrl) {
            if (it == null) {
                Log.e("RoomContextImpl", "playMedia: fail lrc is null")
                return@loadFileLrc
            }
            var lrcData = LrcLoadUtils.parse(it) ?: return@loadFileLrc
            mVoiceObservers.forEach { observer ->
                observer.setLrcData(lrcData)
            }
        }
    }

    private fun playTestMusic() {
        ThreadToolKit.postIntoWorkerPool {
            try {
                val getRes = 0
                val buffer = StreamToolKit.streamToBytes(MainApplication.get().resources.openRawResource(getRes))
                val dir = StorageToolKit.GetStoragePath(Environment.GetAppContext(), "orange_wolf_raw_file")
                var path = File(dir, "${getRes}.mp3")
                Logger.d("RoomContextImpl", "play wedding music, path is ${path.absolutePath}")
                var fos = FileOutputStream(path)
                fos.write(buffer)
                fos.close()
                audioEngine.playSongMusic(path.absolutePath)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun test(lrcFile: File): File {
        val getRes = 0
        val buffer = StreamToolKit.streamToBytes(MainApplication.get().resources.openRawResource(getRes))
        val dir = StorageToolKit.GetStoragePath(Environment.GetAppContext(), "orange_wolf_raw_file")
        var path = File(dir, "${getRes}.mp3")
        var fos = FileOutputStream(path)
        fos.write(buffer)
        fos.close()
        return path
    }

    override fun getMusicEngine(): AgoraEngine {
        return audioEngine
    }

    override fun registerLogicStreamMessage(callback: Action<JSONObject>) {
        audioEngine.registerLogicStreamMessage(callback)
    }


    fun onMusicPositionChanged(positionMs: Long) {
        // Both progress callbacks write the same pair of fields. The time stamp lets the display
        // thread extrapolate, and the first call lets both loops start reporting.
        mRecvedPlayPosition = positionMs
        mLastRecvPlayPosTime = System.currentTimeMillis()
    }

    fun onRemoteMusicProgress(total: Long, cur: Long) {
        mRecvedPlayPosition = cur
        mLastRecvPlayPosTime = System.currentTimeMillis()
    }

    fun onPitch(pitch: Double) {
        mVoiceObservers.forEach {
            it.onPitch(pitch)
        }
    }

    fun startPublish() {
        //开始歌词同步
        if (mStopSyncLrc) {
            val lrcId = MusicCompanyConfig.musicId
            val duration = audioEngine.mediaPlayer!!.duration.toLong()
            startSyncLrc(lrcId, duration)
        }
    }

    /********************************* Lyric  Start********************************************/

    private fun startSyncLrc(lrcId: String, duration: Long) {
        // The position is reset to 0, but mLastRecvPlayPosTime is kept. If a position arrived
        // earlier, the first sends report 0 until a new position arrives.
        mRecvedPlayPosition = 0
        // The loop runs only while the media player reports PLAYING. It sends about once per
        // second, and only after some position has been received (mLastRecvPlayPosTime non-null).
        // mStopSyncLrc is cleared before the new thread is created and started.
        mStopSyncLrc = false
        mSyncLrcThread = Thread(Runnable {
            while (!mStopSyncLrc && audioEngine.mStatus == (Constants.MediaPlayerState.PLAYER_STATE_PLAYING)) {
                if (mLastRecvPlayPosTime != null) {
                    sendSyncLrc(lrcId, duration, mRecvedPlayPosition);
                }
                try {
                    Thread.sleep(999)
                } catch (e: InterruptedException) {
                    break;
                }
            }
        })
        mSyncLrcThread!!.setName("Thread-SyncLrc")
        mSyncLrcThread!!.start()
    }

    private fun sendSyncLrc(lrcId: String, duration: Long, time: Long) {
        // The message carries cmd setLrcTime, the lyric id, duration, time and speaking=true. It
        // is serialised with fastjson and sent on the engine's stream id; a negative return is
        // only logged.
        val map = HashMap<String, Any>()
        map.put("cmd", "setLrcTime")
        map.put("lrcId", lrcId)
        map.put("duration", duration)
        map.put("time", time)
        map.put("speaking", true)

        val streamId = audioEngine.streamId
        val jsonBytes = com.alibaba.fastjson.JSONObject.toJSONBytes(map)
        val ret = audioEngine.sendStreamMessage(streamId, jsonBytes)
        if (ret < 0) {
            Logger.e("RoomContextImpl", "sendSyncLrc() sendStreamMessage fail, called returned: ret =$ret", "")
        }
    }

    fun sendSyncPitch(pitch: Double) {
        // The same stream path as sendSyncLrc, carrying cmd setRemotePitch, the pitch and this
        // client's own user id.
        val map = HashMap<String, Any>()
        map.put("cmd", "setRemotePitch")
        map.put("pitch", pitch)
        map.put("uid", GlobalUserState.userId)

        val streamId = audioEngine.streamId
        val jsonBytes = com.alibaba.fastjson.JSONObject.toJSONBytes(map)
        val ret = audioEngine.sendStreamMessage(streamId, jsonBytes)
        if (ret < 0) {
            Logger.e("RoomContextImpl", "sendSyncPitch() sendStreamMessage fail , called returned: ret =$ret", "")
        }
    }

    fun sendSyncFaceData(faceBlendValues: String?, facePose: String?) {
        // Skipped only when both values are blank. A single null value is still put into the map
        // and sent.
        if (faceBlendValues.isNullOrBlank() && facePose.isNullOrBlank()) return
        val map = HashMap<String, Any?>()
        map.put("cmd", "mp_face_changed")
        map.put("faceBlendValues", faceBlendValues)
        map.put("facePose", facePose)
        map.put("uid", GlobalUserState.userId)

        val streamId = audioEngine.streamId
        val jsonBytes = com.alibaba.fastjson.JSONObject.toJSONBytes(map)
        val ret = audioEngine.sendStreamMessage(streamId, jsonBytes)
        if (ret < 0) {
            Logger.e("RoomContextImpl", "sendSyncFaceBlendShape() sendStreamMessage fail , called returned: ret =$ret", "")
        }
    }

    fun stopPublish() {
        Log.e("RoomContextImpl", "stopPublish: ")
        // Sets the flag and then joins, so the caller blocks until the loop sees the flag, which
        // can take up to one 999 ms sleep. Once this returns, the old sync thread has ended, and a
        // later startSyncLrc starts on its own.
        mStopSyncLrc = true
        if (mSyncLrcThread != null) {
            try {
                mSyncLrcThread!!.join()
            } catch (e1: InterruptedException) {
                Log.e("RoomContextImpl", "stopSyncLrc: " + e1.message)
            }
        }
    }

    fun startDisplayLrc() {
        Log.e("RoomContextImpl", "startDisplayLrc: ")
        mStopDisplayLrc = false
        // Every 50 ms, reports the last received position plus the time since it arrived, but only
        // within 1000 ms of that arrival. A position of 30000 received 400 ms ago reports 30400.
        // With no update for more than 1000 ms, the loop stays silent.
        mDisplayThread = Thread(Runnable {
            while (!mStopDisplayLrc) {
                if (mLastRecvPlayPosTime != null) {
                    val now = System.currentTimeMillis()
                    val diff = now - mLastRecvPlayPosTime!!
                    if (diff <= 1000) {
                        val position = mRecvedPlayPosition + diff
                        mVoiceObservers.forEach {
                            it.onMusicPositionChanged(position)
                        }
                    }
                }
                try {
                    Thread.sleep(50)
                } catch (e: InterruptedException) {
                    break
                }
            }
        })
        mDisplayThread!!.setName("Thread-Display")
        mDisplayThread!!.start()
    }

    fun stopDisplayLrc() {
        Log.e("RoomContextImpl", "stopDisplayLrc: ")
        // Same flag-then-join stop as stopPublish; the caller waits up to one 50 ms sleep.
        mStopDisplayLrc = true
        if (mDisplayThread != null) {
            try {
                mDisplayThread!!.join()
            } catch (e1: InterruptedException) {
                Log.e("RoomContextImpl", "stopDisplayLrc: " + e1.message)
            }
        }

    }

    /****************************** Lyric End*************************************************/
    override fun stopMedia() {
        audioEngine.stopSong()
    }

    fun stopInterrupt() {
        //暂时不用
    }

    override fun registerAudioStateChanged(mediaCallback: MediaCallback?) {
        audioEngine.registerAudioStateChanged(mediaCallback)
    }

    override fun sendStartSing() {
        Logger.d("RoomContextImpl", "send unity start sing when sing :" + isSing + " ，isPlayerLoaded ： " + MusicCompanyConfig.isPlayerLoaded + " ")
        // Requires the Unity player to be loaded and this client to not be singing already; the
        // flag is set only after the message is sent.
        if (!MusicCompanyConfig.isPlayerLoaded) {
            return
        }
        if (isSing) {
            return
        }
        UnityMsgSender.sendStartSing()
        isSing = true
    }

    override fun sendStopSing() {
        Logger.d("RoomContextImpl", "send stop sing when sing :" + isSing)
        // Sends only while singing, so repeated calls send nothing more.
        if (!isSing) {
            return
        }
        UnityMsgSender.sendStopSing()
        isSing = false
    }

    override fun sendRemovePlayer() {
        // Resets the flag in every case, so the next sendStartSing sends again.
        UnityMsgSender.sendRemoveKTVPlayerMsg()
        isSing = false
    }

    override fun isSongInfoVisible(): LiveData<Boolean> {
        return songInfoVisible
    }

    override fun isPlayingMusic(): Boolean {
        return isPlayingMusic
    }

    override fun isSelfSinging(): Boolean {
        // Compares the current singer id with this client's own user id.
        return TextUtils.equals(MusicCompanyConfig.singerId, getSelfUserId())
    }

    override fun refreshMusic(music: MusicInfo?) {
        this.music = music
    }

    override fun getCurrentMusic(): MusicInfo? {
        return music
    }

    override fun getSongName(): String {
        // Falls back to the song_name of the MusicInfo set through refreshMusic when no song name
        // has been received.
        var name = songName
        if (TextUtils.isEmpty(name)) {
            val music = this.music
            if (music != null) {
                name = music.song_name
            }
        }
        return name
    }

    override fun getSongAuthor(): String {
        return songAuthor
    }

    override fun getSongImg(): String {
        return songImg
    }

    override fun getDatingGame(): Boolean {
        // True only in a "love" room while a blind-date game is running.
        return TextUtils.equals("love", child_type) && isDatingGame
    }

    override fun getCodeInfo(): MutableLiveData<CountryCode.CodeInfo> {
        return codeInfo
    }

    override fun changeCodeInfo(code: String) {
        // Only sends the request. The local codeInfo changes when a config update action carries a
        // country code.
        val jsonObject = JSONObject()
        jsonObject.put("country_code", code)
        requestMessage("update_country_code", jsonObject, null, null)
    }

    override fun updateSelfPosition(position: Int) {
        mSelfPosition.value = position
    }

    override fun getMaxPosition(): Int {
        // The chair count comes from VoiceRoomConfig, not from the room's active seat count.
        return VoiceRoomConfig.getMaxChairNumber()
    }

    override fun getRoomBox(): Int {
        // Returns the first tier whose threshold the progress is still below, or 4 when it reaches
        // all three. With thresholds 100, 200 and 300, a progress of 150 gives 2 and 300 gives 4.
        return if (boxNow < boxMax1) {
            1
        } else if (boxNow < boxMax2) {
            2
        } else if (boxNow < boxMax3) {
            3
        } else {
            4
        }
    }

    override fun setRoomBox(nowpop: Int, pop: Int, pop1: Int, pop2: Int) {
        // The current progress comes first, then the three thresholds, in the ascending order that
        // getRoomBox expects.
        boxNow = nowpop
        boxMax1 = pop
        boxMax2 = pop1
        boxMax3 = pop2
    }

    override fun getRoomPop(): Int {
        return boxNow
    }

    override fun datingNext(state: String?) {
        // The state is sent as the action of the blind_date game.
        val json: JSONObject = JSONObject()
        json.put("type", "blind_date")
        json.put("action", state)
        request("game_action", json, null, null)
    }

    override fun setSeatNext(position: Int, id: String) {
        // Observers are told about the selected seat before the user_select request with the peer
        // id is sent.
        mVoiceObservers.forEach {
            it.onDatingSet(position)
        }
        val json: JSONObject = JSONObject()
        json.put("type", "blind_date")
        json.put("action", "user_select")
        json.put("peer", id)
        request("game_action", json, null, null)
    }

    override fun handleServerUpdateTitleAction(serverActionUpdateTitle: ServerActionUpdateTitle) {
        super.handleServerUpdateTitleAction(serverActionUpdateTitle)
        // The title type becomes child_type, which changes what getDating and getDatingGame
        // return.
        child_type = serverActionUpdateTitle.type
    }

    override fun getDating(): Boolean {
        return TextUtils.equals("love", child_type)
    }

    override fun setDatingrReconnection(dlindDate: RestoreResult.DlindDate?) {
        // A null snapshot is ignored. Observers get the snapshot, and the dating flag is taken
        // from its playing value.
        dlindDate ?: return
        mVoiceObservers.forEach {
            it.setDatingrReconnection(dlindDate)
            isDatingGame = dlindDate.playing
        }
    }

    override fun getMediaPlayer(): IMediaPlayer? {
        return audioEngine.mediaPlayer
    }

    private fun handleGuestPet(guestPetEntity: PetSocketEntity) {}

    override fun addVolumeChangeCallback(callback: GmeVolumeChangeCallback?) {
        //无需处理
    }

    override fun removeVolumeChangeCallback(callback: GmeVolumeChangeCallback?) {
        //无需处理
    }

    override fun onDestroy() {
        // After the base teardown, the sing flag is reset and the song stops. The display thread
        // and then the sync thread are stopped and joined, and finally MusicStock is destroyed.
        super.onDestroy()
        isSing = false
        stopMedia()
        stopDisplayLrc()
        stopPublish()
        MusicStock.destroy()
    }

    override fun handleRightDetailChange(serverAction: RightDetailNewBean?) {
        //无需处理
    }

    override fun canChat(): Boolean {
        return true
    }

    override fun getNoPlayTips(): String? {
        return null

    }

    override fun playMedia(context: Context, url: String?, dur: Int) {}

    /**
     * Empty hooks for the actions registered in initSocketAction; subclasses override them to
     * react to those actions.
     */
    open fun handleServerSendPacketAction(serverAction: ServerActionSendPacket) {}
    open fun handleServerShowEmotionAction(showEmoticon: ServerActionShowEmoticon) {}
    open fun handleServerRequestFreeModeAction(requestFreeMode: ServerActionRequestFreeMode) {}
    open fun handleServerAcceptFreeModeAction(acceptFreeMode: ServerActionAcceptFreeMode) {}
    open fun handleServerRejectFreeModeAction(rejectFreeMode: ServerActionRejectFreeMode) {}
    open fun handleServerOliveChangeAction(serverAction: ServerActionOliveChange) {}
    open fun handleServerGmeChangeAction(serverAction: ServerActionGMEChange) {}
}
