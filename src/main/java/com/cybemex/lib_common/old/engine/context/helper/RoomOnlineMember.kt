/*
 * Keeps the room's online members in two indexes, one keyed by seat position and one keyed by user
 * id, and keeps them in step on every add, remove, refresh and seat change. Most changes are
 * handed to each registered RoomMembersObserver inside its own block queued with
 * mRoomContext.post, so listeners run later, not inside the mutating call. The member count and
 * the current master are also exposed as LiveData. The count is set with setValue, so mutating
 * calls must run on the main thread.
 */
package com.cybemex.lib_common.old.engine.context.helper

import android.util.SparseArray

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.cybemex.lib_common.old.refreshUserDataInRoom
import com.cybemex.lib_common.old.common.event.SmallWindowEvent
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper
import com.cybemex.lib_common.old.engine.context.ContextHelper
import com.cybemex.lib_common.old.engine.context.IRoomContext
import com.cybemex.lib_common.old.model.EnterRoomResult.EnterRoomUserItem
import com.cybemex.lib_common.old.model.ServerMessageEnterResult
import com.cybemex.lib_common.old.model.action.ServerActionRoleUpdate
import com.mirezo.ToolKit
import com.mirezo.action.Destroyable
import com.mirezo.action.TravelMap

import org.greenrobot.eventbus.EventBus

class RoomOnlineMember(private val mRoomContext: IRoomContext) : IObservableRoomOnlineMember, Destroyable {

    /**
     * Its size is the member count. SparseArray keeps keys sorted, so index order is ascending
     * seat position.
     */
    private var mOnlineMemberByPosition: SparseArray<EnterRoomUserItem> =
        SparseArray<EnterRoomUserItem>()
    private var mOnlineMemberById: MutableMap<String, EnterRoomUserItem> =
        HashMap<String, EnterRoomUserItem>()


    /**
     * Starts at 0. getMasterPosition returns it, and updateMemberMasterPosition reads it to find
     * the outgoing master.
     */
    private var mMasterPosition: Int = 0

    private var mObserver: MutableList<RoomMembersObserver> = mutableListOf<RoomMembersObserver>()
    private var mOnlineMemberSize: MutableLiveData<Int> = MutableLiveData<Int>()
    private var mMaster: MutableLiveData<EnterRoomUserItem> = MutableLiveData()

    init {
        mOnlineMemberSize.value = 0
    }


    fun addMember(position: Int, user: EnterRoomUserItem) {
        addMember(position, user, true)
    }

    /**
     * All users are indexed and their add callbacks queued first. The count is then published
     * once, after the whole batch.
     */
    fun addMember(users: List<ServerMessageEnterResult>, needNotify: Boolean) {
        for (it: ServerMessageEnterResult in users) {
            var user = it.user
            mOnlineMemberById.put(user.id, user)
            mOnlineMemberByPosition.put(user.position, user)
            if (needNotify) {
                for (observer: RoomMembersObserver in this.mObserver) {
                    mRoomContext.post {
                        observer.onMemberAdd(user)
                    }
                }
            }
        }
        notifyMemberCountChange()
    }

    fun addMember(position: Int, user: EnterRoomUserItem, needNotify: Boolean) {
        mOnlineMemberById.put(user.id, user)
        // Putting a user on an occupied position replaces the previous user in this index only.
        // That user's id entry remains, and the count, taken from positions, does not grow.
        mOnlineMemberByPosition.put(position, user)
        notifyMemberCountChange()
        if (needNotify) {
            for (observer: RoomMembersObserver in this.mObserver) {
                mRoomContext.post {
                    observer.onMemberAdd(user)
                }
            }
        }
    }

    fun addMember(id: String, user: EnterRoomUserItem, needNotify: Boolean) {
        mOnlineMemberById.put(id, user)
        mOnlineMemberByPosition.put(user.position, user)
        notifyMemberCountChange()
        if (needNotify) {
            for (observer: RoomMembersObserver in this.mObserver) {
                mRoomContext.post {
                    observer.onMemberAdd(user)
                }
            }
        }
    }

    fun refreshMember(user: EnterRoomUserItem?) {
        if (user == null) {
            return
        }
        // Only members already indexed by id are refreshed. An unknown id is ignored without any
        // callback.
        var oldUser = getMember(user.id) ?: return
        this.mOnlineMemberById.remove(oldUser.id)
        mOnlineMemberById.put(user.id, user)
        // The old position is removed before the new one is stored, so a user moving from seat 2
        // to seat 4 leaves seat 2 empty.
        this.mOnlineMemberByPosition.remove(oldUser.position)
        mOnlineMemberByPosition.put(user.position, user)
        refreshUserDataInRoom(user)
        // mMaster only changes when the new data marks the user as master. A user losing the flag
        // is not cleared here.
        if (user.is_master) {
            mMaster.value = user
        }
        for (observer: RoomMembersObserver in this.mObserver) {
            mRoomContext.post {
                observer.onMemberRefresh(oldUser, user)
            }
        }
    }

    fun addMember(id: String, user: EnterRoomUserItem) {
        addMember(id, user, true);
    }

    fun removeMember(position: Int) {
        removeMember(position, true);
    }

    /**
     * An empty position returns early, so no count update or callback happens.
     */
    fun removeMember(position: Int, needNotify: Boolean) {
        var item = mOnlineMemberByPosition.get(position) ?: return
        mOnlineMemberById.remove(item.id);
        mOnlineMemberByPosition.remove(position);
        notifyMemberCountChange()
        if (needNotify) {
            for (observer: RoomMembersObserver in this.mObserver) {
                mRoomContext.post {
                    observer.onMemberRemove(item)
                }
            }
        }
    }

    fun removeMember(id: String, needNotify: Boolean) {
        var item = mOnlineMemberById.remove(id) ?: return
        mOnlineMemberByPosition.remove(item.position);
        notifyMemberCountChange()
        if (needNotify) {
            for (observer: RoomMembersObserver in this.mObserver) {
                mRoomContext.post {
                    observer.onMemberRemove(item)
                }
            }
        }
    }

    fun removeMember(id: String) {
        removeMember(id, true);
    }

    fun changeMemberPosition(id: String, position: Int) {
        var member = getMember(id) ?: return
        var prev = member.position
        if (prev != position) {
            // Moving seats strips the master flag, except in the rob-sing room. Staying on the
            // same seat keeps it.
            if (member.is_master && !ContextHelper.isInRobSingRoom()) {
                member.is_master = false
            }
        }
        // The remove and re-add are silent, so observers get only the single position-change
        // callback. For example, prev 3 and position 5 removes both entries at seat 3 and stores
        // the member at 5.
        removeMember(id, false)
        member.position = position
        addMember(position, member, false)
        notifyMemberCountChange()
        for (observer: RoomMembersObserver in this.mObserver) {
            mRoomContext.post {
                observer.onMemberChangePosition(prev, position, member)
            }
        }
    }

    fun updateMemberMasterPosition(newMasterPosition: Int) {
        // 替换房主
        getMember(mMasterPosition)?.let {
            it.is_master = false
        }
        mMaster.value?.is_master = false
        getMember(newMasterPosition)?.let {
            it.is_master = true
        }

        // If nobody sits at newMasterPosition, mMaster becomes null and the event carries a null
        // avatar.
        mMaster.value = getMember(newMasterPosition)//替换新房主
        EventBus.getDefault().post(SmallWindowEvent.NotifySWChangeHead(mMaster.value?.avatar))
        // 如果换房主勒，有禁言就解除
        if (mMaster.value?.state == "limit") {
            RoomSocketEngineHelper.sendUnBanMic(0)
        }
    }

    fun updateRoleInfo(roleUpdate: ServerActionRoleUpdate) {
        var user = getMember(roleUpdate.user_id) ?: return
        // The shared member object is changed in place, so every holder of it sees the new role.
        user.audio_role = roleUpdate.audio_role
        for (observer: RoomMembersObserver in this.mObserver) {
            mRoomContext.post {
                observer.onMembersRoleUpdate(user)
            }
        }
    }

    fun getMasterPosition(): Int {
        return mMasterPosition;
    }

    private fun notifyMemberCountChange() {
        mOnlineMemberSize.value = mOnlineMemberByPosition.size()
    }

    fun getMemberSize(): LiveData<Int> {
        return mOnlineMemberSize;
    }

    override val size: Int
        get() = mOnlineMemberByPosition.size()

    fun getMasterMember(): LiveData<EnterRoomUserItem> = mMaster

    override fun getMember(position: Int): EnterRoomUserItem? {
        return mOnlineMemberByPosition.get(position);
    }

    override fun getMember(id: String): EnterRoomUserItem? {
        return mOnlineMemberById.get(id);
    }

    /**
     * index runs from 0 until size and follows ascending positions, not ids.
     */
    override fun getIndex(index: Int): EnterRoomUserItem {
        return mOnlineMemberByPosition.valueAt(index);
    }

    /**
     * Returns a new list from the id index, so changes to it do not affect this object. Its order
     * is the hash map's, not the seat order.
     */
    override fun asList(): MutableList<EnterRoomUserItem> {
        var list: MutableList<EnterRoomUserItem> = ArrayList()
        for (item: EnterRoomUserItem in mOnlineMemberById.values) {
            list.add(item)
        }
        return list;
    }

    override fun addObserver(observer: RoomMembersObserver) {
        mObserver.add(observer)
    }

    override fun removeObserver(observer: RoomMembersObserver) {
        mObserver.remove(observer)
    }

    override fun isEmpty(): Boolean {
        return mOnlineMemberById.isEmpty();
    }

    /**
     * Iterates the id index directly, so removing through it drops the id entry but leaves the
     * position entry.
     */
    override fun iterator(): MutableIterator<EnterRoomUserItem> {
        return mOnlineMemberById.values.iterator()
    }

    // A member counts as contained when its seat position is occupied
    override fun contains(element: EnterRoomUserItem): Boolean {
        // Any member on the same seat matches, even a different user.
        return mOnlineMemberByPosition.get(element.position) != null;
    }

    override fun containsAll(elements: Collection<EnterRoomUserItem>): Boolean {
        return mOnlineMemberById.values.containsAll(elements);
    }

    /**
     * Neither the count LiveData nor observers are told about the clearing.
     */
    fun clearData() {
        this.mOnlineMemberByPosition.clear()
        this.mOnlineMemberById.clear()
    }

    fun clearObserver() {
        this.mObserver.clear()
    }

    fun notifyMembersRestore() {
        // Unlike other callbacks, these run right away on the calling thread instead of being
        // posted.
        for (observer: RoomMembersObserver in this.mObserver) {
            observer.onMembersRestore()
        }
    }

    fun travel(action: TravelMap<String, EnterRoomUserItem>): Unit {
        ToolKit.travelMap(mOnlineMemberById, action);
    }

    /**
     * Data is cleared before observers are dropped, and no callbacks are sent for either.
     */
    override fun destroy() {
        clearData()
        clearObserver()
    }
}
