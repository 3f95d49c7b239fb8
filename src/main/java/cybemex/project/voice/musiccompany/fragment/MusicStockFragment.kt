/*
 * Shows the song stock as a paged list, either browsing every song or searching by keyword.
 * Results are merged into the shared MusicStock store and shown through MusicListAdapter. The
 * swipe refresh and the search bar start over at page 1 through getDataFromNew. The load-more
 * button and the scroll helper fetch the next page through getNextPage. Both paths go through
 * refreshData or refreshSearchData, which post their UI work to safeHandler, and EventBus download
 * events patch single rows of the adapter's data.
 */
package cybemex.project.voice.musiccompany.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.R
import com.cybemex.lib_datasource.bean.MusicState
import com.garteria.PLog
import com.garteria.ToastToolKit
import com.cybemex.lib_common.event.FMEvent
import com.cybemex.lib_common.music.MusicApiConstants
import com.cybemex.lib_common.music.MusicStock
import com.cybemex.lib_datasource.bean.MusicInfo
import com.cybemex.lib_tools.network.old.RequestTask
import com.orhanobut.logger.Logger

import com.cybemex.lib_tools.view.RecyclerLinearBottomScrollHelper
import com.cybemex.lib_common.old.tool.WrapContentLinearLayoutManager
import cybemex.project.common.utils.SafeHandler
import cybemex.project.voice.musiccompany.adapter.MusicListAdapter
import cybemex.project.voice.musiccompany.api.MusicCompanyApi
import cybemex.project.voice.musiccompany.view.MusicSearchBar

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MusicStockFragment : Fragment() {

    companion object {
        val TAG = "MusicStockFragment"
    }

    /**
     * Holds the latest request so onDestroyView can cancel it; each new load overwrites it.
     */
    private var request: RequestTask? = null
    private var isCreateView = false
    private val musicList = ArrayList<MusicInfo>()
    /**
     * Built over musicList, but every load hands it MusicStock.getStockList() through refreshData.
     */
    private var adapter = MusicListAdapter(musicList,
            MusicApiConstants.MusicType.TYPE_COMPANY.name,
            MusicApiConstants.MusicType.TYPE_COMPANY)
    private val safeHandler = SafeHandler()
    private lateinit var recyclerView: RecyclerView
    private lateinit var slRefreshLayout: SwipeRefreshLayout
    private lateinit var btnLoadMore: TextView
    private lateinit var musicSearchBar: MusicSearchBar
    private lateinit var search: TextView
    private var minPage = 10

    /**
     * Set before each request and cleared only inside the posted callback; getDataFromNew and
     * getNextPage return early while it is set, so only one load runs at a time.
     */
    private var isLoading = false
    /**
     * Page size passed into both the browse and the search URL.
     */
    private val size = 20

    /**
     * Browse and search keep separate page counters; a fresh load resets both to 1 and getNextPage
     * pre-increments the active one.
     */
    private var currentIndex = 1
    private var searchIndex = 1

    /**
     * True for a first page, false for a next page; it tells MusicStock.refreshMusicStock whether
     * to clear, and it also turns on scroll-to-bottom and the page rollback in the callbacks.
     */
    private var needClear = true
    private var keyword = ""
    /**
     * Derived from keyword in getDataFromNew; it picks which counter and which request getNextPage
     * uses.
     */
    private var isSearch = false

    override fun onCreate(savedInstanceState: Bundle?) {
        PLog.e(TAG, "onCreate")
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so the event handlers still run between
        // onDestroyView and onDestroy.
        EventBus.getDefault().register(this)
    }

    fun getAdapter(): MusicListAdapter {
        return this.adapter
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        PLog.e(TAG, "onCreateView")
        val view = inflater.inflate(R.layout.layout_fm_fragment_music_stock, container, false)
        slRefreshLayout = view.findViewById(R.id.sl_swipe)
        btnLoadMore = view.findViewById(R.id.tv_load_more)
        recyclerView = view.findViewById(R.id.list_music)
        musicSearchBar = view.findViewById(R.id.search_bar)
        search = view.findViewById(R.id.search)
        isCreateView = true
        init()
        return view
    }

    private fun init() {
        // Called with no argument, so it reuses the stored keyword and a refresh stays inside the
        // current search.
        slRefreshLayout.setOnRefreshListener { getDataFromNew() }
        btnLoadMore.setOnClickListener { getNextPage() }
        btnLoadMore.visibility = View.GONE
        recyclerView.itemAnimator = null
        recyclerView.layoutManager = WrapContentLinearLayoutManager(context)
        recyclerView.adapter = adapter

        musicSearchBar.changeHint(R.string.str_music_stock_search_hint_new)
        // The bar passes its text; empty text switches back to browse mode.
        musicSearchBar.setOnSearchClick {
            getDataFromNew(it)
        }
        musicSearchBar.setOnEditorAction()
        search.setOnClickListener {
            musicSearchBar.search()
        }

        recyclerView.addOnScrollListener(object : RecyclerLinearBottomScrollHelper(minPage) {
            override fun onScrollToBottom() {
            }

            // Calls the fragment's getNextPage, which ignores the call while a load is running.
            override fun onLoadNextPage() {
                super.onLoadNextPage()
                this@MusicStockFragment.getNextPage()
            }
        })

        // Initial load of browse page currentIndex, which onDestroyView resets to 1 for a
        // recreated view.
        refreshData(currentIndex)
    }

    /**
     * Resets both counters and needClear before deciding the mode, so a switch between search and
     * browse always starts at page 1.
     */
    private fun getDataFromNew(keyWord: String = this.keyword) {
        if (isLoading) {
            return
        }
        searchIndex = 1
        currentIndex = 1
        needClear = true
        keyword = keyWord
        isSearch = !TextUtils.isEmpty(keyWord)
        if (isSearch) {
            refreshSearchData(searchIndex)
        } else {
            refreshData(currentIndex)
        }
    }

    /**
     * Example: currentIndex 3 requests page 4; if that page fails or comes back empty, the
     * callback decrements currentIndex back to 3, so the next try asks for page 4 again.
     */
    private fun getNextPage() {
        if (isLoading) {
            return
        }
        needClear = false
        if (isSearch) {
            refreshSearchData(++searchIndex, true)
        } else {
            refreshData(++currentIndex, true)
        }
    }

    private fun refreshData(index: Int, needToast: Boolean = false) {
        isLoading = true
        slRefreshLayout.isRefreshing = true
        request = MusicCompanyApi.getSongByUrl(MusicApiConstants.getSongStockUrl(index, size), { data, e ->
            if (e == null && data != null && data.docs.isNotEmpty()) {
                MusicStock.refreshMusicStock(needClear, data.docs)
            }
            safeHandler.post {
                if (e == null) {
                    if (data != null) {
                        // In browse mode the adapter is refreshed for any non-null response, even
                        // an empty one.
                        adapter.refreshData(MusicStock.getStockList())
                        if (data.docs.isNotEmpty()) {
                            if (!needClear) {
                                scrollToBottom()
                            }
                        } else {
                            // The no-more-data toast needs a user-driven next page and an adapter
                            // that already holds at least data.total items.
                            if (needToast && adapter.itemCount >= data.total) {
                                ToastToolKit.showShort(R.string.str_no_more_data)
                            }
                        }
                    } else {
                        if (needToast) {
                            ToastToolKit.showShort(R.string.str_no_more_data)
                        }
                    }
                } else {
                    ToastToolKit.showShort(R.string.txt_request_failed)
                }
                // Undoes the pre-increment from getNextPage when a next page brought nothing; a
                // first-page load never changes the counter.
                if (!needClear && (e != null || data == null || data.docs.isEmpty())) {
                    currentIndex--
                }
                // Cleared only here, at the end of the posted block, so the isLoading guard covers
                // the whole request and the UI update.
                slRefreshLayout.isRefreshing = false
                isLoading = false
            }
        })
    }

    private fun refreshSearchData(index: Int, needToast: Boolean = false) {
        isLoading = true
        slRefreshLayout.isRefreshing = true

        // Same flow as refreshData, but the adapter is refreshed only when docs is non-empty.
        request = MusicCompanyApi.getSongStockByStep1(MusicApiConstants.searchSongStockUrl(keyword, index, size), { data, e ->
            if (e == null && data != null && data.docs.isNotEmpty()) {
                MusicStock.refreshMusicStock(needClear, data.docs)
            }
            safeHandler.post {
                if (e == null) {
                    if (data != null) {
                        if (data.docs.isNotEmpty()) {
                            adapter.refreshData(MusicStock.getStockList())
                            if (!needClear) {
                                scrollToBottom()
                            }
                        } else {
                            if (needToast && adapter.itemCount >= data.total) {
                                ToastToolKit.showShort(R.string.str_no_more_data)
                            } else {
                                // Example: a new search for a keyword that matches nothing has
                                // needClear true and an empty docs list, so this shows the
                                // no-search-song toast and keeps the old rows on screen.
                                if (needClear && !TextUtils.isEmpty(keyword)) {
                                    ToastToolKit.showShort(R.string.str_fm_no_search_song)
                                }
                            }
                        }
                    } else {
                        if (needToast) {
                            ToastToolKit.showShort(R.string.str_no_more_data)
                        } else {
                            if (needClear && !TextUtils.isEmpty(keyword)) {
                                ToastToolKit.showShort(R.string.str_fm_no_search_song)
                            }
                        }
                    }
                } else {
                    ToastToolKit.showShort(R.string.txt_request_failed)
                }
                // Rolls back searchIndex the same way refreshData rolls back currentIndex.
                if (!needClear && (e != null || data == null || data.docs.isEmpty())) {
                    searchIndex--
                }
                slRefreshLayout.isRefreshing = false
                isLoading = false
            }
        })
    }


    private fun scrollToBottom() {
        // Scrolls to the last index of the adapter's data, so new rows appended by a next page
        // come into view.
        var count = adapter.data?.size ?: 0
        recyclerView.scrollToPosition(count - 1)
    }

    /**
     * Resets all paging and search state, cancels the pending request and drops queued posts, so
     * no callback touches views that no longer exist.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        musicSearchBar.clearSearchInfo()
        currentIndex = 1
        searchIndex = 1
        needClear = true
        isSearch = false
        keyword = ""
        isCreateView = false
        request?.cancel()
        adapter.destroy()
        safeHandler.removeCallbacksAndMessages(null)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FMEvent.FMDownLoadEvent) {
        // A position of -1 cannot be mapped to a row, so the event is only logged.
        if (event.position == -1) {
            Logger.d(TAG, "onEvent:FMDownLoadEvent wrong! position is -1, data is : ${event.data?.song_name}")
            return
        }

        if (event.downloadSuccess()) {
            Logger.d(TAG, "download success ${event.data.song_name}")

            // Replaces the row with the event's item, and on success forces its state to
            // STATE_DOWN_RANKED before redrawing that row.
            adapter.data[event.position] = event.data
            adapter.data[event.position].state = MusicState.STATE_DOWN_RANKED
            adapter.notifyItemChanged(event.position)
        } else if (event.downloading() || event.downLoadFail()) {
            adapter.data[event.position] = event.data
            adapter.notifyItemChanged(event.position)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FMEvent.MusicDownLoadReset) {
        val data = adapter.data
        if (data != null) {
            val needToUpdate = data.filter {
                it.state == MusicState.STATE_DOWN_ING || it.state == MusicState.STATE_DOWN_WAIT
            }
            needToUpdate.forEach {
                it.state = MusicState.STATE_DOWN_NON
            }
        }
        if (isVisible) {
            adapter.notifyDataSetChanged()
        }
    }
}
