/*
 * Holds one selectable background entry with an id, remote and local addresses, and loading and
 * selection flags.
 */
package com.cybemex.lib_common.old.family.model

import com.mirezo.action.Keepable

class FamilyBackgroundItem : Keepable {
    companion object {
        fun createAddImageItem(): FamilyBackgroundItem {
            val addItem = FamilyBackgroundItem()
            // The placeholder is unselected and has an empty url, so it stands for the add-image
            // tile rather than a real background.
            addItem.isAddPlaceHolder = true
            addItem.selected = false
            addItem.url = ""
            return addItem
        }
    }

    var id: String = ""
    var url: String = ""
    var localUrl: String = ""

    var isLoading: Boolean = false
    var isAddPlaceHolder: Boolean = false
    var selected: Boolean = false


    override fun toString(): String {
        return "VoiceRoomBackGroundItem(id='$id', url=$url)"
    }
}
