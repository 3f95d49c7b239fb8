/*
 * Picasso Callback for loading a picked cover image. On success it shows the cover view with its
 * upload progress overlay and hides the add placeholder. On failure it only shows an upload-error
 * toast.
 */
package cybemex.project.voice.activity

import android.view.View
import com.R
import com.garteria.ToastToolKit
import com.squareup.picasso.Callback

class CoverPickedCallback(private val activity: VoiceRoomBackGroundActivity) : Callback {
    override fun onError(e: Exception) {
        ToastToolKit.showShort(R.string.string_family_image_upload_error)
    }

    override fun onSuccess() {
        activity.mCoverProgress?.visibility = View.VISIBLE
        activity.mCoverProgressContainer?.visibility = View.VISIBLE
        activity.mCoverAdd.visibility = View.GONE
        activity.mCoverView.visibility = View.VISIBLE
    }

}
