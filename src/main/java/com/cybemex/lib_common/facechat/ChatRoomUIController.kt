/*
 * Has the same structure as ChatRoomController. It creates the title, main and speak components
 * from the binding's three containers. initData and destroy forward to each component in that
 * fixed order, and the calls are skipped for any field a caller has set to null.
 * changeGameSocketConnectedState, updateMasterUI, disableTouch and enableTouch do nothing.
 */
package com.cybemex.lib_common.facechat

import com.cybemex.lib_common.databinding.ActivityFaceChatBinding
import com.cybemex.lib_common.facechat.component.ChatMainView
import com.cybemex.lib_common.facechat.component.ChatSpeakView
import com.cybemex.lib_common.facechat.component.ChatTitleView

class ChatRoomUIController(
    var activity: FaceChatActivity,
    var binding: ActivityFaceChatBinding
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
