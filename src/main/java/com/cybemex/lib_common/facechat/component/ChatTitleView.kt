/*
 * Binds the chat room title bar to the current voice room context. initData wires click handlers
 * for back, online list, share, settings and notice. It fills title, room ID, online count and
 * popularity from the context's current values, then registers observers so those texts refresh on
 * change. The settings button is shown only to the room master, checked at setup and again
 * whenever the observed room master changes. destroy releases nothing.
 */
package com.cybemex.lib_common.facechat.component

import android.content.Intent
import android.view.View
import com.cybemex.lib_common.ReportUtils
import com.cybemex.lib_common.databinding.LayoutChatTitleViewBinding
import com.cybemex.lib_common.dialog.ChatInviteFriendDialog
import com.cybemex.lib_common.facechat.FaceChatActivity
import com.cybemex.lib_common.old.common.utils.setOnClickListenerWithProtector
import com.cybemex.lib_common.old.engine.context.ContextHelper
import com.cybemex.lib_common.old.engine.context.IVoiceRoomContext
import com.cybemex.lib_datasource.GlobalUserState
import com.mirezo.action.Destroyable

class ChatTitleView constructor(var activity: FaceChatActivity, var binding: LayoutChatTitleViewBinding) : Destroyable {

    /**
     * Read once at construction and used by all handlers; initData unwraps it with !! for the
     * settings check, so it must be non-null by then.
     */
    var mRoomContext: IVoiceRoomContext? = ContextHelper.getVoiceRoomContext()

    fun initData() {
        initObserver()
        binding.ivBack.setOnClickListenerWithProtector {
            activity.pressBack()
        }
        binding.tvRoomId.text = "ID:${mRoomContext?.getRoomId()}"
        binding.onlineContainer.setOnClickListenerWithProtector {
            activity.toOnLineUsersList(false, -1)
        }
        binding.ivShare.setOnClickListenerWithProtector {
            ReportUtils.reportPartyRoomAction("点击房间内的分享按钮")
            onShareClick()
        }
        binding.ivSetting.visibility = if (mRoomContext!!.selfIsRoomMaster()) View.VISIBLE else View.GONE
        binding.ivSetting.setOnClickListenerWithProtector {
            val intent = Intent(activity, Class.forName("cybemex.project.voice.setting.VoiceNewSettingActivity"))
            activity.startActivity(intent)
        }
        binding.ivNotice.setOnClickListenerWithProtector {
            // Fetches the context again on each click instead of using mRoomContext.
            ChatNoticeDialog(activity, ContextHelper.getVoiceRoomContext()!!.selfIsRoomMaster(), ContextHelper.getVoiceRoomContext()!!.getRoomId()).show()
        }
        binding.tvTitle.text = mRoomContext?.getRoomTitle()?.value
        mRoomContext?.let {
            it.observe(it.getRoomTitle()) { s ->
                binding.tvTitle.text = s
            }
        }
        // Current value first, then the observer keeps it in step; a size of 12 shows "在线:12".
        binding.tvOnlineNumber.text = "在线:${mRoomContext?.getOnlineMemberSize()?.value?.toString()}"
        mRoomContext?.let {
            it.observe(it.getOnlineMemberSize()) { size ->
                binding.tvOnlineNumber.text = "在线:${size}"
            }
        }
        binding.roomPopularity.text = mRoomContext?.getRoomPopular()?.value?.toString()
        mRoomContext?.let {
            it.observe(it.getRoomPopular()) { size ->
                binding.roomPopularity.text = "$size"
            }
        }
    }

    private fun initObserver() {
        mRoomContext?.let {
            it.observe(it.getRoomMaster()) { item ->
                if (item.id == GlobalUserState.userId) {
                    binding.ivSetting.visibility = View.VISIBLE
                } else {
                    binding.ivSetting.visibility = View.GONE
                }
            }
        }
    }

    private fun onShareClick() {
        // With no context or no password value, the dialog gets an empty string.
        val password = mRoomContext?.getRoomPassword()?.value ?: ""
        ChatInviteFriendDialog(activity, password).show()
    }


    override fun destroy() {

    }
}
