/*
 * Renders a server action message in the chat list as either an invite card or a follow card,
 * drawn inside the base holder's action container. onBindData keeps the message only when it is a
 * ServerActionMsg and picks the card by its type. Follow cards are further split by whether the
 * room context says the master is already followed. Tapping an unfollowed card calls
 * ApiManager.followUser and handles the result on the UI thread. On success it restyles the card
 * only if the holder still shows the same message, and it reports adapterPosition through onFollow
 * either way.
 */
package com.cybemex.lib_common.facechat.holder

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.garteria.PicassoUtils
import com.garteria.ToastToolKit
import com.garteria.UIActuator
import com.cybemex.lib_common.R
import com.cybemex.lib_common.old.api.ApiManager
import com.cybemex.lib_common.old.defaultUserHead
import com.cybemex.lib_common.old.engine.context.ContextHelper
import com.cybemex.lib_common.old.model.action.ServerActionMsg
import com.cybemex.lib_common.old.model.action.ServerActionRoomChat

import de.hdodenhof.circleimageview.CircleImageView

class FaceChatActionMessageViewHolder(rootView: ViewGroup,
                                      private val onFollow: (Int) -> Unit)
    : FaceChatBaseMessageViewHolder(rootView) {
    val TAG = "FMActionMessage"
    /**
     * Inflated without a parent and added to mActionMsgContainer in init, so it sits beside the
     * base layout's other sections rather than replacing them.
     */
    val contentView = LayoutInflater.from(rootView.context).inflate(R.layout.layout_msg_invite_and_follow, null, false)
    var mData: ServerActionMsg? = null
    private val ivIcon = contentView.findViewById<ImageView>(R.id.action_msg_icon)
    private val tvTag = contentView.findViewById<TextView>(R.id.action_msg_text)
    private val tvContent = contentView.findViewById<TextView>(R.id.action_msg_content)
    private val llBg = contentView.findViewById<FrameLayout>(R.id.frameLayout)
    private val mHead = contentView.findViewById<CircleImageView>(R.id.action_msg_head)
    /**
     * The layout's own icon and background are captured once so a recycled holder can restore them
     * after toFollowed has swapped in the followed background.
     */
    private val defaultIcon = ivIcon.drawable
    private val defaultBg = llBg.background

    init {
        mActionMsgContainer.addView(contentView)
    }

    private fun toInvite() {
        if (mData == null) {
            return
        }
        // An empty listener replaces any follow listener left from an earlier bind, so a recycled
        // invite card cannot trigger a follow.
        contentView.setOnClickListener { }
        tvTag.setText(R.string.title_share)
        tvContent.setText(R.string.str_room_invite_comment)
        mHead.visibility = View.GONE
        ivIcon.setImageDrawable(defaultIcon)
        llBg.background = defaultBg
    }

    private fun toFollow() {
        // The bound message is kept in a local so the async callback can later check whether the
        // holder was rebound meanwhile.
        val data = mData ?: return
        tvTag.setText(R.string.string_follow_title)
        tvContent.setText(R.string.str_room_follow_comment)
        llBg.background = defaultBg
        ivIcon.setImageResource(R.mipmap.ic_voice_action_msg_follow)
        mHead.visibility = View.VISIBLE
        // The avatar comes from the room member whose id is target_id; with no room context or no
        // such member, null is passed to loadImage.
        val masterAvatar = ContextHelper.getVoiceRoomContext()?.getRoomMember(data.target_id)?.avatar

        PicassoUtils.loadImage(null, masterAvatar, mHead, 150, 150, defaultUserHead)
        contentView.setOnClickListener {
            val context = ContextHelper.getVoiceRoomContext()
            val master = context?.getRoomMaster()?.value ?: return@setOnClickListener
            // Clicks are disabled while the request is in flight to block repeat follows, and
            // re-enabled only on error; on success toFollowed sets a new listener.
            contentView.isClickable = false
            ApiManager.followUser(master.id) { result, error ->
                UIActuator.post {
                    if (error != null) {
                        ToastToolKit.showShort(error.message)
                        contentView.isClickable = true
                    } else {
                        ToastToolKit.showShort(result)
                        context.refreshFollowedMasrer(true)
                        // Identity check: if the holder now shows another message, its views are
                        // left alone, but the room's followed flag and onFollow are still updated.
                        if (mData === data) {
                            toFollowed()
                        }
                        onFollow.invoke(adapterPosition)
                    }
                }
            }
        }
    }

    /**
     * The followed look swaps in the followed background and a different placeholder avatar, and
     * its click listener only logs.
     */
    private fun toFollowed() {
        val data = mData ?: return
        tvTag.setText(R.string.string_has_follow_title)
        ivIcon.setImageResource(R.mipmap.ic_voice_action_msg_follow)
        tvContent.setText(R.string.str_room_followed)
        llBg.setBackgroundResource(R.mipmap.ic_voice_action_msg_followed)
        mHead.visibility = View.VISIBLE
        val masterAvatar = ContextHelper.getVoiceRoomContext()?.getRoomMember(data.target_id)?.avatar
        PicassoUtils.loadImage(null, masterAvatar, mHead, 150, 150, R.mipmap.default_head)
        contentView.setOnClickListener {
            Log.e(TAG, "hell, you can't click this message!")
        }
    }

    /**
     * Input that is not a ServerActionMsg is logged and ignored, leaving the previous mData and
     * card state in place.
     */
    override fun onBindData(serverActionRoomChat: ServerActionRoomChat) {
        if (serverActionRoomChat is ServerActionMsg) {
            mData = serverActionRoomChat
        } else {
            Log.e(TAG, "error, you handle msg in a incorrect style")
            return
        }
        when (mData?.type) {
            "invite_friend" -> {
                toInvite()
            }
            "follow_users" -> {
                // Without a room context the follow card is not restyled and keeps whatever state
                // it had from an earlier bind.
                val context = ContextHelper.getVoiceRoomContext() ?: return
                if (context.isFollowedMaster()) {
                    toFollowed()
                } else {
                    toFollow()
                }
            }
            else -> {
                // For an unknown type the views are left as they were.
                Log.e(TAG, "handle ServerActionMsg has no matched type, current type is ${mData?.type}")
            }
        }
    }

    /**
     * Holds no resources, so there is nothing to release.
     */
    override fun destroy() {
    }
}
