/*
 * Shows a full-width popup at the bottom of the screen while a Unity resource type is checked and,
 * if needed, downloaded as a hot update. It first waits until a remote version is known and Unity
 * has loaded, then registers a UnityReceiver listener and sends the check request through
 * UnityMsgSender. A zero-size check result saves the version and closes the window; any other
 * result switches the popup to the download layout and then requests the download. The popup must
 * come from Build before show is called, because show looks up its views in contentView. All view
 * changes go through the SafeHandler.
 */
package com.cybemex.lib_common

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.garteria.thread.SafeHandler
import com.garteria.view.ScreenUtils
import com.cybemex.lib_common.unity.UnityMsgSender
import com.cybemex.lib_common.unity.UnityReceiver
import com.cybemex.lib_common.unity.UnityResourceManager
import com.orhanobut.logger.Logger
import com.bramerex.plugin.flutter_unity_widget.UnityPlayerUtils

class UnityResourceCheckPopUpWindow(activity: Activity?) : PopupWindow(activity) {
    private var loadingProgress: ProgressBar? = null
    private var downloadingView: View? = null
    private var tvProgress: TextView? = null
    private var tvChecking: TextView? = null

    private val handler = SafeHandler()

    companion object {

        private const val TAG = "UnityResourceCheckPopUpWindow"

        fun Build(activity: Activity): UnityResourceCheckPopUpWindow {
            return UnityResourceCheckPopUpWindow(activity).let {
                it.width = RelativeLayout.LayoutParams.MATCH_PARENT
                // The window is 500 pixels taller than the screen, and clipping is off, so it can
                // extend past the screen edges.
                it.height = ScreenUtils.getCurrentScreenHeight() + 500
                it.contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_unity_resource_check, null)
                it.isOutsideTouchable = false
                it.isClippingEnabled = false
                it.update()
                return@let it
            }
        }
    }

    fun show(activity: Activity?, resourceType: String) {
        // Views are bound here rather than in Build, so show relies on the contentView that Build
        // inflated.
        loadingProgress = contentView.findViewById(R.id.loading_progress) as ProgressBar
        downloadingView = contentView.findViewById(R.id.downloading_layout) as View
        tvProgress = contentView.findViewById(R.id.progressTextView) as TextView
        tvChecking = contentView.findViewById(R.id.tvChecking) as TextView

        showAtLocation(contentView, Gravity.BOTTOM, 0, 0)

        doCheckResourceVersion(resourceType)
        Logger.d(TAG, "window  show !")
    }

    private fun doCheckResourceVersion(resourceType: String) {
        Logger.d(TAG, "doCheckResourceVersion。" + "  unityLoaded:" + UnityPlayerUtils.getUnityLoaded() + " ")
        // The method re-posts itself every 1000 ms until both conditions hold, and there is no
        // retry limit.
        if (UnityResourceManager.remoteVersion == null || !UnityPlayerUtils.getUnityLoaded()) {
            handler.postDelay({ doCheckResourceVersion(resourceType) }, 1 * 1000)
            return
        }

        // This tests the whole upgrade map, not just resourceType: any pending entry starts a
        // check, and an empty map closes the window after 1500 ms.
        if (UnityResourceManager.needUpgradeResourceMap.size == 0) {
            Logger.d(TAG, "no needUpgradeResource .... ")
            handler.postDelay({ dismiss() }, 1500)
            return
        } else {
            Logger.d(TAG, "=====START CHECK=====  $resourceType ...... ")

            // The listener is registered before the request is sent, so a reply that arrives right
            // after sendHotUpdateCheck is still handled.
            UnityReceiver.addHotUpdateCheckListener { check ->
                if (check.resSize == 0L) {
                    // A resSize of 0 means nothing needs downloading, so the version is saved
                    // straight away.
                    UnityResourceManager.updateSuccessAndSaveConfigVersion(resourceType)
                    handler.postDelay({ dismiss() }, 1000)
                } else {
                    handler.post {
                        tvChecking?.visibility = View.GONE
                        downloadingView?.visibility = View.VISIBLE
                    }
                    // The download listener is only registered once a check reports a non-zero
                    // size.
                    addCompleteListener(resourceType)
                }
            }
            UnityMsgSender.sendHotUpdateCheck(resourceType)
        }
    }

    private fun addCompleteListener(roomType: String) {
        UnityReceiver.addHotUpdateDownloadListener { download ->
            handler.post {
                // resDownloadPrg is a fraction that gets truncated, so 0.427 shows as 42 and
                // "42%", and 0.999 shows as 99.
                loadingProgress!!.progress = (download.resDownloadPrg * 100).toInt()
                tvProgress!!.text = (download.resDownloadPrg * 100).toInt().toString() + "%"
            }

            // Completion is a progress of 1 or more; the version is saved and the window dismissed
            // directly, not through the handler.
            if (download.resDownloadPrg >= 1) {
                UnityResourceManager.updateSuccessAndSaveConfigVersion(roomType)
                dismiss()
            }
        }
        UnityMsgSender.sendHotUpdateDownload(roomType)
    }

    /**
     * The !! throws if show has not bound downloadingView yet.
     */
    private fun hideLoadingView() {
        downloadingView!!.visibility = View.GONE
    }

}
