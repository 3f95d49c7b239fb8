/*
 * Gives a ConstraintLayout the single-selection behavior of a RadioGroup, so RadioButtons placed
 * as its direct children can be positioned freely while only one stays checked. A hierarchy
 * listener hooks each added RadioButton to a shared checked-state tracker, and check, addView and
 * that tracker all lead into setCheckedId, which stores the selection, notifies the listener and
 * informs autofill. The mProtectFromCheckedChange flag is raised around programmatic unchecking so
 * the tracker ignores the callbacks this causes. Accessibility and autofill report the view as a
 * list-type RadioGroup.
 */
package com.cybemex.lib_tools.view

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewStructure
import android.view.autofill.AutofillManager
import android.view.autofill.AutofillValue
import android.widget.CompoundButton
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.annotation.RequiresApi
import androidx.constraintlayout.widget.ConstraintLayout

class ConstraintRadioGroup : ConstraintLayout {
    private val LOG_TAG = RadioGroup::class.java.simpleName

    private var mContext: Context? = null

    /**
     * Id of the checked button, or -1 (View.NO_ID) when none is checked.
     */
    private var mCheckedId = -1

    /**
     * While true, CheckedStateTracker ignores button callbacks; it is set only around calls that
     * uncheck or recheck buttons from code.
     */
    private var mProtectFromCheckedChange = false

    private var mOnCheckedChangeListener: OnCheckedChangeListener? = null

    private var mPassThroughListener: PassThroughHierarchyChangeListener? = null


    private var mInitialCheckedId = View.NO_ID


    private var mChildOnCheckedChangeListener: CompoundButton.OnCheckedChangeListener? = null

    constructor(context: Context) : super(context) {
        mContext = context
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mContext = context
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        mContext = context
        init()
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        mContext = context
        init()
    }

    private fun init() {
        mChildOnCheckedChangeListener = CheckedStateTracker()
        mPassThroughListener = PassThroughHierarchyChangeListener()
        // Installed through super so the group's own listener stays in place; the public setter
        // below only stores a caller's listener inside it.
        super.setOnHierarchyChangeListener(mPassThroughListener)
    }

    override fun setOnHierarchyChangeListener(listener: ViewGroup.OnHierarchyChangeListener?) {
        // Forwards to the pass-through listener, which calls this listener after wiring up any
        // RadioButton child.
        mPassThroughListener!!.mOnHierarchyChangeListener = listener
    }

    /**
     * Buttons that were checked in XML set mCheckedId during addView; this re-applies that check
     * under protection and then notifies the listener once inflation is done.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        if (mCheckedId != View.NO_ID) {
            mProtectFromCheckedChange = true
            setCheckedStateForView(mCheckedId, true)
            mProtectFromCheckedChange = false
            setCheckedId(mCheckedId)
        }
    }

    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        // A child added already checked takes over the selection: the previously checked button is
        // unchecked under protection before the new id is stored.
        if (child is RadioButton) {
            if (child.isChecked) {
                mProtectFromCheckedChange = true
                if (mCheckedId != View.NO_ID) {
                    setCheckedStateForView(mCheckedId, false)
                }
                mProtectFromCheckedChange = false
                setCheckedId(child.getId())
            }
        }
        super.addView(child, index, params)
    }

    fun check(id: Int) {
        // Checking the id that is already selected does nothing; clearCheck passes NO_ID, which
        // skips this return and also the second setCheckedStateForView call.
        if (id != View.NO_ID && id == mCheckedId) {
            return
        }
        if (mCheckedId != View.NO_ID) {
            setCheckedStateForView(mCheckedId, false)
        }
        if (id != -1) {
            setCheckedStateForView(id, true)
        }
        setCheckedId(id)
    }

    private fun setCheckedId(id: Int) {
        // The listener is told on every call, even when the id is unchanged, but autofill is
        // notified only on a real change and only on API 26 and above.
        val changed = id != mCheckedId
        mCheckedId = id
        if (mOnCheckedChangeListener != null) {
            mOnCheckedChangeListener!!.onCheckedChanged(this, mCheckedId)
        }
        if (changed && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val afm: AutofillManager? = if (mContext != null) mContext!!.getSystemService(AutofillManager::class.java) else null
            if (afm != null) {
                afm.notifyValueChanged(this)
            }
        }
    }

    private fun setCheckedStateForView(viewId: Int, checked: Boolean) {
        // findViewById searches all descendants; a missing id or a view that is not a RadioButton
        // is silently skipped.
        val checkedView: View? = findViewById<View>(viewId)
        if (checkedView != null && checkedView is RadioButton) {
            checkedView.setChecked(checked)
        }
    }

    fun getCheckedRadioButtonId(): Int {
        return mCheckedId
    }

    fun clearCheck() {
        check(View.NO_ID)
    }

    fun setOnCheckedChangeListener(listener: OnCheckedChangeListener?) {
        mOnCheckedChangeListener = listener
    }

    override fun getAccessibilityClassName(): CharSequence? {
        return RadioGroup::class.java.getName()
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    override fun onProvideAutofillStructure(structure: ViewStructure, flags: Int) {
        super.onProvideAutofillStructure(structure, flags)
        structure.setDataIsSensitive(mCheckedId != mInitialCheckedId)
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    override fun autofill(value: AutofillValue) {
        if (!isEnabled()) {
            return
        }
        if (!value.isList()) {
            Log.w(LOG_TAG, value
                .toString() + " could not be autofilled into " + this)
            return
        }
        // The list value is an index into all children, not only RadioButtons, matching
        // getAutofillValue.
        val index: Int = value.getListValue()
        val child: View? = getChildAt(index)
        if (child == null) {
            Log.w(View.VIEW_LOG_TAG, "RadioGroup.autoFill(): no child with index $index")
            return
        }
        check(child.getId())
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    override fun getAutofillType(): Int {
        return if (isEnabled()) AUTOFILL_TYPE_LIST else AUTOFILL_TYPE_NONE
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    override fun getAutofillValue(): AutofillValue? {
        if (!isEnabled()) {
            return null
        }
        val childCount = getChildCount()
        // Returns the position among all children: with children TextView, button id 5 and button
        // id 7, and id 7 checked, the value is forList(2).
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child!!.getId() == mCheckedId) {
                return AutofillValue.forList(i)
            }
        }
        return null
    }

    interface OnCheckedChangeListener {
        fun onCheckedChanged(group: ConstraintRadioGroup?, checkedId: Int)
    }

    /**
     * Runs when a child button's checked state changes outside a protected section: it unchecks
     * the previously checked button with protection raised, then records this button's id.
     */
    private inner class CheckedStateTracker : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            if (mProtectFromCheckedChange) {
                return
            }
            mProtectFromCheckedChange = true
            if (mCheckedId != View.NO_ID) {
                setCheckedStateForView(mCheckedId, false)
            }
            mProtectFromCheckedChange = false
            val id = buttonView.getId()
            setCheckedId(id)
        }
    }

    private inner class PassThroughHierarchyChangeListener : ViewGroup.OnHierarchyChangeListener {
        var mOnHierarchyChangeListener: ViewGroup.OnHierarchyChangeListener? = null

        override fun onChildViewAdded(parent: View, child: View) {
            // Only direct RadioButton children reach here, so buttons nested inside other layouts
            // are not tracked by the group.
            if (parent is ConstraintRadioGroup && child is RadioButton) {
                var id: Int = child.getId()
                // generates an id if it's missing
                if (id == View.NO_ID) {
                    id = View.generateViewId()
                    child.setId(id)
                }
                // Replaces any OnCheckedChangeListener the button already had with the group's
                // tracker.
                child.setOnCheckedChangeListener(mChildOnCheckedChangeListener)
            }
            if (mOnHierarchyChangeListener != null) {
                mOnHierarchyChangeListener!!.onChildViewAdded(parent, child)
            }
        }

        override fun onChildViewRemoved(parent: View, child: View) {
            if (parent is ConstraintRadioGroup && child is RadioButton) {
                child.setOnCheckedChangeListener(null)
            }
            if (mOnHierarchyChangeListener != null) {
                mOnHierarchyChangeListener!!.onChildViewRemoved(parent, child)
            }
        }
    }
}
