/*
 * Binds a list of MusicInfo items to RecyclerView rows, each showing name, author, duration and a
 * button whose label, progress bar and clickability follow the item's MusicState. At construction
 * the adapter registers with MusicStock, and each non-negative change signal posts a full
 * notifyDataSetChanged through a SafeHandler. Tapping the button reports an event and asks
 * MusicCompanyDataSource to add the song under the current tag, and onBookSongListener is called
 * only when that succeeds. refreshData replaces the contents in place, and destroy undoes the
 * registration and releases the handler.
 */
package cybemex.project.voice.musiccompany.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.R
import com.cybemex.lib_datasource.bean.MusicState
import com.garteria.PLog
import com.cybemex.lib_common.ReportUtils
import com.cybemex.lib_common.music.MusicApiConstants
import com.cybemex.lib_common.music.MusicStock
import com.cybemex.lib_datasource.bean.MusicInfo
import com.mirezo.action.Action

import cybemex.project.common.utils.SafeHandler
import cybemex.project.voice.musiccompany.concrete.MusicCompanyDataSource

class MusicListAdapter(
        private var list: ArrayList<MusicInfo>,
        private var tag: String= "", private val type:MusicApiConstants.MusicType=MusicApiConstants.MusicType.TYPE_OTHER) : RecyclerView.Adapter<MusicListAdapter.MusicListViewHolderNew>() {
    /**
     * Defers the redraw requested by MusicStock change signals instead of running it inside the
     * callback, and is released in destroy.
     */
    private var mHandler = SafeHandler()
    /**
     * Snapshot of the construction tag, kept apart from the mutable tag that setTag changes for
     * booking requests.
     */
    private val registeredTag = tag

    init {
        // Registers under the tag given at construction. destroy() unregisters under that same tag,
        // even if setTag was called in between.
        MusicStock.registerDataChange(tag, Action<Int> {
            // Negative signal values cause no redraw at all.
            if (it < 0) {
                return@Action
            }
            mHandler.post {
                notifyDataSetChanged()
            }
        })
    }

    /**
     * Receives the booked song only after addRankSong reports success, and stays silent when null.
     */
    var onBookSongListener: Action<MusicInfo>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MusicListViewHolderNew {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.layout_music_item_info, parent, false)
        return MusicListViewHolderNew(itemView)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: MusicListViewHolderNew, position: Int) {
        // Any Throwable, such as an index error if the list shrank before binding, is printed and
        // swallowed, so the row keeps whatever it showed before.
        try {
            val clickData = list[position]
            setItemData(clickData, holder, clickData, position)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * onBindViewHolder passes the same item as both info and music.
     */
    private fun setItemData(info: MusicInfo, holder: MusicListViewHolderNew, music: MusicInfo, position: Int) {
        holder.tvName.text = info.song_name.trim()
        // Emptiness is checked before trimming, so an author of only spaces shows a lone "-",
        // while "Singer " shows "-Singer".
        if (info.author_name.isNotEmpty()) {
            holder.tvAuthor.text = "-" + info.author_name.trim()
        } else {
            holder.tvAuthor.text = ""
        }
        // The listener is set before the state branch because setOnClickListener makes the view
        // clickable, and the isClickable values below then override that. It captures position at
        // bind time but reads tag at click time.
        holder.tvProgress.setOnClickListener {
            ReportUtils.report("book_song")
            MusicCompanyDataSource.addRankSong(music, position, tag
                    ?: "") {
                if (it) {
                    onBookSongListener?.func(music)
                }
            }
        }
        holder.tvTime.text = music.formatTime
        // Each listed state sets the text and visibility of the same views because holders are
        // recycled, while an unlisted state leaves them as last bound.
        when (music.state) {
            // already booked
            MusicState.STATE_DOWN_RANKED -> {
                holder.tvProgress.isClickable = false
                holder.strokeBg.visibility = View.GONE
                holder.progress.visibility = View.GONE
                holder.tvProgress.text = "已点"
                holder.tvProgress.setBackgroundResource(R.drawable.drawable_common_30ffffff_12dp)
            }
            // waiting
            MusicState.STATE_DOWN_WAIT -> {
                holder.tvProgress.isClickable = false
                holder.tvProgress.text = "等待中"
                holder.progress.progress = 100
                holder.strokeBg.visibility = View.VISIBLE
                holder.progress.visibility = View.VISIBLE
                holder.tvProgress.background = null
            }
            // downloading
            MusicState.STATE_DOWN_ING -> {
                holder.tvProgress.text = "下载中"
                holder.tvProgress.isClickable = false
                // Only the downloading state shows live progress. The waiting state and states
                // STATE_DOWN_FINISH and STATE_DOWN_NON pin the bar at 100.
                holder.progress.progress = info.progress
                holder.strokeBg.visibility = View.VISIBLE
                holder.progress.visibility = View.VISIBLE
                holder.tvProgress.background = null
            }
            MusicState.STATE_DOWN_FINISH -> {
                holder.tvProgress.isClickable = true
                holder.tvProgress.text = "点歌"
                holder.strokeBg.visibility = View.GONE
                holder.progress.visibility = View.VISIBLE
                holder.progress.progress = 100
                holder.tvProgress.background = null
            }
            MusicState.STATE_DOWN_NON -> {
                holder.tvProgress.isClickable = true
                holder.tvProgress.text = "点歌"
                holder.strokeBg.visibility = View.GONE
                holder.progress.visibility = View.VISIBLE
                holder.progress.progress = 100
                holder.tvProgress.background = null
            }
            MusicState.STATE_DOWN_FAILED -> {
                holder.tvProgress.isClickable = true
                holder.tvProgress.text = "点歌"
                holder.strokeBg.visibility = View.GONE
                holder.progress.visibility = View.VISIBLE
                holder.tvProgress.background = null
            }
            else -> {
                //do nothing
            }
        }
    }

    fun setTag(tag: String) {
        this.tag = tag
    }

    /**
     * The contents are copied into the existing list, so passing the adapter's own data list would
     * be emptied by clear before addAll copies from it.
     */
    fun refreshData(data: List<MusicInfo>) {
        list.clear()
        list.addAll(data)
        this.notifyDataSetChanged()
        PLog.e("MusicListAdapter", "refresh data: " + data.size)
    }

    /**
     * Exposes the live backing list rather than a copy, so changes made through it appear only
     * after a notify call.
     */
    val data: ArrayList<MusicInfo>
        get() = this.list

    /**
     * Pairs with the registration in init and releases mHandler, so it belongs where the adapter's
     * owner is torn down.
     */
    fun destroy() {
        MusicStock.removeDataChange(registeredTag)
        mHandler.release()
    }

    /**
     * Looks up each child view once per inflated row, so binding reuses these references instead
     * of searching the layout again.
     */
    inner class MusicListViewHolderNew(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val contentView: View
        val tvName: TextView
        val tvTime: TextView
        val tvAuthor: TextView
        val tvProgress: TextView
        val progress: ProgressBar
        val strokeBg: ImageView

        init {
            contentView = itemView
            tvName = itemView.findViewById(R.id.tv_music_name)
            tvTime = itemView.findViewById(R.id.tv_music_time)
            tvAuthor = itemView.findViewById(R.id.tv_music_author)
            tvProgress = itemView.findViewById(R.id.tvProgress)
            progress = itemView.findViewById(R.id.download_progress)
            strokeBg = itemView.findViewById(R.id.stroke_bg)
        }
    }

}
