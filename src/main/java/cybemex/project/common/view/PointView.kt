/*
 * Rounded bar with a container, an icon and a small arrow, shown and hidden by animations on width
 * and alpha. ObjectAnimator drives the "expandWidth" property through setExpandWidth, which
 * resizes the container. collapse hides the view before its animation starts.
 */
package cybemex.project.common.view

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.res.ResourcesCompat
import com.R
import com.garteria.PicassoUtils

class PointView : LinearLayout {
    private var mLLContainer = LinearLayout(context)
    private var mIvIcon = AppCompatImageView(context)
    private var mIvPoint = AppCompatImageView(context)
    private var mAnimatorSet = AnimatorSet()
    private var mIsExpanding = false

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        background = ResourcesCompat.getDrawable(context.resources, R.drawable.bg_point_view, null)
        mLLContainer.orientation = HORIZONTAL
        mLLContainer.gravity = Gravity.CENTER_VERTICAL
        // 54 × 43 dp; the 54 dp width is also where the animations start or end.
        val containerParams = LayoutParams(dip2px(54f), dip2px(43f))
        addView(mLLContainer, containerParams)
        val iconParams = LayoutParams(dip2px(35f), dip2px(35f))
        addView(mIvIcon, iconParams)
        // The params object has already been passed to addView, so this margin takes effect at the
        // next layout pass.
        iconParams.apply {
            leftMargin = dip2px(5f)
        }
        val pointParams = LayoutParams(dip2px(10f), ViewGroup.LayoutParams.WRAP_CONTENT)
        addView(mIvPoint, pointParams)
        pointParams.apply {
            leftMargin = dip2px(2f)
            rightMargin = dip2px(2f)
        }
        mIvPoint.setImageResource(R.drawable.ic_to_hig)
    }

    fun loadIcon(url: String?) {
        if (url.isNullOrEmpty()) {
            // A null or empty URL shows the built-in ic_function_hig icon instead of loading.
            mIvIcon.setImageResource(R.drawable.ic_function_hig)
        } else {
            PicassoUtils.loadImage(url, mIvIcon)
        }
    }

    /**
     * Target of the "expandWidth" animations; the value is in pixels and the fraction is
     * truncated.
     */
    fun setExpandWidth(width: Float) {
        val layoutParams = mLLContainer.layoutParams
        layoutParams.width = width.toInt()
        mLLContainer.layoutParams = layoutParams
    }

    fun expand() {
        // Made visible first so the fade from alpha 0 to 1 can be seen.
        this.visibility = View.VISIBLE
        mIsExpanding = true
        mAnimatorSet.cancel()
        mAnimatorSet = AnimatorSet()
        // Width runs from 54 dp in pixels down to 0, for example 162 to 0 at density 3.
        val animatorSize = ObjectAnimator.ofFloat(this, "expandWidth", dip2px(54f).toFloat(), 0f)
        val animatorAlpha = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f)
        // Both animators run together on a fresh mAnimatorSet; the previous set is cancelled.
        mAnimatorSet.playTogether(animatorSize, animatorAlpha)
        mAnimatorSet.start()
    }

    fun collapse() {
        // Returning early stops a repeated collapse from restarting the animation on a view that
        // is already hidden.
        if (this.visibility == View.GONE) {
            return
        }
        this.visibility = View.GONE
        mIsExpanding = false
        mAnimatorSet.cancel()
        mAnimatorSet = AnimatorSet()
        val animatorSize = ObjectAnimator.ofFloat(this, "expandWidth",  0f, dip2px(54f).toFloat())
        val animatorAlpha = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f)
        mAnimatorSet.playTogether(animatorSize, animatorAlpha)
        mAnimatorSet.start()
    }

    private fun dip2px(floatVal: Float): Int {
        // Rounds to the nearest pixel: 35 dp at density 1.5 is 52.5, plus 0.5 gives 53.
        return (floatVal * this.context.resources.displayMetrics.density + 0.5f).toInt()
    }
}
