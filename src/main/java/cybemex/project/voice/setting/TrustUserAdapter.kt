/*
 * Shows the trusted users as a list capped at `limit`, with a trailing placeholder slot that
 * offers an add button while there is room. `refreshData` swaps in a new list and appends the
 * placeholder when the list is shorter than the limit. Binding tells real entries from the
 * placeholder by whether `id` is empty. The remove and add buttons only act while the room socket
 * is connected: remove sends a socket request for the entry's `uid`, and add opens
 * `FriendsActivity` with the current ids and the limit.
 */
package cybemex.project.voice.setting

import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.R
import com.garteria.PicassoUtils
import com.garteria.ToastToolKit
import com.cybemex.lib_common.old.model.FriendItem

import cybemex.project.getDefaultUserHead
import cybemex.project.common.utils.MessageUtils
import com.cybemex.lib_common.old.VoiceSocketHelper
import cybemex.project.voice.friends.FriendsActivity
import cybemex.project.voice.manager.socketmanager.VoiceRoomGameSocketManager

class TrustUserAdapter(datas: ArrayList<FriendItem>, private val limit: Int) : RecyclerView.Adapter<TrustUserAdapter.VH>() {

    /**
     * Nullable but always set from the constructor or `refreshData`; every access uses `!!` and
     * assumes it is non-null.
     */
    private var datas: ArrayList<FriendItem>? = datas
    // placeholder slot that shows the add button
    private val emptyItem: FriendItem = FriendItem()
    private val TAG: String = "TrustUserAdapter"

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(LayoutInflater.from(parent.context).inflate(R.layout.layout_trust_user_item, parent, false))
    }

    override fun getItemCount(): Int = datas!!.size


    override fun onBindViewHolder(holder: VH, position: Int) {
        // Guards against indexing an empty list; `getItemCount` already returns 0 in that case.
        if (datas!!.isNotEmpty()) {
            val item = datas!![position]

            // An empty `id` marks the placeholder, which shows the add button and no avatar or
            // remove icon.
            if (!TextUtils.isEmpty(item.id)) {
                PicassoUtils.loadImage(holder.ivHead.context, item.image,
                        holder.ivHead, getDefaultUserHead(item.sex))
                holder.tvAdd.visibility = View.INVISIBLE
                holder.ivRemove.visibility = View.VISIBLE
            } else {
                // Clears any avatar left over from a recycled holder.
                holder.ivHead.setImageBitmap(null)
                holder.tvAdd.visibility = View.VISIBLE
                holder.ivRemove.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * The passed list is kept and mutated directly, so the placeholder is appended to the caller's
     * list. For example, with `limit` 5 and 3 users, the adapter shows 4 rows, the last being the
     * add slot; with 5 users, no add slot appears.
     */
    fun refreshData(datas: ArrayList<FriendItem>) {
        this.datas = datas
        if (datas.size < this.limit) {
            addEmpty()
        }

        notifyDataSetChanged()
    }

    private fun addEmpty() {
        if (!datas!!.contains(emptyItem)) {
            datas!!.add(emptyItem)
            Log.e(TAG, "add, size = ${datas!!.size}")
            notifyDataSetChanged()
        }
    }


    private fun inflateUser(position: Int, user: FriendItem) {
        try {
            datas?.set(position, user)

            notifyDataSetChanged()
            if (datas!!.size < this.limit) {
                addEmpty()
            } else {
                Log.e(TAG, "had reach limit, limit is ${this.limit}")
                ToastToolKit.showShort(R.string.str_have_reached_limit)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun remove(position: Int) {
        try {
            // Bounds check covers `NO_POSITION` (-1) from a holder that is detached or being
            // removed.
            if (position < datas!!.size && position >= 0) {
                val id = datas?.get(position)?.uid
                // Only sends the request; the local list is left unchanged here.
                VoiceSocketHelper.sendRemoveTrustUser(id)
            }
        } catch (e: Exception) {
            Log.e(TAG, "remove error: ${e.message}")
            e.printStackTrace()
        }
    }

    inner class VH : RecyclerView.ViewHolder {
        val ivHead: ImageView
        val tvAdd: TextView
        val ivRemove: ImageView

        constructor(contentView: View) : super(contentView) {
            ivHead = contentView.findViewById(R.id.iv_head)
            tvAdd = contentView.findViewById(R.id.item_add)
            ivRemove = contentView.findViewById(R.id.item_remove)

            ivRemove.setOnClickListener {
                if (judgeSocketConnect()) {
                    // `adapterPosition` is read at click time, so it reflects the holder's current
                    // place rather than the one it was bound at.
                    remove(adapterPosition)
                }
            }

            tvAdd.setOnClickListener {
                // `datas.size` includes the placeholder when present, so with `limit` 5, four
                // users plus the placeholder give 5 and still open the picker.
                if (datas!!.size > limit) {
                    ToastToolKit.showShort(R.string.str_have_reached_limit)
                } else {
                    if (judgeSocketConnect()) {
                        val gotoFriends = Intent(tvAdd.context, FriendsActivity::class.java)
                        gotoFriends.putExtra("TRUST_FLAG", true)
                        val existIdList = ArrayList<String>()
                        // Includes every row's `id`, the placeholder's as well, so the picker
                        // receives the ids already present.
                        datas!!.mapTo(existIdList) { it.id }
                        gotoFriends.putExtra("TRUST_NUMBER", limit)
                        gotoFriends.putStringArrayListExtra("TRUST_ADD_IDS", existIdList)
                        tvAdd.context.startActivity(gotoFriends)
                    }
                }
            }
        }

        /**
         * Shows a disconnect toast as a side effect when it returns false.
         */
        private fun judgeSocketConnect(): Boolean {
            val connect = VoiceRoomGameSocketManager.getInstance().isConnected
            if (!connect) {
                ToastToolKit.showShort(MessageUtils.getString(R.string.socket_disconnect))
            }
            return connect
        }
    }
}
