package com.cybemex.lib_common.old.model.pet.model

import com.mirezo.action.Keepable

/**
 * The pet's activity block of PetInfoEntity.
 */
class PetActiveEntity : Keepable
