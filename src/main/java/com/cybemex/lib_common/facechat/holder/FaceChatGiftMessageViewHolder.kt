/*
 * Renders a gift announcement: sender name, recipient or recipient count, and gift name go into an
 * HTML string resource, shown beside a gift icon. The first link in the parsed text is then
 * replaced by a clickable span carrying the gift's peer id, whose click posts a position event on
 * the default EventBus. Binding stops early, leaving the views untouched, when the message has no
 * gift or there is no voice room context.
 */
package com.cybemex.lib_common.facechat.holder

import android.graphics.Color
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.cybemex.lib_common.R
import com.cybemex.lib_common.old.effect.EffectsManager
import com.cybemex.lib_common.old.engine.context.ContextHelper
import com.cybemex.lib_common.old.model.action.ServerActionRoomChat
import com.cybemex.lib_common.old.utils.AppLifecycleDataStore
import com.cybemex.lib_common.old.utils.MessageUtils
import com.cybemex.lib_common.old.voice.event.VoiceEvent
import org.greenrobot.eventbus.EventBus

class FaceChatGiftMessageViewHolder(rootView: ViewGroup) : FaceChatBaseMessageViewHolder(rootView) {

    private var mMsg: TextView
    private var mIv: ImageView

    init {
        val view = View.inflate(rootView.context, R.layout.layout_fm_item_msg_gift, null)
        mMsg = view.findViewById(R.id.msg_text)
        mIv = view.findViewById(R.id.msg_iv)
        mMsgContainer.addView(view)
    }

    override fun onBindData(serverActionRoomChat: ServerActionRoomChat) {
        val gift = serverActionRoomChat.gift ?: return
        ContextHelper.getVoiceRoomContext() ?: return
        val user = AppLifecycleDataStore.GetUserName(serverActionRoomChat.msgUser.id, serverActionRoomChat.msgUser.name)
        // User-supplied names are escaped before being rendered as HTML
        val safeUser = user?.let { TextUtils.htmlEncode(it) }
        // An empty to_list means a single recipient named by to_name; otherwise only the list size
        // is shown, so three entries give 3.
        if (gift.to_list.isEmpty()) {
            val safeToName = gift.to_name?.let { TextUtils.htmlEncode(it) }
            mMsg.setText(Html.fromHtml(MessageUtils.getString(R.string.string_chat_room_gift_msg, safeUser, safeToName, EffectsManager.GetGiftNameByType(serverActionRoomChat.gift.type))))
        } else {
            mMsg.setText(Html.fromHtml(MessageUtils.getString(R.string.string_chat_room_gift_msg_all_seat, safeUser, gift.to_list.size, EffectsManager.GetGiftNameByType(serverActionRoomChat.gift.type))))
        }

        // LinkMovementMethod is needed for ClickableSpan.onClick to fire when the text is tapped.
        mMsg.movementMethod = LinkMovementMethod.getInstance()

        val spanned = mMsg.text
        if (spanned is Spannable) {
            val spans = spanned.getSpans(0, mMsg.length(), URLSpan::class.java)
            // With no link in the formatted text there is nothing to swap, so only the icon is
            // filled.
            if (spans != null && spans.isEmpty()) {
                EffectsManager.FillGiftImageView(gift.type, gift.image, mIv)
                return
            }
            // Swap the first link for a span that posts the peer id
            val ssb = SpannableStringBuilder(mMsg.text)
            val urlSpan = spans[0]
            ssb.removeSpan(urlSpan)
            val uid = gift.peer_id
            // Start and end come from the original text; the builder copied its spans at the same
            // offsets, so the new span covers exactly the removed link's range.
            ssb.setSpan(CustomURLSpan(uid), spanned.getSpanStart(urlSpan), spanned.getSpanEnd(urlSpan), Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            mMsg.text = ssb
        }
        EffectsManager.FillGiftImageView(gift.type, gift.image, mIv)
    }

    /**
     * Posts VoiceEvent.EventWithPosition with its uid on click; a null uid makes the click do
     * nothing.
     */
    class CustomURLSpan : ClickableSpan {
        var uid: String? = null

        constructor(uid: String?) {
            this.uid = uid
        }

        override fun onClick(widget: View) {
            uid?.let {
                EventBus.getDefault().post(VoiceEvent.EventWithPosition(it))
            }
        }

        /**
         * Keeps the base link styling, then overrides the color and drops the underline.
         */
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = Color.parseColor("#A4DFEF")
            ds.isUnderlineText = false
        }
    }
}
