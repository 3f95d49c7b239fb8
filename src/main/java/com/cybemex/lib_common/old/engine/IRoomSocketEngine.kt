/*
 * Declares room socket operations: a typed JSON request with success and failure callbacks, a
 * release by token, and attach.
 */
package com.cybemex.lib_common.old.engine

import com.cybemex.lib_common.old.engine.task.SocketCallBack

import org.json.JSONObject

interface IRoomSocketEngine {
    fun request(type: String?, payload: JSONObject?, successCallBack: SocketCallBack?, failedCallBack: SocketCallBack?)
    fun releaseSocket(token: String?)
    fun attach()
}
