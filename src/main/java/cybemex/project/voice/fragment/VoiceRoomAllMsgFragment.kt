/*
 * Shows the room's full message list in a recycler view fed by the shared all-message source, with
 * a jump-to-bottom button, a new-message tip and a clear button that is visible only to the
 * master. onCreateView finds the views, builds the adapter, sets the clear button's visibility,
 * wires listeners and subscribes to room config events, in that order. Scroll and keyboard
 * callbacks from the list keep the adapter's bottom flags, the button and the tip in step. The
 * adapter is destroyed along with the view.
 */
package cybemex.project.voice.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatTextView

import com.R
import com.garteria.RxToolKit
import com.garteria.ToastToolKit
import com.cybemex.lib_common.chat.view.FlexibleRecycleView
import com.cybemex.lib_common.dialog.VoiceSureDialog
import com.cybemex.lib_common.old.common.event.UpdateConfigEvent
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper

import com.cybemex.lib_common.old.tool.WrapContentLinearLayoutManager
import cybemex.project.common.utils.MessageUtils
import cybemex.project.voice.adapter.MessageAdapterNew
import cybemex.project.voice.manager.datamanager.VoiceRoomDataSourceManager
import cybemex.project.voice.utils.PositionHelper

class VoiceRoomAllMsgFragment : VoiceRoomFragment() {

    private lateinit var mAllMessageView: FlexibleRecycleView

    private lateinit var mAdapter: cybemex.project.voice.adapter.MessageAdapterNew

    private lateinit var mButtonBottom: ImageView

    private var mButtonClear: ImageView? = null

    private lateinit var mTvNewMessageTips: AppCompatTextView


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val fragmentVoiceAllMsgPager = inflater.inflate(R.layout.fragment_voice_all_msg_pager, null)
        initView(fragmentVoiceAllMsgPager)
        prepareRvMessage()
        refreshMasterInfo(VoiceRoomDataSourceManager.getInstance().selfIsMaster())
        initListener()
        initEvent()
        return fragmentVoiceAllMsgPager
    }

    private fun initView(view: View) {
        mAllMessageView = view.findViewById<FlexibleRecycleView>(R.id.message_view)
        mButtonBottom = view.findViewById<ImageView>(R.id.btn_to_bottom)
        mButtonClear = view.findViewById<ImageView>(R.id.iv_clear_msg)
        mTvNewMessageTips = view.findViewById(R.id.tv_new_message_tips)
        // This runs before prepareRvMessage, so mAdapter is not set yet and the call returns
        // early. The tip's visibility is first settled by a later config event.
        updateMessageDisplay()
    }


    private fun prepareRvMessage() {
        mAllMessageView.layoutManager = WrapContentLinearLayoutManager(context)
        val mAllMessageListManager = VoiceRoomDataSourceManager.getInstance().roomAllMessage
        // Unlike the gift page, this adapter also gets the tip view and an extra int.
        mAdapter = MessageAdapterNew("VoiceAll", context, mAllMessageView, mTvNewMessageTips, 3, mAllMessageListManager)
        mAllMessageView.adapter = mAdapter
    }

    /**
     * The tip shows only when msg_dis_type is 0 and the list is not at the bottom. For example, a
     * msg_dis_type of 1 always hides it, whatever the scroll position.
     */
    private fun updateMessageDisplay() {
        val roomConfig = VoiceRoomDataSourceManager.getInstance().roomConfig
        // May run before the views or the adapter are set up
        if (roomConfig == null || !this::mTvNewMessageTips.isInitialized || !this::mAdapter.isInitialized) {
            return
        }
        if (roomConfig.msg_dis_type == 0 && !mAdapter.isScrollToBottom) {
            mTvNewMessageTips.visibility = View.VISIBLE
        } else {
            mTvNewMessageTips.visibility = View.GONE
        }
    }

    private fun handleClearMessage() {
        // This requires the fragment to be attached, because the context is force-unwrapped.
        VoiceSureDialog(context!!).apply {
            setTip(MessageUtils.getString(R.string.str_sure_clear_msg))
            setOnSureListener {
                // The master role is checked again when the user confirms, not only when the
                // button is shown. Non-masters get a toast and no request is sent.
                if (PositionHelper.isMaster())
                    // This only sends a drop request for "all" over the room socket. The list is
                    // not cleared here.
                    RoomSocketEngineHelper.sendDropMsg("all")
                else
                    ToastToolKit.showShort(MessageUtils.getString(R.string.str_voice_whisper_mode_not_master))
            }
        }.show()
    }

    fun initListener() {
        mButtonBottom.setOnClickListener {
            mAdapter.toBottom()
            // The button is hidden at once rather than waiting for onSlideEnd to report the
            // bottom.
            hideToBottom()
        }
        mButtonClear?.setOnClickListener {
            handleClearMessage()
        }
        mTvNewMessageTips.setOnClickListener {
            mAdapter.toBottom()
        }
        mAllMessageView.setObserver(object : FlexibleRecycleView.FlexibleRecycleViewObserver {

            // isScrollToBottomBySelf is cleared here, and this is the only place the fragment
            // writes it. If the list was at the bottom, the scroll is posted with a delay of 50 so
            // it runs after the keyboard has resized the layout.
            override fun onKeyBoardShow() {
                mAdapter.isScrollToBottomBySelf = false
                if (mAdapter.isScrollToBottom)
                    post({ mAdapter.toBottom() }, 50)
            }

            override fun onSlideToBottom() {
                // Reaching the bottom resets the unread count, so the tip starts from zero again.
                mAdapter.mNewMsgNum = 0
                mTvNewMessageTips.visibility = View.GONE
            }

            override fun onEndTouch() {
            }

            // The bottom state recorded here is the one read by updateMessageDisplay and by the
            // keyboard callbacks.
            override fun onSlideEnd(isBottom: Boolean) {
                if (isBottom) {
                    hideToBottom()
                } else {
                    showToBottom()
                }
                mAdapter.isScrollToBottom = isBottom
            }

            override fun onKeyBoardDismiss() {
                // The list re-scrolls only if the adapter has set this flag again since the
                // keyboard was shown.
                if (mAdapter.isScrollToBottomBySelf) {
                    post({ mAdapter.toBottom() }, 50)
                }
            }

            override fun onScrolled(dX: Int, dY: Int) {

            }

            override fun onTouched() {

            }

            override fun onScrollStopped() {
            }
        })
    }

    /**
     * Each room config event re-checks msg_dis_type and the scroll state to decide whether the tip
     * shows.
     */
    private fun initEvent() {
        RxToolKit.Build(this, UpdateConfigEvent.VoiceRoomEvent::class.java)
                .action { updateMessageDisplay() }
                .register()
    }

    fun showToBottom() {
        mButtonBottom.visibility = View.VISIBLE
    }

    fun hideToBottom() {
        mButtonBottom.visibility = View.GONE
    }

    /**
     * This is public, so a caller can update the button when the master role changes. Safe calls
     * skip the update when the layout has no clear button.
     */
    fun refreshMasterInfo(isMaster: Boolean) {
        if (isMaster) {
            mButtonClear?.visibility = View.VISIBLE
        } else {
            mButtonClear?.visibility = View.GONE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A new adapter is built on the next onCreateView, so this one must not be used after this
        // call.
        mAdapter.destroy()
    }

    /**
     * Calling this before onCreateView throws UninitializedPropertyAccessException, because
     * mAdapter is lateinit.
     */
    fun getAdapter(): cybemex.project.voice.adapter.MessageAdapterNew {
        return mAdapter
    }

}
