/*
 * Shows a room's activity notices in a pull-to-refresh, paged list and routes taps on item
 * controls to view-model requests. initView reads the room id from the arguments, sets up the list
 * and starts the first refresh. Swipe and the adapter's load-more callback then re-enter
 * refreshActivityList and loadMoreActivityList. Each request returns LiveData observed with this
 * fragment as owner. Delete and room-notify results trigger a full refresh, while join or cancel
 * updates one item in place. Click handlers read the adapter's data list by position, so that list
 * is the shared state between the adapter and the requests.
 */
package cybemex.project.notice.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cybemex.lib_common.old.common.activity.SafeActivity
import com.cybemex.lib_datasource.GlobalUserState
import cybemex.project.common.utils.Utils
import cybemex.project.notice.ActivityNoticeActivity
import cybemex.project.notice.adapter.ActivityNoticeAdapter
import cybemex.project.notice.dialog.ActivityUsersDialogFragment
import cybemex.project.notice.viewmodel.ActivityNoticeViewModel
import cybemex.project.voice.activity.VoiceRoomActivity

/**
 * 活动通知
 */
class ActivityNoticeFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Stays an empty string when no argument was given, and is passed unchanged to every list
     * request and room-notify request.
     */
    private var mRoomId = ""
    private var mRefreshLayout: SwipeRefreshLayout? = null
    private var mActivityNoticeRv: RecyclerView? = null
    /**
     * Lazy, so the adapter attached in initActivityNoticeRv is the same instance that every
     * observer below writes into.
     */
    private val mActivityNoticeAdapter by lazy {
        ActivityNoticeAdapter()
    }
    /**
     * Obtained with ViewModelProviders.of(this), so the view model is scoped to this fragment.
     */
    private val mViewModel: ActivityNoticeViewModel by lazy {
        ViewModelProviders.of(this).get(ActivityNoticeViewModel::class.java)
    }

    companion object {
        const val TAG = "ActivityNoticeFragment"
        private const val ROOM_ID_KEY = "room_id"
        /**
         * Action strings sent by applyOrCancelActivity, picked from the item's current join flag.
         */
        private const val APPLY = "apply"
        private const val CANCEL = "cancel"
        private const val IN_ROOM = 1

        /**
         * Puts roomId into the arguments Bundle, so initView can read it back even when the system
         * recreates the fragment.
         */
        fun newInstance(roomId: String): ActivityNoticeFragment {
            val args = Bundle()
            args.putString(ROOM_ID_KEY, roomId)
            val fragment = ActivityNoticeFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_activity_notice

    override fun initView(view: View) {
        mRefreshLayout = view.findViewById(R.id.swipe_refresh_layout)
        mActivityNoticeRv = view.findViewById(R.id.activity_notice_rv)
        // Read before the list is set up and refreshed, because refreshActivityList sends it.
        mRoomId = arguments?.getString(ROOM_ID_KEY) ?: ""
        initActivityNoticeRv()
        refreshActivityList()
    }

    private fun initActivityNoticeRv() {
        // With no item animator, the notifyItemChanged and notifyDataSetChanged calls below redraw
        // rows without change animations.
        mActivityNoticeRv?.itemAnimator = null
        mActivityNoticeRv?.layoutManager = LinearLayoutManager(activity)
        mActivityNoticeRv?.adapter = mActivityNoticeAdapter
        mRefreshLayout?.setOnRefreshListener(this)
        mActivityNoticeAdapter.setOnLoadMoreListener(this, mActivityNoticeRv)
        mActivityNoticeAdapter.setOnItemChildClickListener { adapter, view, position ->
            val docsList = mActivityNoticeAdapter.data
            when (view.id) {
                R.id.option_iv -> {
                    // At most one item has its option menu open. Tapping an open one does nothing.
                    // Otherwise every flag is rewritten so only the tapped position is true; for
                    // example, tapping position 2 in a list of four leaves only item 2 open.
                    if (docsList[position].isShowOption) {
                        return@setOnItemChildClickListener
                    } else {
                        val size = docsList.size
                        for (i in 0 until size) {
                            docsList[i].isShowOption = position == i
                        }
                        mActivityNoticeAdapter.notifyDataSetChanged()
                    }
                }
                R.id.root_cl -> {
                    // Tapping a row body closes any open option menu on every item.
                    mActivityNoticeAdapter.data.forEach {
                        if (it.isShowOption) {
                            it.isShowOption = false
                        }
                        mActivityNoticeAdapter.notifyDataSetChanged()
                    }
                }
                R.id.delete_tv -> {
                    val activityId = docsList[position].id
                    deleteActivity(activityId)
                }
                R.id.in_room_tv -> {
                    val activityId = docsList[position].id
                    updateNotifyInRoom(activityId, mRoomId)
                }
                R.id.add_activity_btn -> {
                    applyOrCancelActivity(position)
                }
                R.id.join_list_v -> {
                    // The member dialog opens only when the current user is the activity's creator
                    // (user id equals from_user_info.user_id) and join_list has at least one
                    // entry.
                    if (TextUtils.equals(GlobalUserState.userId, docsList[position].from_user_info.user_id)
                            && docsList[position].join_list != null
                            && docsList[position].join_list.size > 0) {

                        // Showing the dialog needs a FragmentManager from the host. Only these two
                        // activity types are recognised; any other context yields null, and no
                        // dialog is shown.
                        val activity: SafeActivity? = when (mContext) {
                            is ActivityNoticeActivity -> mContext as ActivityNoticeActivity
                            is VoiceRoomActivity -> mContext as VoiceRoomActivity
                            else -> null
                        }
                        activity?.let {
                            val activityId = docsList[position].id
                            val usersDialogFragment = ActivityUsersDialogFragment.newInstance(activityId)
                            val fm = it.supportFragmentManager
                            usersDialogFragment.show(fm, "ActivityUsersDialogFragment")
                        }
                    }
                }
            }
        }
    }

    /**
     * 刷新活动列表
     */
    private fun refreshActivityList() {
        // Replaces the adapter contents. For null or empty docs, the list is cleared only if it
        // held data, the empty view is shown and load-more is ended so no further pages are
        // requested. A non-empty result replaces the data and lets load-more fire again.
        this.mViewModel.refreshActivityList(mRoomId, 1)
                .observe(this, Observer {
                    it?.let {
                        // The spinner is stopped only when a non-null result arrives.
                        mRefreshLayout?.isRefreshing = false
                        if (it.docs.isNullOrEmpty()) {
                            if (mActivityNoticeAdapter.data.isNotEmpty()) {
                                mActivityNoticeAdapter.setNewData(emptyList())
                            }
                            mActivityNoticeAdapter.setEmptyView(R.layout.activity_empty_view, mActivityNoticeRv)
                            mActivityNoticeAdapter.loadMoreEnd()
                        } else {
                            mActivityNoticeAdapter.setNewData(it.docs.toMutableList())
                            mActivityNoticeAdapter.loadMoreComplete()
                        }
                    }
                })
    }

    /**
     * 加载更多活动记录
     */
    private fun loadMoreActivityList() {
        // Appends results to the current data. Null or empty docs end paging; otherwise
        // loadMoreComplete lets the adapter request again when the end is reached.
        this.mViewModel.loadMoreActivityList(mRoomId, 1)
                .observe(this, Observer {
                    it?.let {
                        if (it.docs.isNullOrEmpty()) {
                            mActivityNoticeAdapter.loadMoreEnd()
                        } else {
                            mActivityNoticeAdapter.addData(it.docs.toMutableList())
                            mActivityNoticeAdapter.loadMoreComplete()
                        }
                    }
                })
    }

    /**
     * 删除单个活动
     */
    private fun deleteActivity(activityId: String) {
        // The request is sent only when Utils.isFastClick(2000) returns true. A non-null result
        // refetches the whole list instead of removing the row locally.
        if (Utils.isFastClick(2000)) {
            this.mViewModel.deleteActivity(activityId).observe(this, Observer {
                it?.let {
                    refreshActivityList()
                }
            })
        }
    }

    /**
     * 更新到房间活动通知
     */
    private fun updateNotifyInRoom(activityId: String, roomId: String) {
        if (Utils.isFastClick(2000)) {
            // Gated the same way as deleteActivity; a non-null result refreshes the list so the
            // change shows.
            this.mViewModel.updateNotifyInRoom(activityId, roomId, 0)
                    .observe(this, Observer {
                        it?.let {
                            refreshActivityList()
                        }
                    })
        }
    }

    private fun applyOrCancelActivity(position: Int) {
        // The item is looked up by its position at click time. The action is cancel when the item
        // is already joined and apply otherwise.
        val item = mActivityNoticeAdapter.data[position]
        this.mViewModel.applyOrCancelActivity(item.id, if (item.isIs_join) CANCEL else APPLY).observe(this, Observer {
            it?.let {
                // On success, the join flag flips locally and join_total moves with it. For
                // example, not joined with 5 becomes joined with 6, and joined with 6 becomes not
                // joined with 5. The item captured at click time is updated and redrawn at its
                // current position, if it is still in the list.
                val joinTotal = item.join_total
                val isJoin = item.isIs_join
                item.isIs_join = !isJoin
                item.join_total = if (item.isIs_join) joinTotal + 1 else joinTotal - 1
                val currentPosition = mActivityNoticeAdapter.data.indexOfFirst { doc -> doc === item }
                if (currentPosition >= 0) mActivityNoticeAdapter.notifyItemChanged(currentPosition)
            }
        })
    }

    /**
     * Pull-to-refresh always goes through the full refresh path, which replaces all loaded pages.
     */
    override fun onRefresh() {
        refreshActivityList()
    }

    /**
     * Called by the adapter when the user scrolls near the end, after load-more was enabled in
     * initActivityNoticeRv.
     */
    override fun onLoadMoreRequested() {
        loadMoreActivityList()
    }
}
