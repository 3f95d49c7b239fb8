/*
 * Declares entry to and exit from voice chat, plus separate calls that open and close the
 * microphone and the speaker, each without arguments or result.
 */
package com.cybemex.lib_common.old.engine.context

interface IAudioContext {
    /**
     * 进入语聊
     */
    fun enterAudioRoom()

    /**
     * 退出语聊
     */
    fun exitAudioRoom()

    /**
     * 打开麦克风
     */
    fun openRecorder()

    /**
     * 打开扬声器
     */
    fun openSpeaker()

    /**
     * 关闭录音
     */
    fun closeRecorder()

    /**
     * 关闭扬声器
     */
    fun closeSpeaker()
}
