/*
 * Shows a centred dialog listing the users who joined one activity, with paging and a local search
 * box. The activity id comes from the fragment arguments. The first page comes from the view
 * model's refresh call and replaces the cached list in data. Each later page is appended to both
 * that cache and the adapter. Typing in the search box filters the cached list in memory, and
 * clearing the box reloads the first page from the view model.
 */
package cybemex.project.notice.dialog

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cybemex.lib_common.activity.PersonalInfoActivity
import com.cybemex.lib_common.old.common.activity.BaseDialogFragment
import com.cybemex.lib_tools.view.LEditText
import cybemex.project.common.utils.Utils
import cybemex.project.notice.adapter.ActivityUserAdapter
import cybemex.project.notice.entity.ActivityJoinUserBean
import cybemex.project.notice.viewmodel.ActivityNoticeViewModel
import androidx.lifecycle.ViewModelProviders

/**
 * Acts as the adapter's load-more listener, so scrolling to the end of the list calls
 * onLoadMoreRequested.
 */
class ActivityUsersDialogFragment : BaseDialogFragment(), BaseQuickAdapter.RequestLoadMoreListener {
    private var mTitleTv: AppCompatTextView? = null
    private var mSearchContentEt: LEditText? = null
    private var mClearSearchIv: AppCompatImageView? = null
    private var mUserRv: RecyclerView? = null
    private var mCancelBtn: AppCompatButton? = null
    /**
     * In-memory copy of every user loaded so far. The search filters this list instead of querying
     * again, so only users from pages already loaded can match.
     */
    var data: List<ActivityJoinUserBean.DataBean.DocsBean>? = null
    private var mActivityId = ""
    private val mUserAdapter: ActivityUserAdapter by lazy {
        ActivityUserAdapter()
    }
    private val mViewModel by lazy {
        ViewModelProviders.of(this).get(ActivityNoticeViewModel::class.java)
    }
    private var mPreviousLength = 0

    companion object {
        const val TAG = "ActivityUsersDialogFragment"
        const val ACTIVITY_ID_KEY = "activity_id"

        /**
         * Stores the activity id in the arguments, where initView reads it back before the first
         * load.
         */
        fun newInstance(activityId: String): ActivityUsersDialogFragment {
            val args = Bundle()
            args.putString(ACTIVITY_ID_KEY, activityId)
            val fragment = ActivityUsersDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_fragment_activity_users
    }

    override fun initView(view: View) {
        mTitleTv = view.findViewById(R.id.title_tv)
        mSearchContentEt = view.findViewById(R.id.search_content_et)
        mClearSearchIv = view.findViewById(R.id.clear_search_iv)
        mUserRv = view.findViewById(R.id.users_rv)
        mCancelBtn = view.findViewById(R.id.cancel_btn)
        mActivityId = arguments?.getString(ACTIVITY_ID_KEY).toString()
        initActivityUserRv()
        // Runs after the adapter is attached, so the first page has a list to fill.
        refreshJoinByActivity()
        initListener()
    }

    override fun getThemeResId(): Int {
        return R.style.CentreDialogBlackMaskStyle
    }

    private fun initListener() {
        mClearSearchIv?.setOnClickListener {
            clearSearch()
        }
        mCancelBtn?.setOnClickListener {
            dismiss()
        }
        mSearchContentEt?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                mPreviousLength = s?.length ?: 0
            }

            // Runs on each edit. The clear icon is visible only while there is text, and every
            // change, including one down to empty, re-runs the filter.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                mClearSearchIv?.visibility = if (TextUtils.isEmpty("$s")) View.GONE else View.VISIBLE
                filterUser("$s")
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
    }

    /**
     * An empty keyword fetches the first page again. Otherwise the cached users are kept when
     * their name or their uid as text contains the keyword. The match is case-sensitive, and, for
     * example, "12" matches uid 3128. If nothing has loaded yet, data is null and the list is left
     * unchanged.
     */
    private fun filterUser(keyword: String) {
        if (TextUtils.isEmpty(keyword)) {
            refreshJoinByActivity()
        } else {
            data?.run {
                val filterData = mutableListOf<ActivityJoinUserBean.DataBean.DocsBean>()
                forEach {
                    if (it.name.contains(keyword) || "${it.uid}".contains(keyword)) {
                        filterData.add(it)
                    }
                }
                mUserAdapter.setNewData(filterData)
            }
        }
    }

    /**
     * Does nothing when the box is already empty. Otherwise, setting empty text makes the text
     * watcher reload the first page, and then the keyboard is hidden.
     */
    private fun clearSearch() {
        if (TextUtils.isEmpty("${mSearchContentEt?.text}")) return
        mSearchContentEt?.setText("")
        mSearchContentEt?.let {
            Utils.hideSoftInput(it)
        }
    }

    private fun initActivityUserRv() {
        mUserRv?.layoutManager = LinearLayoutManager(activity)
        mUserRv?.adapter = mUserAdapter
        mUserAdapter.setOnLoadMoreListener(this, mUserRv)
        // Reads the user from the adapter's current list, which may be a filtered subset, so the
        // position matches what is on screen. Users without a user_id do not open a profile.
        mUserAdapter.setOnItemClickListener { _, _, position ->
            activity?.let {
                val user = mUserAdapter.data[position]
                val uid = user.user_id
                if (uid != null) {
                    PersonalInfoActivity.Launch(
                        it,
                        uid

                    )
                }
            }
        }
    }

    override fun getGravity(): Int {
        return Gravity.CENTER
    }

    /**
     * Replaces the cache with the result, even when it is null. A non-empty page replaces the
     * adapter data and re-enables loading more. An empty page marks the end of the list and leaves
     * the shown rows as they are.
     */
    private fun refreshJoinByActivity() {
        mViewModel.refreshJoinByActivity(mActivityId).observe(this, {
            data = it
            it?.run {
                if (isNotEmpty()) {
                    mUserAdapter.setNewData(it)
                    mUserAdapter.loadMoreComplete()
                } else {
                    mUserAdapter.loadMoreEnd()
                }
            }
        })
    }

    /**
     * A non-empty page is added to both the cache and the adapter, so later searches can find
     * these users. An empty page tells the adapter that nothing more remains to load.
     */
    private fun loadMoreJoinByActivity() {
        mViewModel.loadMoreJoinByActivity(mActivityId).observe(this, {
            it?.run {
                if (isNotEmpty()) {
                    data = data.orEmpty() + it
                    mUserAdapter.addData(it)
                    mUserAdapter.loadMoreComplete()
                } else {
                    mUserAdapter.loadMoreEnd()
                }
            }
        })
    }

    override fun release() {

    }

    override fun onLoadMoreRequested() {
        loadMoreJoinByActivity()
    }
}
