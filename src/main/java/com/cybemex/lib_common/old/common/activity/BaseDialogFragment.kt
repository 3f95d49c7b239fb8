/*
 * Base for full-width, title-less dialogs whose theme, layout, gravity, view setup and cleanup
 * come from subclasses. Construction creates a main-looper SafeHandler and registers a listener
 * that posts dismiss through it when a VoiceEvent.AnonymousRolesChange arrives. Dismissing or
 * cancelling runs a one-time teardown that releases the handler, calls release and unregisters the
 * listener. If the instance is shown again after that, show repeats the setup.
 */
package com.cybemex.lib_common.old.common.activity

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window

import androidx.annotation.LayoutRes
import androidx.annotation.StyleRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.garteria.PLog
import com.garteria.RxToolKit
import com.garteria.thread.SafeHandler
import com.garteria.view.ScreenUtils
import com.cybemex.lib_common.old.voice.event.VoiceEvent

abstract class BaseDialogFragment : DialogFragment() {

    protected var mContext: Context? = null
    private var mRootView: View? = null
    /**
     * The same key registers in init and unregisters in destroy; it is computed once, so repeated
     * show and dismiss cycles reuse it.
     */
    private val mKey = hashCode().toString()

    protected abstract fun initView(view: View)

    @LayoutRes
    protected abstract fun getLayoutId(): Int

    @StyleRes
    protected abstract fun getThemeResId(): Int

    protected abstract fun getGravity(): Int

    protected abstract fun release()

    private var mHandler: SafeHandler? = null
    private var mIsDestroy = false

    /**
     * Runs after the initializers above it, because Kotlin follows declaration order; placed
     * before the mHandler declaration, that null initializer would overwrite the handler created
     * here.
     */
    init {
        init()
    }

    protected fun runSafely(runnable: Runnable, delay: Long) {
        mHandler!!.postDelay(runnable, delay)
    }

    protected fun runSafely(runnable: Runnable) {
        runSafely(runnable, 0)
    }

    private fun init() {
        mHandler = SafeHandler(Looper.getMainLooper())
        // Close the dialog when anonymous roles change
        RxToolKit.Build(mKey, VoiceEvent.AnonymousRolesChange::class.java)
                .action { runSafely(Runnable { dismiss() }) }
                .register()
    }

    private fun destroy() {
        // dismiss and onCancel both call destroy; this flag keeps release and unregistration from
        // running twice until show resets it.
        if (!mIsDestroy) {
            mHandler!!.release()
            release()
            mIsDestroy = true
            RxToolKit.UnRegister(mKey)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(activity!!, getThemeResId())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val layout = getLayoutId()
        dialog.setContentView(layout)
        dialog.setCanceledOnTouchOutside(true)
        val window: Window? = dialog.window
        if (window != null) {
            val params = window.attributes
            params.gravity = getGravity()
            // Only gravity and width are changed, and the width is the full screen width.
            params.width = ScreenUtils.getScreenWidth()
            window.attributes = params
        }
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PLog.i("BaseDialogFragment", "onCreate")
        if (mContext == null) {
            mContext = activity
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        PLog.i("BaseDialogFragment", "onCreateView")
        // The root view is inflated once and reused; if it still has a parent from an earlier
        // showing it is detached first, since a view that has a parent cannot be added again.
        if (mRootView == null) {
            mRootView = inflater.inflate(getLayoutId(), container, false)
        }
        (mRootView?.parent as? ViewGroup)?.removeView(mRootView)
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        PLog.i("BaseDialogFragment", "onViewCreated")
        initView(view)
    }

    open fun showSafe(manager: FragmentManager?, tag: String?) {
        if (manager != null) {
            show(manager, tag)
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            if (mIsDestroy) {
                init()
                mIsDestroy = false
            }
            // Removes an earlier fragment under the same tag, or this instance if it is already
            // added, before adding it again.
            if (isAdded || manager.findFragmentByTag(tag) != null) {
                manager.beginTransaction().remove(manager.findFragmentByTag(tag) ?: this).commit()
            }
            val transaction: FragmentTransaction = manager.beginTransaction()
            transaction.add(this, tag)
            manager.executePendingTransactions()
            // Any exception in the sequence is only printed, so a failed show just leaves no
            // dialog on screen.
            transaction.commitAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun dismiss() {
        try {
            // Exceptions from the framework dismissal are printed and swallowed so that destroy
            // below still runs.
            super.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        destroy()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        destroy()
    }

}
