/*
 * Bridges EventBus traffic to Flutter over an EventChannel named "eventChannel". Construction
 * registers the object on the default EventBus, installs it as the channel's stream handler and
 * publishes it through the companion's Instance. onListen stores the sink and re-registers if
 * onCancel had unregistered, while onCancel clears it. Every outgoing message is a map with type
 * "NormalBridge" and a payload. While no sink is held, the safe call drops the message without
 * error.
 */
package com.cybemex.lib_common.flutter

import android.text.TextUtils
import android.util.Log
import com.alibaba.fastjson.JSON
import com.garteria.PLog
import com.cybemex.lib_common.old.common.union.event.RNNativeEvent
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.EventChannel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FlutterMsgSender(messenger: BinaryMessenger) : EventChannel.StreamHandler {

    private var channel: EventChannel
    private var events: EventChannel.EventSink? = null
    private val TAG = "FlutterMsgSender"

    companion object {
        /**
         * Reassigned by each construction, so it refers to the most recent sender; reading it
         * before any construction throws UninitializedPropertyAccessException.
         */
        lateinit var Instance: FlutterMsgSender
    }

    init {
        channel = EventChannel(messenger, "eventChannel")
        EventBus.getDefault().register(this)
        channel.setStreamHandler(this)
        Instance = this
    }

    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
        Log.d(TAG, "onListen:!!!!!!!!!!!!! ")
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        this.events = events
    }

    override fun onCancel(arguments: Any?) {
        Log.d(TAG, "onCancel:!!!!!!!!!!!!! ")
        this.events = null
        EventBus.getDefault().unregister(this)
    }

    fun sendMessageToFlutter(json: String) {
        // The JSON object text becomes a map nested under "payload", e.g. {"a":1} is sent as
        // {"type":"NormalBridge","payload":{"a":1}}.
        val payload = JSON.parseObject(json, Map::class.java)
        val map = mapOf("type" to "NormalBridge", "payload" to payload)
        PLog.i(TAG, "sendMessageToFlutter" + map + "events: " + events)
        events?.success(map)
    }

    fun sendEvent(type: String, map: WritableMap) {
        // The action name and the map are wrapped together as the payload.
        val params = mapOf("params" to map, "action" to type)
        val message = mapOf("type" to "NormalBridge", "payload" to params)
        PLog.i(TAG, "sendMessageToFlutter: " + message + "events: " + events)
        events?.success(message)
    }

    /**
     * MAIN delivery keeps EventSink calls on the main thread, which Flutter channels expect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RNNativeEvent.SendEvent) {
        PLog.i("FlutterMsgSender", "receive $event")
        // A non-empty json takes priority, and type and map are used only when it is null or
        // empty.
        if (!TextUtils.isEmpty(event.json)) {
            sendMessageToFlutter(event.json)
        } else {
            sendEvent(event.type, event.map)
        }
    }

    fun destroy() {
        // The guard skips the call when onCancel has already unregistered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }
}
