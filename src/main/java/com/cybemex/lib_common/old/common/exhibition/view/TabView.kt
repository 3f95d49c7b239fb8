/*
 * Builds a tab label in code: a white 13sp TextView with a small red dot ImageView pinned to its
 * top-end corner, laid out with a ConstraintSet. Callers set the text and then switch between the
 * selected look (orange text plus a bottom tag drawable) and the normal look. clearSelectedTag and
 * clearSelectedColor each undo one half of the selected look, so both must be called to fully
 * deselect. The dot is shown or hidden on its own through showPoint.
 */
package com.cybemex.lib_common.old.common.exhibition.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import com.garteria.view.ScreenUtils
import com.cybemex.lib_common.R

class TabView : ConstraintLayout {
    private lateinit var tab: TextView
    private lateinit var tabPoint: ImageView

    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * A non-null context is required: a null context throws here before any child view is created.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context!!, attrs, defStyleAttr) {
        tab = TextView(context)
        tabPoint = ImageView(context)

        // Fixed resource ids are set before addView because the ConstraintSet below finds children
        // by id. Every TabView gives its own two children these same ids.
        tab.id = R.id.tab
        tab.compoundDrawablePadding = DIP_2
        tab.setPadding(DIP_4, DIP_2, DIP_4, DIP_2)
        tab.setTextColor(Color.WHITE)
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        this.addView(tab)

        tabPoint.id = R.id.tab_point
        tabPoint.setImageResource(R.drawable.drawable_gift_shape_red_point)
        this.addView(tabPoint)

        val set = ConstraintSet()
        set.connect(tab.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        set.connect(tab.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        set.connect(tab.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        set.connect(tab.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        set.constrainWidth(tab.id, ConstraintSet.WRAP_CONTENT)
        set.constrainHeight(tab.id, ConstraintSet.WRAP_CONTENT)

        // Only the end and top edges are connected, so the dot's top-right corner lines up with
        // the text view's top-right corner and overlaps its padding.
        set.connect(tabPoint.id, ConstraintSet.END, tab.id, ConstraintSet.END)
        set.connect(tabPoint.id, ConstraintSet.TOP, tab.id, ConstraintSet.TOP)
        set.constrainWidth(tabPoint.id, ConstraintSet.WRAP_CONTENT)
        set.constrainHeight(tabPoint.id, ConstraintSet.WRAP_CONTENT)

        // applyTo must run after both views are added, because it looks up the children by id.
        set.applyTo(this)
    }

    fun setTabText(text: String) {
        this.tab.text = text
    }

    fun clearSelectedTag() {
        this.tab.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
    }

    fun clearSelectedColor() {
        this.tab.setTextColor(Color.WHITE)
    }

    /**
     * Sets both selected cues. The bottom drawable sits under the text, 2dp below it because of
     * compoundDrawablePadding.
     */
    fun showSelected() {
        this.tab.setTextColor(Color.parseColor("#FFA12F"))
        this.tab.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.drawable_gift_shape_list_tag_select)
    }

    fun showPoint(flag: Boolean) {
        tabPoint.visibility = if (flag) View.VISIBLE else View.GONE
    }

    fun getTabText(): String {
        return tab.text.toString()
    }

    /**
     * These pixel sizes are computed once, when the companion is first used, from the display
     * metrics ScreenUtils reads at that moment.
     */
    companion object {
        val DIP_4 = ScreenUtils.dip2px(4f)
        val DIP_2 = ScreenUtils.dip2px(2f)
    }
}
