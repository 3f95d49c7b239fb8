/*
 * Shows the room notice in a scrollable text view, substituting a tip when the notice is empty.
 */
package cybemex.project.voice.component

import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.TextView
import com.R

class VoiceRoomInfoNoticeView(private val contentView: View)  {

    private val tvNotice = contentView.findViewById<TextView>(R.id.tv_system_notice)

    init {
        tvNotice.movementMethod = ScrollingMovementMethod.getInstance()
    }

    fun updateNotice(noticeText: String?, isMaster: Boolean) {
        // Null or empty notices are replaced by a tip, with one tip for the room master and
        // another for everyone else.
        tvNotice.text = if (TextUtils.isEmpty(noticeText)) {
            contentView.context.getString(if (isMaster) R.string.str_voice_notice_empty_master_tip else R.string.str_voice_notice_empty_common_tip)
        } else {
            noticeText
        }
    }
}
