/*
 * Logs the fragment lifecycle, inflates the layout a subclass names and passes the result to the
 * subclass for setup. onCreateView inflates getLayoutId() unattached to the container, and
 * onViewCreated then hands that same view to initView; onCreate stores the host activity as
 * mContext.
 */
package cybemex.project.common.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garteria.PLog
import cybemex.project.common.activity.SafeFragment

abstract class BasicFragment : SafeFragment() {

    protected var mContext: Context? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PLog.i("BasicFragment", "onCreate")
        // Assigned only while still null, so a context set earlier is kept.
        if (mContext == null) {
            mContext = activity
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        PLog.i("BasicFragment", "onCreateView")
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        PLog.i("BasicFragment", "onViewCreated")
        initView(view)
    }

    protected abstract fun getLayoutId(): Int
    protected abstract fun initView(view: View?)
}
