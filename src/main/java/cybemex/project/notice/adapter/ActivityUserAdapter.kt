/*
 * Binds one joined user per row, setting the avatar, name and signature from
 * ActivityJoinUserBean.DataBean.DocsBean. The fields go straight to the views with no defaults,
 * unlike ActivityNoticeAdapter's use of ?: "". A null item sets nothing, so the recycled row keeps
 * its previous content.
 */
package cybemex.project.notice.adapter

import android.view.View
import com.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cybemex.lib_common.old.view.HeadDecorView
import cybemex.project.notice.entity.ActivityJoinUserBean

class ActivityUserAdapter : BaseQuickAdapter<ActivityJoinUserBean.DataBean.DocsBean, ActivityUserAdapter.ActivityUserViewHolder>(R.layout.item_activity_user) {

    override fun convert(helper: ActivityUserViewHolder, item: ActivityJoinUserBean.DataBean.DocsBean?) {
        item?.let {
            helper.getView<HeadDecorView>(R.id.user_image_iv).setUserHeadImageUrl(it.image)
            helper.setText(R.id.name_tv, it.name)
            helper.setText(R.id.signature_tv, it.signature)
        }
    }

    inner class ActivityUserViewHolder(view: View) : BaseViewHolder(view)
}
