/*
 * Hosts the room's message page, building a VoiceRoomMsgView from mRoomViewContext or posting a
 * VoiceRoomExitEvent when that context is null. The keyboard listener is registered in onResume
 * and removed in onPause, so it is active only while the fragment is resumed.
 */
package cybemex.project.voice.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.R
import com.cybemex.lib_common.old.voice.event.VoiceEvent

import cybemex.project.voice.view.VoiceRoomMsgView

import org.greenrobot.eventbus.EventBus

class VoiceRoomMsgFragment : VoiceRoomFragment() {

    private var mVoiceRoomMsgView: VoiceRoomMsgView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_voice_msg_pager, null)
        if (mRoomViewContext == null) {
            EventBus.getDefault().post(VoiceEvent.VoiceRoomExitEvent())
        } else {
            mVoiceRoomMsgView = VoiceRoomMsgView(mRoomViewContext!!, rootView, this)
        }
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // When no context existed, the view is null and this call does nothing.
        mVoiceRoomMsgView?.destroy()
    }


    override fun onResume() {
        super.onResume()
        mVoiceRoomMsgView?.registerKeyboardListener()
    }


    override fun onPause() {
        super.onPause()
        mVoiceRoomMsgView?.unRegisterKeyboardListener()
    }
}
