/*
 * Page-indicator row with one image per page, drawing the current page with the selected drawable
 * and the others with the unselected one. setItemCount rebuilds the child views, while
 * setCurrentItem only swaps drawables on the existing children. setItemCount must therefore run
 * first, with the same count that later calls rely on.
 */
package com.cybemex.lib_common.old.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView

import com.cybemex.lib_common.R

class OvalNavigationView : LinearLayout {
    private lateinit var mContext: Context

    private var mItemCount: Int = 0
    private var mCurrentItem: Int = 0

    constructor(context: Context) : super(context) {
        mContext = getContext()
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        mContext = getContext()
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) {
        mContext = getContext()
    }

    fun setItemCount(itemCount: Int) {
        this.mItemCount = itemCount
        if (childCount > 0) {
            removeAllViews()
        }
        // With zero or one item the row stays empty, so a single page gets no indicator.
        if (mItemCount > 1) {
            for (i in 0 until mItemCount) {
                val imageView = AppCompatImageView(mContext)
                // The current index is kept across rebuilds, so an earlier selection is honoured.
                // An index outside 0 until mItemCount leaves every dot unselected.
                if (mCurrentItem == i) {
                    imageView.setImageResource(R.drawable.drawable_voice_room_pager_selected)
                } else {
                    imageView.setImageResource(R.drawable.drawable_voice_room_pager_not_selected)
                }
                // Padding values are raw pixels, not dp.
                imageView.setPadding(5, 3, 5, 3)
                addView(imageView)
            }
        }
    }

    fun setCurrentItem(currentItem: Int) {
        this.mCurrentItem = currentItem
        if (mItemCount > 1) {
            for (i in 0 until mItemCount) {
                // Needs setItemCount to have created mItemCount image children beforehand.
                // Otherwise getChildAt returns null and the cast throws.
                val imageView = getChildAt(i) as AppCompatImageView
                if (mCurrentItem == i) {
                    imageView.setImageResource(R.drawable.drawable_voice_room_pager_selected)
                } else {
                    imageView.setImageResource(R.drawable.drawable_voice_room_pager_not_selected)
                }
            }
        }
    }
}
