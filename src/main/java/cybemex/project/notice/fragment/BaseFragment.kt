/*
 * Base for fragments that supply a layout id and a view setup hook. onCreateView inflates
 * getLayoutId(), and onViewCreated then hands the inflated view to initView, so subclasses look up
 * their views there. mContext keeps the host activity from onCreate.
 */
package cybemex.project.notice.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garteria.PLog
import cybemex.project.common.activity.SafeFragment

abstract class BaseFragment : SafeFragment() {

    companion object {
        const val TAG = "BaseFragment"
    }

    /**
     * Set once in onCreate from the host activity and not changed in this class; subclasses check
     * its type to reach the host.
     */
    protected var mContext: Context? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PLog.i(TAG, "onCreate")
        if (null == mContext) {
            mContext = activity
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        PLog.i(TAG, "onCreateView")
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        PLog.i(TAG, "onViewCreated")
        initView(view)
    }

    protected abstract fun getLayoutId(): Int

    protected abstract fun initView(view: View)
}
