/*
 * Horizontal bar holding a RecyclerView followed by an expand icon, with sizes given in dp and
 * converted to pixels. Tapping the icon chooses between collapse and expand according to
 * mIsExpanding. setExpandWidth sets the list width directly. The expand and item-click listeners
 * are stored through their setters.
 */
package cybemex.project.common.view

import android.animation.AnimatorSet
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.R
import com.cybemex.lib_tools.view.LImageView

class DrawerView : LinearLayout {
    private val itemWidth = 30f
    private val itemMarginStart = 6f
    private val rvHeight = 38f
    private val ivClickWidth = 25f
    private var mRecyclerView = RecyclerView(context)
    private var mImageView = LImageView(context)
    private val mAnimatorSet = AnimatorSet()
    /**
     * Starts true, so the first tap on the icon goes to collapse.
     */
    private var mIsExpanding = true

    private var mOnExpandClickListener: OnExpandClickListener? = null
    private var mOnItemClickListener: OnItemClickListener? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        background = ResourcesCompat.getDrawable(context.resources, R.drawable.bg_expand_animation_view, null)
        // The list starts at wrap-content width and 38 dp height; setExpandWidth later overrides
        // the width.
        addView(mRecyclerView, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dip2px(rvHeight)))


        val imageMarginStart = dip2px(itemMarginStart)
        mImageView.setImageResource(R.drawable.ic_expand)
        // The 6 dp value pads both sides of the icon inside its 25 dp square.
        mImageView.setPadding(imageMarginStart, 0, imageMarginStart, 0)
        mImageView.setOnClickListener { startAnimation() }
        val size = dip2px(ivClickWidth)
        val imageParams = LayoutParams(size, size)
        imageParams.setMarginEnd(dip2px(4f))
        addView(mImageView, imageParams)
        prepareList()
    }

    private fun prepareList() {

    }

    private fun startAnimation() {
        if (mIsExpanding) {
            collapse()
        } else {
            expand()
        }
    }

    private fun collapse() {

    }

    private fun expand() {

    }


    fun notifyDataSetChanged() {

    }

    fun notifyItemRemoved(position: Int) {

    }

    /**
     * Takes pixels, not dp, and drops the fraction, so 120.9f gives 120.
     */
    fun setExpandWidth(width: Float) {
        val layoutParams = mRecyclerView.layoutParams
        layoutParams.width = width.toInt()
        mRecyclerView.layoutParams = layoutParams
    }

    private fun dip2px(floatVal: Float): Int {
        // Rounds to the nearest pixel: 30 dp at density 2.75 is 82.5, plus 0.5 gives 83.
        return (floatVal * this.context.resources.displayMetrics.density + 0.5f).toInt()
    }

    fun setOnExpandClickListener(onExpandClickListener: OnExpandClickListener) {
        mOnExpandClickListener = onExpandClickListener
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        mOnItemClickListener = onItemClickListener
    }

    /**
     * onExpand and onCollapse belong to one interface, so a single listener handles both
     * directions.
     */
    interface OnExpandClickListener {
        fun onExpand()
        fun onCollapse()
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    fun destroy() {
    }
}
