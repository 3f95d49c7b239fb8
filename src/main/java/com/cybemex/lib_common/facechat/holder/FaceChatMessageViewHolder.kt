/*
 * Shows a plain text chat line built from the sender's name and message, both HTML-escaped before
 * going into a string resource that is parsed as HTML. The TextView is the inflated layout's root
 * and is added to the base container at wrap-content size. A long press copies the displayed text
 * to the clipboard.
 */
package com.cybemex.lib_common.facechat.holder

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.garteria.ToastToolKit
import com.cybemex.lib_common.MainApplication
import com.cybemex.lib_common.R
import com.cybemex.lib_common.old.model.action.ServerActionRoomChat
import com.cybemex.lib_common.old.utils.AppLifecycleDataStore
import com.cybemex.lib_common.old.utils.MessageUtils

class FaceChatMessageViewHolder(rootView: ViewGroup) : FaceChatBaseMessageViewHolder(rootView) {

    private val mMsg: TextView = View.inflate(rootView.context, R.layout.layout_fm_item_msg_chat, null) as TextView

    init {
        mMsgContainer.addView(mMsg, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        mMsg.setOnLongClickListener {
            val clipboardManager = MainApplication.get().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
            if (clipboardManager != null) {
                // Copies the rendered text, not the HTML source, with leading and trailing
                // characters at or below a space trimmed.
                val trim = mMsg.text.toString().trim { it <= ' ' }
                val clipData = ClipData.newPlainText(null, trim)
                clipboardManager.setPrimaryClip(clipData)
            }
            // The toast shows even when no clipboard service was returned, and returning true
            // consumes the long press.
            ToastToolKit.showShort(MessageUtils.getString(R.string.str_voice_copy))
            true
        }

    }

    override fun onBindData(serverActionRoomChat: ServerActionRoomChat) {
        val user = AppLifecycleDataStore.GetUserName(serverActionRoomChat.msgUser.id, serverActionRoomChat.msgUser.name)
        // User-supplied text is escaped before being rendered as HTML
        val safeUser = user?.let { TextUtils.htmlEncode(it) }
        val safeMessage = serverActionRoomChat.message?.let { TextUtils.htmlEncode(it) }
        mMsg.text = Html.fromHtml(MessageUtils.getString(R.string.string_chat_room_msg, safeUser, safeMessage))
    }

}
