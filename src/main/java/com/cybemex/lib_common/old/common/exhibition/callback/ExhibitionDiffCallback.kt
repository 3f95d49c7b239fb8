/*
 * Supplies DiffUtil with the old and new exhibition lists so a RecyclerView adapter can work out
 * the smallest set of row updates.
 */
package com.cybemex.lib_common.old.common.exhibition.callback

import androidx.recyclerview.widget.DiffUtil

import com.cybemex.lib_common.old.common.exhibition.IExhibition

class ExhibitionDiffCallback(val oldDatas: List<IExhibition>, val newDatas: List<IExhibition>) : DiffUtil.Callback() {

    /**
     * Both this check and areContentsTheSame compare only realType, so entries with equal realType
     * at the matched positions count as the same item with unchanged content and are not rebound.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = oldDatas[oldItemPosition].realType == newDatas[newItemPosition].realType


    override fun getOldListSize(): Int = oldDatas.size

    override fun getNewListSize(): Int = newDatas.size


    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = oldDatas[oldItemPosition].realType == newDatas[newItemPosition].realType
}
