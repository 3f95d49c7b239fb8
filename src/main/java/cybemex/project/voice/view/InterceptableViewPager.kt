/*
 * Subclasses ViewPager so paging can be switched off from outside through two flags. Paging works
 * only while canSlide is true and intercept is false. Otherwise both touch handlers return false:
 * the pager neither takes gestures from its children nor consumes touches itself.
 */
package cybemex.project.voice.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

class InterceptableViewPager : ViewPager {
    private var intercept: Boolean = false
    private var canSlide: Boolean = true
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Both handlers test the same condition, so one flag switches off interception and swiping
        // together.
        if (canSlide && !intercept)
            return super.onInterceptTouchEvent(ev)
        return false
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        if (canSlide && !intercept)
            return super.onTouchEvent(ev)
        return false
    }

    fun setIntercept(intercept: Boolean) {
        this.intercept = intercept
    }

    fun setCanSlide(canSlide: Boolean) {
        this.canSlide = canSlide
    }

}
