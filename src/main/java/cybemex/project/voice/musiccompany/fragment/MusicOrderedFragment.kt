/*
 * Shows the queue of ordered songs and rebuilds it from MusicCompanyDataSource whenever the voice
 * server handler reports a song booking, a singing start or stop, a peak, a removal, or a member
 * or seat change. init binds the views, performs the first refresh and then registers the
 * observer. onDestroy unregisters the observer. Every refresh replaces the adapter data wholesale
 * rather than applying the change that a message describes.
 */
package cybemex.project.voice.musiccompany.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.R
import com.garteria.PLog
import com.cybemex.lib_common.old.engine.context.VoiceMessageBean

import com.cybemex.lib_common.old.tool.WrapContentLinearLayoutManager
import cybemex.project.voice.handler.AbstractSocketMessageHandler
import cybemex.project.voice.handler.VoiceServerMessageHandler
import cybemex.project.voice.musiccompany.adapter.MusicSongOrderAdapter
import cybemex.project.voice.musiccompany.concrete.MusicCompanyDataSource

class MusicOrderedFragment : Fragment() {
    private lateinit var contentView: View
    private val TAG = "MusicOrderedFragment"
    private lateinit var mKTVMusicSongRv: RecyclerView
    private lateinit var emptyView: View

    /**
     * Starts empty. refreshList supplies all of its rows.
     */
    private val mMusicSongOrderAdapter = MusicSongOrderAdapter(arrayListOf())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        contentView = inflater.inflate(R.layout.layout_music_fragment_ordered, container, false)
        init()
        return contentView
    }

    /**
     * The views must be bound before refreshList runs, because it writes emptyView.visibility. A
     * message arriving earlier would reach an uninitialised lateinit field.
     */
    private fun init() {
        mKTVMusicSongRv = contentView.findViewById(R.id.list_music)
        emptyView = contentView.findViewById(R.id.tv_music_stock_empty)
        mKTVMusicSongRv.layoutManager = WrapContentLinearLayoutManager(this.context)
        mKTVMusicSongRv.adapter = mMusicSongOrderAdapter
        refreshList()
        VoiceServerMessageHandler.getInstance().registerUIHandler(observer)
    }

    /**
     * Each override ignores the message content and simply rereads the ordered list. Any event
     * type that can change the queue only needs an override that calls refreshList.
     */
    val observer: AbstractSocketMessageHandler = object : AbstractSocketMessageHandler() {

        fun handleServerEvent(event: VoiceMessageBean?) {
            PLog.e(TAG, "event:" + event)
        }

        override fun handleBookSong(messageBean: VoiceMessageBean?) {
            refreshList()
        }

        override fun handleStartSing(messageBean: VoiceMessageBean?) {
            refreshList()
        }

        override fun handleStopSing(messageBean: VoiceMessageBean?) {
            refreshList()
        }

        override fun handlePeakSong(messageBean: VoiceMessageBean?) {
            refreshList()
        }

        override fun handleRemoveSong(message: VoiceMessageBean?) {
            refreshList()
        }

        override fun handleJoin(message: VoiceMessageBean?) {
            refreshList()
        }

        override fun handleLeave(message: VoiceMessageBean?) {
            refreshList()
        }

        override fun handleKickOut(message: VoiceMessageBean?) {
            refreshList()
        }

        override fun handleUpSeat(message: VoiceMessageBean?) {
            refreshList()
        }

        override fun handleForceSeat(message: VoiceMessageBean?) {
            refreshList()
        }

        override fun handleDownSeat(message: VoiceMessageBean?) {
            refreshList()
        }

        override fun destroy() {

        }
    }

    /**
     * Pairs with registerUIHandler in init, so the handler stops calling refreshList on this
     * fragment's views after it is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        VoiceServerMessageHandler.getInstance().unRegisterUIHandler(observer)
    }

    /**
     * Reads the current queue on every call. An empty result shows the empty view, and a queue of
     * one or more songs hides it.
     */
    private fun refreshList() {
        Log.e(TAG, "refreshList: ");
        val orderedSongs = MusicCompanyDataSource.getOrderedSongs()
        mMusicSongOrderAdapter.refreshData(orderedSongs)
        if (orderedSongs.size == 0) {
            emptyView.visibility = View.VISIBLE
        } else {
            emptyView.visibility = View.GONE
        }
    }
}
