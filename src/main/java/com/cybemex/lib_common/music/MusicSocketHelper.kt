/*
 * Sends music commands over the room socket. Each send builds a JSONObject payload keyed by
 * MusicApiConstants names and passes it, with a command type, to
 * MainApplication.get().roomSocketEngine. Most sends use the two-argument overload, which passes
 * no callbacks and so ignores the outcome. Only sendStartSing attaches a failure callback.
 */
package com.cybemex.lib_common.music

import com.garteria.PLog
import com.garteria.ToastToolKit
import com.cybemex.lib_common.MainApplication
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper
import com.cybemex.lib_common.old.engine.task.SocketCallBack
import com.cybemex.lib_common.old.model.music.model.MusicOrderSong
import org.json.JSONObject

/**
 * Singleton. Every request goes through the application's room socket engine.
 */
object MusicSocketHelper {

    fun nativeRequestMessage(type:String, payload: JSONObject) {
        nativeRequestMessage(type, payload, null, null)
    }

    fun nativeRequestMessage(type:String, payload: JSONObject?, success: SocketCallBack?, failed: SocketCallBack?) {
        MainApplication.get().roomSocketEngine.nativeRequestMessage(type, payload, success, failed)
    }

    fun sendStartSing() {
        // On failure the returned message is shown as a short toast. Success needs no handling.
        nativeRequestMessage(MusicApiConstants.START_SING, JSONObject(), null, SocketCallBack { _, message -> ToastToolKit.showShort(message) })
    }

    fun sendStopSing() {
        // This runs before the stop request is sent, whatever that request's outcome.
        RoomSocketEngineHelper.endSpeak()
        PLog.e("MusicSocketHelper", "sendStopSing...")
        val jsonObject = JSONObject()
        // The score is read from MusicCompanyConfig at call time.
        jsonObject.put("score", MusicCompanyConfig.currentSingScore)
        nativeRequestMessage(MusicApiConstants.STOP_SING, jsonObject)
    }

    fun sendOrderSong(song: MusicOrderSong) {
        val jsonObject = JSONObject()
        jsonObject.put(MusicApiConstants.MUSIC_ID, song.id)
        nativeRequestMessage(MusicApiConstants.BOOK_SONG, jsonObject)
    }

    fun sendAuthorizeSing(id: String) {
        val jsonObject = JSONObject()
        jsonObject.put("user_id", id)
        nativeRequestMessage(MusicApiConstants.MUSIC_AUTHORIZE_SING, jsonObject)
    }

    /**
     * The payload has the same shape as in removeSongFromMenu, and only the command type differs.
     */
    fun peakSong(musicID: String, userId: String) {
        val jsonObject = JSONObject()
        jsonObject.put(MusicApiConstants.MUSIC_ID, musicID)
        jsonObject.put("user_id", userId)
        nativeRequestMessage(MusicApiConstants.MUSIC_POP_SONG, jsonObject)
    }

    fun removeSongFromMenu(musicID: String, userID: String) {
        val jsonObject = JSONObject()
        jsonObject.put(MusicApiConstants.MUSIC_ID, musicID)
        jsonObject.put("user_id", userID)
        nativeRequestMessage(MusicApiConstants.MUSIC_REMOVE_SONG, jsonObject)
    }

    fun sendAutoSing(auto: Boolean) {
        val jsonObject = JSONObject()
        jsonObject.put("enable", auto)
        // The command name is a literal here rather than a MusicApiConstants entry.
        // AUTO_SONG_CONFIRM is a different string.
        nativeRequestMessage("enable_auto_sing", jsonObject)
    }
}
