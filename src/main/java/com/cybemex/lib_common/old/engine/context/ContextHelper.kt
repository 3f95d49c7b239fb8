/*
 * Static lookups that reach the room socket engine held by MainApplication and fetch its room
 * contexts: either the first one, or one registered under a string key such as fm, audio,
 * privacy_double, solo_sing or pair. Each lookup returns null when the application has no engine
 * or no context under that key, and the is-in checks turn that null into false.
 */
package com.cybemex.lib_common.old.engine.context

import com.cybemex.lib_common.MainApplication
import com.cybemex.lib_common.old.engine.RoomSocketEngine
import com.orhanobut.logger.Logger

class ContextHelper {
    companion object {

        /**
         * 获取最顶层的上下文
         */
        fun getCurRoomContext(): IRoomContext? {
            return getRoomSocketContext()?.getFirstContext()
        }

        /**
         * 获取房间引擎的外观
         */
        fun getRoomSocketContext(): IRoomSocketContext? {
            return MainApplication.get().getRoomSocketEngine()?.getRoomEngineContext()
        }

        fun getRoomSocketEngine(): RoomSocketEngine? {
            return MainApplication.get().getRoomSocketEngine()
        }

        /**
         * 获取 FM 房间的外观
         */
        fun getFMRoomContext(): IFMRoomContext? {
            // The nullable cast lets a missing context pass as null, but a context of another type
            // stored under the fm key would throw ClassCastException.
            return getRoomSocketContext()?.getContext("fm") as IFMRoomContext?
        }

        /**
         * =====================================================================
         * 获取普通语音房上下文
         */
        fun getVoiceRoomContext(): IVoiceRoomContext? {
            return getRoomSocketContext()?.getContext("audio") as IVoiceRoomContext?

        }

        /**
         * 是否在FM上麦中
         */
        fun isInFM(userId: String?): Boolean {
            // A null userId is looked up as an empty string, and the result is true only when an
            // FM context exists and getRoomMember returns non-null.
            return getFMRoomContext()?.getRoomMember(userId ?: "") != null
        }

        fun getWhisperRoomContext(): IWhisperRoomContext? {
            return getRoomSocketContext()?.getContext("privacy_double") as IWhisperRoomContext?
        }

        fun isInWhisperRoom(): Boolean {
            return getWhisperRoomContext() != null
        }

        fun isInRobSingRoom(): Boolean {
            return getRoomSocketContext()?.getContext("solo_sing") != null
        }

        fun printLog(info:String?){
            Logger.d("ContextHelper",info)
        }

        /**
         * =====================================================================
         *   获取配对房上下文
         */
        fun getPairRoomContext(): IVoiceRoomContext? {
            return getRoomSocketContext()?.getContext("pair") as IVoiceRoomContext?
        }
    }

}
