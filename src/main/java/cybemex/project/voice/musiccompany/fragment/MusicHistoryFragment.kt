/*
 * Shows the user's song history with pull-to-refresh, a local name filter and live download state.
 * fetchData loads the history from MusicCompanyApi, stores it in MusicStock and keeps the result
 * in data, so that clearing a search can restore the full list. The fragment registers with
 * EventBus in onCreate and unregisters in onDestroy. In between, download events rewrite matching
 * adapter rows in place. onCreateView binds the views before init wires the listeners and starts
 * the first fetch.
 */
package cybemex.project.voice.musiccompany.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.R
import com.cybemex.lib_common.event.FMEvent
import com.cybemex.lib_common.music.MusicApiConstants
import com.cybemex.lib_common.music.MusicStock
import com.cybemex.lib_datasource.bean.MusicInfo

import com.cybemex.lib_common.old.tool.WrapContentLinearLayoutManager
import com.cybemex.lib_datasource.bean.MusicState
import cybemex.project.voice.musiccompany.adapter.MusicListAdapter
import cybemex.project.voice.musiccompany.api.MusicCompanyApi
import cybemex.project.voice.musiccompany.view.MusicSearchBar

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MusicHistoryFragment : Fragment() {
    private var isCreateView = false

    private lateinit var recyclerView: RecyclerView
    private lateinit var musicSearchBar: MusicSearchBar
    private lateinit var search: TextView
    private lateinit var slRefreshLayout: SwipeRefreshLayout
    private var emptyView: View? = null

    private var isSearch = false
    private var isLoading = false

    private val musicList = arrayListOf<MusicInfo>()

    /**
     * Starts with the empty musicList. Rows arrive only through refreshData after a fetch or a
     * search.
     */
    val adapter = MusicListAdapter(
        musicList,
        MusicApiConstants.MusicType.TYPE_HISTORY.name,
        MusicApiConstants.MusicType.TYPE_COMPANY
    )

    private var needClear = true
    private var keyword = ""
    private var data = arrayListOf<MusicInfo>()
    /**
     * Registering here rather than in onCreateView means events are received even while no view
     * exists, so the handlers touch only adapter data and not the views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val contentView = inflater.inflate(R.layout.layout_fragment_music_history, container, false)
        recyclerView = contentView.findViewById(R.id.list_music)
        musicSearchBar = contentView.findViewById(R.id.search_bar)
        search = contentView.findViewById(R.id.search)
        slRefreshLayout = contentView.findViewById(R.id.sl_swipe)
        emptyView = contentView.findViewById(R.id.tv_music_history_empty)
        isCreateView = true
        init()
        return contentView
    }


    private fun init() {
        slRefreshLayout.setOnRefreshListener {
            fetchData()
        }

        // With no animator, notifyItemChanged from download events redraws a row without the
        // default change animation.
        recyclerView.itemAnimator = null
        val layoutManager = WrapContentLinearLayoutManager(this.context)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        // 收索
        musicSearchBar.changeHint(R.string.str_music_stock_search_hint_new)
        musicSearchBar.setOnSearchClick {
            getDataFromNew(it)
        }
        musicSearchBar.setOnEditorAction()

        search.setOnClickListener {
            musicSearchBar.search()
        }
        fetchData()
    }

    /**
     * The swipe spinner is shown before the request and hidden in the callback. The callback is
     * posted to the layout's view queue, so it runs on the main thread.
     */
    private fun fetchData() {
        slRefreshLayout.isRefreshing = true
        MusicCompanyApi.getMySongHistory { data, e ->
            slRefreshLayout.post {
                slRefreshLayout.isRefreshing = false
                // A failed request, a null body and an empty song list all show the empty view. In
                // these cases the adapter keeps whatever rows it already had.
                if (e == null && data != null && !data.songs.isEmpty()) {
                    MusicStock.refreshHistoryList(true, data.songs)
                    this.data = MusicStock.getHistoryList()
                    adapter.refreshData(this.data)
                    emptyView?.visibility = View.GONE
                } else {
                    emptyView?.visibility = View.VISIBLE
                }
            }

        }
    }

    /**
     * An empty key restores the last fetched list. Otherwise it keeps the rows the adapter
     * currently holds whose author or song name contains the key. The match is case-sensitive, so
     * "Li" matches "Lisa" but not "lisa".
     */
    private fun getDataFromNew(key: String) {
        val list = arrayListOf<MusicInfo>()
        if (key.isEmpty()) {
            adapter.refreshData(data)
        } else {
            adapter.data?.forEach {
                if (it.author_name.contains(key) || it.song_name.contains(key)) {
                    list.add(it)
                }
            }
            adapter.refreshData(list)
        }
    }


    /**
     * Finds the row through MusicInfo equality and replaces it with the event's object. Only a
     * successful download also forces the state to STATE_DOWN_RANKED. A row that is not in the
     * list is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FMEvent.FMDownLoadEvent) {
        Log.e(MusicStockFragment.TAG, "down event---" + event.tag);
        if (event.downloadSuccess()) {
            val indexOf = adapter.data.indexOf(event.data)
            if (indexOf > -1) {
                adapter.data[indexOf] = event.data
                adapter.data[indexOf].state = MusicState.STATE_DOWN_RANKED
                adapter.notifyItemChanged(indexOf)
            }
        } else if (event.downloading() || event.downLoadFail()) {
            val indexOf = adapter.data.indexOf(event.data)
            if (indexOf > -1) {
                adapter.data[indexOf] = event.data
                adapter.notifyItemChanged(indexOf)
            }
        }
    }

    /**
     * Sets every downloading or waiting row back to STATE_DOWN_NON. The states change even when
     * the fragment is hidden. Only the redraw is skipped, and the new states appear when rows are
     * bound again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FMEvent.MusicDownLoadReset) {
        adapter
            .data
            ?.filter { it.state == MusicState.STATE_DOWN_ING || it.state == MusicState.STATE_DOWN_WAIT }
            ?.forEach { item ->
                item.state = MusicState.STATE_DOWN_NON
            }
        if (isVisible) {
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Unregistering mirrors the registration in onCreate. Without it, EventBus would keep
     * delivering events to a destroyed fragment.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        adapter.destroy()
        super.onDestroy()
    }
}
