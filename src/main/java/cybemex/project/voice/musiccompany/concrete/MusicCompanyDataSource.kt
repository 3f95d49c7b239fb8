/*
 * Tracks a karaoke-style song queue for a voice room and connects room socket messages to
 * playback. The object holds one "current" MusicInfo whose state the switch methods rewrite, and
 * it wraps the shared MusicStock queue so every queue change also refreshes the orderedCount
 * LiveData. The socket observer moves the flow along: book, prepare, start, stop, remove and peak
 * messages write MusicCompanyConfig, reorder the queue and start or stop media through the room
 * context. The room context is fetched lazily by getContext, which also registers the audio
 * callbacks once per context, and destroy drops it so the next getContext fetches and registers
 * again.
 */
package cybemex.project.voice.musiccompany.concrete

import android.text.TextUtils
import androidx.annotation.MainThread
import androidx.lifecycle.MutableLiveData
import com.cybemex.lib_datasource.bean.MusicState
import com.garteria.FileToolKit
import com.cybemex.lib_common.music.MusicCompanyConfig
import com.cybemex.lib_common.music.MusicEvent
import com.cybemex.lib_common.music.MusicSocketHelper
import com.cybemex.lib_common.music.MusicStock
import com.cybemex.lib_common.old.engine.context.ContextHelper
import com.cybemex.lib_common.old.engine.context.VoiceMessageBean
import com.cybemex.lib_common.old.engine.context.impl.VoiceRoomContextImpl
import com.cybemex.lib_common.old.model.music.model.MusicOrderSong
import com.cybemex.lib_common.old.model.music.model.PrepareSingBean
import com.cybemex.lib_common.service.FMMusicDownLoader
import com.cybemex.lib_common.unity.UnityMsgSender
import com.cybemex.lib_datasource.GlobalUserState
import com.cybemex.lib_datasource.bean.MusicInfo
import com.cybemex.lib_tools.action.MediaCallback
import com.cybemex.lib_tools.old.support.GsonHelper
import com.orhanobut.logger.Logger
import com.garteria.ToastToolKit
import com.mirezo.action.Action
import com.mirezo.action.Destroyable
import cybemex.project.voice.handler.AbstractSocketMessageHandler
import cybemex.project.voice.utils.TransferClassHelper
import org.greenrobot.eventbus.EventBus

object MusicCompanyDataSource : MusicStateSwitcher(), Destroyable {
    private val TAG = "MusicCompanyDataSource"

    var musicList = ArrayList<MusicInfo>()
    private var currentMusic = MusicInfo()
    /**
     * LiveData mirror of the queue size. Every method that sets it uses setValue, so each must run
     * on the main thread.
     */
    var orderedCount = MutableLiveData<Int>()

    /**
     * Set only by initContext and cleared by destroy. Socket handlers read it directly rather than
     * through getContext, so before the first getContext call their room-context steps do nothing.
     */
    internal var roomContext: VoiceRoomContextImpl? = null

    private fun initContext() {
        roomContext = ContextHelper.getVoiceRoomContext() as VoiceRoomContextImpl?
        roomContext?.registerAudioStateChanged(object : MediaCallback() {
            override fun onMusicStop() {
                MusicSocketHelper.sendStopSing()
            }

            override fun onMusicComplete() {
                MusicSocketHelper.sendStopSing()
            }

            override fun onMusicOpenError(value: Int) {
                ToastToolKit.showShort("音乐读取失败")
                MusicSocketHelper.sendStopSing()
                roomContext?.sendRemovePlayer()
            }

            override fun onMusicPlaying() {
                roomContext?.startPublish()
            }

            override fun onMusicPositionChanged(positionMs: Long) {
                roomContext?.onMusicPositionChanged(positionMs)
            }

            override fun onLocalPitch(pitch: Double, uid: String) {
                // Pitch with uid "0" comes from this device. It is forwarded only when the local
                // user is the current singer and the pitch truncates to a nonzero Int, so 0.7 is
                // dropped but 1.2 passes.
                if (uid == "0") {
                    if (GlobalUserState.userId == MusicCompanyConfig.singerId && pitch.toInt() != 0) {
                        roomContext?.onPitch(pitch)
                    }
                }
            }

            override fun onRemotePitch(pitch: Double, uid: String) {
                // Remote pitch is forwarded only for the singer's uid, so other speakers never
                // drive the pitch display.
                if (uid == MusicCompanyConfig.singerId) {
                    roomContext?.onPitch(pitch)
                }
            }

            override fun onRemoteMusicProgress(total: Long, cur: Long) {
                roomContext?.onRemoteMusicProgress(total, cur)
            }
        })
    }

    fun getContext(): VoiceRoomContextImpl? {
        // Lazy initialisation means a new callback is registered each time this runs after destroy
        // has cleared the context.
        if (MusicCompanyDataSource.roomContext == null) {
            initContext()
        }
        return roomContext
    }

    /**
     * Stores the caller's own MusicInfo reference, so the switch calls that follow change the
     * caller's object. It returns the object so the calls can be chained, as in
     * switchMusic(m).switchToPlaying().
     */
    override fun switchMusic(currentMusic: MusicInfo): MusicCompanyDataSource {
        MusicCompanyDataSource.currentMusic = currentMusic
        return this
    }

    override fun switchToOrder() {
        currentMusic.state = MusicState.STATE_DOWN_NON
    }

    override fun switchToDownLoading() {
        currentMusic.state = MusicState.STATE_DOWN_ING
    }

    override fun switchToDownPause() {
        currentMusic.state = MusicState.STATE_DOWN_PAUSE
    }

    override fun switchToDownLoaded() {
        currentMusic.state = MusicState.STATE_DOWN_FINISH
    }

    override fun switchToDownFailed() {
        currentMusic.state = MusicState.STATE_DOWN_FAILED
    }

    override fun switchProgress(progress: Int) {
        currentMusic.progress = progress
    }

    /**
     * The play-phase switches write consecutive raw codes instead of MusicState constants.
     * Anything that reads state must compare against these same values.
     */
    override fun switchToNon() {
        currentMusic.state = 2097152
    }

    override fun switchToPlaying() {
        currentMusic.state = 2097153
    }

    override fun switchToPlayPause() {
        currentMusic.state = 2097154
    }

    override fun switchToPlayStop() {
        currentMusic.state = 2097155
    }

    override fun switchToPlayLoop() {
        currentMusic.state = 2097156
    }

    fun clear() {
        // Empties the ordered queue in MusicStock and resets the observed count to zero so
        // observers see an empty menu.
        MusicStock.clearOrdered()
        orderedCount.value = 0
    }

    fun addToSongMenu(song: MusicOrderSong) {
        MusicStock.addToSongMenu(song)
        orderedCount.value = MusicStock.orderedList.size
    }

    fun sendPrepareSongMsg(data: MusicInfo) {
        MusicStock.sendPrepareSongMsg(data)
    }

    fun addRankSong(music: MusicInfo, position: Int, tag: String, result: Action<Boolean>? = null) {
        MusicStock.addRankSong(music, position, tag, result)
    }

    fun getSongMenuNumber(): Int {
        return MusicStock.orderedList.size
    }

    /**
     * Returns a snapshot copy, so callers can iterate while socket handlers change the live queue.
     * As a side effect it also republishes the count, so it must be called on the main thread.
     */
    fun getOrderedSongs(): ArrayList<MusicOrderSong> {
        val tmp = ArrayList<MusicOrderSong>()
        tmp.addAll(MusicStock.orderedList)
        orderedCount.value = MusicStock.orderedList.size
        return tmp
    }

    fun getLocalMusicById(id: String): MusicInfo? {
        MusicStock.downLoadList.forEach {
            if (TextUtils.equals(it.id, id)) {
                return it
            }
        }
        return null
    }

    fun getOrderedSongById(musicId: String, userId: String): MusicOrderSong? {
        // A queue entry is identified by music id together with the booker's id, so the same song
        // booked by two users gives two separate entries.
        MusicStock.orderedList.forEach {
            if (TextUtils.equals(musicId, it.id) && TextUtils.equals(userId, it.orderId)) {
                return it
            }
        }
        return null
    }

    fun removeMusicByUser(musicId: String, userId: String) {
        // Matches are gathered first and removed afterwards, which avoids changing the list while
        // forEach is iterating it. All duplicates of the pair are removed, and positions are then
        // renumbered from 1.
        val songs = ArrayList<MusicOrderSong>()
        MusicStock.orderedList.forEach {
            if (TextUtils.equals(musicId, it.id) && TextUtils.equals(userId, it.orderId)) {
                songs.add(it)
            }
        }
        MusicStock.orderedList.removeAll(songs)
        refreshPosition()
        orderedCount.value = MusicStock.orderedList.size
    }

    fun removeTop() {
        // The head is the song now playing or being prepared. removeFirst throws on an empty list,
        // so callers must make sure the queue is non-empty, as handleStopSing does by checking the
        // head.
        MusicStock.orderedList.removeFirst()
        refreshPosition()
        orderedCount.value = MusicStock.orderedList.size
    }

    fun insertToPop(musicId: String, userId: String) {
        // Moves the song to index 1, just behind the head, rather than to index 0, so the playing
        // song keeps its place. With [A,B,C], popping C gives [A,B] and then [A,C,B]. If C was the
        // only entry the size after removal is 0, so it goes back to index 0.
        val removeSong = getOrderedSongById(musicId, userId)
        if (removeSong != null) {
            MusicStock.orderedList.remove(removeSong)
            MusicStock.orderedList.add(minOf(1, MusicStock.orderedList.size), removeSong)
            refreshPosition()
        }
    }

    fun refreshPosition() {
        // Positions are 1-based and follow list order. They must be refreshed after every reorder
        // or removal.
        MusicStock.orderedList.forEach {
            it.position = MusicStock.orderedList.indexOf(it) + 1
        }
    }

    //更新下一首歌
    fun updateNextSong() {
        // Index 1 is "next" because index 0 is the current song. A queue of zero or one entries
        // leaves no next song.
        if (MusicStock.orderedList.size > 1) MusicCompanyConfig.nextSong = MusicStock.orderedList[1]
        else MusicCompanyConfig.nextSong = null
    }

    fun setLycData(lycUrl: String, fileHash: String, timeLength: String, isAgora: Boolean = false) {
        Logger.d(TAG, "setLycData: " + lycUrl)
        // The lyric is downloaded only when no non-empty local file exists. timeLength must be
        // numeric, because toInt throws on anything else.
        FileToolKit.loadFileLrc(lycUrl) {
            if (it == null || !it.exists() || it.length() == 0L) {
                Logger.d(TAG, "setLycData: start download lyc")
                val lyc = MusicInfo()
                lyc.lyric_url = lycUrl
                lyc.fileHash = fileHash
                lyc.timelength = timeLength.toInt()
                FMMusicDownLoader.downloadLyric(lyc)
            }
        }
    }

    fun playMedia() {
        //创建音乐的小仙女
        ContextHelper.getVoiceRoomContext()!!.getRoomMember(MusicCompanyConfig.orderId ?: "")?.apply {
            this.dress?.let {
                if (!it.containsKey("gender")) {
                    it.put("gender", this.sex)
                }
                UnityMsgSender.sendCreatePlayer(it)
            }
        }

        //如果是自己播放则由自己拉流
        if (TextUtils.equals(MusicCompanyConfig.orderId, GlobalUserState.userId)) {
            // Only the booker pulls the media stream and opens their mic. Every client, booker or
            // not, loads and shows the lyrics.
            getContext()?.playMedia()
            getContext()?.openMic()
        }
        getContext()?.loadLyric()
        getContext()?.startDisplayLrc()
    }

    @MainThread
    private fun resetStockState(userId: String, musicID: String) {
        // Local stock state is reset only for the user's own song, because other users' songs are
        // not in this device's download state.
        if (TextUtils.equals(userId, GlobalUserState.userId)) {
            MusicStock.resetMusicState(musicID)
        }
    }

    @MainThread
    private fun refreshMediaStop(userId: String, musicID: String) {
        // Every client stops showing lyrics, but only the singer's device stops publishing and
        // stops the media it was playing.
        getContext()?.stopDisplayLrc()
        if (TextUtils.equals(userId, GlobalUserState.userId)) {
            getContext()?.stopPublish()
            getContext()?.stopMedia()
        }
    }

    override fun destroy() {
        roomContext = null
    }

    var observer: AbstractSocketMessageHandler = object : AbstractSocketMessageHandler() {
        @MainThread
        override fun handleStartSing(messageBean: VoiceMessageBean) {
            Logger.d(TAG, "handleStartSing: ${messageBean.payload}")
            // These flags move the room from prepare to sing before the payload is parsed. The
            // flags, updateNextSong and playMedia all run even if the payload has no song.
            MusicCompanyConfig.isPrepare = false
            MusicCompanyConfig.isSing = true

            val prepare = GsonHelper.parseJsonToBean<PrepareSingBean>(messageBean.payload.toString(), PrepareSingBean::class.java)
            val song = prepare?.song
            if (song != null) {
                MusicCompanyConfig.isAgora = song.isAgora
                MusicCompanyConfig.lyricUrl = song.lyric_url
                MusicCompanyConfig.fileHash = song.file_hash
                MusicCompanyConfig.playUrl = song.play_url
                MusicCompanyConfig.albumUrl = song.img
                MusicCompanyConfig.musicId = song.music_id
                MusicCompanyConfig.orderId = song.booker
                MusicCompanyConfig.roomID = song.room_id
                MusicCompanyConfig.songName = song.song_name
                MusicCompanyConfig.orderName = song.booker_name
                MusicCompanyConfig.orderImg = song.booker_avatar
                // The booker becomes the singer, and pitch callbacks are filtered against this id.
                MusicCompanyConfig.singerId = song.booker
                MusicCompanyConfig.startTime = song.start_time
                MusicCompanyConfig.timeLength = song.timelength.toLong()
                MusicCompanyConfig.roomType = song.quality.toString()
                MusicCompanyConfig.currentSong = TransferClassHelper.MusicPrepareSong2MusicOrderSong(song)

                roomContext?.getRoomMember(song.booker)?.speaking = true
            }

            updateNextSong()
            playMedia()
        }

        // Copies the same display fields as start, but not the singer, start time, length or
        // quality, and marks the song as prepared rather than sung.
        override fun handlePrepareSing(messageBean: VoiceMessageBean) {
            Logger.d(TAG, "handlePrepareSing: ${messageBean.payload}")
            val prepare = GsonHelper.parseJsonToBean<PrepareSingBean>(messageBean.payload.toString(), PrepareSingBean::class.java)
            val song = prepare?.song
            if (song != null) {
                MusicCompanyConfig.isAgora = song.isAgora
                MusicCompanyConfig.lyricUrl = song.lyric_url
                MusicCompanyConfig.fileHash = song.file_hash
                MusicCompanyConfig.playUrl = song.play_url
                MusicCompanyConfig.albumUrl = song.img
                MusicCompanyConfig.musicId = song.music_id
                MusicCompanyConfig.orderId = song.booker
                MusicCompanyConfig.roomID = song.room_id
                MusicCompanyConfig.songName = song.song_name
                MusicCompanyConfig.orderName = song.booker_name
                MusicCompanyConfig.orderImg = song.booker_avatar
                MusicCompanyConfig.isPrepare = true
                MusicCompanyConfig.isSing = false

                //点歌的人是不需要提前下载词了
                if (!TextUtils.equals(song.booker, GlobalUserState.userId)) {
                    setLycData(song.lyric_url, song.file_hash, song.timelength, song.isAgora)
                }
            }
        }

        override fun handleStopSing(messageBean: VoiceMessageBean?) {
            Logger.d(TAG, "handleStopSing: ${messageBean?.payload.toString()}")
            // A missing payload or key gives empty ids. The flags and end time are still updated
            // before the empty-id return.
            val musicId = messageBean?.payload?.optString("music_id") ?: ""
            val userId = messageBean?.payload?.optString("user_id") ?: ""
            MusicCompanyConfig.isPrepare = false
            MusicCompanyConfig.isSing = false
            messageBean?.payload?.let {
                MusicCompanyConfig.setStopTime(it.optLong("end_time"))
            }

            if (musicId.isEmpty()) {
                return
            }

            // Cleanup only runs for a named song. The head of the queue is removed only when it is
            // the stopped song, i.e. the same music id and booker.
            val head = MusicStock.orderedList.firstOrNull()
            if (head != null && TextUtils.equals(head.id, musicId) && TextUtils.equals(head.orderId, userId)) {
                removeTop()
            }
            // The order of the steps matters: song length info is cleared, then stock state is
            // reset, then media and lyrics stop, and only then is the player removed. The singer's
            // mic is closed only if they are still up on a seat.
            MusicCompanyConfig.clearMusicLenInfo()
            resetStockState(userId, musicId)
            refreshMediaStop(userId, musicId)
            roomContext?.sendRemovePlayer()

            //演唱结束后结束自己的麦上状态
            if (roomContext?.isSelf(userId) == true && roomContext?.selfIsUpSeat() == true) {
                roomContext?.closeMic()
            }
            roomContext?.getRoomMember(userId)?.speaking = false
        }

        @MainThread
        override fun handleRemoveSong(messageBean: VoiceMessageBean) {
            Logger.d(TAG, "handleRemoveSong: ${messageBean.payload}")
            val musicId = messageBean.payload.optString("music_id")
            val userId = messageBean.payload.optString("user_id")
            // The queue removal happens whether or not the removed song is the prepared one. The
            // next song is recomputed afterwards, because removing index 1 changes it.
            removeMusicByUser(musicId, userId)
            if (TextUtils.equals(musicId, MusicCompanyConfig.musicId)  //删除的音乐和准备中的音乐一致
                    && TextUtils.equals(userId, MusicCompanyConfig.orderId)) {
                MusicCompanyConfig.clearPrepareMusic()
                val voiceContext = ContextHelper.getVoiceRoomContext()
                voiceContext?.stopMedia()
                // Listeners are told through EventBus that the prepared song was withdrawn, after
                // its config has been cleared and media stopped.
                EventBus.getDefault().post(MusicEvent.MusicRemoveEvent())
            }
            updateNextSong()
            resetStockState(userId, musicId)
        }

        @MainThread
        override fun handlePeakSong(messageBean: VoiceMessageBean) {
            Logger.d(TAG, "handlePeakSong: ${messageBean.payload}")
            val musicId = messageBean.payload.optString("music_id")
            val userId = messageBean.payload.optString("user_id")
            // Both ids are required, because insertToPop matches on the pair.
            if (TextUtils.isEmpty(musicId) || TextUtils.isEmpty(userId)) {
                return
            }
            insertToPop(musicId, userId)
            updateNextSong()
        }

        @MainThread
        override fun handleBookSong(messageBean: VoiceMessageBean) {
            Logger.d(TAG, "handleBookSong: ${messageBean.payload}")
            val book = GsonHelper.parseJsonToBean<PrepareSingBean>(messageBean.payload.toString(), PrepareSingBean::class.java)
            // A booking whose converted entry has no id is ignored, so an empty or unparsable
            // payload never adds a blank row.
            val item = TransferClassHelper.MusicPrepareSong2MusicOrderSong(book)
            if (TextUtils.isEmpty(item.id)) {
                return
            }
            addToSongMenu(item)
            updateNextSong()
        }

        override fun destroy() {

        }

        override fun handleUpdateTitle(messageBean: VoiceMessageBean?) {
            Logger.d(TAG, "handleUpdateTitle: ${messageBean?.payload.toString()}")
        }

        override fun handleEnableAutoSing(messageBean: VoiceMessageBean) {
            // Only the "enable" flag is read. No other state changes when auto-sing is toggled.
            MusicCompanyConfig.autoSing = messageBean.payload.optBoolean("enable")
        }

    }
}
