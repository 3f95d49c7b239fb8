/*
 * Models a pet's owner, identity, image, popularity and state, with nested source, gift, export
 * and wake data. The nested object getters never return null: while unset they build a new default
 * on each read, so callers need no null checks but edits made to that default are not kept. The
 * companion constants name pet kinds.
 */
package com.cybemex.lib_common.old.model.pet.model

import android.text.TextUtils
import com.mirezo.action.Keepable

open class PetInfoEntity : Keepable {

    var owner_id = ""

    var ownerImg = ""

    var pid = ""

    var type = ""

    var _id = ""

    var source: Source? = null

    var image = ""

    var popular = ""

    var state = ""

    var active: PetActiveEntity? = null
        get() {
            return field ?: PetActiveEntity()
        }

    var level: PetLevelEntity? = null
        get() {
            return field ?: PetLevelEntity()
        }

    var profile: PetProfileEntity? = null
        get() {
            return field ?: PetProfileEntity()
        }

    var gift: Gift? = null
        get() {
            return field ?: Gift()
        }

    var export: Export? = null
        get() {
            return field ?: Export()
        }

    var wake: Wake? = null
        get() {
            return field ?: Wake()
        }

    var expMax = 0L
    var experience = 0L
    var feed_state = 0L
    /**
     * hpMax starts at 100 while the experience values start at 0.
     */
    var hpMax = 100

    var enable: Boolean = false
    var target: String = ""

    var thank_word: String? = null
        get() {
            // TextUtils.isEmpty treats null and "" alike, so a null value is turned into "" on the
            // first read and stored.
            if (TextUtils.isEmpty(field)) {
                field = ""
            }
            return field
        }

    class Source : Keepable {
        var from = ""
        var id = ""
    }

    class Gift : Keepable {

        /**
         * Counts are strings that default to "0", not numbers.
         */
        var count: String = "0"

        var popular: String = "0"

        override fun toString(): String {
            return "Gift(count='$count', popular='$popular')"
        }

    }

    class Export : Keepable {
        var server_time = 0L

        var expire_time = 0L
    }

    class Wake : Keepable {
        var save_cost = 0

        var max = 0

        var export: Int = 0

    }

    /**
     * Omits ownerImg, source, active, level, profile, export, wake, target and thank_word; reading
     * gift here goes through its getter, so an unset gift prints as Gift(count='0', popular='0').
     */
    override fun toString(): String {
        return "PetInfoEntity(owner_id='$owner_id', pid='$pid', type='$type', _id='$_id', image='$image', popular='$popular', state='$state', gift=$gift, expMax=$expMax, experience=$experience, feed_state=$feed_state, hpMax=$hpMax, enable=$enable)"
    }

    companion object {
        const val PET = "pet"
        const val CAT = "cat"
        const val DOG = "dog"
    }

}
