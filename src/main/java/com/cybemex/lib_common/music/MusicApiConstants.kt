/*
 * Gathers string keys for music socket commands and preference keys, plus builders for relative
 * request paths. The builders interpolate their arguments into query strings. The avatar song
 * paths append GlobalUserState.userUid, while the feed album paths read userId from
 * GlobalUserState.getGlobalState(). MusicType pairs each category with an integer code.
 */
package com.cybemex.lib_common.music

import android.text.TextUtils
import com.cybemex.lib_datasource.GlobalUserState

class MusicApiConstants {

    companion object {

        /***************************************App端的MusicSocket通信指令**************************************/
        const val OPEN_EAR_BACK = "music_ear_back"           //（RN开启耳返的指令）
        /**
         * The command names from here down are sent as the type of socket requests.
         */
        const val OPEN_ORIGINAL = "music_original"             // （开原唱）
        const val SP_TONE = "music_tone"                       //  （保存当前的音调）
        const val START_SING = "start_sing"                    //  （开始唱歌让别人开始听）
        const val STOP_SING = "stop_sing"                      // （停止唱歌让别人停止听）
        /**
         * This is a payload key for book, pop and remove requests, not a command name.
         */
        const val MUSIC_ID = "music_id"
        const val MUSIC_PREPARE_SONG = "prepare_song"         //（手动准备唱歌的时候发送这个,拿到歌也这个)
        const val BOOK_SONG = "book_song"                     // 预定歌曲（排麦）
        const val MUSIC_REMOVE_SONG = "remove_song"           //  移除歌曲（移除麦）
        const val MUSIC_POP_SONG = "pop_song"                  //  正常结束时用来发送pop_song
        const val AUTO_SONG_CONFIRM = "auto_sing_confirm"     // 向服务器确认并修改当前是否时自动点歌
        const val MUSIC_AUTHORIZE_SING = "authorize_sing"     //  房主点歌指令

        const val GME_ROOM_ID = "room_id"

        /***************************************SP保存的字段**************************************/
        const val SP_MIC_VOLUME = "mic_volume"
        /**
         * This key and SP_MIC_VOLUME name stored volume values.
         */
        const val SP_ACCOMPANY_VOLUME = "accompany_volume"

        /***************************************接口**************************************/
        private const val COMMON_URL = "http://staging.example:8206"

        fun getRecommendList(page: Int, pagesize: Int): String {  //获取推荐歌曲的
            // For example, page 2 with pagesize 20 gives
            // "/avatar/song/recommend?show=commend&page=2&pagesize=20&uid=" followed by the uid.
            return "/avatar/song/recommend?show=commend&page=$page&pagesize=$pagesize&uid=${GlobalUserState.userUid}"
        }

        fun getSongStockUrl(page: Int, pagesize: Int): String {
            return "/avatar/song/all?page=$page&pagesize=$pagesize&uid=${GlobalUserState.userUid}"
        }

        fun searchSongStockUrl(keyword: String, page: Int, pagesize: Int): String {
            return "/avatar/song/all?keyword=$keyword&page=$page&pagesize=$pagesize&uid=${GlobalUserState.userUid}"
        }

        fun getSongInfoUrl(id: String): String {
            return "/music/song/get?id=$id"
        }

        fun getSelfAlbumUrl(keyword: String, from: Long, pagesize: Int): String {
            // TextUtils.isEmpty picks the plain list path for an empty keyword and the search path
            // with song_name otherwise. Paging uses a "from" offset and a limit instead of a page
            // number.
            return if (TextUtils.isEmpty(keyword)) {
                "/feed/list/self?from=$from&limit=$pagesize&user_id=${GlobalUserState.getGlobalState().userId}&feed_type=2"
            } else {
                "/feed/list/self_search_audios?song_name=$keyword&from=$from&limit=$pagesize&user_id=${GlobalUserState.getGlobalState().userId}&feed_type=2"
            }
        }

        fun getPublicVoiceUrl(keyword: String, from: Long, pagesize: Int): String {
            return if (TextUtils.isEmpty(keyword)) {
                "/feed/list/public?from=$from&limit=$pagesize&feed_type=2"
            } else {
                "/feed/list/search_audios?song_name=$keyword&from=$from&limit=$pagesize&feed_type=2"
            }
        }

        fun getRecommendTopic(page: Int, size: Int, keyWord: String): String {
            // The page value is passed unchanged as skip, so page 2 with size 10 gives
            // "skip=2&limit=10". The keyWord argument does not appear in the path.
            return "/feed/subject/list/normal?skip=${page}&limit=${size}"
        }

        fun getTopicByKeyword(limit: Int = 10, keyword: String = ""): String {
            // With the defaults the path is "/feed/subject/search?keyword=&limit=10".
            return "/feed/subject/search?keyword=$keyword&limit=$limit"
        }

        /**
         * The methods from here down return fixed paths with no parameters.
         */
        fun getChangeSongStateUrl(): String {
            return "/fm/song/share/set"
        }

        /**
         * 方法描述：获取收藏歌曲的列表
         */
        fun getCollectsAPI(): String {
            return "/fm/song/favorite/paging"
        }

        /**
         * 方法描述：收藏歌曲
         */
        fun getDoCollectAPI(): String {
            return "/fm/song/favorite/createFavorite"
        }

        /**
         * 方法描述：获取系统的歌曲资源列表
         */
        fun getResourceUrl(): String {
            return "/fm/song/paging"
        }

        /**
         * 方法描述：从朋友分享获取歌曲列表
         */
        fun getShareResourceUrl(): String {
            return "/fm/song/share/paging"
        }

        /**
         * 方法描述：取消收藏歌曲的功能
         */
        fun getUnCollectAPI(): String {
            return "/fm/song/favorite/updateStoreStatus"
        }
    }

    /**
     * Codes do not follow declaration order, since TYPE_RESOURCE is 2 and follows TYPE_HISTORY at
     * 3, and TYPE_LIKE and TYPE_OTHER use negative codes. Code that stores these values should use
     * type, because ordinal gives different numbers.
     */
    enum class MusicType(val type: Int) {
        TYPE_COMPANY(1), TYPE_HISTORY(3), TYPE_RESOURCE(2), TYPE_SQUARE(4), TYPE_ALBUM(5)
        , TYPE_LIKE(-2)
        , TYPE_OTHER(-1)
    }
}
