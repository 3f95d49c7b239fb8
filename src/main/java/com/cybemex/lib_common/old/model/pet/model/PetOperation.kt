/*
 * Pairs an operation code from the companion constants with a pet, creating and storing an empty
 * PetInfoEntity on first read when none was given.
 */
package com.cybemex.lib_common.old.model.pet.model

class PetOperation(var operation: Int) {

    var petInfo: PetInfoEntity? = null
        get() {
            if (field == null) {
                field = PetInfoEntity()
            }
            return field
        }

    constructor(operation: Int, entity: PetInfoEntity) : this(operation) {
        petInfo = entity
    }

    companion object {

        const val FEED = 0

        const val CURE = 1

        const val GIFT = 2

        const val RECALL = 3

        const val CANCEL = 4

        const val CLOSE = 5

    }


    // 判断是否是喂食和治愈
    fun isFeedOrCure(): Boolean {
        // True for FEED (0) and CURE (1), and also for any negative code.
        return operation <= CURE
    }

}
