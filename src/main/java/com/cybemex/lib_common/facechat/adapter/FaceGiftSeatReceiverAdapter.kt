/*
 * Binds room users into seat-style gift-receiver rows built from item_gift_reciever_seat. A row
 * with no user name is drawn as an empty seat with an add icon. Any other row shows the avatar URL
 * and the name, and shows the status label only while the user is singing.
 */
package com.cybemex.lib_common.facechat.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cybemex.lib_common.R
import com.cybemex.lib_common.old.model.EnterRoomResult
import com.cybemex.lib_common.old.view.UserHeadView

class FaceGiftSeatReceiverAdapter : BaseQuickAdapter<EnterRoomResult.EnterRoomUserItem, FaceGiftSeatReceiverAdapter.Holder>(R.layout.item_gift_reciever_seat) {
    override fun convert(holder: Holder, item: EnterRoomResult.EnterRoomUserItem?) {
        // Both a null item and a blank name take this branch. The row shows the ico_voice_add
        // image, clears the name and hides the status, because a recycled row may still hold
        // another user's data.
        if (item?.name.isNullOrEmpty()) {
            holder.getView<UserHeadView>(R.id.userAvatar).setUserHeadImageResource(R.mipmap.ico_voice_add)
            holder.setText(R.id.userName, "")
            holder.getView<TextView>(R.id.userStatus).setVisibility(View.GONE)
        } else {
            val userHeadView = holder.getView<UserHeadView>(R.id.userAvatar)
            // item cannot be null here, because a null item makes the name check above true.
            userHeadView.setUserHeadImageUrl(item!!.avatar);
            holder.setText(R.id.userName, item.name)
            val userSingStatus = holder.getView<TextView>(R.id.userStatus)
            userSingStatus.setVisibility(if (item.isSing()) View.VISIBLE else View.GONE)
        }

    }

    /**
     * An empty subclass that only fills the adapter's holder type parameter.
     */
    inner class Holder(view: View) : BaseViewHolder(view) {

    }
}
