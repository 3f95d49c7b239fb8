/*
 * The factory stores the given bean in TransportHelper under TAG and then returns a new, empty
 * popup window, so the data travels through that shared key rather than through the instance.
 */
package com.cybemex.lib_common.facechat

import android.widget.PopupWindow
import com.garteria.transport.TransportHelper
import com.cybemex.lib_common.old.model.voice.model.VoiceToOnlineBridgeBean

class ChatOnlineUsersDialog : PopupWindow() {
    companion object {
        const val TAG = "ChatOnlineUsersDialogFragment"

        fun newInstance(voiceToOnlineBridgeBean: VoiceToOnlineBridgeBean): ChatOnlineUsersDialog {
            TransportHelper.putTransportable(TAG, voiceToOnlineBridgeBean)
            return ChatOnlineUsersDialog()
        }
    }
}
