/*
 * Holds one song's metadata along with its local download status: state, progress, speed, local
 * path and whether it is stored locally. state starts at MusicState.STATE_DOWN_NON. sizeDes and
 * formatTime are derived from filesize and timelength through FileToolKit on each read.
 * refreshState and refreshStateNoType copy status from another instance so an existing object can
 * be updated in place.
 */
package com.cybemex.lib_common.music.entity

import com.garteria.FileToolKit
import com.cybemex.lib_datasource.bean.MusicState

open class SongEntity {
    var user_id: String = ""
    var plist_id: Int = 0
    var t_id: String = ""
    var author_name: String = ""                  //艺术家
    var song_name: String = ""                    //歌曲名称
    var timelength: Int = 0                  //歌曲时长
    var filesize: Long = 0                   //歌曲大小
    var id: String = ""                        //歌曲ID
    var img: String = ""                       //歌曲封面图
    var play_url: String = ""                  //歌曲播放地址
    var lyric_url: String = ""                 //歌词地址
    var bitrate: Int = 128
    var music_type: String = ""
    var lyrics: String = ""
    var localPath: String = ""                   //本地路径
    var progress: Int = 0                    //下载进度
    var speed: String = ""                       //下载速度
    var state: Int = MusicState.STATE_DOWN_NON                     //下载状态，初始状态
    var create_time: Long = 0                //创建时间
    var local_id: String = ""
    var extraData1: String = ""                   //扩展字段1
    var extraData2: String = ""                  //扩展字段2
    var info_id: Int? = null
    var user_name: String = ""
    var song_type: Int = -1
    /**
     * Nullable, unlike the other string fields, though it starts as an empty string.
     */
    var hash: String? = ""
    var song_id: String = ""
    var uniqueId: String = ""
    var music_id: String = ""
    /**
     * Readable anywhere but written only through set_storage, because the property setter is
     * private.
     */
    var is_storage = false              //表示是否已保存到本地
        private set

    private var isChecked = false               //表示是否被选中

    constructor()

    /**
     * Sets sixteen fields. The rest, such as id, localPath, speed and is_storage, keep their
     * defaults.
     */
    constructor(
        user_id: String, plist_id: Int, t_id: String, author_name: String, song_name: String,
        timelength: Int, filesize: Long, img: String, play_url: String, lyric_url: String,
        progress: Int, state: Int, song_type: Int, hash: String, song_id: String, music_id: String
    ) {
        this.user_id = user_id
        this.plist_id = plist_id
        this.t_id = t_id
        this.author_name = author_name
        this.song_name = song_name
        this.timelength = timelength
        this.filesize = filesize
        this.img = img
        this.play_url = play_url
        this.lyric_url = lyric_url
        this.progress = progress
        this.state = state
        this.song_type = song_type
        this.hash = hash
        this.song_id = song_id
        this.music_id = music_id
    }

    fun set_storage(_is_storage: Boolean) {
        is_storage = _is_storage
    }

    /**
     * Recomputed from filesize on every read and never cached.
     */
    val sizeDes: String
        get() = FileToolKit.FormatFileSize(filesize)

    val formatTime: String
        get() = FileToolKit.FormatTime(timelength)

    /**
     * Copies state, progress and song_name from another instance, plus song_type.
     * refreshStateNoType does the same but keeps this instance's song_type.
     */
    fun refreshState(musicEntity: SongEntity) {
        this.state = musicEntity.state
        this.progress = musicEntity.progress
        this.song_name = musicEntity.song_name
        this.song_type = musicEntity.song_type
    }

    fun refreshStateNoType(musicEntity: SongEntity) {
        this.state = musicEntity.state
        this.progress = musicEntity.progress
        this.song_name = musicEntity.song_name
    }
}
