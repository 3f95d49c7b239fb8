/*
 * Hosts the main voice room page, timing its layout inflation with CodeTimeRecord and wrapping the
 * layout in a VoiceRoomMainViewNew built from mRoomViewContext. Without a room context it posts a
 * VoiceRoomExitEvent on the default EventBus and leaves the view null, so later calls use
 * null-safe access. The view's main component observes the fragment lifecycle from onCreateView
 * until onDestroyView.
 */
package cybemex.project.voice.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.LifecycleObserver

import com.R
import com.garteria.CodeTimeRecord
import com.cybemex.lib_common.old.voice.event.VoiceEvent

import cybemex.project.voice.component.VoiceRoomMainViewNew

import org.greenrobot.eventbus.EventBus

class VoiceRoomMainFragmentNew : VoiceRoomFragment() {

    private var mVoiceRoomView: VoiceRoomMainViewNew? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // The start and end calls use the same key, so the recorded span covers only the inflate
        // call.
        CodeTimeRecord.iRecord.startRecord("VoiceRoomMainFragmentNew inflate")
        val rootView = inflater.inflate(R.layout.fragment_voice_room_main_pager_new, container, false)
        CodeTimeRecord.iRecord.endRecord("VoiceRoomMainFragmentNew inflate")
        // The root view is still returned when the exit event is posted, so the fragment shows an
        // empty layout.
        if (mRoomViewContext == null) {
            EventBus.getDefault().post(VoiceEvent.VoiceRoomExitEvent())
        } else {
            mVoiceRoomView = VoiceRoomMainViewNew(rootView, mRoomViewContext!!)
        }
        mVoiceRoomView?.mMainViewComponent?.let {
            // The cast throws ClassCastException if mMainViewComponent does not implement
            // LifecycleObserver.
            this.lifecycle.addObserver(it as LifecycleObserver)
        }
        return rootView
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mVoiceRoomView?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mVoiceRoomView?.mMainViewComponent?.let {
            // The component is detached before destroy so it gets no further lifecycle callbacks
            // after the view is torn down.
            this.lifecycle.removeObserver(it as LifecycleObserver)
        }
        mVoiceRoomView?.destroy()
    }

}
