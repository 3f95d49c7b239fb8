package com.cybemex.lib_common

import android.content.Context
import android.view.WindowManager
import com.cybemex.lib_common.old.IGlobalService
import com.mirezo.action.Destroyable

/**
 * Base of the helpers that show windows over the whole app for the global service; they add and
 * remove their views through mWindowManager. Subclasses release their windows in destroy.
 */
open class BaseGlobalFloatWindowHelper(context: Context, globalService: IGlobalService, windowManager: WindowManager) : Destroyable {

    protected val mContext: Context = context

    protected val mWindowManager: WindowManager = windowManager

    override fun destroy() {
    }
}
