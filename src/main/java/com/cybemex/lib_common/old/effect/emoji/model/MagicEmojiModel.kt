package com.cybemex.lib_common.old.effect.emoji.model

import android.text.TextUtils
import com.cybemex.lib_common.old.effect.emotion.EmotionManiFest

/**
 * One group of magic emotions, shown as a tab with the group's thumbnail.
 */
class MagicEmojiModel(val group: Int) {

    val datas: MutableList<EmotionManiFest.Emotion> = mutableListOf()
    var selected: Boolean = false
    var thumb: String? = null

    /**
     * Picks the tab thumbnail; false when the group has no emotion to show.
     */
    fun init(): Boolean {
        if (datas.isEmpty()) return false
        thumb = datas.firstOrNull { !TextUtils.isEmpty(it.group_thumb) }?.group_thumb ?: datas[0].thumbnail
        return true
    }
}
