/*
 * Queues songs from several playlists for download and keeps at most TASK_MAX songs in flight,
 * working through one playlist at a time. putData stores a playlist's pending list and calls
 * startDownLoad, which hands off to fillDownLoadingList. downLoadFinish removes a finished song
 * and refills, so each completion moves the queue forward. The pending map, the in-flight list and
 * the current playlist id are changed by the public methods only inside safeHandler.post blocks.
 * getAllDataList and getDownLoadList read that state directly.
 */
package com.cybemex.lib_common.music.download

import android.text.TextUtils
import com.garteria.PLog
import com.garteria.thread.SafeHandler
import com.cybemex.lib_common.event.FMEvent
import com.cybemex.lib_common.service.FMMusicDownLoader
import com.cybemex.lib_datasource.bean.MusicInfo
import com.cybemex.lib_datasource.bean.MusicState
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap
import org.greenrobot.eventbus.EventBus

object DownLoadAllController {

    private const val TAG = "DownLoadAllController"
    private val safeHandler = SafeHandler()
    /**
     * Upper bound on mDownLoadingList. Downloads start once the list reaches this size, or once no
     * pending playlists remain.
     */
    private const val TASK_MAX = 2

    //所有歌单待下载数据集合{歌单ID：歌单列表歌曲集合}
    private val mAllDataMap = ConcurrentHashMap<String, MutableList<MusicInfo>>()

    //当前正在下载的列表
    private val mDownLoadingList = ArrayList<MusicInfo>()

    //当前正在下载的歌单的ID
    private var mCurrentPlistId = ""

    /**
     * musicList is stored by reference, so removals made here also shrink the caller's list. A
     * second call with the same plistId replaces the earlier list. The id becomes current only if
     * no playlist is current yet.
     */
    fun putData(plistId: String, musicList: MutableList<MusicInfo>) {
        safeHandler.post {
            try {
                if (TextUtils.isEmpty(mCurrentPlistId)) {
                    mCurrentPlistId = plistId
                }
                mAllDataMap[plistId] = musicList
                startDownLoad()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    fun startDownLoad() {
        safeHandler.post {
            try {
                // When nothing is pending, the current id is cleared so that the next putData can
                // claim it.
                if (mAllDataMap.isEmpty()) {
                    mCurrentPlistId = ""
                    return@post
                }
                fillDownLoadingList()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Either tops up the in-flight list from the current playlist or, when that playlist is empty
     * or absent, drops its key and recurses on another playlist. Example: playlist A pending [s1,
     * s2, s3] with nothing in flight; s1 and s2 move over, the size reaches 2, both start if
     * waiting, and A keeps [s3].
     */
    private fun fillDownLoadingList() {
        if (!mAllDataMap[mCurrentPlistId].isNullOrEmpty()) {
            mAllDataMap[mCurrentPlistId]?.let {
                while (it.size > 0 && mDownLoadingList.size < TASK_MAX) {
                    val music = it[0]
                    // Rebuilt on each pass because mDownLoadingList grows inside the loop.
                    val listUrl = ArrayList<String>(mDownLoadingList.size)
                    for (i in mDownLoadingList) {
                        listUrl.add(i.play_url)
                    }
                    // A pending song whose play_url is already in flight is dropped, so it is not
                    // queued twice.
                    if (!listUrl.contains(music.play_url)) {
                        mDownLoadingList.add(music)
                        it.remove(music)
                    } else {
                        //已在下载中的歌曲直接移出待下载列表
                        it.remove(music)
                    }
                }
                // Downloads start here only once every slot is full. Only waiting songs are started
                // and then marked downloading, so running ones are not started again.
                if (mDownLoadingList.size >= TASK_MAX) {
                    //开始下载，STATE_DOWN_WAIT为等待状态，STATE_DOWN_ING为下载中状态
                    for (musicInfo in mDownLoadingList) {
                        if (musicInfo.state == MusicState.STATE_DOWN_WAIT) {
                            FMMusicDownLoader.download(musicInfo)
                            musicInfo.state = MusicState.STATE_DOWN_ING
                            PLog.i(TAG, "start download1: ${musicInfo.song_name}${musicInfo.play_url}")
                        }
                    }
                } else {
                    // The playlist ran out before the slots filled. The recursive call takes the
                    // else branch and moves to another playlist.
                    fillDownLoadingList()
                }
            }
        } else {
            //需要切换歌单也就是数据源
            mAllDataMap.remove(mCurrentPlistId)
            if (!mAllDataMap.isNullOrEmpty()) {
                // ConcurrentHashMap iteration is not insertion order, so the next playlist is not
                // necessarily the one added next.
                mCurrentPlistId = mAllDataMap.keys.first()
                fillDownLoadingList()
            } else {
                //如果全部歌单数据源为空，表示全部缓冲完成或者空
                if (mDownLoadingList.isEmpty()) {
                    //如果正在下载的列表也是空，表示空状态，完全任务结束
                    mCurrentPlistId = ""
                } else {
                    //如果正在下载的列表不是空，表示还没有结束
                    for (musicInfo in mDownLoadingList) {
                        // With no playlists left, downloads start even with fewer than TASK_MAX
                        // slots used, so the last songs are not held back.
                        if (musicInfo.state == MusicState.STATE_DOWN_WAIT) {
                            FMMusicDownLoader.download(musicInfo)
                            musicInfo.state = MusicState.STATE_DOWN_ING
                            PLog.i(TAG, "start download2: ${musicInfo.song_name}${musicInfo.play_url}")
                        }
                    }
                }
            }
        }
    }

    /**
     * Matches by play_url and removes only the first match in the in-flight list and in each
     * playlist, then refills. Example: in flight [s1, s2], A pending [s3]; finishing s1 leaves
     * [s2], the refill adds s3, and only s3 starts because s2 is already STATE_DOWN_ING.
     */
    fun downLoadFinish(musicInfo: MusicInfo) {
        safeHandler.post {
            try {
                //将下载列表的下载完成歌曲移除
                if (!mDownLoadingList.isEmpty()) {
                    for (index in 0 until mDownLoadingList.size) {
                        if (TextUtils.equals(musicInfo.play_url, mDownLoadingList[index].play_url)) {
                            PLog.i(TAG, "download finish1 remove from mDownLoadingList: ${mDownLoadingList[index].song_name}${mDownLoadingList[index].play_url}")
                            mDownLoadingList.removeAt(index)
                            break
                        }
                    }
                }
                //将全部下载集合中的下载完成歌曲移除
                if (!mAllDataMap.isEmpty()) {
                    for (dataKey in mAllDataMap.keys) {
                        mAllDataMap[dataKey]?.let {
                            for (index in 0 until it.size) {
                                if (TextUtils.equals(musicInfo.play_url, it[index].play_url)) {
                                    PLog.i(TAG, "download finish2 remove from mAllDataMap: ${it[index].song_name}${it[index].play_url}")
                                    it.removeAt(index)
                                    break
                                }
                            }
                        }
                    }
                }
                fillDownLoadingList()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Puts every in-flight song back to STATE_DOWN_WAIT without refilling. The songs restart on
     * the next fillDownLoadingList pass that reaches a start loop.
     */
    fun downLoadError() {
        PLog.i(TAG, "downLoadError")
        safeHandler.post {
            try {
                if (!mDownLoadingList.isEmpty()) {
                    for (musicInfo in mDownLoadingList) {
                        musicInfo.state = MusicState.STATE_DOWN_WAIT
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Resets the state and progress of every in-flight and pending song, clears both collections
     * and the current id, then posts FMEvent.MusicDownLoadReset on the default EventBus.
     */
    fun resetDownLoadingMusic() {
        PLog.i(TAG, "resetDownLoadingMusic")
        safeHandler.post {
            //1048593为未下载的初始状态
            for (musicInfo in mDownLoadingList) {
                musicInfo.state = MusicState.STATE_DOWN_NON
                musicInfo.progress = 0
                refreshMusic(musicInfo)
            }
            mDownLoadingList.clear()
            // getAllDataList copies the songs out before mAllDataMap.clear() below empties the
            // map.
            for (musicInfo in getAllDataList()) {
                musicInfo.state = MusicState.STATE_DOWN_NON
                musicInfo.progress = 0
                refreshMusic(musicInfo)
            }
            mAllDataMap.clear()
            mCurrentPlistId = ""

            EventBus.getDefault().post(FMEvent.MusicDownLoadReset())
        }
    }

    /**
     * Flattens the pending songs of every playlist into a new list, reading the map outside
     * safeHandler.
     */
    fun getAllDataList(): MutableList<MusicInfo> {
        val dataList = ArrayList<MusicInfo>()
        for (key in mAllDataMap.keys) {
            mAllDataMap[key]?.let {
                dataList.addAll(it)
            }
        }
        return dataList
    }

    /**
     * Returns the in-flight list itself, not a copy.
     */
    fun getDownLoadList(): MutableList<MusicInfo> {
        return mDownLoadingList
    }

    fun refreshMusic(music: MusicInfo) {
    }

}
