/*
 * Models a song prepared for singing, held in an outer object whose song stays null until
 * assigned. The nested class carries track, lyric, file, room and booker details as plain mutable
 * fields that start empty or zero. Both classes override toString so their contents print in one
 * line, with the outer one printing the nested song through its own toString.
 */
package com.cybemex.lib_common.old.model.music.model

import com.mirezo.action.Keepable
import java.io.Serializable

class PrepareSingBean : Keepable, Serializable {
    var song: PrepareSong? = null

    class PrepareSong : Keepable, Serializable {
        var music_id: String = ""
        var author_name: String = ""
        var img: String = ""
        var timelength: String = ""
        var lyric_url: String = ""
        var song_name: String = ""
        var play_url: String = ""
        var booker: String = ""
        var room_id: String = ""
        var booker_name: String = ""
        var booker_avatar: String = ""
        var start_time: Long = 0L
        var file_hash: String = ""
        /**
         * Quality starts at 3 rather than 0 when no value is assigned.
         */
        var quality: Int = 3

        /**
         * isAgora is not part of toString below, so printed output never shows it.
         */
        var isAgora: Boolean = false

        override fun toString(): String {
            return "PrepareSong(music_id='$music_id', author_name='$author_name', img='$img', timelength='$timelength', lyric_url='$lyric_url', song_name='$song_name', play_url='$play_url', booker='$booker', room_id='$room_id', booker_name='$booker_name', booker_avatar='$booker_avatar', start_time=$start_time, file_hash='$file_hash', quality=$quality)"
        }


    }

    override fun toString(): String {
        return "PrepareSingBean(song=$song)"
    }
}
