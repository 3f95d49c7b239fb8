/*
 * Shows a bottom sheet listing the current room's online users; tapping a row assigns that user to
 * a seat, hands over room ownership or posts the user with their position, and a second row action
 * opens a blacklist dialog. newInstance parks a VoiceToOnlineBridgeBean in TransportHelper, and
 * initView(view) reads it back, builds the adapter, wires listeners and fills the list. Three
 * lists work together: mGameMembers holds every candidate, mCheckMembers holds the latest search
 * hits, and mShowMembers is the very list the adapter draws. Filtering and kicking change these
 * lists in place and then call notifyDataSetChanged. The bean's flags choose both which users are
 * listed and what a tap does.
 */
package com.cybemex.lib_common.facechat.dialog

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garteria.RxToolKit
import com.garteria.ToastToolKit
import com.garteria.UIActuator
import com.garteria.transport.TransportHelper
import com.garteria.view.ScreenUtils
import com.garteria.view.keyboard.KeyBoardUtil
import com.cybemex.lib_common.MainApplication
import com.cybemex.lib_common.databinding.FragmentFaceChatOnLineUsersBinding
import com.cybemex.lib_common.dialog.BaseBottomSheetDialogFragment
import com.cybemex.lib_common.dialog.VoiceBlackDialog
import com.cybemex.lib_common.facechat.adapter.FaceChatOnLineUsersAdapter
import com.cybemex.lib_common.old.common.event.FinishConversationEvent
import com.cybemex.lib_common.old.common.union.UnifiedBridgeHelper
import com.cybemex.lib_common.old.common.union.UnifiedBridgeModel
import com.cybemex.lib_common.old.common.utils.OnLineUserComparator
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper
import com.cybemex.lib_common.old.engine.context.ContextHelper
import com.cybemex.lib_common.old.model.EnterRoomResult
import com.cybemex.lib_common.old.model.voice.model.VoiceToOnlineBridgeBean
import com.cybemex.lib_common.old.tool.WrapContentLinearLayoutManager
import com.cybemex.lib_common.old.utils.MessageUtils
import com.cybemex.lib_common.old.utils.RecycleViewDivider
import com.cybemex.lib_common.old.voice.config.VoiceRoomConfig
import com.cybemex.lib_common.old.voice.event.VoiceEvent
import com.cybemex.lib_tools.old.support.NetworkHelpers
import java.util.Collections
import org.greenrobot.eventbus.EventBus

/**
 * 在线用户弹窗
 */
class FaceChatOnlineUserDialog constructor() :
    BaseBottomSheetDialogFragment<FragmentFaceChatOnLineUsersBinding>() {

    companion object {

        /**
         * Key under which newInstance stores the bean and initView(view) reads it back.
         */
        const val TAG = "VoiceOnlineUsersFragment"

        /**
         * The bean goes through TransportHelper rather than fragment arguments, so it must be
         * stored under TAG before the dialog's view is created.
         */
        fun newInstance(voiceToOnlineBridgeBean: VoiceToOnlineBridgeBean): FaceChatOnlineUserDialog {
            TransportHelper.putTransportable(TAG, voiceToOnlineBridgeBean)
            return FaceChatOnlineUserDialog()
        }
    }

    private lateinit var mBridgeBean: VoiceToOnlineBridgeBean

    private lateinit var list_online_users: RecyclerView
    private lateinit var ll_search_container: FrameLayout
    private lateinit var et_search: EditText
    private lateinit var iv_clear: ImageView
    private lateinit var tv_no_result_tip: TextView
    private lateinit var mVoiceOnLineUsersAdapter: FaceChatOnLineUsersAdapter
    /**
     * Every candidate user after the mode filter and sort; search and kick results are always
     * derived from this list.
     */
    private val mGameMembers: MutableList<EnterRoomResult.EnterRoomUserItem> = mutableListOf()
    /**
     * Matches of the last non-empty search, kept only so kicked users can be removed from it too.
     */
    private val mCheckMembers: MutableList<EnterRoomResult.EnterRoomUserItem> = mutableListOf()
    /**
     * Same instance the adapter was built with, so it is cleared and refilled in place, never
     * reassigned.
     */
    private val mShowMembers: MutableList<EnterRoomResult.EnterRoomUserItem> = mutableListOf()

    /**
     * Read once when the fragment is constructed and may be null; then member ids and the trust
     * check give null, and the network state counts as false.
     */
    private val voiceRoomContext = ContextHelper.getCurRoomContext()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(mBinding.root)
    }

    fun initView(view: View) {
        // This must run before the adapter is built and before initView(), because both read
        // isThreePage from the bean.
        // A dialog the fragment manager re-creates gets no bean, so it closes.
        mBridgeBean =
            TransportHelper.getTransport<VoiceToOnlineBridgeBean>(TAG) ?: run {
                dismissAllowingStateLoss()
                return
            }
        // The adapter receives mShowMembers itself, so any later change to that list shows once
        // notifyDataSetChanged is called.
        mVoiceOnLineUsersAdapter = FaceChatOnLineUsersAdapter(
            context,
            mShowMembers,
            mBridgeBean.isThreePage
        )
        list_online_users = mBinding.listOnlineUsers
        ll_search_container = mBinding.llSearchContainer
        et_search = mBinding.etSearch
        iv_clear = mBinding.ivClear
        tv_no_result_tip = mBinding.tvNoResultTip
        initView()
        // Listeners go in before the first fill; the list is then filled from the bean because
        // isRefresh is false.
        initListener()
        //初始化数据
        pickDownSeatMembers(false, emptyList())

        //http请求数据
        isUseHttpRequest()
    }

    /**
     * Sends the ids of all room members to UnifiedBridgeHelper as a friends-list request; nothing
     * in this class reads a reply.
     */
    private fun isUseHttpRequest() {
        val sendGetFriendBean = UnifiedBridgeModel.RNGetFriendsList()
        sendGetFriendBean.userIds = voiceRoomContext?.getAllMembersIds()
        UnifiedBridgeHelper.getFriendIDsFromRN(sendGetFriendBean)
    }

    /**
     * Rebuilds mGameMembers from the bean's users, or from onLineUsers when isRefresh is true,
     * then copies it into mShowMembers and resets the adapter.
     */
    private fun pickDownSeatMembers(
        isRefresh: Boolean,
        onLineUsers: List<EnterRoomResult.EnterRoomUserItem>
    ) {
        /*
         * 根据弹窗用途(普通、点人上麦、约会)加载数据
         */
        mGameMembers.clear()
        val userList: List<EnterRoomResult.EnterRoomUserItem> = if (isRefresh) {
            onLineUsers
        } else {
            mBridgeBean.onLineUsers
        }
        // A plain listing keeps every user and shows the blacklist button except on the three-page
        // style; seat picking and date games list only users whose position is at or above the
        // chair count, with no blacklist button.
        if (!mBridgeBean.isForceUpseat && !mBridgeBean.isDateGame) {
            mGameMembers.addAll(userList)
            if (mBridgeBean.isThreePage) {
                mVoiceOnLineUsersAdapter.setNeedShowBlack(false)
            } else {
                mVoiceOnLineUsersAdapter.setNeedShowBlack(true)
            }
        } else {
            mVoiceOnLineUsersAdapter.setNeedShowBlack(false)
            for (item in userList) {
                // 只保留不在麦位上的用户
                if (item.position >= VoiceRoomConfig.getMaxChairNumber()) {
                    mGameMembers.add(item)
                }
            }
        }
        // The comparator gets 0 in the lobby and otherwise the room's maximum seat number, which
        // falls back to 4 when the room context or its value is null.
        if (VoiceRoomConfig.isLobby()) {
            Collections.sort(
                mGameMembers,
                OnLineUserComparator(0)
            )
        } else {
            val maxMemberNumber = ContextHelper.getCurRoomContext()?.getRoomMaxSeatNumber()?.value ?: 4
            Collections.sort(
                mGameMembers,
                OnLineUserComparator(
                    maxMemberNumber
                )
            )
        }
        // newPosition equal to Int.MAX_VALUE marks an ownership hand-over, which hides the
        // blacklist button for every mode.
        if (Int.MAX_VALUE == mBridgeBean.newPosition) {
            //说明换房主
            mVoiceOnLineUsersAdapter.setNeedShowBlack(false)
            if (!mBridgeBean.isDateGame) {
                // Drops whichever user sorts first, unless this is a date game.
                mGameMembers.removeAt(0)
            }
            mVoiceOnLineUsersAdapter.notifyDataSetChanged()
        }
        // Any earlier search result is discarded here, so the visible list becomes the full
        // candidate list again.
        mShowMembers.clear()
        mShowMembers.addAll(mGameMembers)
        //初始化adapter
        mVoiceOnLineUsersAdapter.setGameMembers(mShowMembers)
        mVoiceOnLineUsersAdapter.notifyDataSetChanged()
    }

    /**
     * Sets a vertical list with a 0.5dp divider and attaches the adapter.
     */
    private fun initView() {
        list_online_users.layoutManager =
            WrapContentLinearLayoutManager(context)
        context?.let {
            list_online_users.addItemDecoration(
                RecycleViewDivider(
                    context, LinearLayoutManager.HORIZONTAL,
                    ScreenUtils.dip2px(0.5f),
                    ContextCompat.getColor(it, com.cybemex.lib_common.R.color.color_F1F1F1)
                )
            )
        }
        list_online_users.adapter = mVoiceOnLineUsersAdapter
        // The three-page style switches the search box to a light background with white text.
        if (mBridgeBean.isThreePage) {
            ll_search_container.background =
                resources.getDrawable(com.cybemex.lib_common.R.drawable.drawable_bg_search_light)
            et_search.setTextColor(resources.getColor(com.cybemex.lib_common.R.color.color_FFFFFF))
        }
    }

    private fun initListener() {
        initKickOutListener()
        // The bounds check guards against a position that no longer fits mShowMembers after
        // filtering or kicking.
        mVoiceOnLineUsersAdapter.setOnItemClickListener { position ->
            if (position < 0 || position >= mShowMembers.size) {
                return@setOnItemClickListener
            }
            val userItem = mShowMembers[position]
            // Seat picking is checked first, so a bean with isForceUpseat set emits
            // ResponseToNewChairEvent even when newPosition is Int.MAX_VALUE.
            if (mBridgeBean.isForceUpseat) {
                //说明是点人上麦
                val newPosition = mBridgeBean.newPosition
                RxToolKit.Emit(
                    VoiceEvent.ResponseToNewChairEvent(
                        newPosition,
                        userItem
                    )
                )
                dismiss()
            } else if (mBridgeBean.newPosition == Int.MAX_VALUE) {
                //说明换房主
                if (judgeSocketConnect()) {
                    // A null room context gives null here, which is not false, so the trust-only
                    // rule does not block the hand-over.
                    val trustUser = voiceRoomContext?.isTrustUser(userItem.uid.toString())
                    if (VoiceRoomConfig.getRight()
                            .isOnlyTrustCanBeMaster && trustUser == false
                    ) {
                        ToastToolKit.showShort(
                            com.cybemex.lib_common.R.string.str_msg_cannot_be_master
                        )
                    } else {
                        RoomSocketEngineHelper.sendHandOverRoomOwner(
                            userItem.position,
                            userItem.id,
                            true
                        )
                        dismiss()
                    }
                }
            } else {
                EventBus.getDefault().post(
                    VoiceEvent.EventWithPosition(
                        userItem,
                        userItem.id,
                        userItem.position
                    )
                )
                dismiss()
            }
        }
        // In range, the tap needs a live connection, and a purchased room owner cannot be
        // blacklisted; out of range, the user is reported as already gone.
        mVoiceOnLineUsersAdapter.setOnAddToBlackClickListener { position ->
            if (position >= 0 && position < mShowMembers.size) {
                val userItem = mShowMembers[position]
                if (judgeSocketConnect()) {
                    // 不能踢已经升级成永久房主的房主
                    if (TextUtils.equals(userItem.id, VoiceRoomConfig.getRoomOwnerId()) && VoiceRoomConfig.isIsPurchased()) {
                        ToastToolKit.showShort(MessageUtils.getString(com.cybemex.lib_common.R.string.str_voice_can_not_kick_deed_owner))
                    } else {
                        launchVoiceBlackDialog(userItem.id)
                    }
                }
            } else {
                ToastToolKit.showShort(
                    MessageUtils.getString(
                        com.cybemex.lib_common.R.string.str_voice_already_leave
                    )
                )
            }
        }
        ll_search_container.setOnClickListener {
            et_search.requestFocus()
            KeyBoardUtil.showKeyBoard(et_search)
        }
        // Clearing the text fires onTextChanged with an empty string, which restores the full list
        // and hides the clear icon.
        iv_clear.setOnClickListener {
            et_search.setText("")
            KeyBoardUtil.hideKeyBoard()
        }
        et_search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // Filtering runs on every keystroke, so the search action below only repeats the same
            // filter and hides the keyboard.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                iv_clear.visibility =
                    if (TextUtils.isEmpty(java.lang.String.valueOf(s))) View.GONE else View.VISIBLE
                filterFriends(java.lang.String.valueOf(s))
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        et_search.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                    filterFriends(et_search.editableText.toString())
                    KeyBoardUtil.hideKeyBoard()
                }
                // Returning false lets the editor carry out its default handling of the action as
                // well.
                return false
            }
        })
    }

    /**
     * Matching is a case-sensitive substring test on name or uid; for example "12" keeps a user
     * with uid 51234 and drops one named "Ann" with uid 987. Empty input shows all of mGameMembers
     * and hides the no-result tip.
     */
    private fun filterFriends(content: String?) {
        if (!TextUtils.isEmpty(content)) {
            mCheckMembers.clear()
            for (userItem in mGameMembers) {
                if ((!TextUtils.isEmpty(userItem.name) && userItem.name.contains(content!!)) ||
                    userItem.uid.toString().contains(content!!)
                ) {
                    mCheckMembers.add(userItem)
                }
            }
            mShowMembers.clear()
            mShowMembers.addAll(mCheckMembers)
            mVoiceOnLineUsersAdapter.notifyDataSetChanged()
            // The tip shows only when a non-empty search matched nobody.
            tv_no_result_tip.visibility = if (mCheckMembers.size > 0) View.GONE else View.VISIBLE
        } else {
            mShowMembers.clear()
            mShowMembers.addAll(mGameMembers)
            mVoiceOnLineUsersAdapter.notifyDataSetChanged()
            tv_no_result_tip.visibility = View.GONE
        }
    }

    /**
     * Returns true only when the device has a network and the room's own network state is true;
     * otherwise it shows a toast and returns false.
     */
    private fun judgeSocketConnect(): Boolean {
        val roomNetWorkState = voiceRoomContext?.getRoomNetworkState()?.value ?: false
        return if (NetworkHelpers.isNetworkAvailable(MainApplication.get()) && roomNetWorkState) {
            true
        } else {
            ToastToolKit.showShort(MessageUtils.getString(com.cybemex.lib_common.R.string.network_is_unavailable))
            false
        }
    }

    /**
     * Opens the blacklist dialog for one user; when that dialog reports a kick, the user is
     * removed from the screen.
     */
    private fun launchVoiceBlackDialog(userId: String) {
        context?.let {
            val blackDialog = VoiceBlackDialog(it, userId)
            blackDialog.setKickOutListener { kickedId ->
                val iterator = mShowMembers.iterator()
                // The iterator allows removal while looping, and every row whose id equals the
                // kicked id is removed.
                while (iterator.hasNext()) {
                    val item = iterator.next()
                    if (TextUtils.equals(item.id, kickedId)) {
                        //移除数据
                        iterator.remove()
                        //移除集合中的数据
                        mGameMembers.remove(item)
                        // Removing the user from the other two lists as well keeps the next search
                        // or reset from showing them again.
                        mCheckMembers.remove(item)
                    }
                }
                mVoiceOnLineUsersAdapter.notifyDataSetChanged()
            }
            blackDialog.show()
        }
    }

    /**
     * When a FinishConversationEvent arrives, the host activity is closed on the UI thread.
     */
    private fun initKickOutListener() {
        RxToolKit.Build(this, FinishConversationEvent::class.java)
            .action { UIActuator.post { activity?.finish() } }
            .register()
    }
}
