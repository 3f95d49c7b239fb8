/*
 * Compares fragment lists for DiffUtil by instance identity, so a fragment is unchanged only when
 * the same object sits in both lists.
 */
package cybemex.project.voice.component

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil

/**
 * Fragment的DiffUtil
 */

class FragmentDiffCallback(val oldDatas: List<Fragment>, val newDatas: List<Fragment>) : DiffUtil.Callback() {

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // A fresh instance of an otherwise equal fragment counts as a removal plus an insertion.
        return oldDatas[oldItemPosition] === newDatas[newItemPosition]
    }

    override fun getOldListSize(): Int {
        return oldDatas.size;
    }

    override fun getNewListSize(): Int {
        return newDatas.size
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldDatas[oldItemPosition] === newDatas[newItemPosition]
    }
}
