/*
 * Caches a guest's pet with raw chat JSON for a target user, plus entered and thumbed flags. The
 * pet getter never returns null, and the chat JSON is parsed into ServerActionChat lazily.
 */
package com.cybemex.lib_common.old.model.pet.model

import com.cybemex.lib_common.old.model.action.ServerActionChat
import com.cybemex.lib_tools.network.parser.GsonParser
import com.mirezo.action.Keepable
import org.json.JSONObject

class GuestPetCacheEntity : Keepable {

    var pet: PetInfoEntity? = null
        get() {
            return field ?: PetInfoEntity()
        }

    private var chatInfo: JSONObject? = null

    var jsonChatInfo: ServerActionChat? = null
        get() {
            // Parsed only while null; setChatInfo does not clear it, so after one parse it keeps
            // the earlier JSON's content.
            if (field == null) {
                field = GsonParser.parseToBean<ServerActionChat>(getChatInfo().toString(), ServerActionChat::class.java)
            }
            return field
        }

    var targetUserId: String = ""

    var hasEntered: Boolean = false

    var hasThumbed: Boolean = false

    fun setChatInfo(chatInfo: JSONObject?) {
        this.chatInfo = chatInfo
    }

    fun getChatInfo(): JSONObject {
        return this.chatInfo ?: JSONObject()
    }

    override fun toString(): String {
        return "GuestPetCacheEntity(targetUserId='$targetUserId'.........pertId is ${pet?._id})"
    }

}
