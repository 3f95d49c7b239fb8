/*
 * Holds the state of one music list screen as LiveData: the visible songs in _musicList (also
 * exposed as mMusicList), a second copy in mMusicAllData, the list header in mListInfo, and
 * selection and search flags. getMusicList loads the download list from MusicListRepository on the
 * IO dispatcher, writes its size into mListInfo and publishes the songs. Later calls change those
 * same MusicInfo objects in place and repost the list so observers redraw. Adding a song, editing
 * a list and deleting a list each return a LiveData that passes on the repository's
 * MusicOptionEntity results. updateItem, deleteItem, resetMusic and updateMusicCountAndUpdateTime
 * catch any Throwable and only print its stack trace.
 */
package com.cybemex.lib_common.music.viewmodle

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.cybemex.lib_common.music.entity.MusicListInfo
import com.cybemex.lib_common.music.entity.MusicOptionEntity
import com.cybemex.lib_common.music.entity.SongEntity
import com.cybemex.lib_common.music.repository.MusicListRepository
import com.cybemex.lib_datasource.bean.MusicInfo
import com.cybemex.lib_datasource.bean.MusicState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

class MusicListViewModel : ViewModel() {
    /**
     * 音乐列表分页跳过个数 比如 skipNum = 20
     */
    var mSkipNum: Int = 0

    /**
     * 音乐列表id
     */
    var mFromPlistId: Int = 0

    private val musicRepository = MusicListRepository()

    /**
     * Second copy of the songs. updateItem matches it to _musicList by play_url, but deleteItem
     * matches it by position, so both lists must keep the same order. deleteItems refills it from
     * the filtered list.
     */
    private var mMusicAllData = mutableListOf<MusicInfo>()

    companion object {
        const val TAG = "MusicListViewModel"
    }

    val mIsAllSelect = MutableLiveData<Boolean>()
    val mListInfo = MutableLiveData<MusicListInfo>()

    internal val _musicList = MutableLiveData<List<MusicInfo>>()

    /**
     * This is the same object as _musicList, so a value posted to either reaches observers of
     * both.
     */
    val mMusicList: MutableLiveData<List<MusicInfo>> = _musicList
    var mFromPlistName = ""

    val mAddedMusicList = MutableLiveData<MutableList<MusicInfo>>()

    //  搜索框是否需要清空
    val mClearSearch = MutableLiveData<Boolean>()

    /**
     * Returns true once the loaded songs reach the total in mListInfo.count, for example 20 songs
     * against a count of 20. It returns false while either LiveData has no value yet.
     */
    fun isLoadEnd(): Boolean {
        return if (mListInfo.value != null && mMusicList.value != null) mMusicList.value!!.size >= mListInfo.value!!.count else false
    }

    private var mIsUseDataBase = true

    /**
     * 更新播放状态
     */
    fun updateItem(item: MusicInfo) {
        try {
            // Songs are matched by play_url, not by id. With no match the receiver is null and
            // transFrom does nothing; otherwise transFrom also reposts _musicList.
            _musicList.value?.firstOrNull { TextUtils.equals(it.play_url, item.play_url) }.apply {
                transFrom(this, item)
            }
            // The second copy gets the same state and progress but is not reposted.
            mMusicAllData.firstOrNull { TextUtils.equals(it.play_url, item.play_url) }.apply {
                transFromAll(this, item)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Keeps the songs whose id is not in ids, publishes that list, clears the all-select flag and
     * makes the list the new second copy.
     */
    private fun deleteItems(ids: List<String?>) {
        try {
            _musicList.value?.filter { !ids.contains(it.id) }?.apply {
                _musicList.postValue(this)
                mIsAllSelect.postValue(false)
                mMusicAllData.clear()
                mMusicAllData.addAll(this)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * 删除状态
     */
    fun deleteItem(position: Int) {
        try {
            // Removing index 2 from five songs leaves four. The same index is dropped from
            // mMusicAllData, which depends on both lists sharing one order.
            val remaining = _musicList.value?.filterIndexed { index, _ -> index != position }
            _musicList.postValue(remaining)
            mMusicAllData = mMusicAllData.filterIndexed { index, _ -> index != position }.toMutableList()
            remaining?.apply {
                // The count is written into the current MusicListInfo object in place before it is
                // posted, so the header count follows the list size.
                mListInfo.value?.count = this.size
                mListInfo.postValue(mListInfo.value)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * 重置状态
     */
    fun resetMusic() {
        try {
            // Only songs that are downloading or waiting go back to STATE_DOWN_NON; other states
            // are left alone. The same list is reposted because its items changed in place.
            _musicList.value?.filter { it.state == MusicState.STATE_DOWN_ING || it.state == MusicState.STATE_DOWN_WAIT }?.forEach {
                it.state = MusicState.STATE_DOWN_NON
            }
            _musicList.postValue(_musicList.value)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * 更新音乐列表总数和更新时间
     */
    fun updateMusicCountAndUpdateTime(count: Int, updataTime: String) {
        try {
            // Does nothing if no list info has been set yet.
            mListInfo.value?.apply {
                this.count = count
                this.update_time = updataTime
                mListInfo.postValue(this)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    private fun transFrom(des: MusicInfo?, from: MusicInfo) {
        if (des != null) {
            des.state = from.state
            des.progress = from.progress
            _musicList.postValue(_musicList.value)
        }
    }

    private fun transFromAll(des: MusicInfo?, from: MusicInfo) {
        if (des != null) {
            des.state = from.state
            des.progress = from.progress
        }
    }

    /**
     * Runs on Dispatchers.IO, so LiveData values are set with postValue. A failing flow is turned
     * into an empty list, which goes through the same collect step, setting count to 0 and
     * clearing _musicList.
     */
    fun getMusicList(): LiveData<List<MusicInfo>> = liveData(Dispatchers.IO) {
        musicRepository.fetchDownLoadList()
            .onStart { }
            .catch {
                emit(mutableListOf())
            }
            .onCompletion { }
            .collectLatest { latest ->
                mListInfo.value?.apply {
                    count = latest?.size ?: 0
                }
                mListInfo.postValue(mListInfo.value)
                _musicList.postValue(latest as MutableList<MusicInfo>?)
                emit(latest)
            }
    }

    suspend fun getSongList(plistId: Int) {

    }

    private fun conversionMusicInfo(songs: List<SongEntity>?) {

    }


    /**
     * 为某个音乐列表添加音乐
     */
    fun addMusicToList(
        listId: Int,
        play: String,
        songType: Int,
        songId: String,
        musicId: String?,
        hash: String,
        musics: List<MusicInfo>
    ): LiveData<MusicOptionEntity> =
        liveData<MusicOptionEntity> {
            // Errors are swallowed by the empty catch and null results are dropped, so in those
            // cases the returned LiveData gets no value.
            musicRepository.addMusicToList(listId, songType, songId, musicId ?: "", hash)
                .onStart { }
                .catch { }
                .onCompletion { }
                .collectLatest {
                    if (it != null) {
                        // The added song is found by play_url and appended in place to
                        // mAddedMusicList. If mAddedMusicList has no value, nothing is stored, but
                        // it is still reposted.
                        _musicList.value?.firstOrNull { res -> res.play_url == play }.apply {
                            if (this != null) {
                                mAddedMusicList.value?.add(this)
                            }
                        }
                        mAddedMusicList.postValue(mAddedMusicList.value)
                        emit(it)
                        if (it.success) {
                            val addMusics = arrayListOf<MusicInfo>()
                        }
                    }
                }
        }

    /**
     * 编辑歌单信息
     */
    fun editMusicList(id: Int, name: String): LiveData<MusicOptionEntity> =
        liveData<MusicOptionEntity> {
            // Each result is passed on as it is; a failing flow is caught and emits nothing.
            musicRepository.editMusicList(id, name).onStart { }
                .catch { }
                .onCompletion { }
                .collectLatest {
                    emit(it)
                }
        }

    /**
     * 删除歌单
     */
    fun deleteMusicList(id: Int): LiveData<MusicOptionEntity> =
        liveData<MusicOptionEntity> {
            musicRepository.deleteMusicList(id).onStart { }
                .catch { }
                .onCompletion {

                }
                .collectLatest {
                    // Null results are skipped here, unlike in editMusicList.
                    it?.run {
                        emit(this)
                    }
                }
        }
}
