/*
 * Feed request with a wealth type and count; pet_id is set afterwards.
 */
package com.cybemex.lib_common.old.model.pet.model

import com.mirezo.action.Keepable

class PetFeedEntity(var wealth_type: String, var count: Int) : Keepable {

    var pet_id: String = ""

}
