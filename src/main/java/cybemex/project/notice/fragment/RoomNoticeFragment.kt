/*
 * Shows a voice room's notice and lets the room master edit and submit it. On view setup, the
 * submit button is shown and the field left editable only for the master, and then the notice for
 * the current room id is fetched. Both the fetch and the save reply are posted with zero delay
 * through a handler bound to the main looper, so view changes run on the main thread. A successful
 * save locks the field and hides the button, so the master can submit only once per view.
 */
package cybemex.project.notice.fragment

import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import com.R
import com.garteria.PLog
import com.garteria.ToastToolKit
import com.garteria.view.keyboard.KeyBoardUtil
import com.cybemex.lib_common.api.VoiceApiManager
import com.cybemex.lib_common.old.engine.context.ContextHelper
import com.cybemex.lib_common.old.model.RoomNotice
import com.cybemex.lib_common.old.voice.config.VoiceRoomConfig
import com.cybemex.lib_tools.old.support.GsonHelper
import cybemex.project.common.utils.SafeHandler
import cybemex.project.common.utils.Utils
import cybemex.project.voice.utils.PositionHelper

class RoomNoticeFragment : BaseFragment() {

    // vars
    private val mSafeHandler = object: SafeHandler(Looper.getMainLooper()) {}

    // views
    private var mNoticeEt: AppCompatEditText?= null
    private var mSubmitBtn: AppCompatButton?= null

    override fun getLayoutId() = R.layout.fragment_room_notice

    override fun initView(view: View) {
        mNoticeEt = view.findViewById(R.id.notice_et)
        mSubmitBtn = view.findViewById(R.id.submit_btn)

        // Keeps the keyboard from opening as soon as the fragment shows.
        mNoticeEt?.let { Utils.hideSoftInput(it) }

        initListener()
        loadNoticeData()
    }

    private fun initListener() {
        mSubmitBtn?.setOnClickListener {
            submitNotice()
        }
        // Non-masters lose the button entirely (GONE), so the layout closes the gap.
        mSubmitBtn?.visibility = if (isMaster()) View.VISIBLE else View.GONE
        if (!isMaster()) noEditable()                                       // 如果不是房主，公告不可编辑
    }

    private fun loadNoticeData() {
        VoiceApiManager.GetRoomNotice(VoiceRoomConfig.getRoomId()) { response, e ->
            mSafeHandler.postDelaySafely({
                if (e == null) {
                    try {
                        // A parse exception is caught below and a null result is skipped, so in
                        // both cases the field keeps its layout default.
                        val notice = GsonHelper.parseJsonToBean(response, RoomNotice::class.java)
                        if (notice != null) {
                            PLog.e("ActivityNoticeDialogFragment", "notice: ${notice.text}")
                            // Non-empty text is shown with the cursor at its end, for example
                            // "Hello" gives selection 5. An empty notice shows a left-aligned hint
                            // for the master, or a centered empty-notice message, set as real
                            // text, for everyone else.
                            if (!TextUtils.isEmpty(notice.text)) {
                                mNoticeEt?.gravity = Gravity.START
                                mNoticeEt?.setText(notice.text)
                                mNoticeEt?.setSelection(mNoticeEt?.text.toString().length)
                                mNoticeEt?.requestFocus()
                            } else if (isMaster()) {
                                mNoticeEt?.gravity = Gravity.START
                                mNoticeEt?.setHint(R.string.str_voice_room_notice)
                            } else {
                                mNoticeEt?.gravity = Gravity.CENTER
                                mNoticeEt?.setText(R.string.str_voice_notice_empty_tip)
                            }


                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    // A failed request leaves the field as it was and only toasts the error
                    // message.
                    ToastToolKit.showShort(e.message)
                }
            }, 0)
        }
    }

    private fun submitNotice() {
        val text = mNoticeEt?.text.toString()
        VoiceApiManager.SetRoomNotice(VoiceRoomConfig.getRoomId(), text) { response, e ->
            mSafeHandler.postDelaySafely({
                if (e == null) {
                    ToastToolKit.showShort(R.string.str_set_success)
                    noEditable()
                    // INVISIBLE keeps the button's space in the layout, unlike the GONE used for
                    // non-masters.
                    mSubmitBtn?.visibility = View.INVISIBLE
                    KeyBoardUtil.hideKeyboard(mSubmitBtn)
                } else {
                    ToastToolKit.showShort(e.message)
                }
            }, 0)
        }
    }

    /**
     * Editing is blocked by removing focus, touch focus and the cursor.
     */
    private fun noEditable() {
        mNoticeEt?.clearFocus()
        mNoticeEt?.setFocusableInTouchMode(false)
        mNoticeEt?.setFocusable(false)
        mNoticeEt?.setCursorVisible(false)
    }

    private fun isMaster(): Boolean {
        // Either source can grant master status, so a null room context still falls back to
        // PositionHelper.
        return ContextHelper.getFMRoomContext()?.selfIsRoomMaster() == true || PositionHelper.isMaster()
    }
}
