/*
 * Holds a sync event's four read-only string fields.
 */
package com.cybemex.lib_common.bean

/**
 * 收到g同步事件
 */
class LycSyncBean {
    val cmd : String = ""
    val lrcId : String = ""
    val duration : String = ""
    val time : String = ""
}
