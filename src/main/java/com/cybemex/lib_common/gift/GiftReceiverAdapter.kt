/*
 * Binds each UserDisplayModel into an item_gift_receiver row, setting the avatar from its URL and
 * the name. The status view is visible only while the user is singing.
 */
package com.cybemex.lib_common.gift

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cybemex.lib_common.R
import com.cybemex.lib_common.old.model.voice.model.UserDisplayModel
import com.cybemex.lib_common.old.view.UserHeadView

class GiftReceiverAdapter : BaseQuickAdapter<UserDisplayModel, GiftReceiverAdapter.Holder>(R.layout.item_gift_receiver) {

    override fun convert(holder: Holder, item: UserDisplayModel?) {
        // The item!! assertion throws NullPointerException for a null item.
        holder.getView<UserHeadView>(R.id.userAvatar).setUserHeadImageUrl(item!!.avatar)
        holder.setText(R.id.userName, item.name)
        holder.getView<TextView>(R.id.userStatus).visibility = if (item.isSinging) View.VISIBLE else View.GONE
    }


    inner class Holder(view: View) : BaseViewHolder(view)

}
