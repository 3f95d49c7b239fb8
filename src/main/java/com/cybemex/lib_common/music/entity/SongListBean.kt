package com.cybemex.lib_common.music.entity

import com.mirezo.action.Keepable

/**
 * The songs of one playlist.
 */
class SongListBean : Keepable {

    class Data : Keepable {
        var songs: ArrayList<SongEntity> = ArrayList()
        var count: Int = 0
    }
}
