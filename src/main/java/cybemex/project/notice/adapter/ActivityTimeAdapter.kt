/*
 * Shows each start time of a notice, a millisecond Long, as one row formatted by
 * Utils.formatTimeInMillis with the pattern "yyyy-MM-dd HH: mm". A null item leaves the recycled
 * row's text unchanged.
 */
package cybemex.project.notice.adapter

import android.view.View
import com.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import cybemex.project.common.utils.Utils

class ActivityTimeAdapter : BaseQuickAdapter<Long, ActivityTimeAdapter.ActivityTimeViewHolder>(R.layout.item_activity_time) {

    override fun convert(helper: ActivityTimeViewHolder, item: Long?) {
        item?.let {
            helper.setText(R.id.activity_time_tv, Utils.formatTimeInMillis(it, "yyyy-MM-dd HH: mm"))
        }
    }

    inner class ActivityTimeViewHolder(view: View) : BaseViewHolder(view)
}
