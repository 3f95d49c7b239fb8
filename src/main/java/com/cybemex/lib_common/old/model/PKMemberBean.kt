/*
 * Describes one PK participant, filled from a room user by inflate. Members sort by seat position.
 */
package com.cybemex.lib_common.old.model

import android.text.TextUtils

import com.mirezo.action.Keepable

import java.io.Serializable

class PKMemberBean : Serializable, Keepable, Comparable<PKMemberBean> {
    var user_id = ""
    var name = ""
    var avatar = ""
    var uid = 0
    var position: Int = -1
    var isPK = false
    var tickets: Long = 0
    /**
     * Sorts by position in ascending order, so members still at the default -1 come before seated
     * ones.
     */
    override fun compareTo(other: PKMemberBean): Int {
        return try {
            position.compareTo(other.position)
        } catch (e: Exception) {
            -1
        }
    }

    /**
     * A null user leaves every field unchanged. uid, position and tickets are never touched here.
     */
    fun inflate(user: EnterRoomResult.EnterRoomUserItem?) {
        user?.let {
            user_id = it.id
            name = it.name
            // TextUtils.isEmpty is true for null as well, so a missing avatar is stored as ""
            // rather than null.
            avatar = if (TextUtils.isEmpty(it.avatar)) "" else it.avatar
            isPK = it.isPK
        }
    }

    override fun toString(): String {
        return "PKMemberBean(user_id='$user_id', name='$name', avatar='$avatar', uid=$uid, position=$position, isPK=$isPK, tickets=$tickets)"
    }


}
