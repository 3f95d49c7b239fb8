/*
 * A paged list of sing rooms. Each room carries its users and seat positions. Setters are private,
 * so the values cannot be changed from outside these classes after they are filled.
 */
package com.cybemex.lib_common.old.model.action

import com.mirezo.action.Keepable

class RobSingNewRoomBean : Keepable {

    /**
     * skip, limit, total, page and pages give the paging window and the totals. They all start at
     * 0.
     */
    var skip: Int = 0
        private set
    var limit: Int = 0
        private set
    var total: Int = 0
        private set
    var page: Int = 0
        private set
    var pages: Int = 0
        private set
    /**
     * Stays null until a list is supplied, so callers must handle null as well as an empty list.
     */
    var rooms: java.util.ArrayList<RobSingRoom>? = null
        private set

    class RobSingRoom : Keepable {
        val room_id: String = ""
        val song_style: String = ""

        var needPassword = false
            private set
        var playing: Int = 0
            private set
        var userCount: Int = 0
            private set

        /**
         * Null when no users were given. Each user's position marks their place in the room.
         */
        var users: List<User>? = null
            private set
    }

    class User : Keepable {
        val avatar: String = ""
        val id: String = ""
        val name: String = ""
        var position: Int = 0
            private set
    }
}
