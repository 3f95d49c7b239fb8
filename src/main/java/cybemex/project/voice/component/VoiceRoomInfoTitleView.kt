/*
 * Keeps the room title view in sync with VoiceRoomConfig. It shows the title at construction,
 * registers itself with the server message handler, and re-reads the config whenever a title
 * update message arrives. Call destroy to unregister it.
 */
package cybemex.project.voice.component

import android.view.View
import android.widget.TextView
import com.R
import com.cybemex.lib_common.old.engine.context.VoiceMessageBean
import com.cybemex.lib_common.old.voice.config.VoiceRoomConfig
import com.mirezo.action.Destroyable
import cybemex.project.voice.handler.AbstractSocketMessageHandler
import cybemex.project.voice.handler.VoiceServerMessageHandler

class VoiceRoomInfoTitleView(val contentView: View) :AbstractSocketMessageHandler(), Destroyable {
    private val tvTitle: TextView = contentView.findViewById<TextView>(R.id.tv_title)

    init {
        val title = VoiceRoomConfig.getRoomTitle()
        VoiceRoomConfig.getRoomType()
        updateTitle(title)
        VoiceServerMessageHandler.getInstance().registerUIHandler(this)
    }

    override fun destroy() {
        VoiceServerMessageHandler.getInstance().unRegisterUIHandler(this)
    }

    override fun handleUpdateTitle(messageBean: VoiceMessageBean?) {
        // The message payload is ignored; the title always comes from VoiceRoomConfig.
        updateTitle(VoiceRoomConfig.getRoomTitle())
    }

    private fun updateTitle(title: String?) {
        tvTitle.text = title
    }
}
