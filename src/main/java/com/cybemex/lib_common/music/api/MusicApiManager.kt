/*
 * Wraps playlist requests to MusicApi as suspend functions. Each call builds a fresh API with
 * RetrofitService.createApi, sends one request and unwraps the ApiResponse envelope. Data is
 * returned only when code equals LConstants.CODE_SUCCESS; otherwise the server message is shown as
 * a short toast and the method falls through to its fallback. Caught exceptions are toasted and
 * printed in every method except getSongListData, which only prints them, so callers must treat
 * null (or an empty MusicListEntity) as failure. No state is kept between calls.
 */
package com.cybemex.lib_common.music.api

import android.text.TextUtils
import com.garteria.ToastToolKit
import com.cybemex.lib_common.RequestBuilder
import com.cybemex.lib_common.music.entity.MusicListEntity
import com.cybemex.lib_common.music.entity.MusicListInfo
import com.cybemex.lib_common.music.entity.MusicListParseBean
import com.cybemex.lib_common.music.entity.MusicOptionEntity
import com.cybemex.lib_common.music.entity.SongListBean
import com.cybemex.lib_common.network.RetrofitService
import com.cybemex.lib_datasource.bean.ApiResponse
import com.cybemex.lib_tools.LConstants

class MusicApiManager {
    companion object {

        const val TAG = "MusicApiManager"

    }

    /**
     * Unlike the other methods, failure here yields a new empty MusicListEntity rather than null,
     * so callers always receive an object.
     */
    suspend fun fetchMusicList(): MusicListEntity {
        try {
            val api = RetrofitService.createApi(MusicApi::class.java)
            val response = api.fetchMusicList()
            // A null response skips the block and reaches the fallback; inside apply, code,
            // message and data are the response's own fields.
            response?.apply {
                if (code == LConstants.CODE_SUCCESS) {
                    // Because apply is inline, this return leaves fetchMusicList itself, not just
                    // the lambda.
                    return data
                } else {
                    ToastToolKit.showShort(message)
                }
            }
        } catch (e: Exception) {
            ToastToolKit.showShort(e.message)
            e.printStackTrace()
        }
        // Reached on a null response, a non-success code or a caught exception.
        return MusicListEntity()
    }

    /**
     * The list name goes straight to the API call with no local check, so an empty name is sent as
     * is.
     */
    suspend fun createMusicList(listName: String): MusicListInfo? {
        try {
            val api = RetrofitService.createApi(MusicApi::class.java)
            val response = api.createMusicList(listName)
            response?.apply {
                if (code == LConstants.CODE_SUCCESS) {
                    return data
                } else {
                    ToastToolKit.showShort(message)
                }
            }
        } catch (e: Exception) {
            ToastToolKit.showShort(e.message)
            e.printStackTrace()
        }
        return null
    }

    suspend fun editMusicList(listId: Int, name: String): MusicOptionEntity? {
        try {
            val api = RetrofitService.createApi(MusicApi::class.java)
            // The id and new name are sent in a RequestBuilder body under the keys plist_id and
            // list_name.
            val requestBuilder = RequestBuilder().set("plist_id", listId).set("list_name", name)
            val response = api.editMusicList(requestBuilder)
            response?.apply {
                if (code == LConstants.CODE_SUCCESS) {
                    return data
                } else {
                    ToastToolKit.showShort(message)
                }
            }
        } catch (e: Exception) {
            ToastToolKit.showShort(e.message)
            e.printStackTrace()
        }
        return null
    }

    suspend fun deleteMusicList(id: Int): MusicOptionEntity? {
        try {
            val api = RetrofitService.createApi(MusicApi::class.java)
            val response = api.deleteMusicList(id)
            response?.apply {
                if (code == LConstants.CODE_SUCCESS) {
                    return data
                } else {
                    ToastToolKit.showShort(message)
                }
            }
        } catch (e: Exception) {
            ToastToolKit.showShort(e.message)
            e.printStackTrace()
        }
        return null
    }

    /**
     * Builds a body with plist_id, song_type and song_id, then adds music_id and hash only when
     * present.
     */
    suspend fun addMusicToList(
        listId: Int,
        songType: Int,
        songId: String,
        musicId: String?,
        hash: String?
    ): MusicOptionEntity? {
        try {
            val requestBuilder =
                RequestBuilder().set("plist_id", listId).set("song_type", songType)
                    .set("song_id", songId)
            // TextUtils.isEmpty is true for both null and "", so musicId = "" leaves music_id out
            // of the body entirely.
            if (!TextUtils.isEmpty(musicId))
                musicId?.apply {
                    requestBuilder.set("music_id", this)
                }
            // Same rule for hash: a null or empty hash is never sent.
            if (!TextUtils.isEmpty(hash))
                hash?.apply {
                    requestBuilder.set("hash", this)
                }

            val api = RetrofitService.createApi(MusicApi::class.java)
            val response = api.addMusicToList(requestBuilder)
            response?.apply {
                if (code == LConstants.CODE_SUCCESS) {
                    return data
                } else {
                    ToastToolKit.showShort(message)
                }
            }

        } catch (e: Exception) {
            ToastToolKit.showShort(e.message)
            e.printStackTrace()
        }
        return null
    }

    /**
     * pageNum is sent unchanged under skip, with limit fixed at 20 per request.
     */
    suspend fun getSongList(plistId: Int, pageNum: Int): MusicListParseBean.Data? {
        try {
            val api = RetrofitService.createApi(MusicApi::class.java)
            val requestBuilder =
                RequestBuilder().set("plist_id", plistId).set("skip", pageNum).set("limit", 20)
            val response = api.getSongList(requestBuilder);
            response?.apply {
                if (code == LConstants.CODE_SUCCESS) {
                    return data
                } else {
                    ToastToolKit.showShort(message);
                }
            }
        } catch (e: Exception) {
            ToastToolKit.showShort(e.message);
            e.printStackTrace();
        }
        return null
    }

    /**
     * Same body as getSongList, but the result is a SongListBean.Data, and a caught exception is
     * only printed, not toasted.
     */
    suspend fun getSongListData(plistId: Int, pageNum: Int): SongListBean.Data? {
        return try {
            val api = RetrofitService.createApi(MusicApi::class.java)
            val requestBuilder = RequestBuilder()
                .set("plist_id", plistId)
                .set("skip", pageNum)
                .set("limit", 20)
            val response = api.getSongListData(requestBuilder)
            // let is used here, so the response is it; the return inside still exits
            // getSongListData with the data.
            response?.let {
                if (it.code == LConstants.CODE_SUCCESS) {
                    return it.data
                } else {
                    ToastToolKit.showShort(it.message)
                }
            }
            // Value of the try expression when the response is null or the code is not a success.
            null
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Both id lists are sent as given under song_ids and music_ids, with no local check for empty
     * lists or matching lengths.
     */
    suspend fun addMusicToMusicList(
        plistId: Int,
        songIds: List<String>,
        musicIds: List<String>
    ): MusicOptionEntity? {
        try {
            val requestBuilder = RequestBuilder()
                .set("plist_id", plistId)
                .set("song_ids", songIds)
                .set("music_ids", musicIds)
            val api = RetrofitService.createApi(MusicApi::class.java)
            val response = api.addMusicToMusicList(requestBuilder)
            response?.apply {
                if (code == LConstants.CODE_SUCCESS) {
                    return data
                } else {
                    ToastToolKit.showShort(message)
                }
            }
        } catch (e: Exception) {
            ToastToolKit.showShort(e.message)
            e.printStackTrace()
        }
        return null
    }

    suspend fun deleteMusicFromList(listId: Int, songId: List<String>,musicIds: List<String>): MusicOptionEntity? {
        try {
            val requestBuilder = RequestBuilder().set("plist_id", listId)
                .set("song_ids", songId)
            // music_ids is left out whenever any element is the empty string; for example, ["7",
            // ""] sends only plist_id and song_ids, while an empty list is still sent.
            if(!musicIds.contains("")){
                requestBuilder.set("music_ids", musicIds)
            }

            val api = RetrofitService.createApi(MusicApi::class.java)
            val response = api.deleteMusicFromMusicList(requestBuilder)
            response?.apply {
                if (code == LConstants.CODE_SUCCESS) {
                    return data
                } else {
                    ToastToolKit.showShort(message)
                }
            }

        } catch (e: Exception) {
            ToastToolKit.showShort(e.message)
            e.printStackTrace()
        }
        return null
    }
}
