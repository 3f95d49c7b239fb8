/*
 * Describes one playlist: id, owner, title, song count, update time, an added count, and an image
 * drawable that defaults to ic_song_list.
 */
package com.cybemex.lib_common.music.entity

import com.cybemex.lib_common.R
import com.mirezo.action.Keepable

class MusicListInfo : Keepable {
    var plist_id: Int = 0
    var imageRes = R.drawable.ic_song_list                                //图片资源
    var user_id: String = ""
    var name: String = ""                           //列表标题
    var count: Int = 0
    var update_time: String = ""
    var addedNum: Int = 0
}
