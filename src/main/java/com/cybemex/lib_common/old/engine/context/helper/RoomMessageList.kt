/*
 * Holds a room's chat messages in memory, capped by trimming the oldest entries, and forwards
 * changes to registered MsgObserver listeners. addMsg is the only path that trims, and it notifies
 * only when needObserver is true; removeMsg, clearMsg and forceRefresh always call observers
 * synchronously on the caller's thread, while setNewData and clearData change the list silently.
 * destroy empties both the messages and the observers.
 */
package com.cybemex.lib_common.old.engine.context.helper

import com.cybemex.lib_common.old.model.action.ServerActionRoomChat
import com.mirezo.action.Destroyable
import java.util.LinkedList

/**
 * 房间内，聊天室的消息列表管理器
 */
class RoomMessageList : IObservableRoomMessageList, Destroyable {


    /**
     * 消息超过300条清理一部分，然后在新增
     */
    private var mMaxSize = 300
    /**
     * Number of oldest messages dropped each time addMsg finds the list full.
     */
    private var mClearSize = 150

    /**
     * A LinkedList makes removal through the head iterator cheap, but index access such as get
     * walks the list.
     */
    private val mRoomMessage: MutableList<ServerActionRoomChat> = LinkedList()
    private val mObservers: MutableList<MsgObserver> = mutableListOf()


    fun addMsg(msg: ServerActionRoomChat, needObserver: Boolean) {
        // Example: at 300 messages the first 150 are removed, oldest first, and the new one is
        // appended, leaving 151.
        if (this.size >= mMaxSize) {
            var index = 0
            val itr = mRoomMessage.iterator()
            while (itr.hasNext() && index < mClearSize) {
                val item = itr.next()
                itr.remove()
                index++
                if (needObserver) {
                    mObservers.forEach {
                        it.onRemove(item)
                    }
                }
            }
        }
        mRoomMessage.add(msg)
        if (needObserver) {
            mObservers.forEach {
                it.onAdd(msg)
            }
        }
    }

    /**
     * 初始化一次数据，超过 mMaxSize 条时只取前 mMaxSize - mClearSize 条
     */
    fun setNewData(msgList : List<ServerActionRoomChat>) : RoomMessageList{
        // Example: 400 incoming messages keep only indices 0 to 149, while exactly 300 are all
        // kept. Entries are appended to whatever the list already holds, with no observer call.
        if(msgList.size > mMaxSize){
            mRoomMessage.addAll(msgList.subList(0,mMaxSize - mClearSize))
        }else{
            mRoomMessage.addAll(msgList)
        }
        return this
    }

    /**
     * 消息 ， 强制刷新
     */
    override fun forceRefresh() {
        mObservers.forEach {
            it.onRefresh()
        }
    }

    /**
     * Observers get onRemove even when msg was not in the list.
     */
    fun removeMsg(msg: ServerActionRoomChat) {
        mRoomMessage.remove(msg)
        mObservers.forEach {
            it.onRemove(msg)
        }
    }

    fun clearMsg() {
        mRoomMessage.clear()
        mObservers.forEach {
            it.onClear()
        }
    }

    override fun addObserver(observer: MsgObserver) {
        mObservers.add(observer)
    }

    override fun removeObserver(observer: MsgObserver) {
        mObservers.remove(observer)
    }

    override fun getIndex(index: Int) = mRoomMessage[index]

    /**
     * Unlike clearMsg, empties the list without calling onClear.
     */
    fun clearData() {
        mRoomMessage.clear()
    }

    fun clearObserver() {
        mObservers.clear()
    }

    override fun destroy() {
        clearData()
        clearObserver()
    }

    override fun isEmpty(): Boolean = mRoomMessage.isEmpty()

    override fun iterator(): MutableIterator<ServerActionRoomChat> = mRoomMessage.iterator()

    override fun listIterator(): MutableListIterator<ServerActionRoomChat> = mRoomMessage.listIterator()

    override fun listIterator(index: Int): MutableListIterator<ServerActionRoomChat> = mRoomMessage.listIterator(index)

    override fun subList(fromIndex: Int, toIndex: Int): MutableList<ServerActionRoomChat> = mRoomMessage.subList(fromIndex, toIndex)


    override fun indexOf(element: ServerActionRoomChat): Int = mRoomMessage.indexOf(element)

    override fun lastIndexOf(element: ServerActionRoomChat): Int = mRoomMessage.lastIndexOf(element)

    override fun get(index: Int) = mRoomMessage[index]

    override val size: Int get() = mRoomMessage.size

    override fun contains(element: ServerActionRoomChat): Boolean = mRoomMessage.contains(element)

    override fun containsAll(elements: Collection<ServerActionRoomChat>): Boolean = mRoomMessage.containsAll(elements)
}
