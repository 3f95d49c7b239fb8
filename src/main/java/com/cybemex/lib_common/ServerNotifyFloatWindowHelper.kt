/*
 * Shows server notices as a full-width web page in an overlay window at the top of the screen, one
 * at a time. postServerNotify and the app lifecycle callbacks post work through mSafeHandler into
 * handleNotice, which either attaches or reuses the window and loads the notice, or queues it in
 * mDataCache. When the view reports a dismissal, handleDismiss either shows the next queued notice
 * in the same window or detaches the window. mDataIsProcess and mAppInBackGround decide whether a
 * new notice is shown now or queued.
 */
package com.cybemex.lib_common

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.PixelFormat
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.garteria.PLog
import com.garteria.thread.SafeHandler
import com.garteria.view.ScreenUtils
import com.cybemex.lib_common.old.IGlobalService
import com.cybemex.lib_common.old.UserMonitor
import com.cybemex.lib_common.old.model.action.GlobalServerActionShowUrl
import com.cybemex.lib_common.old.utils.Utils

/**
 * 用来显示服务器通知消息
 */
class ServerNotifyFloatWindowHelper(context: Context, private val globalService: IGlobalService, private val windowManager: WindowManager) : BaseGlobalFloatWindowHelper(context, globalService, windowManager), AppLifeCycle {

    private val TAG = "ServerNotifyWindowHelper"

    /**
     * Entry points post through this handler, so notices and lifecycle changes are processed in
     * the order they were posted.
     */
    private var mSafeHandler = SafeHandler()

    /**
     * FIFO queue of pending notices; postCache always takes the oldest entry at index 0.
     */
    private var mDataCache = mutableListOf<GlobalServerActionShowUrl>()

    /**
     * Set once a notice has been loaded and cleared on dismissal or by postCache; while it is
     * true, new notices are queued.
     */
    private var mDataIsProcess = false

    private var mAppInBackGround = false

    private var mServerNotifyView: ServerNotifyView? = null

    /**
     * Null actions are dropped in handleNotice.
     */
    fun postServerNotify(serverAction: GlobalServerActionShowUrl?) {
        mSafeHandler.post {
            handleNotice(serverAction)
        }
    }

    /**
     * Clears the busy flag first, so the handleNotice call below does not queue the notice again;
     * if ServerNotifyView.isShowNotify is set, the queue is left untouched.
     */
    private fun postCache() {
        mDataIsProcess = false
        if (mDataCache.isNotEmpty()) {
            if (ServerNotifyView.isShowNotify) {
                return
            }
            val serverAction = mDataCache.removeAt(0)
            PLog.i(TAG, "post from cache")
            handleNotice(serverAction)
        }
    }

    /**
     * A notice is queued if one is already in progress, if the background flag is set, or if
     * Utils.appOnForeground reports the app is not in the foreground.
     */
    private fun handleNotice(serverAction: GlobalServerActionShowUrl?) {
        if (serverAction == null) {
            return
        }

        try {
            //数据正在处理 加入缓存
            if (mDataIsProcess || mAppInBackGround || !Utils.appOnForeground(mContext)) {
                mDataCache.add(serverAction)
                PLog.i(TAG, "addIntoCache cache size =" + mDataCache.size)
                return
            }

            // An already attached window is reused and only loads the new URL, so it keeps the
            // height and touch flags of the notice that created it.
            if (!noticeViewIsShowing()) {
                val layoutParams = WindowManager.LayoutParams().apply {
                    width = ScreenUtils.getCurrentScreenWidth()
                    // view_height is read as dp and converted to pixels; the width spans the
                    // current screen.
                    height = ScreenUtils.dip2px(serverAction.view_height)
                    gravity = Gravity.TOP
                }
                setUpLayoutParamsType(layoutParams)

                layoutParams.format = PixelFormat.RGBA_8888
                // The passed action is changed in place so that notices shown while in a room
                // never take touches.
                if (UserMonitor.isInRoom()) {
                    serverAction.clickable = false
                }
                if (serverAction.clickable) {
                    layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                } else {
                    // FLAG_NOT_TOUCHABLE lets touches pass through to whatever is under the
                    // overlay; both branches keep the window from taking key focus.
                    layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                }

                mServerNotifyView = ServerNotifyView(mContext)
                mServerNotifyView?.setTouchAble(serverAction.clickable)
                mServerNotifyView?.setViewDismiss {
                    handleDismiss()
                }
                layoutParams.x = 0
                layoutParams.y = 0
                // If addView throws, the catch below prints the error and the notice is dropped
                // with mDataIsProcess left false.
                mWindowManager.addView(mServerNotifyView!!, layoutParams)
            }
            // The URL joins the base url, show_url and data with no separator, so base A, show_url
            // B and data C load ABC.
            mServerNotifyView?.loadUrl(MainApplication.get().url +
                    serverAction.show_url + serverAction.data, serverAction.timeout)
            mDataIsProcess = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * With notices pending, the window stays attached and shows the next one; otherwise it is
     * detached.
     */
    private fun handleDismiss() {
        if (mDataCache.isNotEmpty()) {
            postCache()
        } else {
            mDataIsProcess = false
            removeNoticeView()
        }
    }

    /**
     * The parent check keeps removeView from being called on a view that WindowManager has not
     * attached, which would throw.
     */
    private fun removeNoticeView() {
        mServerNotifyView?.apply {
            if (this.parent != null) {
                mWindowManager.removeView(mServerNotifyView)
            }
        }
    }


    private fun noticeViewIsShowing(): Boolean {
        return mServerNotifyView?.parent != null
    }

    /**
     * Android O and later need TYPE_APPLICATION_OVERLAY. N and N_MR1 use TYPE_PHONE. Older
     * versions use TYPE_PHONE only when SYSTEM_ALERT_WINDOW is granted and fall back to TYPE_TOAST
     * otherwise.
     */
    private fun setUpLayoutParamsType(layoutParams: WindowManager.LayoutParams) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY // 解决8.0以上以及更高
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE
            } else {
                val packageName = mContext.packageName
                val pm = mContext.packageManager
                if (pm.checkPermission("android.permission.SYSTEM_ALERT_WINDOW", packageName) == PackageManager.PERMISSION_GRANTED) {
                    layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE
                } else {
                    layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST
                }
            }
        }
    }

    /**
     * Detaches any shown notice, releases the handler and drops all queued notices.
     */
    override fun destroy() {
        super.destroy()
        if (noticeViewIsShowing()) {
            removeNoticeView()
        }
        mSafeHandler?.release()
        mDataCache?.clear()
    }

    /**
     * Unlike destroy, this leaves the window attached and only clears the view, handler and queue.
     */
    fun clear() {
        mServerNotifyView?.clear()
        mSafeHandler?.release()
        mDataCache?.clear()
    }

    /**
     * Hides the window without detaching it, and the flag makes incoming notices queue.
     */
    override fun appInBackGround() {
        mSafeHandler.post {
            mAppInBackGround = true
            if (noticeViewIsShowing()) {
                mServerNotifyView?.visibility = View.GONE
            }
        }
    }

    /**
     * Shows the hidden window again, then tries to display one queued notice.
     */
    override fun appOnTop() {
        mSafeHandler.post {
            mAppInBackGround = false
            if (noticeViewIsShowing()) {
                mServerNotifyView?.visibility = View.VISIBLE
            }
            postCache()
        }
    }
}
