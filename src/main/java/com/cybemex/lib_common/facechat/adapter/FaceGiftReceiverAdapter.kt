/*
 * Binds room users into gift-receiver rows built from item_gift_receiver. Each row shows the
 * user's avatar from a URL and their name, and the status label is visible only while the user is
 * singing.
 */
package com.cybemex.lib_common.facechat.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cybemex.lib_common.R
import com.cybemex.lib_common.old.model.EnterRoomResult
import com.cybemex.lib_common.old.view.UserHeadView

class FaceGiftReceiverAdapter : BaseQuickAdapter<EnterRoomResult.EnterRoomUserItem, FaceGiftReceiverAdapter.Holder>(R.layout.item_gift_receiver) {
    override fun convert(holder: Holder, item: EnterRoomResult.EnterRoomUserItem?) {
        val userHeadView = holder.getView<UserHeadView>(R.id.userAvatar)
        // A null item fails here with a NullPointerException, because there is no placeholder
        // branch.
        userHeadView.setUserHeadImageUrl(item!!.avatar);
        holder.setText(R.id.userName, item.name)
        val userSingStatus = holder.getView<TextView>(R.id.userStatus)
        userSingStatus.setVisibility(if (item.isSing()) View.VISIBLE else View.GONE)
    }

    /**
     * An empty subclass that only fills the adapter's holder type parameter.
     */
    inner class Holder(view: View) : BaseViewHolder(view) {

    }
}
