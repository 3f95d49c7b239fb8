/*
 * Builds a transparent, wrap-content popup that lists one icon and one count for each gift type of
 * a room, with the count taken from the gift's discount range. The init block inflates the layout
 * and asks EffectsManager.queryGiftList for the room type's gifts. The callback collapses the
 * gifts into one entry per type and then installs an EHPAdapter on the recycler view inside
 * runSafely. EHPAdapter binds each InnerBean into a VH row.
 */
package com.cybemex.lib_common.old.common.exhibition

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cybemex.lib_common.R
import com.cybemex.lib_common.old.common.dialog.SafePopWindow
import com.cybemex.lib_common.old.effect.EffectsMainFestManager
import com.cybemex.lib_common.old.effect.EffectsManager
import com.cybemex.lib_common.old.utils.MessageUtils

class ExhibitionHelpPopWindow(context: Context, roomType: String = "other") : SafePopWindow(context) {

    init {
        val v = LayoutInflater.from(context).inflate(R.layout.exhibition_help_pop_window, null)
        contentView = v
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isOutsideTouchable = true
        isFocusable = true
        // Keyed by giftType, so a later gift of the same type replaces the value but keeps the
        // first one's position in the list.
        val datas = LinkedHashMap<String, InnerBean>()
        EffectsMainFestManager.aManager.getGiftManifest()

        EffectsManager.queryGiftList(roomType) {
            it.forEach { item ->
                if (TextUtils.isEmpty(item.disCountRange)) {
                    return@forEach
                }
                // a range like "a-b" shows its upper bound
                val value = if (item.disCountRange.contains("-")) {
                    item.disCountRange.split("-")[1]
                } else {
                    item.disCountRange
                }
                datas[item.giftType] = InnerBean(item.giftType, item.imageNetUrl, value)
            }
            runSafely {
                v.findViewById<RecyclerView>(R.id.recycler_view).adapter = EHPAdapter(
                        ArrayList<InnerBean>().apply {
                            datas.values.forEach {
                                this.add(it)
                            }
                        })
            }
        }


    }

    override fun release() {

    }

    /**
     * The icon and count views are looked up once, through default constructor arguments, when the
     * holder is created.
     */
    inner class VH(
            itemView: View,
            val icon: ImageView = itemView.findViewById(R.id.iv_gift),
            val count: TextView = itemView.findViewById(R.id.tv_count)
    ) : RecyclerView.ViewHolder(itemView)

    internal inner class EHPAdapter(private val datas: List<InnerBean>) : RecyclerView.Adapter<VH>() {

        override fun onCreateViewHolder(
                parent: ViewGroup,
                viewType: Int
        ): VH {
            val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_return_dia_pop, parent, false)
            return VH(itemView)
        }

        override fun onBindViewHolder(holder: VH, position: Int) {
            val item = datas[position]
            // The icon is filled from the gift's type and its possibly null image URL.
            EffectsManager.FillGiftImageView(item.type, item.url, holder.icon)
            // Formats the range-derived value into the count string resource.
            holder.count.text = MessageUtils.getString(R.string.str_return_dim_count, item.dimCount)
        }

        override fun getItemCount(): Int {
            return datas.size
        }

    }

    /**
     * dimCount holds the text taken from the discount range, not a parsed number.
     */
    internal data class InnerBean(
            var type: String, var url: String?,
            var dimCount: String
    )
}
