/*
 * Callback notified with the pager selected in a voice room view context.
 */
package cybemex.project.voice.component

interface VoiceRoomPagerListener {

    fun onPagerSelected(pager: VoiceRoomViewContext.Pager)
}
