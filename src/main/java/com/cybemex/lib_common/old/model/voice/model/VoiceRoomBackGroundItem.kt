/*
 * Mutable holder for one voice-room background entry: a remote URL, local path or resource id (-1
 * when unset), plus blur, selection and loading flags.
 */
package com.cybemex.lib_common.old.model.voice.model

import com.mirezo.action.Keepable

class VoiceRoomBackGroundItem : Keepable {
    var type: String = ""
    var id: String = ""
    var url: String = ""
    var localUrl: String = ""
    var resourceId: Int = -1
    var bgNeedBlur = false
    var selected = false
    var isAddPlaceHolder = false
    var isLoading = false

    companion object {
        /**
         * Returns a new placeholder entry flagged isAddPlaceHolder, with type "custom", an empty
         * URL, and blur and selection off.
         */
        fun createAddImageItem(): VoiceRoomBackGroundItem {
            val item = VoiceRoomBackGroundItem()
            item.isAddPlaceHolder = true
            item.bgNeedBlur = false
            item.type = "custom"
            item.selected = false
            item.url = ""
            return item
        }
    }

    override fun toString(): String {
        return "VoiceRoomBackGroundItem(id='$id', url=$url, bgNeedBlur=$bgNeedBlur)"
    }


}
