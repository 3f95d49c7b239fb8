/*
 * Binds a voice room's owner header. At construction it shows the room ID from VoiceRoomConfig and
 * makes a tap on the avatar open the owner's profile. Each updateRoomInfo call redraws the name,
 * VIP styling, avatar frame and photo. The views are looked up once from the given layout, so that
 * layout must contain head_image, tv_voice_room_owner and tv_voice_room_id.
 */
package cybemex.project.voice.component

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.R
import com.garteria.PicassoUtils
import com.cybemex.lib_common.activity.PersonalInfoActivity
import com.cybemex.lib_common.old.model.UserInfoResult
import com.cybemex.lib_common.old.view.HeadDecorView
import com.cybemex.lib_common.old.view.VipNameView
import com.cybemex.lib_common.old.voice.config.VoiceRoomConfig
import com.mirezo.action.Destroyable
import cybemex.project.getDefaultUserHead
import cybemex.project.common.utils.MessageUtils
import cybemex.project.voice.manager.datamanager.VoiceRoomDataSourceManager

class VoiceRoomInfoDetailView(contentView: View) : Destroyable {

    private var userInfoResult: UserInfoResult? = null

    private val ivHead = contentView.findViewById<HeadDecorView>(R.id.head_image)

    private val tvRoomOwner: VipNameView = contentView.findViewById<VipNameView>(R.id.tv_voice_room_owner)
    private val tvRoomId = contentView.findViewById<TextView>(R.id.tv_voice_room_id)

    init {
        val roomId = contentView.context.getString(R.string.str_voice_room_info_ID)
        // The room ID is formatted in only once, here; nothing shown refreshes it later.
        tvRoomId.text = String.format(roomId, VoiceRoomConfig.getRoomId())
        ivHead.setOnClickListener({
            // The owner ID is read at tap time, so the tap follows the current owner; a null or
            // empty ID makes the tap do nothing.
            if (!TextUtils.isEmpty(VoiceRoomDataSourceManager.getInstance().roomOwnerId.value)) {
                PersonalInfoActivity.Launch(ivHead.context, VoiceRoomDataSourceManager.getInstance().roomOwnerId.value)
            }
        })
    }

    fun updateRoomInfo(user: UserInfoResult?) {
        // A null user resets the header to placeholders: the "no" text in white, the default head,
        // and no decoration.
        if (user == null) {
            userInfoResult = user
            tvRoomOwner.text = MessageUtils.getString(R.string.str_no)
            tvRoomOwner.setTextColor(Color.WHITE)
            ivHead.setImageResource(getDefaultUserHead())
            ivHead.clearHeadDecorate()
        } else {
            tvRoomOwner.text = user.name
            tvRoomOwner.handleVipInfo(user.vipInfo, Color.WHITE)
            ivHead.setHeadDecorate(user.avatar_box)
            if (ivHead != null) {
                try {
                    PicassoUtils.loadImage(user.image, ivHead.realHeadImage, getDefaultUserHead(user.sex))
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                    ivHead.realHeadImage.setImageResource(R.mipmap.default_head)
                }
            }
        }
    }

    override fun destroy() {

    }
}
