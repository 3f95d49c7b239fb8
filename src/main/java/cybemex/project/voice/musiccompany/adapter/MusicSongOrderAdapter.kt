/*
 * Shows the song request queue of a voice room in a RecyclerView: for each song, its rank, title,
 * requester, requester's seat state and time. Each row also offers remove and move-to-top actions,
 * which send commands through MusicSocketHelper. The adapter keeps the exact list object given to
 * its constructor, and refreshData refills that same object before redrawing every row. Row 0 is
 * shown as the song being sung. Only rows from index 2 on get a move-to-top action. Button
 * visibility depends on whether the current user is the master or requested the song.
 */
package cybemex.project.voice.musiccompany.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.R
import com.garteria.PLog
import com.garteria.PicassoUtils
import com.garteria.ToastToolKit
import com.cybemex.lib_common.ReportUtils
import com.cybemex.lib_common.music.MusicCompanyConfig
import com.cybemex.lib_common.music.MusicSocketHelper
import com.cybemex.lib_common.old.model.music.model.MusicOrderSong

import cybemex.project.common.dialog.ConfirmDialog
import cybemex.project.common.utils.MessageUtils
import cybemex.project.getDefaultUserHead
import cybemex.project.voice.manager.datamanager.VoiceRoomDataSourceManager
import cybemex.project.voice.utils.PositionHelper

class MusicSongOrderAdapter(songs: ArrayList<MusicOrderSong>) : RecyclerView.Adapter<MusicSongOrderAdapter.SongOrderViewHolder>() {

    private val TAG = "MusicSongOrderAdapter"

    /**
     * This is the caller's list itself, not a copy, so refreshData also changes the list the
     * caller holds.
     */
    private var orderedSongs: ArrayList<MusicOrderSong> = songs

    init {
        PLog.e(TAG, "orderdSongsSize = ${orderedSongs.size}")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SongOrderViewHolder {
        return SongOrderViewHolder(LayoutInflater.from(parent.context).inflate(R
                .layout.layout_music_item_order_song, parent, false))
    }

    override fun getItemCount(): Int {
        return orderedSongs.size
    }

    override fun onBindViewHolder(holder: SongOrderViewHolder, position: Int) {
        fun realUpseat(uid: String?): Boolean {
            if (MusicCompanyConfig.ignoreSeat)
                return true
            return PositionHelper.isUpSeat(uid)
        }

        val song = orderedSongs[position]
        // Row 0 overwrites this number further down with the singing icon.
        holder.tvSongPosition.text = "${position + 1}"
        holder.tvSongName.text = song.songName + "-" + song.author
        holder.tvSongOrder.text = song.order
        holder.tvSongTime.text = song.formatTime
        // The requester is looked up by orderId. If no user is found, or the user's id is empty,
        // the row shows the no_room string instead of a seat state.
        val user = VoiceRoomDataSourceManager.getInstance().findUserById(song.orderId)
        if (user != null && !TextUtils.isEmpty(user?.id)) {
            // A seated requester gets the master string or a seat-number string formatted with
            // user.position. A requester who is not seated gets the no_seat string.
            if (PositionHelper.isUpSeat(user.position)) {
                if (PositionHelper.isMaster(user.position)) {
                    holder.tvSongOrderState.text = MessageUtils.getString(R.string.str_music_song_master)
                } else {
                    holder.tvSongOrderState.text = MessageUtils.getString(R.string.str_music_song_seat_num, user.position)
                }
            } else {
                holder.tvSongOrderState.text = MessageUtils.getString(R.string.str_music_song_no_seat)
            }
        } else {
            holder.tvSongOrderState.text = MessageUtils.getString(R.string.str_music_song_no_room)
        }
        PicassoUtils.loadImageByDefault(holder.itemView.context, song.orderImg, holder.ivSongHead, getDefaultUserHead())
        holder.btnSongRemove.setOnClickListener {
            val songName = if (song.order.length > 6) {
                song.order.substring(0, 6)
            } else {
                song.order
            }
            // The dialog title keeps at most six characters. For example, a nine-character name
            // shows its first six characters followed by "...".
            val songTitle = if (song.songName.length > 6) {
                song.songName.substring(0, 6) + "..."
            } else {
                song.songName
            }
            // When the user confirms, the app reports the removal and sends the remove command. If
            // the song's id and orderId both match MusicCompanyConfig's current musicId and
            // orderId, it also sends a stop-sing command.
            ConfirmDialog.create(holder.itemView.context, "确认要删除歌曲《${songTitle}》") {
                ToastToolKit.showShort(R.string.str_profile_delete_success)
                ReportUtils.reportRemoveSong(PositionHelper.isMaster())
                MusicSocketHelper.removeSongFromMenu(song.id, song.orderId)
                if (TextUtils.equals(song.id, MusicCompanyConfig.musicId) && TextUtils.equals(song.orderId, MusicCompanyConfig.orderId)) {
                    MusicSocketHelper.sendStopSing()
                }
            }
        }
        // Row views are recycled, so row 1 must restore the number text and clear the singing
        // background that an earlier bind as row 0 may have left.
        if (position <= 1) {
            if (position == 0) {
                holder.tvSongStatusSinging.visibility = View.VISIBLE
                holder.tvSongPosition.text = ""
                holder.tvSongPosition.setBackgroundResource(R.mipmap.icon_music_list_singing)
            } else {
                holder.tvSongStatusSinging.visibility = View.GONE
                holder.tvSongPosition.text = "${position + 1}"
                holder.tvSongPosition.background = null
            }
        } else {
            //顶歌
            holder.btnSongPeak.setOnClickListener {
                ReportUtils.report("top_song")
                MusicSocketHelper.peakSong(song.id, song.orderId)
            }
            // The singing label and background are cleared here for the same reuse reason as row
            // 1.
            holder.tvSongStatusSinging.visibility = View.GONE
            holder.tvSongPosition.background = null
        }
        // The master can remove any song but can move a song to the top only from index 2 on,
        // since rows 0 and 1 are already at the top.
        if (PositionHelper.isMaster()) {
            holder.btnSongRemove.visibility = View.VISIBLE
            holder.btnSongPeak.visibility = if (position > 1) View.VISIBLE else View.GONE
        }
        // Other users can remove only songs they requested. INVISIBLE keeps the button's space, so
        // rows stay aligned.
        if (!PositionHelper.isMaster()) {
            if (PositionHelper.isSelf(song.orderId)) {
                holder.btnSongRemove.visibility = View.VISIBLE
            } else {
                holder.btnSongRemove.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * The held list is cleared before datas is copied in. If datas is that same list object, the
     * result is an empty queue.
     */
    fun refreshData(datas: ArrayList<MusicOrderSong>) {
        orderedSongs.clear()
        orderedSongs.addAll(datas)
        PLog.e(TAG, "orderdSongsSize = ${orderedSongs.size}")
        notifyDataSetChanged()
    }

    /**
     * Finds each row's child views once, when the holder is created, so binding does not search
     * the view tree again.
     */
    inner class SongOrderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        //播放次序
        var tvSongPosition: TextView = itemView.findViewById(R.id.tv_order_song_number)

        //头像
        var ivSongHead: ImageView = itemView.findViewById(R.id.iv_order_song_head)

        //歌曲名
        var tvSongName: TextView = itemView.findViewById(R.id.tv_order_song_song_name)

        //点歌人
        var tvSongOrder: TextView = itemView.findViewById(R.id.tv_order_song_order_name)

        //状态
        var tvSongOrderState: TextView = itemView.findViewById(R.id.tv_order_song_seat_status)

        //播放中
        var tvSongStatusSinging: TextView = itemView.findViewById(R.id.tv_order_song_status_singing)

        //顶歌/删除
        var btnSongPeak: ImageView = itemView.findViewById(R.id.btn_music_menu_peak)
        var btnSongRemove: ImageView = itemView.findViewById(R.id.btn_music_menu_remove)

        //点歌时间
        var tvSongTime: TextView = itemView.findViewById(R.id.tv_music_time)

    }
}
