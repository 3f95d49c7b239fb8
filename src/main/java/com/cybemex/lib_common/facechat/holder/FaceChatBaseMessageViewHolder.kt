/*
 * Base row for the voice room chat list, inflating one shared layout that holds a system text, a
 * user message, an action card and a lottery card. bindData picks one mode from the message flags
 * in a fixed order: system, then action, then lottery, then user. It toggles section visibility
 * through the turnInto helpers, then calls the onBindData hook that subclasses override to fill
 * their own section. For user messages it also loads the avatar and family icon, and it asks the
 * room context whether to show the role label. It also wires the avatar click to post a
 * VoiceRoomMsgClickEvent.
 */
package com.cybemex.lib_common.facechat.holder

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.garteria.PicassoUtils
import com.garteria.RxToolKit
import com.cybemex.lib_common.R
import com.cybemex.lib_common.old.common.utils.setOnClickListenerWithProtector
import com.cybemex.lib_common.old.defaultUserHead
import com.cybemex.lib_common.old.engine.context.ContextHelper
import com.cybemex.lib_common.old.engine.context.IVoiceRoomContext
import com.cybemex.lib_common.old.model.EnterRoomResult
import com.cybemex.lib_common.old.model.action.ServerActionRoomChat
import com.cybemex.lib_common.old.voice.event.VoiceEvent
import com.cybemex.lib_common.view.VipNameItemAdapterView
import com.mirezo.action.Destroyable

import de.hdodenhof.circleimageview.CircleImageView

open class FaceChatBaseMessageViewHolder(rootView: ViewGroup)
    : RecyclerView.ViewHolder(LayoutInflater.from(rootView.context).inflate(R.layout.layout_fm_item_msg_base, rootView, false)), Destroyable {

    var mUserHead: CircleImageView = itemView.findViewById(R.id.user_head)
    var mUserName: VipNameItemAdapterView = itemView.findViewById(R.id.user_name)
    var mUserRole: TextView = itemView.findViewById(R.id.user_role)
    var mMsgContainer: FrameLayout = itemView.findViewById(R.id.msg_container)
    var mFamily: View = itemView.findViewById(R.id.family_icon_container)
    var mFamilyIcon: CircleImageView = itemView.findViewById(R.id.family_icon)
    var mSysMsg: TextView = itemView.findViewById(R.id.system_msg)
    /**
     * Private to this class, so a subclass's own mData is a separate property, and the two are set
     * independently.
     */
    private var mData: ServerActionRoomChat? = null
    var mActionMsgContainer: FrameLayout = itemView.findViewById(R.id.action_msg)
    var mLotteryMsgContainer: FrameLayout = itemView.findViewById(R.id.lottery_msg)

    open fun onBindData(serverActionRoomChat: ServerActionRoomChat) {

    }

    /**
     * System mode hides every section except the system text, including the role label and family
     * icon.
     */
    private fun turnIntoSys() {
        mSysMsg.visibility = View.VISIBLE
        mUserName.visibility = View.GONE
        mUserHead.visibility = View.GONE
        mMsgContainer.visibility = View.GONE
        mUserRole.visibility = View.GONE
        mActionMsgContainer.visibility = View.GONE
        mLotteryMsgContainer.visibility = View.GONE
        mFamily.visibility = View.GONE

    }

    /**
     * User mode leaves mUserRole untouched, because bindData sets it afterwards from the room
     * context.
     */
    private fun turnIntoUser() {
        mSysMsg.visibility = View.GONE
        mUserName.visibility = View.VISIBLE
        mUserHead.visibility = View.VISIBLE
        mMsgContainer.visibility = View.VISIBLE
        mActionMsgContainer.visibility = View.GONE
        mLotteryMsgContainer.visibility = View.GONE
        mFamily.visibility = View.VISIBLE
    }

    private fun turnIntoActionMsg() {
        mSysMsg.visibility = View.GONE
        mUserName.visibility = View.GONE
        mUserHead.visibility = View.GONE
        mMsgContainer.visibility = View.GONE
        mUserRole.visibility = View.GONE
        mActionMsgContainer.visibility = View.VISIBLE
        mLotteryMsgContainer.visibility = View.GONE
        mFamily.visibility = View.GONE
    }

    /**
     * Lottery mode keeps name, head and family visible but hides the text bubble; bindData returns
     * before loading any avatar, so filling these views is left to onBindData.
     */
    private fun turnIntoLotteryMsg() {
        mSysMsg.visibility = View.GONE
        mUserName.visibility = View.VISIBLE
        mUserHead.visibility = View.VISIBLE
        mMsgContainer.visibility = View.GONE
        mActionMsgContainer.visibility = View.GONE
        mLotteryMsgContainer.visibility = View.VISIBLE
        mFamily.visibility = View.VISIBLE
    }


    /**
     * A null message is stored and then ignored, so the views keep whatever the previous bind
     * showed.
     */
    fun bindData(serverActionRoomChat: ServerActionRoomChat?) {
        this.mData = serverActionRoomChat
        if (serverActionRoomChat == null) return
        if (serverActionRoomChat.isSysMsg()) {
            turnIntoSys()
            val msg = serverActionRoomChat.message ?: ""
            mSysMsg.text = msg
            if (!TextUtils.isEmpty(msg) && msg.endsWith(mSysMsg.context.getString(R.string.str_voice_like))) {
            }
            return
        }

        // Because system is checked first, a message flagged as both system and action renders as
        // system text and never reaches onBindData.
        if (mData?.isActionMsg() == true) {
            turnIntoActionMsg()
            onBindData(mData!!)
            return
        }

        if (mData?.isLotteryMsg() == true) {
            turnIntoLotteryMsg()
            onBindData(mData!!)
            return
        }

        // A message with no msgUser returns before turnIntoUser and onBindData, leaving the row in
        // its previous mode.
        val curUser = serverActionRoomChat.msgUser ?: return

        turnIntoUser()

        PicassoUtils.loadImageByDefaultBySize(mUserHead.context, curUser.avatar, mUserHead, 150, 150, defaultUserHead)

        // Family visibility is recomputed here because turnIntoUser always makes it visible; an
        // empty or null group_image hides it.
        if (!TextUtils.isEmpty(mData?.group_image)) {
            mFamily.visibility = View.VISIBLE
            PicassoUtils.loadImageByDefault(mFamilyIcon.context, mData?.group_image, mFamilyIcon, R.mipmap.ico_family_default)
        } else {
            mFamily.visibility = View.GONE
        }

        val context = ContextHelper.getVoiceRoomContext()
        if (context != null) {
            // A user found among room members goes through updateUserInfo; otherwise the role is
            // hidden, but the head click is still wired using the message's own user item.
            val target = context.getRoomMember(curUser.id)
            if (target != null) {
                updateUserInfo(context, target)
            } else {
                mUserRole.visibility = View.GONE
                setHeadClick(context, curUser)
            }
        }
        // mData was set from the non-null argument at the top, so the assertion holds here.
        onBindData(mData!!)
    }

    /**
     * The role label is shown for the room master and hidden for everyone else.
     */
    fun updateUserInfo(context: IVoiceRoomContext, curUser: EnterRoomResult.EnterRoomUserItem) {
        if (!context.isRoomMaster(curUser.id)) {
            mUserRole.visibility = View.GONE
        } else {
            mUserRole.visibility = View.VISIBLE
        }
        // The head click is rewired on every bind so a recycled row never posts the previous
        // user's id.
        setHeadClick(context, curUser)
    }

    private fun setHeadClick(context: IVoiceRoomContext, curUser: EnterRoomResult.EnterRoomUserItem) {
        // Each tap posts the user's id on the RxToolKit event bus rather than handling it in the
        // holder.
        mUserHead.setOnClickListenerWithProtector {
            RxToolKit.Emit(VoiceEvent.VoiceRoomMsgClickEvent(curUser.id))
        }
    }

    /**
     * Holds no resources, so there is nothing to release.
     */
    override fun destroy() {
    }

}
