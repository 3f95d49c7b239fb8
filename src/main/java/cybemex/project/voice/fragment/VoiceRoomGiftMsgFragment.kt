/*
 * Shows the room's gift messages in a recycler view fed by the shared gift-message source. The
 * adapter is built in onCreateView and destroyed in onDestroyView. There is no tip, jump or clear
 * control here, unlike the all-message page.
 */
package cybemex.project.voice.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.R
import com.cybemex.lib_common.chat.view.FlexibleRecycleView

import com.cybemex.lib_common.old.tool.WrapContentLinearLayoutManager
import cybemex.project.voice.adapter.MessageAdapterNew
import cybemex.project.voice.manager.datamanager.VoiceRoomDataSourceManager

class VoiceRoomGiftMsgFragment : VoiceRoomFragment() {

    private lateinit var mGiftMessageView: FlexibleRecycleView

    private lateinit var mAdapter: MessageAdapterNew

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val mGiftMessageLayout = inflater.inflate(R.layout.fragment_voice_gift_msg_pager, null)
        mGiftMessageView = mGiftMessageLayout.findViewById(R.id.message_view)
        mGiftMessageView.layoutManager = WrapContentLinearLayoutManager(context)
        val mGiftMessageListManager = VoiceRoomDataSourceManager.getInstance().roomGiftMessage
        // The hosting activity is passed instead of the fragment context, and the constructor
        // takes no tip view or extra int.
        mAdapter = MessageAdapterNew("VoiceGift", activity, mGiftMessageView, mGiftMessageListManager)
        mGiftMessageView.adapter = mAdapter
        return mGiftMessageLayout
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter is destroyed with the view, and the next onCreateView replaces it.
        mAdapter.destroy()
    }

    /**
     * Calling this before onCreateView throws, because mAdapter is lateinit. After onDestroyView
     * it returns the destroyed adapter.
     */
    fun getAdapter(): MessageAdapterNew {
        return mAdapter
    }
}
