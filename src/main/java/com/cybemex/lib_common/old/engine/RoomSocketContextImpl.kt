/*
 * Binds one socket engine, named by a token, to a set of keyed room contexts and fans the engine's
 * events out to them. Construction registers this object as the engine's observer, so connection
 * and server events arrive through the observer callbacks, which post each call onto every stored
 * context. Requests go to the engine's native request methods, and attach starts message polling.
 * releaseContext releases the engine, empties the context map, removes this token from the shared
 * room socket engine and unregisters from RxToolKit; after that, requests and attach do nothing
 * because the engine reference is null.
 */
package com.cybemex.lib_common.old.engine

import android.text.TextUtils

import com.garteria.PLog
import com.garteria.RxToolKit
import com.garteria.ToastToolKit
import com.cybemex.lib_common.R
import com.cybemex.lib_common.old.engine.context.ContextHelper
import com.cybemex.lib_common.old.engine.context.IRoomContext
import com.cybemex.lib_common.old.engine.context.IRoomSocketContext
import com.cybemex.lib_common.old.engine.context.impl.RoomContextImpl
import com.cybemex.lib_common.old.engine.task.SocketCallBack
import com.cybemex.lib_common.old.model.ServerMessageEvent
import com.cybemex.lib_common.old.model.ServerResponseEvent

import java.util.HashMap

import org.json.JSONObject

class RoomSocketContextImpl(
        private var mSocketToken: String,
        private var mSocketEngine: SocketEngine?) : SocketEngine.SocketEngineObserver, IRoomSocketContext {

    private val TAG = "RoomEngineContext"

    /**
     * Keyed room contexts. Adding with an existing key replaces the earlier context, and the
     * HashMap keeps no insertion order.
     */
    private var mContextMap: MutableMap<String, RoomContextImpl> = HashMap(1)

    init {
        // From here on, the engine reports its events to this object.
        mSocketEngine?.setSocketEngineObserver(this)
        PLog.i(TAG, "[$mSocketToken]RoomSocketContext constructor")
    }

    override fun getServerTime(): Long {
        // Falls back to the device clock when the engine is null, for instance after
        // releaseContext.
        return mSocketEngine?.serverTime ?: System.currentTimeMillis()
    }

    override fun getSocketEngine(): SocketEngine? {
        return mSocketEngine
    }

    /**
     * Each request variant maps to a different native method. All of them do nothing once the
     * engine is null, and then neither callback runs.
     */
    override fun request(type: String?, payload: JSONObject?, successCallBack: SocketCallBack?, failedCallBack: SocketCallBack?) {
        mSocketEngine?.nativeRequestMessage(type, payload, successCallBack, failedCallBack)
    }

    override fun requestMessage(type: String?, payload: JSONObject?, successCallBack: SocketCallBack?, failedCallBack: SocketCallBack?) {
        mSocketEngine?.nativeRequestMessageCallback(type, payload, successCallBack, failedCallBack)
    }

    override fun requestResponse(type: String?, payload: JSONObject?, successCallBack: SocketCallBack?, failedCallBack: SocketCallBack?) {
        mSocketEngine?.nativeRequestResponseCallBack(type, payload, successCallBack, failedCallBack)
    }

    override fun attach() {
        mSocketEngine?.startPollMessage()
    }

    override fun addContext(key: String, roomContext: RoomContextImpl) {
        mContextMap[key] = roomContext
    }

    override fun getContext(key: String): RoomContextImpl? {
        return mContextMap[key]
    }

    /**
     * Returns whichever entry the HashMap iterates first, which need not be the first one added.
     * Returns null when no context is stored.
     */
    override fun getFirstContext(): IRoomContext? {
        if (mContextMap.isEmpty()) {
            return null
        }
        return mContextMap.iterator().next().value
    }

    override fun releaseContext() {
        // The engine is released before the reference is dropped. Clearing the map then keeps any
        // later event from reaching a context.
        mSocketEngine?.release()
        mSocketEngine = null
        mContextMap.clear()
        // Removes the entry for this token from the engine that ContextHelper returns, if there is
        // one.
        ContextHelper.getRoomSocketEngine()?.removeSocketContext(mSocketToken)
        RxToolKit.UnRegister(this)
        ContextHelper.printLog("[$mSocketToken]releaseContext")
    }

    override fun onSocketRelease() {

    }

    override fun onServerMessageEvent(event: ServerMessageEvent?) {
        // Each context runs the handler through its own post. An exception is caught and printed
        // inside the posted block, so it does not escape that block.
        mContextMap.forEach {
            val value = it.value
            value.post {
                try {
                    value.onServerMessageEvent(event)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onServerResponseEvent(event: ServerResponseEvent?) {
        // The balance toast is shown once per event, before any context gets it. A null event
        // skips it, because TextUtils.equals with null and a non-null string is false.
        if (TextUtils.equals(event?.type, "fc_self_lack_money")) {
            ToastToolKit.showShort(R.string.flight_room_account_balance)
        }
        mContextMap.forEach {
            val value = it.value
            value.post {
                try {
                    value.onServerResponseEvent(event)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onSocketConnect() {
        // Unlike the two server-event callbacks, the connection callbacks are posted without a
        // try-catch, so an exception from a context's handler leaves the posted block.
        mContextMap.forEach {
            val value = it.value
            value.post {
                value.onSocketConnect()
            }
        }
    }

    override fun onSocketReConnectStart() {
        mContextMap.forEach {
            val value = it.value
            value.post {
                value.onSocketReConnectStart()
            }
        }
    }

    override fun onSocketReConnectSuccess() {
        mContextMap.forEach {
            val value = it.value
            value.post {
                value.onSocketReConnectSuccess()
            }
        }
    }

    override fun onSocketDisConnect() {
        mContextMap.forEach {
            val value = it.value
            value.post {
                value.onSocketDisConnect()
            }
        }
    }

    override fun onSocketReConnectFailed(code: Int, reason: String?) {
        // The code and reason reach every context unchanged.
        mContextMap.forEach {
            val value = it.value
            value.post {
                value.onSocketReConnectFailed(code, reason)
            }
        }
    }

}
