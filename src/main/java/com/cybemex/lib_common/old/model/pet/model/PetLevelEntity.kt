package com.cybemex.lib_common.old.model.pet.model

import com.mirezo.action.Keepable

/**
 * The pet's level block of PetInfoEntity.
 */
class PetLevelEntity : Keepable {
    var level: Int = 0
}
