/*
 * Holds a pet's name, signature, gender code and an optional word list.
 */
package com.cybemex.lib_common.old.model.pet.model

import com.mirezo.action.Keepable

class PetProfileEntity : Keepable {

    var name = ""

    var signature = ""

    var gender = 0

    var words: ArrayList<String>? = null

}
