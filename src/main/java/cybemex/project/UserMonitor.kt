/*
 * Answers where the user currently is by reading the socket type of the application's socket
 * engine, plus a local mini-game-room flag. The entry checks combine these answers:
 * canEnterMiniGameRoom and canGoToMinigame both allow users outside any room or in the lobby.
 * Callers must call markInMiniGameRoom on entry and exitMiniGameRoom on leaving, or isInRoom stays
 * wrong.
 */
package cybemex.project

import android.text.TextUtils

import com.cybemex.lib_common.old.engine.context.ContextHelper
import com.cybemex.lib_common.old.voice.config.VoiceRoomConfig
import com.cybemex.lib_datasource.GlobalUserState

object UserMonitor {

    /**
     * This flag is kept apart from socket state, so a mini-game room counts as in-room even with
     * no socket.
     */
    private var isInMiniGameRoom = false

    //判断用户是否在房间内
    fun isInRoom(): Boolean {
        // A missing app instance, helper or engine yields null, which counts as not in a room; any
        // non-blank socket type counts as in one.
        val socket = MainApplication.getInstance()?.socketEngineHelper?.engine?.socketType
        return isInMiniGameRoom || !socket.isNullOrBlank()
    }

    fun isSelf(id:String?):Boolean{
        return TextUtils.equals(id, GlobalUserState.userId)
    }

    //是否在支持悬浮窗的房间内
     fun isInRoomSupportFloat():Boolean{
        return isInFMRoom()||isInVoiceRoom()
    }

    fun canEnterMiniGameRoom():Boolean{
        // Unlike canGoToMinigame, this check also allows entry from a whisper room.
        return isInWhisperRoom()||isInMiniGameLobbyRoom()||!isInRoom()
    }

    fun isInMiniGameLobbyRoom(): Boolean {
        return VoiceRoomConfig.isLobby()
    }

    fun isInFMRoom():Boolean{
        val socket = MainApplication.getInstance().socketEngineHelper?.engine?.socketType
        return TextUtils.equals(socket,"fm")
    }

    fun isInVoiceRoom():Boolean{
        val socket = MainApplication.getInstance().socketEngineHelper?.engine?.socketType
        return TextUtils.equals(socket,"audio")
    }


    fun isInSpyRoom():Boolean{
        val socket = MainApplication.getInstance().socketEngineHelper?.engine?.socketType
        return TextUtils.equals(socket,"undercover")
    }


    fun isLobbySocketExist():Boolean{
        val socket = MainApplication.getInstance().socketEngineHelper?.engine?.socketType
        // isSocketError must be exactly false, so a null engine also gives false.
        return TextUtils.equals(socket,"pair")&&false == MainApplication.getInstance().socketEngineHelper?.engine?.isSocketError
    }

    fun isInWhisperRoom():Boolean{
        return ContextHelper.isInWhisperRoom()
    }

    fun canGoToMinigame():Boolean {
        return !isInRoom() || isInMiniGameLobbyRoom()
    }

    //是否在小游戏语音房内。
    fun isInMiniGameRoom(): Boolean {
        return isInMiniGameRoom
    }

    //标记进入小游戏语音房。
    fun markInMiniGameRoom() {
        isInMiniGameRoom = true
    }

    //从小游戏语音房退出
    fun exitMiniGameRoom() {
        isInMiniGameRoom = false
    }
}
