/*
 * Handles global-service messages about server notices. System messages are shown as a toast or
 * handed to EventBus as a dialog event. Any other message is parsed as a show-url action and
 * passed to the float window helper when its show_url is not empty. isCareType matches only the
 * type notify_server.
 */
package com.cybemex.lib_common

import android.text.TextUtils
import com.garteria.ToastToolKit
import com.cybemex.lib_common.old.BaseGlobalServiceHandler
import com.cybemex.lib_common.old.GlobalFloatWindowManager
import com.cybemex.lib_common.old.GlobalService
import com.cybemex.lib_common.old.common.event.ActivityEvent
import com.cybemex.lib_common.old.model.action.GlobalServerActionShowUrl
import com.cybemex.lib_common.old.model.action.GlobalServerActionSystemMsg
import com.cybemex.lib_tools.network.parser.GsonParser
import org.greenrobot.eventbus.EventBus

//服务器通知
class ServerNotifyGlobalServiceHandler(private val mGlobalService: GlobalService, private val mWindowManager: GlobalFloatWindowManager) : BaseGlobalServiceHandler(mGlobalService) {

    /**
     * Fetched once from the window manager at construction and may be null, in which case show-url
     * notices are ignored.
     */
    private var mServerNotifyFloatWindowHelper: ServerNotifyFloatWindowHelper? = null

    init {
        mServerNotifyFloatWindowHelper = mWindowManager.getServerNotifyFloatWindowHelper()
    }

    /**
     * TextUtils.equals is null-safe, so a null type returns false.
     */
    override fun isCareType(type: String?): Boolean {
        return TextUtils.equals("notify_server", type)
    }

    override fun handleMessage(type: String?, payload: String?) {
        try {
            // Any other type, including null, takes the show-url branch.
            if (TextUtils.equals(type, "system_msg")) {
                val systemMsg = GsonParser.parseToBean(payload, GlobalServerActionSystemMsg::class.java)
                // show_type values other than toast and dialog are parsed but not shown.
                if (TextUtils.equals(systemMsg.show_type, "toast")) {
                    ToastToolKit.showShort(systemMsg.content)
                } else if (TextUtils.equals(systemMsg.show_type, "dialog")) {
                    EventBus.getDefault().post(ActivityEvent.GlobalServiceSystemMsgEvent(systemMsg))
                }
            } else {
                val serverAction = GsonParser.parseToBean(payload, GlobalServerActionShowUrl::class.java)
                // The safe call skips both a null parse result and an empty or null show_url.
                if (!TextUtils.isEmpty(serverAction?.show_url)) {
                    mServerNotifyFloatWindowHelper?.postServerNotify(serverAction)
                }
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    /**
     * Also destroys the helper, detaching any visible notice and clearing its queue.
     */
    override fun destroy() {
        super.destroy()
        mServerNotifyFloatWindowHelper?.destroy()
    }
}
