/*
 * Shows a list of string resource IDs as rows, each with an icon, a label and a highlight frame.
 * Each item is used as the text resource and as the key into contentPairs for the icon. Only the
 * row whose position equals checkPosition shows the frame.
 */
package com.cybemex.lib_common.music.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cybemex.lib_common.R

class MusicStyleAdapter constructor(var context: Context?) : BaseQuickAdapter<Int, MusicStyleAdapter.Holder>(R.layout.layout_music_style_item) {

    /**
     * Keys are string resource IDs and values are icon resources. Several labels share one icon.
     */
    var contentPairs: Map<Int, Int> = mapOf<Int, Int>(
        Pair(R.string.music_style_origin, R.mipmap.icon_music_style_pop),
        Pair(R.string.music_style_pop, R.mipmap.icon_music_style_pop),
        Pair(R.string.music_style_rb, R.mipmap.icon_music_style_rb),
        Pair(R.string.music_style_rock, R.mipmap.icon_music_style_live),
        Pair(R.string.music_style_hiphop, R.mipmap.icon_music_style_empty),
        Pair(R.string.music_style_studio, R.mipmap.icon_music_style_pop),
        Pair(R.string.music_style_ktv, R.mipmap.icon_music_style_ktv),
        Pair(R.string.music_style_empty, R.mipmap.icon_music_style_live),
        Pair(R.string.music_style_liushengji, R.mipmap.icon_music_style_liushengji)
    )

    /**
     * Row index compared with each holder's layoutPosition in convert. The default 0 marks the
     * first row.
     */
    var checkPosition : Int = 0

    override fun convert(helper: Holder, item: Int?) {
        val adapterPosition: Int = helper.layoutPosition
        // A null item, or an item missing from contentPairs, gets resource 0 instead of an icon.
        val res = contentPairs.get(item) ?: 0
        helper.setImageResource(R.id.musicImage, res)
        helper.setText(R.id.musicText, item ?: 0)
        // With checkPosition 2, only the third row shows musicRect. Every other row sets it to
        // GONE.
        helper.getView<ImageView>(R.id.musicRect).visibility = if (adapterPosition != checkPosition) View.GONE else View.VISIBLE
    }

    inner class Holder(view : View) : BaseViewHolder(view) {

    }
}
