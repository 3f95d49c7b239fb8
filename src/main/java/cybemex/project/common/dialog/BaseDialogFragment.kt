/*
 * Base class for full-width dialog fragments that subclasses configure through gravity, theme,
 * layout and view-setup hooks. On construction it creates a main-looper SafeHandler and
 * subscribes, under a key taken from the instance hash, to anonymous-role-change events that
 * dismiss the dialog through that handler. Both dismiss() and onDestroy() lead to a guarded
 * teardown that releases the handler, calls the subclass release() and unregisters the
 * subscription once. show() rebuilds that state if the same instance is shown again after
 * teardown.
 */
package cybemex.project.common.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.garteria.PLog
import com.garteria.RxToolKit
import com.garteria.view.ScreenUtils
import com.cybemex.lib_common.old.voice.event.VoiceEvent
import cybemex.project.common.share.ShareBridgeData
import cybemex.project.common.utils.SafeHandler

abstract class BaseDialogFragment : DialogFragment() {

    protected var mContext: Context? = null
    private var mHandler: SafeHandler? = null
    private var mRootView: View? = null
    private var mIsDestroy: Boolean = false
    /**
     * Computed once per instance, so register and UnRegister always use the same key.
     */
    private val mKey = this.hashCode().toString()

    /**
     * Runs during construction, after mKey is set, because that property initializer is declared
     * above this block.
     */
    init {
        init()
    }

    protected abstract fun getGravity(): Int
    protected abstract fun getThemeResId(): Int
    protected abstract fun release()
    protected abstract fun getLayoutId(): Int
    protected abstract fun initView(view: View)


    /**
     * Delegates to the handler created in init(); the zero-delay overload below calls this one.
     */
    protected fun runSafely(runnable: Runnable, delay: Long) {
        mHandler!!.postDelaySafely(runnable, delay)
    }

    protected fun runSafely(runnable: Runnable) {
        runSafely(runnable, 0)
    }

    private fun init() {
        mHandler = SafeHandler(Looper.getMainLooper())
        RxToolKit.Build(mKey, VoiceEvent.AnonymousRolesChange::class.java)
                .action {
                    runSafely {
                        dismiss()
                    }
                }.register()
    }

    /**
     * The mIsDestroy flag makes teardown run once even though dismiss() and onDestroy() both call
     * it for the same dialog.
     */
    private fun destroy() {
        if (!mIsDestroy) {
            mHandler!!.release()
            release()
            mIsDestroy = true
            RxToolKit.UnRegister(mKey)
        }

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = activity!!
        val dialog = Dialog(context, getThemeResId())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(getLayoutId())
        dialog.setCanceledOnTouchOutside(true)//设置点击Dialog外部任意区域关闭Dialog
        val window = dialog.window
        if (window != null) {
            val lp = window.attributes
            lp.gravity = getGravity()
            // Width is forced to the full screen width whatever the theme says; the height
            // attribute is left unchanged.
            lp.width = ScreenUtils.getScreenWidth()
            window.attributes = lp
        }
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PLog.i("BaseDialogFragment", "onCreate")
        // Filled only when a subclass has not already set it.
        if (mContext == null) {
            mContext = activity
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        PLog.i("BaseDialogFragment", "onCreateView")
        // The inflated root is reused across view recreations, and detaching it from any previous
        // parent avoids Android's error for adding a view that already has a parent.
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


    /**
     * Does nothing when no manager is available.
     */
    fun showSafe(manager: FragmentManager?, tag: String?) {
        if (manager != null) {
            show(manager, tag)
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // A previous dismiss() released the handler and the event, so both are set up again.
            if (mIsDestroy) {
                init()
                mIsDestroy = false
            }
            // Removes an existing fragment with the same tag, or this instance if it is already
            // added, before adding again, so one tag maps to at most one dialog.
            if (isAdded || manager.findFragmentByTag(tag) != null) {
                manager.beginTransaction().remove(manager.findFragmentByTag(tag) ?: this).commit()
            }
            val ft = manager.beginTransaction()
            ft.add(this, tag)
            manager.executePendingTransactions()
            ft.commitAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        destroy()
        // Shared-screen bridge data is cleared on both the destroy and the dismiss path.
        ShareBridgeData.clearShareScreen()
    }


    override fun dismiss() {
        try {
            // Exceptions from the framework dismiss are swallowed so that the teardown below still
            // runs.
            super.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        destroy()
        ShareBridgeData.clearShareScreen()
    }

}
