/*
 * Reports audio and socket connection changes separately, each as a boolean.
 */
package cybemex.project.voice.component

interface VoiceRoomConnectListener {
    fun onAudioConnected(connected: Boolean)
    fun onSocketConnected(connected: Boolean)
}
