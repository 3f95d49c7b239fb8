/*
 * Callback fired by VoiceRoomViewContext.updateTouchSpeakingStatus with each status passed in.
 */
package cybemex.project.voice.component

interface VoiceTouchSpeakingStatusListener {
    fun onTouchSpeakingStatusChanged(status : Boolean)
}
