/*
 * Declares a holder of room contexts keyed by room id. It also exposes the socket engine, the
 * server time and the same request trio that IRoomContext offers. A context added with addContext
 * is retrieved by its id through getContext.
 */
package com.cybemex.lib_common.old.engine.context

import com.cybemex.lib_common.old.engine.SocketEngine
import com.cybemex.lib_common.old.engine.context.impl.RoomContextImpl
import com.cybemex.lib_common.old.engine.task.SocketCallBack

import org.json.JSONObject

interface IRoomSocketContext {

    /**
     * The result is nullable, so callers must handle the case where no context is held.
     */
    fun getFirstContext(): IRoomContext?

    fun addContext(roomId: String, roomContext: RoomContextImpl)

    fun releaseContext()

    /**
     * Returns null when no context was added for that room id.
     */
    fun getContext(roomId: String): RoomContextImpl?

    fun attach()

    fun request(type: String?, payload: JSONObject?, successCallBack: SocketCallBack?, failedCallBack: SocketCallBack?)

    fun requestResponse(type: String?, payload: JSONObject?, successCallBack: SocketCallBack?, failedCallBack: SocketCallBack?)

    fun requestMessage(type: String?, payload: JSONObject?, successCallBack: SocketCallBack?, failedCallBack: SocketCallBack?)

    fun getSocketEngine(): SocketEngine?

    fun getServerTime(): Long
}
