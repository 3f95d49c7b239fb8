/*
 * Keeps a room's black list in memory and tells registered BlackListObserver instances about each
 * change. add, remove and refresh change the backing list at once, then hand one Runnable per
 * observer to the room context's post, so callbacks run through that rather than inline. The List
 * members and getList read the same live backing list, while clearData and clearObserver reset
 * state without notifying anyone.
 */
package com.cybemex.lib_common.old.engine.context.helper

import android.text.TextUtils
import com.cybemex.lib_common.old.engine.context.IRoomContext
import com.cybemex.lib_common.old.model.BlackListMode

class RoomBackListMembers(private val mRoomContext: IRoomContext) : IRoomBlackListMembers {


    //房间内黑名单用户列表
    private var mMembers: MutableList<BlackListMode> = mutableListOf()

    private val mObserver: MutableList<BlackListObserver> = mutableListOf()

    /**
     * Duplicates are kept; an entry added twice appears twice.
     */
    override fun add(member: BlackListMode) {
        mMembers.add(member)
        mObserver.forEach {
            mRoomContext.post(Runnable { it.onAdd(member) })
        }
    }

    /**
     * Drops only the first equal entry, and observers still get onRemove when no entry matched.
     */
    override fun remove(member: BlackListMode) {
        mMembers.remove(member)
        mObserver.forEach {
            mRoomContext.post(Runnable { it.onRemove(member) })
        }
    }

    /**
     * Linear scan returning the first entry whose id equals userId; TextUtils.equals treats two
     * nulls as equal, and no match gives null.
     */
    override fun find(userId: String): BlackListMode? {
        for (mode in mMembers) {
            if (TextUtils.equals(userId, mode.id)) {
                return mode
            }
        }
        return null
    }

    override fun refresh(newList: MutableList<BlackListMode>) {
        mMembers.clear()
        // From here on newList itself backs the black list, so later add or remove calls change
        // the caller's list too.
        mMembers = newList
        mObserver.forEach {
            mRoomContext.post(Runnable { it.onRefresh() })
        }
    }

    override fun addObserver(observer: BlackListObserver) {
        mObserver.add(observer)
    }

    override fun removeObserver(observer: BlackListObserver) {
        mObserver.remove(observer)
    }

    override val size: Int get() = mMembers.size

    override fun get(index: Int): BlackListMode = mMembers[index]

    override fun isEmpty(): Boolean = mMembers.isEmpty()


    override fun iterator(): MutableIterator<BlackListMode> = mMembers.iterator()

    override fun listIterator(): MutableListIterator<BlackListMode> = mMembers.listIterator()

    override fun listIterator(index: Int): MutableListIterator<BlackListMode> = mMembers.listIterator(index)

    override fun subList(fromIndex: Int, toIndex: Int): MutableList<BlackListMode> = mMembers.subList(fromIndex, toIndex)


    override fun indexOf(element: BlackListMode): Int = mMembers.indexOf(element)

    override fun lastIndexOf(element: BlackListMode): Int = mMembers.lastIndexOf(element)

    override fun clearData() {
        mMembers.clear()
    }

    override fun clearObserver() {
        mObserver.clear()
    }

    /**
     * Returns the live backing list, not a copy.
     */
    override fun getList(): List<BlackListMode> {
        return mMembers
    }

    override fun contains(element: BlackListMode): Boolean = mMembers.contains(element)

    override fun containsAll(elements: Collection<BlackListMode>): Boolean = mMembers.containsAll(elements)

}
