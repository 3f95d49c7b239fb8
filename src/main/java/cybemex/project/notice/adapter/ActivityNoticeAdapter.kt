/*
 * Binds each activity notice into a card showing background, theme, creator name, start times,
 * join avatars, join count and a join/cancel button. Much of the card depends on whether
 * GlobalUserState.userId equals from_user_info.user_id. The creator sees the option icon and a
 * non-empty join list, while others see the join button. Every bind creates new nested adapters
 * for the time and join lists. Clicks on six child views are registered, so the code that sets the
 * adapter's child click listener handles them.
 */
package cybemex.project.notice.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.R
import com.garteria.PicassoUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cybemex.lib_datasource.GlobalUserState
import cybemex.project.common.utils.MessageUtils
import cybemex.project.notice.entity.ActivityNoticeBean

class ActivityNoticeAdapter : BaseQuickAdapter<ActivityNoticeBean.DataBean.DocsBean, ActivityNoticeAdapter.ActivityNoticeViewHolder>(R.layout.item_activity_notice) {

    override fun convert(helper: ActivityNoticeViewHolder, item: ActivityNoticeBean.DataBean.DocsBean?) {
        item?.let {
            PicassoUtils.loadCornerImage(it.background
                    ?: "", helper.getView<ImageView>(R.id.activity_bg_iv))
            helper.setText(R.id.activity_content_tv, it.theme ?: "")
            val userName = it.from_user_info?.name ?: ""
            helper.setText(R.id.from_user_name_tv, mContext.getString(R.string.from_user) + userName)
            val timeRv = helper.getView<RecyclerView>(R.id.activity_time_rv)
            // A null begin_time binds an empty list, which clears times left in a recycled card.
            initActivityTimeRv(timeRv, it.begin_time ?: emptyList())
            val userId = GlobalUserState.userId
            val fromUserId = it.from_user_info?.user_id ?: ""

            // Only the creator of the activity sees who has joined
            val showJoinList = TextUtils.equals(userId, fromUserId)
                    && (it.join_list?.size
                    ?: 0) > 0

            helper.setVisible(R.id.join_list_rv, showJoinList)
            helper.setVisible(R.id.point_iv, showJoinList)


            // The join list is only filled for the creator. For others it is hidden by the
            // visibility set above.
            if (TextUtils.equals(userId, fromUserId)) {
                val joinListRv = helper.getView<RecyclerView>(R.id.join_list_rv)
                it.join_list?.let { joinList ->
                    val imageList = joinList.map { joinBean ->
                        joinBean.image
                    }
                    initActivityJoinRv(joinListRv, imageList)
                }
            }

            // A negative total shows as 0, so -2 gives "0" and 5 gives 5. A null join_total gives
            // joinTotal 0, takes the else branch, and shows "".
            val joinTotal = it.join_total ?: 0
            val joinTotalStr = if (joinTotal < 0) 0 else it.join_total
                    ?: ""

            helper.setText(R.id.people_number_tv, MessageUtils.getString(R.string.add_activity_person_num, joinTotalStr))

            helper.setVisible(R.id.option_iv, TextUtils.equals(GlobalUserState.userId, fromUserId))

            // isShowOption comes from the bean, so the option group's visibility is whatever that
            // flag holds at bind time.
            helper.setVisible(R.id.option_group, it.isShowOption)

            helper.setVisible(R.id.add_activity_btn, !TextUtils.equals(GlobalUserState.userId, fromUserId))

            val isJoin = it.isIs_join


            // Joined shows the outlined FFD840 button reading cancel_add. Not joined shows the
            // filled button with 333333 text reading add_activity.
            helper.setBackgroundRes(R.id.add_activity_btn, if (isJoin) R.drawable.drawable_circle_ffd840_empty else R.drawable.drawable_common_ffeb5d_8dp)


            helper.setTextColor(R.id.add_activity_btn, ContextCompat.getColor(mContext, if (isJoin) R.color.color_FFD840 else R.color.color_333333))

            helper.setText(R.id.add_activity_btn, mContext.getString(if (isJoin) R.string.cancel_add else R.string.add_activity))

        }

        // These registrations sit outside the null check, so even a null item's views report
        // clicks.
        helper.addOnClickListener(R.id.option_iv)
                .addOnClickListener(R.id.root_cl)
                .addOnClickListener(R.id.delete_tv)
                .addOnClickListener(R.id.in_room_tv)
                .addOnClickListener(R.id.add_activity_btn)
                .addOnClickListener(R.id.join_list_v)
    }

    /**
     * Each bind creates a new vertical ActivityTimeAdapter rather than reusing the one already set
     * on the view.
     */
    private fun initActivityTimeRv(activityTimeRv: RecyclerView, data: List<Long>) {
        with(activityTimeRv) {
            val activityTimeAdapter = ActivityTimeAdapter()
            layoutManager = LinearLayoutManager(mContext)
            adapter = activityTimeAdapter
            activityTimeAdapter.setNewData(data)
        }
    }

    private fun initActivityJoinRv(activityJoinRv: RecyclerView, list: List<String>) {
        with(activityJoinRv) {
            val activityJoinAdapter = ActivityJoinAdapter()
            // Avatars are laid out horizontally in a single row.
            layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
            adapter = activityJoinAdapter
            activityJoinAdapter.setNewData(list)
        }
    }

    inner class ActivityNoticeViewHolder(view: View) : BaseViewHolder(view)
}
