/*
 * Names the actions of a voice dating flow, such as start, introduce, select, chat and finish. The
 * class holds only these string constants and has no state.
 */
package com.cybemex.lib_common.old.model.action

import com.mirezo.action.Keepable

class ServerVoiceDating : Keepable {
    companion object {
        const val DATE = "date"
        const val INTRODUCE = "introduce"
        const val FINISH = "finish"
        const val NEXT = "next"
        const val CHAT = "chat"
        const val RESULT = "result"
        const val START = "start"
        const val SELECT = "select"
        const val SELECT_RESULT = "select_result"
    }
}
