/*
 * Base fragment that inflates the subclass layout without attaching it to the container, keeps the
 * host activity as mContext and hands the created view to initView.
 */
package com.cybemex.lib_common.old.common.activity

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes

import com.garteria.PLog

abstract class BasicFragment : SafeFragment() {

    protected var mContext: Context? = null

    protected abstract fun initView(view: View)

    @LayoutRes
    protected abstract fun getLayoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PLog.i("BasicFragment", "onCreate")
        // mContext is set only while still null, so a value assigned earlier is kept.
        if (mContext == null) {
            mContext = activity
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        PLog.i("BasicFragment", "onCreateView")
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        PLog.i("BasicFragment", "onViewCreated")
        // initView runs once the view exists, so subclasses bind widgets here rather than in
        // onCreate.
        initView(view)
    }

}
