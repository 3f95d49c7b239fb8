/*
 * Shows the floating-window guide layout and reports a tap on its OK image to the listener passed
 * in at construction. The listener is stored before initView runs so that the click handler can
 * reach it. Only the listener constructor inflates the layout and wires up the click. The
 * companion supplies a key string with yes (1) and no (0) values for callers to use.
 */
package com.cybemex.lib_common.old.floatwindow.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.cybemex.lib_common.R
import com.mirezo.action.Destroyable

class FloatWindowGuideView : FrameLayout, Destroyable {
    private var mOnClickListener: OnClickListener? = null

    constructor(context: Context, onClickListener: OnClickListener) : super(context) {
        this.mOnClickListener = onClickListener
        initView(context)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr)

    private fun initView(context: Context) {
        View.inflate(context, R.layout.view_float_window_guide, this)
        // The safe call means a layout without iv_guide_ok leaves nothing clickable instead of
        // throwing.
        findViewById<View>(R.id.iv_guide_ok)?.setOnClickListener {
            mOnClickListener?.okClick()
        }
    }

    override fun destroy() {
    }

    companion object {
        const val GUIDE_CONFIRM_KEY = "guide_confirm"
        const val GUIDE_CONFIRM_YES = 1
        const val GUIDE_CONFIRM_NO = 0
    }

    interface OnClickListener {
        fun okClick()
    }

}
