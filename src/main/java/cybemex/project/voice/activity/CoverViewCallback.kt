/*
 * Picasso Callback that switches between the cover image and the add placeholder. A loaded image
 * shows the cover, while a failed load hides the cover and shows the add view again.
 */
package cybemex.project.voice.activity

import android.view.View
import com.squareup.picasso.Callback

class CoverViewCallback(private val activity: VoiceRoomBackGroundActivity) : Callback {
    override fun onSuccess() {
        activity.mCoverView.visibility = View.VISIBLE
        activity.mCoverAdd.visibility = View.GONE
    }

    override fun onError(e: Exception) {
        activity.mCoverView.visibility = View.GONE
        activity.mCoverAdd.visibility = View.VISIBLE
    }

}
