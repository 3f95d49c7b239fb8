/*
 * Models treasure box events in a room. The constants name the event kinds. BoxBean lists boxes,
 * each with pools of prizes whose images live under a cdn prefix. GrabBox reports whether grabbing
 * a box worked and what Award it gave. The outer fields carry one event's pop flag, box type,
 * token and display duration.
 */
package com.cybemex.lib_common.old.model.action

import android.text.TextUtils

import com.mirezo.action.Keepable

class ServerActionTreasureBox : Keepable {
    companion object {
        /**
         * Event name for the box explosion effect. BOX announces a new box icon, and
         * RELOADTREASUREBOX asks for the boxes to be loaded again.
         */
        const val TREASUREBOX = "treasure_box_bomb" //爆炸特效
        const val BOX = "treasure_box_pop" //推送宝箱图标
        const val RELOADTREASUREBOX = "reload_treasure_box"
    }

    var pop: Int = 0
    var box_type: String = ""
    var token: String = ""
    /**
     * In milliseconds, so the default 10000 shows the box for 10 seconds.
     */
    var duration = 10000//时长 默认10s

    class BoxBean : Keepable {
        val room_id: String = ""
        val time: String = ""
        var boxes: List<Boxe>? = null
            private set
        val cdn: String = ""
        var is_open: Boolean = false
            private set
        var pop: Int = 0
            private set

        /**
         * Walks the boxes in order and then the pools in each box. It returns cdn joined to the
         * image of the first pool whose type equals type. With cdn "c/" and image "a.png" the
         * result is "c/a.png". If boxes or pools are null, or nothing matches, it returns "".
         */
        fun getImage(type: String?): String {
            boxes?.forEach { box ->
                box.pools?.forEach {
                    if (TextUtils.equals(type, it.type)) return cdn + it.image
                }
            }
            return ""
        }

        override fun toString(): String {
            return "BoxBean(boxes=$boxes, is_open=$is_open, pop=$pop, room_id='$room_id', time='$time', cdn='$cdn')"
        }


    }

    class Boxe : Keepable {
        val name: String = ""
        var pools: List<Pool>? = null
            private set
        var pop: Int = 0
            private set
        val status: String = ""
        val type: String = ""

        override fun toString(): String {
            return "Boxe(name='$name', pools=$pools, pop=$pop, status='$status', type='$type')"
        }
    }

    class Pool : Keepable {
        val name: String = ""
        val type: String = ""
        val image: String = ""
        var show: Boolean = false
            private set
        var count: Int = 0
            private set

        override fun toString(): String {
            return "Pool(count=$count, name='$name', show=$show, type='$type', image='$image')"
        }
    }

    /**
     * success tells whether the grab worked. award stays null when no prize was given.
     */
    class GrabBox : Keepable {
        var success: Boolean = false
            private set
        var award: Award? = null
            private set
    }

    class Award : Keepable {
        var type = ""
        var name = ""

        override fun toString(): String {
            return "Award(type='$type', name='$name')"
        }
    }
}
