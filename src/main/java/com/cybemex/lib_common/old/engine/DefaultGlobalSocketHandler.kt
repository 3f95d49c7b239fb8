/*
 * Gives every GlobalSocketHandler callback an empty body and makes both intercept checks return
 * false, so a subclass overrides only the callbacks it needs.
 */
package com.cybemex.lib_common.old.engine

import com.cybemex.lib_common.old.model.ServerMessageEvent
import com.cybemex.lib_common.old.model.ServerResponseEvent

abstract class DefaultGlobalSocketHandler : GlobalSocketHandler {

    override fun onSocketClose() {

    }

    override fun onSocketOpen() {

    }

    /**
     * Both intercept hooks answer false for any event, including a null one.
     */
    override fun onInterceptServerMessageEvent(serverMessageEvent: ServerMessageEvent?): Boolean {
        return false
    }

    override fun onServerMessageEvent(event: ServerMessageEvent?) {

    }

    override fun onInterceptServerResponseEvent(serverResponseEvent: ServerResponseEvent?): Boolean {
        return false
    }

    override fun onServerResponseEvent(event: ServerResponseEvent?) {

    }
}
