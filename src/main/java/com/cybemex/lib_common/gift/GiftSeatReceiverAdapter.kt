package com.cybemex.lib_common.gift

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cybemex.lib_common.R
import com.cybemex.lib_common.old.model.voice.model.UserDisplayModel
import com.cybemex.lib_common.old.view.UserHeadView

class GiftSeatReceiverAdapter : BaseQuickAdapter<UserDisplayModel, GiftSeatReceiverAdapter.Holder>(R.layout.item_gift_reciever_seat) {

    override fun convert(holder: Holder, item: UserDisplayModel?) {
        // A null item or an empty name means an empty seat. It shows the add icon, and the name
        // and status views are cleared in this branch.
        if (item?.name.isNullOrEmpty()) {
            holder.getView<UserHeadView>(R.id.userAvatar).setUserHeadImageResource(R.mipmap.ico_voice_add)
            holder.setText(R.id.userName, "")
            holder.getView<TextView>(R.id.userStatus).visibility = View.GONE
        } else {
            // Reached only with a non-null item, since a null item gives a null name.
            holder.getView<UserHeadView>(R.id.userAvatar).setUserHeadImageUrl(item!!.avatar)
            holder.setText(R.id.userName, item.name)
            holder.getView<TextView>(R.id.userStatus).visibility = if (item.isSinging) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    inner class Holder(view: View) : BaseViewHolder(view)

}
