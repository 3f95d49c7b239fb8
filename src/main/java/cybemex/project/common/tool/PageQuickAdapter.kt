/*
 * Fetches list pages from the abstract suspend loadData and feeds them into a BaseQuickAdapter,
 * either one page per scroll-triggered load-more or every page in one coroutine loop. The shared
 * page counter and the single coroutine scope tie the two paths together. All loads run on the
 * main dispatcher, so data updates reach the list directly. Thrown failures go to one exception
 * handler, which shows a toast.
 */
package cybemex.project.common.tool

import android.util.Log

import androidx.recyclerview.widget.RecyclerView

import com.R
import com.garteria.ToastToolKit
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cybemex.lib_common.network.ApiListResult

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import cybemex.project.common.exception.ApiFailedException
import cybemex.project.common.listener.LoadFinishListener

abstract class PageQuickAdapter<T, K : BaseViewHolder> : BaseQuickAdapter<T, K> {

    /**
     * Number of the last page requested; the scroll path sends it unchanged for the first load,
     * then increments it before each further load.
     */
    var page = 1

    private var loadFinishListener: LoadFinishListener<T>? = null

    constructor(layoutResId: Int, data: List<T>) : super(layoutResId, data)

    constructor(layoutResId: Int) : this(layoutResId, emptyList())

    private var mRecyclerView: RecyclerView? = null

    companion object {
        private const val POLL = 2
        private const val AUTO = 1
        private const val PAGE_SIZE = 50
        private const val TAG = "PageQuickAdapter"
    }

    private var mode = -1

    /**
     * Gets exceptions thrown by any coroutine launched in coroutineScope, since launch reports
     * uncaught failures to the scope's handler.
     */
    private val errorHandler = CoroutineExceptionHandler { _, exception ->
        Log.e(TAG, "CoroutineExceptionHandler: ", exception)
        when (exception) {
            is ApiFailedException -> {
                val code = exception.code
                val message = exception.message
                handleError(code, message)
            }
            else -> {
                ToastToolKit.showShort(R.string.network_is_unavailable)
            }
        }
    }

    /**
     * SupervisorJob keeps one failed load from cancelling the other coroutines in this scope.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main + SupervisorJob() + errorHandler)

    fun startFetchDataWhenScroll(recyclerView: RecyclerView?) {
        this.mode = POLL
        // The load-more listener must be registered before the first fetch, because that fetch may
        // call disableLoadMoreIfNotFullPage and loadMoreEnd.
        setOnLoadMoreListener({ coroutineFetchMore() }, recyclerView)
        coroutineFetchFirst()
    }

    fun startFetchDataAuto(firstPage: Int) {
        this.mode = AUTO
        coroutineScope.launch {
            // A null result ends the coroutine with no data set and no listener call.
            val results = loadData(firstPage, PAGE_SIZE) ?: return@launch
            setNewData(results.datas)
            // keep requesting pages until the reported total is reached or a page comes back empty
            while (mData.size < results.total) {
                page += 1
                val result = loadData(page, PAGE_SIZE)
                if (result == null || result.datas.isNullOrEmpty()) {
                    break
                } else {
                    addData(result.datas)
                }
            }
            loadFinishListener?.loadFinish(mData)
        }
    }

    abstract suspend fun loadData(page: Int, pageSize: Int): ApiListResult<T>?

    protected fun handleError(code: Int, message: String?) {
        ToastToolKit.showShort(R.string.network_is_unavailable)
    }

    private fun coroutineFetchFirst() {
        coroutineScope.launch {
            val result = loadData(page, PAGE_SIZE) ?: return@launch
            setNewData(result.datas)
            disableLoadMoreIfNotFullPage()
            // A first page shorter than PAGE_SIZE, such as 30 items, is also the last page, so
            // loading ends with the end view hidden.
            if (result.datas.size < PAGE_SIZE) {
                loadMoreEnd(true)
                loadFinishListener?.loadFinish(mData)
            }
        }
    }

    private fun coroutineFetchMore() {
        coroutineScope.launch {
            page += 1
            val result = loadData(page, PAGE_SIZE) ?: return@launch
            if (result.datas.isNotEmpty()) {
                addData(result.datas)
            }
            // A short page marks the end; a full page lets the adapter request the next one on
            // scroll.
            if (result.datas.size < PAGE_SIZE) {
                loadMoreEnd()
                loadFinishListener?.loadFinish(mData)
            } else {
                loadMoreComplete()
            }
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // A cancelled scope does not run new launches, so this adapter loads nothing after it is
        // detached.
        coroutineScope.cancel()
    }

    fun setLoadFinishListener(loadFinishListener: LoadFinishListener<T>) {
        this.loadFinishListener = loadFinishListener
    }

}
