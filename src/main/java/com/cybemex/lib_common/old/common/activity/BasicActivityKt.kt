/*
 * Base activity that sets the subclass layout as its content, keeps itself as mContext and then
 * calls initView.
 */
package com.cybemex.lib_common.old.common.activity

import android.content.Context
import android.os.Bundle

import androidx.annotation.LayoutRes

abstract class BasicActivityKt : SafeActivity() {

    protected var mContext: Context? = null

    @LayoutRes
    protected abstract fun getLayoutId(): Int

    protected abstract fun initView()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        if (mContext == null) {
            mContext = this
        }
        // Runs after setContentView, so subclasses can look up views here.
        initView()
    }
}
