package com.cybemex.lib_common.music.entity

import com.cybemex.lib_datasource.bean.MusicInfo
import com.mirezo.action.Keepable

/**
 * Song lists as the song library answers them.
 */
class MusicListParseBean : Keepable {

    /**
     * One page of songs; total counts the whole result.
     */
    class Data : Keepable {
        var docs: ArrayList<MusicInfo> = ArrayList()
        var total: Int = 0
    }

    /**
     * The songs the user ordered before.
     */
    class HistoryData : Keepable {
        var songs: ArrayList<MusicInfo> = ArrayList()
    }
}
