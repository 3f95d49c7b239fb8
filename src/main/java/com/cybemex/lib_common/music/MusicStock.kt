/*
 * MusicStock holds the app's in-memory music lists: downloaded songs, a paged stock list, a
 * history list and the songs ordered into the shared song menu. It keeps each item's download
 * state and progress in step across those lists. initStock reloads the downloaded list from the
 * DAO on a background thread. refreshMusicStock and refreshHistoryList then mark incoming items as
 * downloaded or ranked by checking them against the downloaded and ordered lists. State and
 * progress updates find items by obtainOId and pass the changed index to listeners registered
 * under a MusicType name.
 */
package com.cybemex.lib_common.music

import android.text.TextUtils
import android.util.Log
import com.garteria.PLog
import com.garteria.ToastToolKit
import com.garteria.thread.ThreadTool
import com.cybemex.lib_common.R
import com.cybemex.lib_common.helper.MusicDaoHelper
import com.cybemex.lib_common.old.engine.context.ContextHelper
import com.cybemex.lib_common.old.model.music.model.MusicOrderSong
import com.cybemex.lib_common.service.FMMusicDownLoader
import com.cybemex.lib_datasource.GlobalUserState
import com.cybemex.lib_datasource.bean.MusicInfo
import com.cybemex.lib_datasource.bean.MusicState
import com.orhanobut.logger.Logger
import com.mirezo.action.Action
import org.greenrobot.eventbus.EventBus
import java.util.LinkedList
import java.util.concurrent.CopyOnWriteArrayList

object MusicStock {

    const val maxRank: Int = 100

    val TAG: String = "MusicStock"

    private var rankList: LinkedList<MusicInfo> = LinkedList<MusicInfo>()
    /**
     * Copy-on-write, so callers can iterate this list while refreshDownLoaded replaces its
     * contents on the background thread.
     */
    private var downLoadedList: MutableList<MusicInfo> = CopyOnWriteArrayList()

    private var stockListData: MutableList<MusicInfo> = mutableListOf()
    private var historyList: ArrayList<MusicInfo> = ArrayList()

    private val musicDaoHelper = MusicDaoHelper()

    /**
     * Registering a tag that is already present replaces its listener; the update methods look up
     * only the TYPE_COMPANY and TYPE_HISTORY names.
     */
    private var onDataChangedMap = HashMap<String, Action<Int>>()

    /**
     * Songs are kept in the order they were added; each song's position is the list size at the
     * moment it was added.
     */
    private var orderedSongList = LinkedList<MusicOrderSong>()

    fun registerDataChange(tag: String, onDataChanged: Action<Int>) {
        onDataChangedMap[tag] = onDataChanged
    }

    fun removeDataChange(tag: String) {
        onDataChangedMap.remove(tag)
    }

    fun initStock() {
        ThreadTool.postAsyncSingle { refreshDownLoaded() }
    }

    /**
     * Returns the live list, so changes made by callers affect this object's state.
     */
    val orderedList: LinkedList<MusicOrderSong> get() {
        return orderedSongList
    }

    fun clearOrdered() {
        orderedSongList.clear()
    }

    /**
     * Songs with an empty id are ignored. A song ordered by the current user also moves its
     * downloaded entry to the ranked state, which refreshMusicState copies into the stock and
     * history lists. A new song appended after three entries gets position 3.
     */
    fun addToSongMenu(song: MusicOrderSong) {
        if (TextUtils.isEmpty(song.id)) {
            return
        }
        if (TextUtils.equals(song.orderId, GlobalUserState.INSTANCE.getUserId())) {
            Logger.d(TAG, "addToSongMenu: $song")
            downLoadedList.firstOrNull { it.id == song?.id }?.apply {
                // ordered state
                this.state = MusicState.STATE_DOWN_RANKED
                MusicStock.refreshMusicState(this)
            }
        }
        if (!hasAddToMenu(song)) {
            song.position = orderedSongList.size
            orderedSongList.add(song)
        }
    }

    fun addRankSong(music: MusicInfo, position: Int, tag: String, result: Action<Boolean>? = null) {
        // The request is refused only when more than 30 songs are ordered, so with exactly 30 it
        // goes on. result is called only on the already-downloaded path.
        if (orderedSongList.size > 30) {
            ToastToolKit.showShort(R.string.ordered_full)
            return
        }
        // state at or above STATE_DOWN_FINISH means the song is already downloaded
        if (MusicStock.musicDaoHelper.query(music.id) != null && MusicStock.musicDaoHelper.query(music.id).state >= MusicState.STATE_DOWN_FINISH) {
            sendPrepareSongMsg(music)
            result?.func(true)
            return
        }
        FMMusicDownLoader.download(music, position, tag)
    }

    /**
     * Reports true when the DAO already holds a finished download. Otherwise it starts a download
     * at position 0 and reports false straight away, before that download completes.
     */
    fun queryMusicOrStartDownload(music: MusicInfo, tag: String, result: Action<Boolean>? = null) {
        if (MusicStock.musicDaoHelper.query(music.id) != null && MusicStock.musicDaoHelper.query(music.id).state >= MusicState.STATE_DOWN_FINISH) {
            result?.func(true)
            return
        }
        FMMusicDownLoader.download(music, 0, tag)
        result?.func(false)
    }

    fun sendPrepareSongMsg(music: MusicInfo) {
        // Without a voice room context nothing is sent.
        if (ContextHelper.getVoiceRoomContext() != null) {
            MusicSocketHelper.sendOrderSong(
                MusicOrderSong.Create(
                    music,
                    GlobalUserState.INSTANCE.getUserName(),
                    ContextHelper.getVoiceRoomContext()!!.getSelfPosition(),
                    GlobalUserState.INSTANCE.getUserId(),
                    GlobalUserState.INSTANCE.getUserIcon()
                )
            )
        }
    }

    fun addDownLoaded(music: MusicInfo) {
        downLoadedList.add(music);
    }

    /**
     * Both id and orderId must match, so the same song ordered by two users counts as two entries.
     */
    fun hasAddToMenu(song: MusicOrderSong): Boolean {
        orderedSongList?.forEach {
            if (TextUtils.equals(it.id, song.id) && TextUtils.equals(it.orderId, song.orderId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Between clear and addAll, readers briefly see an empty list.
     */
    private fun refreshDownLoaded() {
        downLoadedList.clear()
        downLoadedList.addAll(musicDaoHelper.queryForAll())
    }

    /**
     * clear true replaces the list and clear false appends to it. Each new item is first marked
     * finished if a downloaded entry shares its obtainOId, then ranked if the current user ordered
     * it, so ranked wins over finished.
     */
    fun refreshHistoryList(clear: Boolean, newDatas: MutableCollection<MusicInfo>) {
        if (clear) {
            historyList.clear()
        }
        val downLoadList = MusicStock.downLoadList
        newDatas.forEach { music ->
            downLoadList.forEach { downLoadMusic ->
                if (TextUtils.equals(music.obtainOId(), downLoadMusic.obtainOId())) {
                    music.state = MusicState.STATE_DOWN_FINISH
                }
            }
            // Only orders placed by the current user mark an item as ranked.
            orderedSongList.firstOrNull { it.id == music.id && it.orderId == GlobalUserState.INSTANCE.getUserId() }?.apply {
                music.state = MusicState.STATE_DOWN_RANKED
            }
        }
        historyList.addAll(newDatas)
    }

    /**
     * Uses the same marking as refreshHistoryList, applied to the stock list and its own clear
     * flag.
     */
    fun refreshMusicStock(clear: Boolean, newDatas: MutableCollection<MusicInfo>) {
        if (clear) {
            stockListData.clear()
        }
        val downLoadList = MusicStock.downLoadList
        newDatas.forEach { music ->
            downLoadList.forEach { downLoadMusic ->
                if (TextUtils.equals(music.obtainOId(), downLoadMusic.obtainOId())) {
                    music.state = MusicState.STATE_DOWN_FINISH
                }
            }
            orderedSongList.firstOrNull { it.id == music.id && it.orderId == GlobalUserState.INSTANCE.getUserId() }?.apply {
                music.state = MusicState.STATE_DOWN_RANKED
            }
        }
        stockListData.addAll(newDatas);
    }

    /**
     * Logs the size on every access and returns the live list.
     */
    val downLoadList: MutableList<MusicInfo> get() {
        PLog.e(TAG, "getDownLoadList, size = ${downLoadedList.size}")
        return downLoadedList
    }

    fun getStockList(): MutableList<MusicInfo> {
        return stockListData
    }

    /**
     * Returns an empty list regardless of state.
     */
    fun getLikeList(): List<MusicInfo> {
        return emptyList()
    }

    fun getHistoryList(): ArrayList<MusicInfo> {
        return historyList
    }

    /**
     * Matches by id rather than obtainOId, and only the first match in each list is reset and
     * reported by its index.
     */
    fun resetMusicState(musicId: String) {
        Log.e(TAG, "start resetMusicState musicId : " + musicId)
        stockListData.firstOrNull { it?.id == musicId }?.apply {
            val index = stockListData.indexOf(this)
            // not downloaded
            this.state = MusicState.STATE_DOWN_NON
            onDataChangedMap[MusicApiConstants.MusicType.TYPE_COMPANY.name]?.func(index)
        }

        historyList.firstOrNull { it?.id == musicId }?.apply {
            val index = historyList.indexOf(this)
            this.state = MusicState.STATE_DOWN_NON
            onDataChangedMap[MusicApiConstants.MusicType.TYPE_HISTORY.name]?.func(index)
        }
    }

    /**
     * Copies the given song's state onto the first item with the same obtainOId in each list. If
     * no listener is registered for a list, the change is made silently.
     */
    fun refreshMusicState(music: MusicInfo) {
        stockListData.firstOrNull { it?.obtainOId() == music.obtainOId() }?.apply {
            val index = stockListData.indexOf(this)
            this.state = music.state
            onDataChangedMap[MusicApiConstants.MusicType.TYPE_COMPANY.name]?.func(index)
        }

        historyList.firstOrNull { it?.obtainOId() == music.obtainOId() }?.apply {
            val index = historyList.indexOf(this)
            this.state = music.state
            onDataChangedMap[MusicApiConstants.MusicType.TYPE_HISTORY.name]?.func(index)
        }
    }

    /**
     * Same lookup as refreshMusicState, but copies progress instead of state.
     */
    fun refreshMusicProgress(music: MusicInfo) {
        stockListData.firstOrNull { it?.obtainOId() == music.obtainOId() }?.apply {
            val index = stockListData.indexOf(this)
            this.progress = music.progress
            onDataChangedMap[MusicApiConstants.MusicType.TYPE_COMPANY.name]?.func(index)
        }

        historyList.firstOrNull { it?.obtainOId() == music.obtainOId() }?.apply {
            val index = historyList.indexOf(this)
            this.progress = music.progress
            onDataChangedMap[MusicApiConstants.MusicType.TYPE_HISTORY.name]?.func(index)
        }
    }

    /**
     * Every matching stock and history item is reset to not downloaded with progress 0, not just
     * the first. Listeners are not called here; the DeleteEvent posted at the end carries the
     * change.
     */
    fun deleteMusic(music: MusicInfo) {
        stockListData.forEach {
            if (TextUtils.equals(it.obtainOId(), music.obtainOId())) {
                it.state = MusicState.STATE_DOWN_NON
                it.progress = 0
            }
        }

        historyList.forEach {
            if (TextUtils.equals(it.obtainOId(), music.obtainOId())) {
                it.state = MusicState.STATE_DOWN_NON
                it.progress = 0
            }
        }

        // All downloaded entries with the same obtainOId are collected first, then removed in one
        // call.
        val deleteList = mutableListOf<MusicInfo>()
        downLoadedList.forEach {
            if (TextUtils.equals(it.obtainOId(), music.obtainOId())) {
                deleteList.add(it)
            }
        }
        downLoadedList.removeAll(deleteList)

        EventBus.getDefault().post(MusicEvent.MusicDownLoadEvent.DeleteEvent(music))
    }


    /**
     * Empties all four lists but leaves registered listeners in place.
     */
    fun destroy() {
        downLoadedList.clear()
        stockListData.clear()
        historyList.clear()
        orderedSongList.clear()
        PLog.e(TAG, "destroy, clear all music")
    }
}
