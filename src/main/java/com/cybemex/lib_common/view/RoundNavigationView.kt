/*
 * Shows a row of image dots, one per item, with confirmDrawable on the current index and
 * defaultDrawable on all others. setItemCount throws away and rebuilds the children, while
 * setCurrentItem only repaints the existing ones. So setItemCount must run before setCurrentItem.
 */
package com.cybemex.lib_common.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView

import com.cybemex.lib_common.R

class RoundNavigationView : LinearLayout {

    private var mCurrentItem = 0
    private var mItemCount = 0
    /**
     * Taken from the view's own context at construction and used to create each dot view.
     */
    private var mContext: Context = context

    var confirmDrawable = R.drawable.drawable_round_white
    var defaultDrawable = R.drawable.drawable_voice_room_pager_not_selected

    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)
    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr)

    fun setItemCount(itemCount: Int) {
        mItemCount = itemCount
        if (this.childCount > 0) {
            this.removeAllViews()
        }
        // With zero or one item no children are added, so a single page shows no indicator.
        if (mItemCount > 1) {
            for (i in 0 until mItemCount) {
                val view = AppCompatImageView(mContext)
                if (mCurrentItem == i) {
                    view.setImageResource(confirmDrawable);
                } else {
                    view.setImageResource(defaultDrawable);
                }
                view.setPadding(5, 3, 5, 3)
                this.addView(view)
            }
        }
    }

    fun setCurrentItem(currentItem: Int) {
        this.mCurrentItem = currentItem
        // Walks child indexes 0 until mItemCount and casts each child, relying on setItemCount
        // having built exactly those dots. An out-of-range currentItem leaves every dot showing
        // the default drawable.
        if (mItemCount > 1) {
            for (i in 0 until mItemCount) {
                val layoutChildView = this.getChildAt(i)
                val view = layoutChildView as AppCompatImageView
                if (mCurrentItem == i) {
                    view.setImageResource(confirmDrawable);
                } else {
                    view.setImageResource(defaultDrawable);
                }
            }
        }

    }

    /**
     * Only stores the drawables and does not redraw. Call setCurrentItem or setItemCount
     * afterwards to apply them.
     */
    fun setItemColor(confirm: Int, defaultDrawable: Int) {
        this.confirmDrawable = confirm
        this.defaultDrawable = defaultDrawable
    }
}
