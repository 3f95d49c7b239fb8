/*
 * Builds three chat UI components, title, main and speak, each bound to its own container from the
 * face-chat binding. It forwards lifecycle calls to them: initData and destroy each reach the
 * components in title, main, speak order. The fields are nullable but are all assigned in init, so
 * the safe calls reach every component unless a caller reassigns a field to null. The
 * socket-state, master-UI and touch methods have empty bodies.
 */
package com.cybemex.lib_common.facechat

import com.cybemex.lib_common.databinding.ActivityFaceChatBinding
import com.cybemex.lib_common.facechat.component.ChatMainView
import com.cybemex.lib_common.facechat.component.ChatSpeakView
import com.cybemex.lib_common.facechat.component.ChatTitleView

class ChatRoomController(var activity: FaceChatActivity, var binding: ActivityFaceChatBinding
) {
    // 将模块组件也拆分出来
    var titleView: ChatTitleView? = null
    var mainView: ChatMainView? = null
    var speakView: ChatSpeakView? = null

    init {
        titleView = ChatTitleView(activity, binding.chatTitleContainer)
        mainView = ChatMainView(activity, binding.chatMainContainer)
        speakView = ChatSpeakView(activity, binding.chatSpeakContainer)
    }

    fun initData() {


        titleView?.initData()

        mainView?.initData()

        speakView?.initData()

    }

    fun destroy() {


        titleView?.destroy()

        mainView?.destroy()

        speakView?.destroy()
    }


    fun changeGameSocketConnectedState(b: Boolean) {
    }

    fun updateMasterUI() {
    }

    fun disableTouch() {
    }

    fun enableTouch() {
    }


}
