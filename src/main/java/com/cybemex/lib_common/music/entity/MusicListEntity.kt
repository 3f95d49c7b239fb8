/*
 * Wraps a list of playlist descriptions in play_lists.
 */
package com.cybemex.lib_common.music.entity

import com.mirezo.action.Keepable

class MusicListEntity : Keepable {
    var play_lists = ArrayList<MusicListInfo>()
}
