/*
 * Base activity that sets the layout from getLayoutId() before calling initView(), so a subclass
 * can look up its views in initView; mContext falls back to the activity itself.
 */
package cybemex.project.common.activity

import android.content.Context
import android.os.Bundle

import com.cybemex.lib_common.old.common.activity.SafeActivity

abstract class BasicActivityKt : SafeActivity() {

    protected var mContext: Context? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        if (mContext == null) {
            mContext = this
        }
        initView()
    }

    protected abstract fun getLayoutId(): Int

    protected abstract fun initView()
}
