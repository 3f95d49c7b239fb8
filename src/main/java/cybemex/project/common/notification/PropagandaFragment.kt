/*
 * Shows a centred dialog with a transparent background, where the user types a message to
 * broadcast and sees a remaining count. The count starts from the CALL_LAST_TIME argument.
 * Confirming with non-empty text sends it through RoomSocketEngineHelper, then fetches VIP info to
 * refresh the count and post RoomBroadCastEvent.Update. The fragment listens for
 * FinishConversationEvent from onCreateView to onDestroyView, and each dismiss or cancel posts
 * PropagandaDismissEvent for the host.
 */
package cybemex.project.common.notification

import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.R
import com.cybemex.lib_common.old.common.event.RoomBroadCastEvent
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper
import com.cybemex.lib_datasource.GlobalUserState

import cybemex.project.common.manager.ApiManager
import cybemex.project.common.utils.MessageUtils
import cybemex.project.common.utils.SafeHandler
import cybemex.project.decorateDialog
import com.cybemex.lib_common.old.common.event.FinishConversationEvent

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PropagandaFragment : DialogFragment() {

    private lateinit var editText: EditText
    private lateinit var cancelButton: Button
    private lateinit var sureButton: Button
    private lateinit var restTime: TextView

    /**
     * Count shown in restTime. It is 0 when the arguments or the key are absent, and is later
     * replaced by broadcast_count from the VIP info.
     */
    private var mLastCount = 0

    private var mSafeHandler = SafeHandler()

    private var mHintMsg: String = ""


    override fun onStart() {
        super.onStart()
        val params = dialog?.window?.attributes
        params?.gravity = Gravity.CENTER
        decorateDialog(params)
        dialog?.window?.attributes = params
        dialog?.window?.setBackgroundDrawable(ColorDrawable(0x00000000))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val mView = inflater.inflate(R.layout.fragment_propaganda, container, false)
        mLastCount = arguments?.getInt("CALL_LAST_TIME") ?: 0

        editText = mView.findViewById(R.id.editText) as EditText
        cancelButton = mView.findViewById(R.id.cancel) as Button
        cancelButton.setOnClickListener {
            dismiss()
        }
        sureButton = mView.findViewById(R.id.confirm) as Button
        sureButton.setOnClickListener {
            val editString = editText.text?.toString()
            // Blank input sends nothing and skips the refresh, but the dialog still closes.
            if (!TextUtils.isEmpty(editString)) {
                RoomSocketEngineHelper.sendGlobalPropaganda(editString, null, null)
                getUserVip()
            }
            dismiss()
        }

        restTime = mView.findViewById(R.id.textView4) as TextView
        updateRestText()

        EventBus.getDefault().register(this)
        return mView
    }

    /**
     * An error in the callback leaves the count unchanged. Any exception while reading the info is
     * caught and printed rather than thrown.
     */
    private fun getUserVip() {
        ApiManager.GetUserVipInfo(GlobalUserState.userId) { info, e ->
            if (e == null) {
                try {
                    //update
                    mLastCount = info.vipInfo.broadcast_count
                    EventBus.getDefault().post(RoomBroadCastEvent.Update(mLastCount))
                    // Once the fragment is detached, the label is not refreshed, but the update
                    // event above has already been posted.
                    if (!isDetached) {
                        updateRestText()
                    }
                } catch (e1: Exception) {
                    e1.printStackTrace()
                }
            }
        }
    }

    /**
     * Wraps a non-empty hint in parentheses: hint "x" gives the suffix "(x)", and an empty hint
     * gives an empty suffix. The text is then set through mSafeHandler rather than directly.
     */
    private fun updateRestText() {
        val tempMsg = if (TextUtils.isEmpty(mHintMsg)) {
            ""
        } else {
            "(${mHintMsg})"
        }
        mSafeHandler.postSafely {
            restTime.text = MessageUtils.getString(R.string.str_propaganda_hint_rest_time, mLastCount.toString(), tempMsg)
        }
    }

    /**
     * 结束喇叭
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDismissEvent(messageEvent: FinishConversationEvent) {
        // The event can arrive while the host is stopped and its state saved.
        dismissAllowingStateLoss()
        mSafeHandler.release()
    }

    /**
     * The handler is released on every explicit dismiss: the cancel and confirm paths come here,
     * and the FinishConversationEvent path releases it itself.
     */
    override fun dismiss() {
        super.dismiss()
        mSafeHandler.release()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Both onDismiss and onCancel post the event, so the host learns of the close whichever way it
     * happens.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        EventBus.getDefault().post(PropagandaDismissEvent())
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        EventBus.getDefault().post(PropagandaDismissEvent())
    }

    /**
     * Marker event with no data; PropagandaActivity finishes when it receives it.
     */
    class PropagandaDismissEvent()
}
