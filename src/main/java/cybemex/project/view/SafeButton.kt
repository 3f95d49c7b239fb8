/*
 * A text view that records the time of each touch-down and then hands every touch event, including
 * a null one, to the standard AppCompatTextView handling, so its press and click behaviour stays
 * unchanged.
 */
package cybemex.project.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatTextView

class SafeButton : AppCompatTextView {

    private var pressTime: Long = 0
    private var miniPressTime = 0
    private var miniClickInterval = 0

    /**
     * The shorter constructors chain down with a null attribute set and a zero default style
     * attribute, so all inflation paths end in the three-argument super call.
     */
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        val action = event?.action
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                pressTime = System.currentTimeMillis()
            }
        }
        return super.onTouchEvent(event)
    }

}
