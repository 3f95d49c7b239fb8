/*
 * Shows the seat applications returned by RoomTempManager in a list and lets the user approve or
 * refuse them one at a time or all together. The fragment registers as a RoomTempMsgObserver when
 * its view is created and unregisters in onDestroyView; of the observer callbacks, only the
 * seat-apply one does anything, and it reloads the list. Every click handler except the back
 * button and every refresh goes through SafeHandler.postSafely, which is resumed on view creation
 * and released on view destruction. Each decision removes the chosen users from the list, redraws
 * the adapter and sends their ids with an apply or refuse code through RoomSocketEngineHelper.
 */
package cybemex.project.common.seatapply.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.R
import com.garteria.ToastToolKit
import com.garteria.view.ScreenUtils
import com.cybemex.lib_common.old.common.msg.RoomTempManager
import com.cybemex.lib_common.old.common.msg.RoomTempMsgObserver
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper
import com.cybemex.lib_common.old.engine.task.SocketCallBack
import com.cybemex.lib_common.old.model.EnterRoomResult
import com.cybemex.lib_common.old.model.SeatApplyUserInfo
import com.cybemex.lib_common.old.model.action.ServerActionChat
import java.util.Date
import cybemex.project.common.activity.SafeFragment
import cybemex.project.common.fragment.TemporaryConversationListFragment
import cybemex.project.common.seatapply.adapter.SeatApplyListAdapter
import com.cybemex.lib_common.old.tool.WrapContentLinearLayoutManager
import cybemex.project.common.utils.SafeHandler
import com.cybemex.lib_common.old.utils.RecycleViewDivider
import cybemex.project.decorateBackLeft

class SeatApplyFragment : SafeFragment(), RoomTempMsgObserver {

    /**
     * Decision codes passed as the first argument of handleSeatApply: 1 approves and 0 refuses.
     */
    private val APPLY = 1
    private var REFUSE = 0
    /**
     * Replaced by whatever getSeatApply returns in initData and on each refresh, then handed to
     * the adapter.
     */
    private var mSeatApplyList: MutableList<SeatApplyUserInfo.SeatApplyUser>? = ArrayList()
    private lateinit var mApplyNone: View
    private lateinit var mApplyAll: View
    private lateinit var mBack: TextView
    private lateinit var mListView: RecyclerView
    private lateinit var mAdapter: SeatApplyListAdapter

    private val mSafeHandler = SafeHandler()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.fragment_seat_apply, container, false)
        RoomTempManager.addObserver(this)
        // Resumed before any handler can post, so work posted through postSafely is not dropped
        // while the view is alive.
        mSafeHandler.resume()
        // Order matters: initData needs mListView from initView, and initListener needs mAdapter
        // from initData, or the lateinit access throws.
        initView(view)
        initData()
        initListener()
        return view
    }

    private fun initView(view: View) {
        mApplyNone = view.findViewById(R.id.refuse)
        mApplyAll = view.findViewById(R.id.apply)
        mBack = view.findViewById(R.id.back)
        mListView = view.findViewById(R.id.msg_recycler_view)
        mListView.layoutManager = WrapContentLinearLayoutManager(view.context)
        // Draws a 1 dp grey divider between rows.
        mListView.addItemDecoration(RecycleViewDivider(activity,
                LinearLayoutManager.HORIZONTAL, ScreenUtils.dip2px(1f), Color.parseColor("#c9c9c9")))
        decorateBackLeft(mBack)
    }

    private fun initData() {
        mSeatApplyList = RoomTempManager.getSeatApply()
        mAdapter = SeatApplyListAdapter(mSeatApplyList)
        mListView.adapter = mAdapter
    }

    private fun initListener() {
        mAdapter.setApplyClickListener { user ->
            mSafeHandler.postSafely {
                val list = ArrayList<String>()
                list.add(user.user_id)
                mSeatApplyList?.remove(user)
                mAdapter.notifyDataSetChanged()
                RoomSocketEngineHelper.handleSeatApply(APPLY, list, null,
                        SocketCallBack { e, fromRequestId -> ToastToolKit.showShort(fromRequestId) })
            }
        }

        mAdapter.setRefuseClickListener { user ->
            mSafeHandler.postSafely {
                val list = ArrayList<String>()
                list.add(user.user_id)
                mSeatApplyList?.remove(user)
                mAdapter.notifyDataSetChanged()
                RoomSocketEngineHelper.handleSeatApply(REFUSE, list, null,
                        SocketCallBack { e, fromRequestId -> ToastToolKit.showShort(fromRequestId) })
            }
        }

        mApplyNone.setOnClickListener {
            // Ids are collected before the clear, so the request covers every user listed at click
            // time; an empty list still sends a request with no ids.
            mSafeHandler.postSafely {
                val list = ArrayList<String>()
                mSeatApplyList?.forEach { u -> list.add(u.user_id) }
                RoomSocketEngineHelper.handleSeatApply(REFUSE, list, null,
                        SocketCallBack { e, fromRequestId -> ToastToolKit.showShort(fromRequestId) })
                mSeatApplyList?.clear()
                mAdapter.notifyDataSetChanged()
            }
        }

        mApplyAll.setOnClickListener {
            // Same as refuse-all but with the approve code; the list is emptied after sending.
            mSafeHandler.postSafely {
                val list = ArrayList<String>()
                mSeatApplyList?.forEach { u -> list.add(u.user_id) }
                RoomSocketEngineHelper.handleSeatApply(APPLY, list, null,
                        SocketCallBack { e, fromRequestId -> ToastToolKit.showShort(fromRequestId) })
                mSeatApplyList?.clear()
                mAdapter.notifyDataSetChanged()
            }
        }

        mBack.setOnClickListener {
            activity?.apply {
                val fragment = TemporaryConversationListFragment()
                if (!isFinishing && !fragment.isAdded) {
                    // Replaces this fragment with a new conversation list; commitAllowingStateLoss
                    // lets a click arriving after state is saved still switch screens.
                    supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).commitAllowingStateLoss()
                }
            }
        }
    }

    override fun onReceiveApplySeatForBox(unReadCount: Int) {
        // unReadCount is ignored; the whole list is re-read and passed to the adapter.
        mSafeHandler.postSafely {
            mSeatApplyList = RoomTempManager.getSeatApply()
            mAdapter.updateList(mSeatApplyList)
            mAdapter.notifyDataSetChanged()
        }
    }

    override fun onDestroyView() {
        // Releasing the handler first stops queued clicks or refreshes from touching views after
        // they are destroyed.
        mSafeHandler.release()
        RoomTempManager.removeObserver(this)
        super.onDestroyView()
    }

    /**
     * The remaining observer callbacks are deliberately empty here.
     */
    override fun onReceiveTempMsgForDialog(self: EnterRoomResult.EnterRoomUserItem, other: EnterRoomResult.EnterRoomUserItem, serverActionChat: ServerActionChat) {

    }

    override fun onReceiveTempMsgForConversionList(fromUser: EnterRoomResult.EnterRoomUserItem, toUser: EnterRoomResult.EnterRoomUserItem, content: String, date: Date, unread: Boolean, lobby: Boolean) {

    }

    override fun onReceiveTempMsgForBox(unReadCount: Int) {

    }

    override fun onReceiveTempMsgForConversion(sender: String, receive: String, content: String, image: String) {

    }
}
