/*
 * Handles the end of an upload through the Qiniu UpCompletionHandler interface and applies the
 * result to VoiceRoomBackGroundActivity on its UI thread. A failed response, or one missing url or
 * key, shows an upload-error toast and calls uploadItemFailed. When mPickerType is "cover", the
 * url and key become the cover and its progress views are hidden. Otherwise they are written into
 * mCurUpLoadingItem and sent to the server, either replacing mFirstCustomUpLoadItem or adding a
 * new background. The server's reply then picks uploadItemFinish or uploadItemFailed.
 */
package cybemex.project.voice.activity

import android.text.TextUtils
import android.view.View
import com.R
import com.garteria.PLog
import com.garteria.ToastToolKit
import com.cybemex.lib_common.api.VoiceApiManager
import com.qiniu.android.http.ResponseInfo
import com.qiniu.android.storage.UpCompletionHandler
import org.json.JSONObject

class BackGroundUploadHandler(private val activity: VoiceRoomBackGroundActivity) : UpCompletionHandler {
    override fun complete(key: String?, info: ResponseInfo?, response: JSONObject?) {
        // All work is posted through runOnUiThreadSafely because it changes views and activity
        // fields.
        activity.runOnUiThreadSafely {
            // A null info counts as a failure; an empty string is logged when there is no error
            // text.
            if (info == null || !info.isOK) {
                PLog.v("ReportRobot", info?.error ?: "")
                ToastToolKit.showShort(R.string.string_family_image_upload_error)
                activity.uploadItemFailed()
                return@runOnUiThreadSafely
            }
            // optString yields "" for an absent field and a null response yields null.
            // TextUtils.isEmpty rejects both, so the later !! on url and id cannot throw.
            val url = response?.optString("url")
            val id = response?.optString("key")
            activity.printLog("upload finish url=$url key=$id")
            if (TextUtils.isEmpty(url)) {
                ToastToolKit.showShort(R.string.string_family_image_upload_error)
                activity.uploadItemFailed()
                activity.mCurUpLoadingItem = null
                return@runOnUiThreadSafely
            }
            if (TextUtils.isEmpty(id)) {
                ToastToolKit.showShort(R.string.string_family_image_upload_error)
                activity.uploadItemFailed()
                activity.mCurUpLoadingItem = null
                return@runOnUiThreadSafely
            }
            if (activity.mPickerType == "cover") {
                activity.mCoverUri = url!!
                activity.mCoverId = id!!
                activity.mCoverProgress?.visibility = View.GONE
                activity.mCoverProgressContainer?.visibility = View.GONE
                activity.mCurUpLoadingItem = null
            } else {
                // The non-cover path requires mCurUpLoadingItem to be set before the upload
                // started; otherwise !! throws here.
                activity.mCurUpLoadingItem!!.url = url!!
                activity.mCurUpLoadingItem!!.id = id!!
                // Replacement is used only when isNeedReplaceRoom is true and a first custom item
                // exists; that item's id names the image being replaced.
                if (activity.isNeedReplaceRoom() && activity.mFirstCustomUpLoadItem != null) {
                    VoiceApiManager.ReplaceBackGroundImage(activity.mRoomId,
                            activity?.mFirstCustomUpLoadItem!!.id, url, id) { _, exception ->
                        activity.runOnUiThreadSafely {
                            if (exception == null) {
                                ToastToolKit.showShort(R.string.room_upload_success)
                                activity.uploadItemFinish()
                            } else {
                                ToastToolKit.showShort(exception.message)
                                activity.uploadItemFailed()
                            }
                        }
                    }
                } else {
                    // Registers the upload as an additional background with its key and url.
                    VoiceApiManager.AddBackGroundImage(activity.mRoomId, id, url) { _, exception ->
                        activity.runOnUiThreadSafely {
                            if (exception == null) {
                                ToastToolKit.showShort(R.string.room_upload_success)
                                activity.uploadItemFinish()
                            } else {
                                ToastToolKit.showShort(exception.message)
                                activity.uploadItemFailed()
                            }
                        }
                    }
                }
            }
        }
    }
}
