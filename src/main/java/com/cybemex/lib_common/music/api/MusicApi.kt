/*
 * Declares Retrofit endpoints for play lists and songs. Each one is a suspend function that
 * returns its result inside ApiResponse. Only the play-list fetch uses GET, and every other call
 * uses POST. The POST calls send either a single query value or a RequestBuilder as the request
 * body.
 */
package com.cybemex.lib_common.music.api

import com.cybemex.lib_common.RequestBuilder
import com.cybemex.lib_common.music.entity.MusicListEntity
import com.cybemex.lib_common.music.entity.MusicListInfo
import com.cybemex.lib_common.music.entity.MusicListParseBean
import com.cybemex.lib_common.music.entity.MusicOptionEntity
import com.cybemex.lib_common.music.entity.SongListBean
import com.cybemex.lib_datasource.bean.ApiResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface MusicApi {
    /*歌曲*/
    @GET("/song/opt/get_play_list")
    suspend fun fetchMusicList(): ApiResponse<MusicListEntity>

    /**
     * Shares its path with getSongList. The two differ only in the type the response is parsed
     * into.
     */
    @POST("/song/opt/get_song_list")
    suspend fun getSongListData(@Body requestBuilder: RequestBuilder):ApiResponse<SongListBean.Data>

    /**
     * Same endpoint as getSongListData, but the response is read as MusicListParseBean.Data.
     */
    @POST("/song/opt/get_song_list")
    suspend fun getSongList(@Body requestBuilder: RequestBuilder):ApiResponse<MusicListParseBean.Data>

    /**
     * The list name goes in the query string, so this POST has no body.
     */
    @POST("/song/opt/create_play_list")
    suspend fun createMusicList(@Query("list_name") listName:String): ApiResponse<MusicListInfo>

    /**
     * 添加列表歌曲
     */
    @POST("/song/opt/add_play_list_music_to_another")
    suspend fun addMusicToMusicList(@Body requestBuilder: RequestBuilder): ApiResponse<MusicOptionEntity>

    /**
     * Without a leading slash, Retrofit resolves this path relative to the base URL's path. The
     * slash-prefixed paths start at the host root.
     */
    @POST("song/opt/update_play_list_info")
    suspend fun editMusicList(@Body requestBuilder: RequestBuilder): ApiResponse<MusicOptionEntity>

    /**
     * The list to delete is identified only by plist_id in the query.
     */
    @POST("/song/opt/delete_play_list")
    suspend fun deleteMusicList(@Query("plist_id") plistId:Int): ApiResponse<MusicOptionEntity>

    @POST("/song/opt/add_to_play_list")
    suspend fun addMusicToList(@Body requestBuilder: RequestBuilder): ApiResponse<MusicOptionEntity>

    @POST("/song/opt/delete_song")
    suspend fun deleteMusicFromMusicList(@Body requestBuilder: RequestBuilder): ApiResponse<MusicOptionEntity>
}
