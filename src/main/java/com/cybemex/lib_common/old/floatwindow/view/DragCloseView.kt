/*
 * Wraps the view_drag_close layout in a FrameLayout that also implements Destroyable. Only the
 * single-argument constructor inflates that layout, so views built from XML through the other two
 * constructors start with no children.
 */
package com.cybemex.lib_common.old.floatwindow.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.cybemex.lib_common.R
import com.mirezo.action.Destroyable

class DragCloseView : FrameLayout, Destroyable {
    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr)


    private fun initView(context: Context) {
        View.inflate(context, R.layout.view_drag_close, this)
    }

    /**
     * The view holds no resources of its own, so there is nothing to release here.
     */
    override fun destroy() {

    }

}
