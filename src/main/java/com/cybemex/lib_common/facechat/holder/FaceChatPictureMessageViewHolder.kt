/*
 * Shows an image message as a 200 by 200 thumbnail loaded through PicassoUtils with a placeholder
 * resource, and opens a picture browser on tap. The image's upload state drives the progress bar,
 * and the class is open so subclasses can reuse its public views.
 */
package com.cybemex.lib_common.facechat.holder

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import com.garteria.PicassoUtils
import com.cybemex.lib_common.R
import com.cybemex.lib_common.activity.PictureBrowseActivity
import com.cybemex.lib_common.old.model.action.ServerActionRoomChat
import com.cybemex.lib_common.old.utils.IntentDataHelper
import java.util.ArrayList

open class FaceChatPictureMessageViewHolder(viewRoot: ViewGroup) : FaceChatBaseMessageViewHolder(viewRoot) {

    val mContainer: View = View.inflate(viewRoot.context, R.layout.layout_fm_item_msg_picture, null)
    private val mClickView: View
    val mPicture: ImageView
    val mProgress: ProgressBar

    init {
        mPicture = mContainer.findViewById(R.id.picture)
        mClickView = mContainer.findViewById(R.id.id_click)
        mProgress = mContainer.findViewById(R.id.upload_progress)
        mMsgContainer.addView(mContainer)
    }

    override fun onBindData(serverActionRoomChat: ServerActionRoomChat) {
        // A message without an image returns before touching the views, keeping the previous
        // bind's thumbnail, progress and click listener.
        val image = serverActionRoomChat.image ?: return
        if (image.client_is_uploading) {
            mProgress.visibility = View.VISIBLE
            mProgress.progress = image.client_upload_progress
        } else {
            mProgress.visibility = View.GONE
        }
        PicassoUtils.loadImage(mPicture.context, image.url, 200, 200, mPicture, R.mipmap.ico_private_room_toolbox_sendimage)
        // The listener is replaced on each bind so it captures the current image; the browser gets
        // a one-element list starting at position 0.
        mClickView.setOnClickListener {
            val intent = Intent(mContainer.context, PictureBrowseActivity::class.java)
            val urls = ArrayList<String>()
            urls.add(image.url)
            IntentDataHelper.setImageList(intent, urls)
            IntentDataHelper.setImageCurPosition(intent, 0)
            mContainer.context.startActivity(intent)
        }
    }
}
