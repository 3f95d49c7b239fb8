/*
 * Shows a chat message whose payload is an emotion GIF, adding an inflated GIF view to the base
 * holder's message container once at construction. Binding runs the base binding first, then plays
 * emotionByFight.
 */
package com.cybemex.lib_common.facechat.holder

import android.view.View
import android.view.ViewGroup
import com.garteria.PLog
import com.cybemex.lib_common.R
import com.cybemex.lib_common.emotion.EmotionGifImageView
import com.cybemex.lib_common.old.model.action.ServerActionRoomChat
import com.mirezo.action.Destroyable

class FaceChatEmojiMessageViewHolder(rootView: ViewGroup) : FaceChatBaseMessageViewHolder(rootView), Destroyable {

    companion object {
        private const val TAG = "FMEmojiMessageViewHolder"
    }

    private var mChildView: View
    private var mGifView: EmotionGifImageView

    init {
        mChildView = View.inflate(rootView.context, R.layout.layout_fm_item_msg_gif, null)
        mGifView = mChildView.findViewById(R.id.emotion_gif)
        mMsgContainer.addView(mChildView)
    }

    override fun onBindData(serverActionRoomChat: ServerActionRoomChat) {
        super.onBindData(serverActionRoomChat)
        PLog.i(TAG, "onBindData")
        val data = serverActionRoomChat.emotionByFight
        // A null emotion skips show, so the GIF view keeps whatever it held from an earlier bind.
        if (data != null) {
            mGifView.show(data)
        }
    }

    /**
     * Both this and destroy release the GIF view; destroy runs the base teardown first.
     */
    fun onRecycle() {
        mGifView.release()
    }

    override fun destroy() {
        super.destroy()
        mGifView.release()
    }


}
