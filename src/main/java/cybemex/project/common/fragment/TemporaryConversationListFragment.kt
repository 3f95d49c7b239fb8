/*
 * Shows the current room's temporary conversations and keeps them in step with RoomTempManager.
 * onCreateView registers the fragment as an observer, marks the IN_CONVERSATION_LIST position and
 * loads the rows. loadConversations reads them from TempMsgDaoHelper in a background block and
 * posts the sorted list to mConversations and the adapter. markAllRead clears unread counts in the
 * database and reloads. The position is cleared when the screen is left by Back, by opening
 * another fragment or by its view being destroyed.
 */
package cybemex.project.common.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.R
import com.cybemex.lib_common.databinding.FragmentTemporaryConversationListBinding
import com.cybemex.lib_common.helper.TempMsgDaoHelper
import com.cybemex.lib_common.logic.SafeUtils
import com.cybemex.lib_common.old.common.msg.RoomTempManager
import com.cybemex.lib_common.old.common.msg.RoomTempMsgObserver
import com.cybemex.lib_common.old.common.msg.TempUserInfo
import com.cybemex.lib_common.old.model.EnterRoomResult
import com.cybemex.lib_common.old.model.action.ServerActionChat
import com.cybemex.lib_datasource.GlobalUserState
import com.cybemex.lib_common.old.tool.WrapContentLinearLayoutManager
import cybemex.project.common.activity.SafeFragment
import cybemex.project.common.seatapply.fragment.SeatApplyFragment
import cybemex.project.voice.adapter.TemporaryConversationListAdapter
import java.util.Date

/**
 * The temporary conversations of the current room, newest first, with their last message and
 * unread count. A row opens the conversation in the same container; the seat-application entry,
 * shown while applications wait, opens their list; Back closes the screen.
 */
class TemporaryConversationListFragment : SafeFragment(), RoomTempMsgObserver {

    private lateinit var mBinding: FragmentTemporaryConversationListBinding
    private lateinit var mAdapter: TemporaryConversationListAdapter
    /**
     * The rows last posted to the adapter; a click position is looked up here, and the list is
     * replaced, never changed in place.
     */
    private var mConversations: List<TempUserInfo> = ArrayList()
    /**
     * Created on first use, which is inside the background block of loadConversations.
     */
    private val mDaoHelper by lazy { TempMsgDaoHelper() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        mBinding = FragmentTemporaryConversationListBinding.inflate(inflater, container, false)
        // Added here and removed in onDestroyView, so callbacks reach only a fragment that has a
        // view.
        RoomTempManager.addObserver(this)
        RoomTempManager.markPosition(RoomTempManager.IN_CONVERSATION_LIST)

        mAdapter = TemporaryConversationListAdapter(activity)
        mBinding.msgRecyclerView.layoutManager = WrapContentLinearLayoutManager(mBinding.root.context)
        mBinding.msgRecyclerView.adapter = mAdapter
        mAdapter.setConversationClickedListener { position ->
            if (position in mConversations.indices) {
                openFragment(TemporaryConversationFragment().apply {
                    arguments = Bundle().apply { putSerializable("users", mConversations[position]) }
                })
            }
        }
        mBinding.back.setOnClickListener {
            RoomTempManager.clearPosition(RoomTempManager.IN_CONVERSATION_LIST)
            // Unread counts are recomputed for the room before the activity closes.
            RoomTempManager.updateUnReadCount(roomId(), selfId())
            activity?.finish()
        }
        mBinding.allRead.setOnClickListener { markAllRead() }
        mBinding.seatApply.setOnClickListener { openFragment(SeatApplyFragment()) }
        showSeatApply(RoomTempManager.getSeatApply().size)
        loadConversations()
        return mBinding.root
    }

    /**
     * A missing room or user id becomes an empty string, which is then used as is for the queries.
     */
    private fun roomId(): String = GlobalUserState.getGlobalState().curRoomId ?: ""

    private fun selfId(): String = GlobalUserState.getGlobalState().userId ?: ""

    private fun openFragment(fragment: androidx.fragment.app.Fragment) {
        activity?.let {
            if (!it.isFinishing) {
                // The list gives up its position before the new fragment takes the container;
                // commitAllowingStateLoss lets the change go through even after the activity's
                // state is saved.
                RoomTempManager.clearPosition(RoomTempManager.IN_CONVERSATION_LIST)
                it.supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).commitAllowingStateLoss()
            }
        }
    }

    /**
     * Reads the conversations of the room off the main thread: the other user, the last message
     * and the unread count of each.
     */
    private fun loadConversations() {
        // The ids are read before the background block, so the query uses the room and user
        // current at the call.
        val roomId = roomId()
        val selfId = selfId()
        SafeUtils.runAsync {
            val list = ArrayList<TempUserInfo>()
            SafeUtils.run {
                mDaoHelper.getRoomTempMsgListRecords(roomId, selfId)?.forEach { row ->
                    val last = mDaoHelper.getRoomTempMsgRecords(row.uniqueId)?.lastOrNull()
                    // A conversation with no message records gets empty content and image and the
                    // current time, so with others at times 100 and 300 it sorts first.
                    list.add(TempUserInfo(row.otherName ?: "", row.other, row.otherIcon, row.sex,
                            last?.content ?: "", last?.image ?: "", last?.date?.time ?: System.currentTimeMillis(), row.unread, last?.lobby ?: false))
                }
            }
            list.sortByDescending { it.time }
            post {
                // mConversations and the adapter are updated together in the posted block, so
                // click positions match the rows shown.
                mConversations = list
                mAdapter.updateList(list)
            }
        }
    }

    private fun markAllRead() {
        val roomId = roomId()
        val selfId = selfId()
        // The list is taken at the time of the call, so rows loaded later are not cleared by this
        // run.
        val conversations = mConversations
        SafeUtils.runAsync {
            // Only rows with unread messages are cleared, each in its own SafeUtils.run, keyed by
            // room, user, other user and the isLobby flag.
            conversations.filter { it.unRead > 0 }.forEach {
                SafeUtils.run { mDaoHelper.clearUnReadCount(roomId, selfId, it.userId, it.isLobby) }
            }
            RoomTempManager.updateUnReadCount(roomId, selfId)
            // After the counts are updated, the list is reloaded so the rows show zero unread.
            post { loadConversations() }
        }
    }

    private fun showSeatApply(count: Int) {
        mBinding.seatApply.visibility = if (count > 0) View.VISIBLE else View.GONE
        mBinding.unRead.visibility = if (count > 0) View.VISIBLE else View.GONE
        // A count of 150 shows 99+; a count of 0 hides the entry and its badge.
        mBinding.unRead.text = if (count > 99) "99+" else count.toString()
    }

    override fun onReceiveTempMsgForConversionList(fromUser: EnterRoomResult.EnterRoomUserItem, toUser: EnterRoomResult.EnterRoomUserItem, content: String, date: Date, unread: Boolean, lobby: Boolean) {
        // Any new message reloads the whole list from the database rather than changing one row.
        loadConversations()
    }

    override fun onReceiveApplySeatForBox(unReadCount: Int) {
        showSeatApply(unReadCount)
    }

    /**
     * The list only follows its own events; the dialog, box and conversation ones are for the
     * other screens.
     */
    override fun onReceiveTempMsgForDialog(self: EnterRoomResult.EnterRoomUserItem, other: EnterRoomResult.EnterRoomUserItem, serverActionChat: ServerActionChat) {
    }

    override fun onReceiveTempMsgForBox(unReadCount: Int) {
    }

    override fun onReceiveTempMsgForConversion(sender: String, receive: String, content: String, image: String) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        RoomTempManager.removeObserver(this)
        RoomTempManager.clearPosition(RoomTempManager.IN_CONVERSATION_LIST)
    }
}
