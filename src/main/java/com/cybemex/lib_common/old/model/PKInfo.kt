/*
 * Holds the state of one PK round: its type, timing, the members taking part and the ids already
 * voted for. Lookups over these fields answer membership and vote questions.
 */
package com.cybemex.lib_common.old.model

import android.text.TextUtils

import com.mirezo.action.Keepable

import java.io.Serializable

class PKInfo : Keepable, Serializable {

    //pk类型 pk_popular 人气 pk_ticket 积分
    var pk_type: String = "pk_popular"
    var duration: Long = 0
    var participants = arrayListOf<PKMemberBean>()
    var start_time: Long = 0
    /**
     * This copies duration once, when the object is built, so it starts at 0. Later changes to
     * duration do not update it.
     */
    var left_time: Long = duration
    var pking: Boolean = false
    var voted_info: ArrayList<Int> = arrayListOf() //* 投过票的人
    /**
     * Scans the members in order and stops at the first user_id equal to id; a null id matches no
     * member with a non-null user_id.
     */
    fun isParticipants(id: String?): Boolean {
        participants.forEach {
            if (TextUtils.equals(id, it.user_id)) {
                return true
            }
        }
        return false
    }

    /**
     * Only the exact string "pk_ticket" counts, so the default "pk_popular" or any other value
     * returns false.
     */
    fun isVotePK(): Boolean {
        return TextUtils.equals("pk_ticket", pk_type)
    }

    fun isVotedToHe(id: Int?): Boolean {
        return voted_info.contains(id)
    }

    override fun toString(): String {
        return "PKInfo(pk_type='$pk_type', duration=$duration, participants=$participants, start_time=$start_time, left_time=$left_time, pking=$pking, voted_info=$voted_info)"
    }


}
