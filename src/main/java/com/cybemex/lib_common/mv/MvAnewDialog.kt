/*
 * Shows a confirmation dialog that MVShareDialog uses before leaving. The cancel button and the
 * back key only dismiss it, while confirm runs the callback stored by setOnClickedListener and
 * then dismisses. Window sizing is applied in init before the layout is bound, and the chained
 * setters return the dialog so callers can configure it before show.
 */
package com.cybemex.lib_common.mv

import android.content.Context
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import com.garteria.view.ScreenUtils
import com.cybemex.lib_common.databinding.LayoutDialogQuitRobSingBinding
import com.cybemex.lib_common.old.common.dialog.SafeDialog

class MvAnewDialog(val mContext: Context) : SafeDialog(mContext) {

    private lateinit var binding: LayoutDialogQuitRobSingBinding

    /**
     * Stays null unless setOnClickedListener is called, in which case confirm just dismisses.
     */
    private var callback: (() -> Unit)? = null

    init {
        initWindow()
        initView()
    }

    fun initView() {
        binding = LayoutDialogQuitRobSingBinding.inflate(LayoutInflater.from(mContext))
        binding.root.apply {
            // The root must be focusable to receive the key events handled below.
            isFocusable = true
            isFocusableInTouchMode = true
            // Consumes KEYCODE_BACK for both key-down and key-up, calling dismiss each time, and
            // passes every other key on.
            setOnKeyListener { view, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss()
                    return@setOnKeyListener true
                }
                return@setOnKeyListener false
            }
            setContentView(this)
        }
        listener()
    }

    fun listener() {
        binding.lbBllck.setOnClickListener {
            dismiss()
        }
        binding.lbConfirm.setOnClickListener {
            callback?.invoke()
            dismiss()
        }
    }

    fun initData(content: String): MvAnewDialog {
        binding.ltvTextContent.setText(content)
        return this
    }

    fun setOnClickedListener(callback: () -> Unit): MvAnewDialog {
        this.callback = callback
        return this
    }

    override fun release() {
    }

    private fun initWindow() {
        val dialogMaxWidth = ScreenUtils.dip2px(380f)
        val dialogWindow: Window? = this.window
        val lp: WindowManager.LayoutParams? = dialogWindow?.attributes
        // Uses the 380dp width only when it leaves more than a quarter of the screen spare. For
        // example, on a 1080px screen at density 3, 380dp is 1140px, and 1080 minus 1140 is
        // negative, so the width becomes 95 percent, which is 1026px.
        if (ScreenUtils.getScreenWidth() - dialogMaxWidth > (ScreenUtils.getScreenWidth() *
                        0.25f).toInt()
        ) {
            lp?.width = dialogMaxWidth
        } else {
            lp?.width = (ScreenUtils.getScreenWidth() * 0.95f).toInt()
        }
        dialogWindow!!.setBackgroundDrawableResource(android.R.color.transparent)
        dialogWindow.attributes = lp
    }
}
