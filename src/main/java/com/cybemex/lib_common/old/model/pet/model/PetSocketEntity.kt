/*
 * Socket data about a pet and its peer; the peerInfo and chatInfo getters create and store an
 * empty object when unset, while pet stays nullable.
 */
package com.cybemex.lib_common.old.model.pet.model

import com.mirezo.action.Keepable
import org.json.JSONObject

class PetSocketEntity : Keepable {

    var noGuestPet: Boolean = false

    var peerInfo: PeerInfoEntity? = null
        get() {
            if (field == null) {
                field = PeerInfoEntity()
            }
            return field
        }

    var pet: PetInfoEntity? = null

    var chatInfo: JSONObject? = null
        get() {
            if (field == null) {
                field = JSONObject()
            }
            return field
        }
}
