/*
 * Binds a list of avatar image URLs into HeadDecorView rows. ActivityNoticeAdapter feeds it the
 * image field of each join_list entry. A null item sets nothing, so a recycled row keeps its old
 * image.
 */
package cybemex.project.notice.adapter

import android.view.View
import com.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cybemex.lib_common.old.view.HeadDecorView

class ActivityJoinAdapter : BaseQuickAdapter<String, ActivityJoinAdapter.ActivityJoinViewHolder>(R.layout.item_join_user) {

    override fun convert(helper: ActivityJoinViewHolder, item: String?) {
        item?.let {
            val userIv = helper.getView<HeadDecorView>(R.id.user_iv)
            userIv.setUserHeadImageUrl(it)
        }
    }

    inner class ActivityJoinViewHolder(view: View) : BaseViewHolder(view)
}
