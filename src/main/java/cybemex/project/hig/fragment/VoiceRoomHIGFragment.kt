/*
 * Builds the page for a voice room that pairs a game area with a speaking bar, on top of the base
 * voice room fragment. onCreateView runs the parent's setup first, then creates the game and
 * bottom-bar helpers in their containers. onResume reopens the game view, and onDestroyView
 * destroys both helpers.
 */
package cybemex.project.hig.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.R
import com.cybemex.lib_common.old.voice.event.VoiceEvent
import cybemex.project.hig.view.HIGView
import cybemex.project.hig.view.HigFragmentBottomView
import cybemex.project.voice.fragment.VoiceRoomFragment
import org.greenrobot.eventbus.EventBus

class VoiceRoomHIGFragment : VoiceRoomFragment() {

    private var mHIGView: HIGView? = null
    private var mHigBottomView: HigFragmentBottomView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val contentView = inflater.inflate(R.layout.fragment_voice_hig_pager, container, false)
        // With no room view context, an exit event is posted on the default EventBus and the bare
        // layout is still returned. Both helper fields stay null, so the later ?. calls in
        // onResume and onDestroyView do nothing.
        if (mRoomViewContext == null) {
            EventBus.getDefault().post(VoiceEvent.VoiceRoomExitEvent())
        } else {
            val gameContainer: ViewGroup = contentView.findViewById(R.id.hig_game_container)
            mHIGView = HIGView(gameContainer, mRoomViewContext)
            mHigBottomView = HigFragmentBottomView(contentView.findViewById<ViewGroup>(R.id.hig_speak_container), mRoomViewContext)
            // The bottom bar starts with speaking turned off before its data is displayed.
            mHigBottomView?.handleSpeak(false)
            mHigBottomView?.displayData()
        }
        return contentView
    }

    override fun onResume() {
        super.onResume()
        mHIGView?.reOpen()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mHIGView?.destroy()
        mHigBottomView?.destroy()
    }
}
