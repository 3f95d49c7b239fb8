/*
 * Carries a song-list result: a success flag, count, update time and the songs.
 */
package com.cybemex.lib_common.music.entity

import com.mirezo.action.Keepable

class MusicOptionEntity: Keepable {
    var success = false
    var count = 0
    var update_time = ""
    var songs: List<SongEntity> = ArrayList()
}
