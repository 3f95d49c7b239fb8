/*
 * Asks the user to confirm applying for a seat position. Confirm sends the application and closes
 * the dialog; cancel or back only closes it. The init block must call initView before
 * initListener, because the listeners use the button fields that initView sets.
 */
package cybemex.project.common.seatapply.dialog

import android.content.Context
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View

import com.R
import com.garteria.ToastToolKit
import com.garteria.view.ScreenUtils
import com.cybemex.lib_common.old.common.msg.RoomTempManager
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper
import com.cybemex.lib_datasource.GlobalUserState

import com.cybemex.lib_common.old.common.dialog.SafeDialog

class SeatApplyDialog(private val mContext: Context, private val mPosition: Int) : SafeDialog(mContext, R.style.DarkDialogAllowDismiss) {
    private val TAG = "SeatApplyDialog"

    private lateinit var btnSure: View
    private lateinit var btnCancel: View

    init {
        initView();
        initWindow();
        initListener();
    }

    private fun initView() {
        val view = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_seat_apply, null)
        // The root view must be focusable to receive the back key. The listener dismisses on any
        // action of that key and consumes it.
        view.isFocusable = true
        view.isFocusableInTouchMode = true
        view.setOnKeyListener { _, i, _ ->
            if (i == KeyEvent.KEYCODE_BACK) {
                dismiss()
                true
            } else {
                false
            }
        }
        setContentView(view)
        btnSure = view.findViewById(R.id.btn_sure)
        btnCancel = view.findViewById(R.id.btn_cancel)
    }

    private fun initWindow() {
        val defaultWidth = ScreenUtils.dip2px(360f)
        val params = window!!.attributes
        // Keeps 360 dp only if that leaves more than a quarter of the screen free; otherwise uses
        // 95%. If 360 dp is 1080 px, a 2000 px screen gets 1080, and a 1440 px screen gets 1368.
        if (ScreenUtils.getScreenWidth() - defaultWidth > (ScreenUtils.getScreenWidth() * 0.25f).toInt()) {
            params.width = defaultWidth
        } else {
            params.width = (ScreenUtils.getScreenWidth() * 0.95f).toInt()
        }
        window!!.attributes = params
    }

    private fun initListener() {
        btnSure.setOnClickListener {
            // The dialog closes without waiting. On success, the local seat-apply info gets this
            // position and the user's icon; on failure, the returned message is toasted.
            RoomSocketEngineHelper.sendUpSeatApply(mPosition,
                    GlobalUserState.getGlobalState().userId,
                    {_, _ ->
                        RoomTempManager.updateSelfSeatApplyInfo("", mPosition, GlobalUserState.getGlobalState().userIcon)
                    }, { _, message ->
                ToastToolKit.showShort(message)
            })
            dismiss()
        }
        btnCancel.setOnClickListener {
            dismiss()
        }
    }
    override fun release() {

    }
}
