/*
 * Wraps ActivityNoticeApiManager calls in liveData builders and keeps one page counter for the
 * activity list and another for the join list. A refresh asks for page 1 and resets its counter
 * when a reply arrives. A load-more asks for counter + 1 and moves the counter forward only when
 * that page has entries, so an empty page is asked for again next time.
 */
package cybemex.project.notice.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import cybemex.project.notice.api.ActivityNoticeApiManager
import cybemex.project.notice.entity.ActivityJoinUserBean
import cybemex.project.notice.entity.ActivityNoticeBean
import cybemex.project.notice.entity.OperationResult

/**
 * Room activity notices and the users who joined one, page by page. Each call returns a new
 * LiveData that runs its request once observed; a failed request emits nothing (the lists of
 * joined users emit null) and leaves the page counters as they were.
 */
class ActivityNoticeViewModel : ViewModel() {

    companion object {
        /**
         * Page size shared by both paged lists.
         */
        private const val PAGE_SIZE = 10
    }

    private val mApiManager = ActivityNoticeApiManager()
    /**
     * Last activity page loaded; a refresh puts it back to 1.
     */
    private var mActivityPage = 1
    /**
     * Last join-list page loaded; a refresh puts it back to 1.
     */
    private var mJoinPage = 1

    fun refreshActivityList(roomId: String?, inRoom: Int): LiveData<ActivityNoticeBean.DataBean> = liveData {
        mApiManager.getActivityList(1, PAGE_SIZE, roomId, inRoom)?.let {
            mActivityPage = 1
            emit(it)
        }
    }

    fun loadMoreActivityList(roomId: String?, inRoom: Int): LiveData<ActivityNoticeBean.DataBean> = liveData {
        // Example: after a refresh the counter is 1, so this asks for page 2; if page 2 has docs
        // the counter becomes 2 and the next call asks for 3, and if it is empty the counter stays
        // 1 and the next call asks for 2 again.
        mApiManager.getActivityList(mActivityPage + 1, PAGE_SIZE, roomId, inRoom)?.let {
            if (!it.docs.isNullOrEmpty()) {
                mActivityPage++
            }
            loadMoreActivityListItemEmitter(it)
        }
    }

    /**
     * The three operations forward the server reply only when one arrived; they leave both page
     * counters alone.
     */
    fun deleteActivity(activityId: String?): LiveData<OperationResult> = liveData {
        mApiManager.deleteActivity(activityId)?.let { emitOperationResult(it) }
    }

    fun updateNotifyInRoom(activityId: String?, roomId: String?, inRoom: Int): LiveData<OperationResult> = liveData {
        mApiManager.updateNotifyInRoom(activityId, roomId, inRoom)?.let { emitOperationResult(it) }
    }

    fun applyOrCancelActivity(activityId: String?, type: String?): LiveData<OperationResult> = liveData {
        mApiManager.applyOrCancelActivity(activityId, type)?.let { emitOperationResult(it) }
    }

    fun refreshJoinByActivity(activityId: String?): LiveData<List<ActivityJoinUserBean.DataBean.DocsBean>?> = liveData {
        val list = mApiManager.getJoinByActivity(1, PAGE_SIZE, activityId)
        // Only a null list leaves the counter as it was; an empty list still counts as a reply and
        // resets it to 1.
        if (list != null) {
            mJoinPage = 1
        }
        // The list is passed on even when null.
        emitJoinList(list)
    }

    fun loadMoreJoinByActivity(activityId: String?): LiveData<List<ActivityJoinUserBean.DataBean.DocsBean>?> = liveData {
        // Same paging as the activity list: an empty or null page leaves mJoinPage as it was, so
        // the same page is asked for again.
        val list = mApiManager.getJoinByActivity(mJoinPage + 1, PAGE_SIZE, activityId)
        if (!list.isNullOrEmpty()) {
            mJoinPage++
        }
        emitJoinList(list)
    }
}
