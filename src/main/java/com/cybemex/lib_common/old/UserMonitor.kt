/*
 * Reports which kind of room the user is in by reading socketType from the application's room
 * socket engine. It also checks whether a user id belongs to the logged-in user. Having no engine,
 * or a blank type, counts as not being in any room.
 */
package com.cybemex.lib_common.old

import android.text.TextUtils

import com.cybemex.lib_common.MainApplication
import com.cybemex.lib_common.old.engine.context.ContextHelper
import com.cybemex.lib_common.old.voice.config.VoiceRoomConfig
import com.cybemex.lib_datasource.GlobalUserState

object UserMonitor {

    fun isInRoom(): Boolean {
        val engine = MainApplication.get().roomSocketEngine?.engine
        // A missing engine gives a null type, which isNullOrBlank treats as blank, so this returns
        // false.
        return !engine?.socketType.isNullOrBlank()
    }


    fun isSelf(userId: String?): Boolean {
        // TextUtils.equals returns true when both values are null, so a null id matches when no
        // user id is stored.
        return TextUtils.equals(userId, GlobalUserState.userId)
    }

    fun isInWereWolfRoom(): Boolean {
        val engine = MainApplication.get().roomSocketEngine?.engine
        return TextUtils.equals(engine?.socketType, "werewolf")
    }

    fun isInVoiceRoom(): Boolean {
        val engine = MainApplication.get().roomSocketEngine?.engine
        return TextUtils.equals(engine?.socketType, "audio")
    }

    fun isInFMRoom(): Boolean {
        val engine = MainApplication.get().roomSocketEngine?.engine
        return TextUtils.equals(engine?.socketType, "fm")
    }

    fun isInFlightGameRoom(): Boolean {
        val engine = MainApplication.get().roomSocketEngine?.engine
        return TextUtils.equals(engine?.socketType, "hig_ludo")
    }


    fun isInLuDoGameRoom(): Boolean {
        val engine = MainApplication.get().roomSocketEngine?.engine
        return TextUtils.equals(engine?.socketType, "fly_chess_ludo")
    }

    fun isInMiniGameLobbyRoom(): Boolean {
        return VoiceRoomConfig.isLobby()
    }

    fun canEnterMiniGameRoom(): Boolean {
        // Kotlin's infix or does not short-circuit, so all three checks run on every call.
        return ContextHelper.isInWhisperRoom() or isInMiniGameLobbyRoom() or !isInRoom()
    }
}
