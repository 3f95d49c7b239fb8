/*
 * Shows the voice room's online members in a searchable list and turns a tap on a member into a
 * chair assignment, a room-owner handover or a position event, depending on the bridge bean read
 * at startup. The member list is loaded either once from the bean and then rebuilt on change
 * events, or, when the data source reports the new user list, built up step by step through a
 * RoomUsersManager observer. Three lists work together: mGameMembers holds every eligible member,
 * mCheckMembers holds search matches, and mShowMembers is what the adapter displays. Kicking a
 * member goes through VoiceBlackDialog, which calls back onSure so the member can be dropped from
 * all three lists.
 */
package cybemex.project.voice.fragment

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.R
import com.garteria.RxToolKit
import com.garteria.ToastToolKit
import com.garteria.transport.TransportHelper
import com.garteria.view.ScreenUtils
import com.cybemex.lib_common.dialog.VoiceBlackDialog
import com.cybemex.lib_common.old.common.union.UnifiedBridgeHelper
import com.cybemex.lib_common.old.common.union.UnifiedBridgeModel
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper
import com.cybemex.lib_common.old.model.EnterRoomResult.EnterRoomUserItem
import com.cybemex.lib_common.old.model.voice.model.VoiceToOnlineBridgeBean
import com.cybemex.lib_common.old.voice.config.VoiceRoomConfig
import com.cybemex.lib_common.old.voice.event.VoiceEvent.EventWithPosition
import com.cybemex.lib_common.old.voice.event.VoiceEvent.FriendChangeEvent
import com.cybemex.lib_common.old.voice.event.VoiceEvent.OnLineUsersChangeEvent
import com.cybemex.lib_common.old.voice.event.VoiceEvent.ResponseToNewChairEvent
import com.cybemex.lib_tools.old.support.NetworkHelpers
import com.mirezo.ToolKit

import java.util.Collections

import cybemex.project.MainApplication
import cybemex.project.common.fragment.BasicFragment
import com.cybemex.lib_common.old.tool.WrapContentLinearLayoutManager
import cybemex.project.common.utils.MessageUtils
import com.cybemex.lib_common.old.utils.RecycleViewDivider
import cybemex.project.voice.adapter.OnLineUsersAdapter
import cybemex.project.voice.dialog.VoiceOnlineUsersDialogFragment
import cybemex.project.voice.manager.RoomUsersManager
import cybemex.project.voice.manager.datamanager.VoiceRoomDataSourceManager
import cybemex.project.voice.manager.socketmanager.VoiceRoomGameSocketManager
import cybemex.project.voice.utils.OnLineUserComparator
import cybemex.project.voice.utils.PositionHelper
import com.cybemex.lib_common.old.common.event.FinishConversationEvent

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The mode comes from the bridge bean. isForceUpseat picks a member for a given chair. A
 * newPosition of Int.MAX_VALUE hands over room ownership. Any other newPosition posts the member
 * with their position.
 */
class VoiceOnlineUsersFragment : BasicFragment(), VoiceBlackDialog.KickOutListener {

    companion object {
        const val TAG = "VoiceOnlineUsersFragment"
        fun newInstance() = VoiceOnlineUsersFragment()
    }

    /**
     * Set in initView from the object TransportHelper keeps under TAG. Every later mode check
     * reads it, so nothing may run before initView.
     */
    private lateinit  var mBridgeBean : VoiceToOnlineBridgeBean

    private lateinit var  mVoiceOnLineUsersAdapter : OnLineUsersAdapter

    /**
     * Every member allowed in the current mode, already sorted. Search filters this list, and
     * clearing the search restores the display from it.
     */
    private val mGameMembers = mutableListOf<EnterRoomUserItem>()
    /**
     * Members matching the current keyword. When it is empty, no filter is active, so new members
     * may be appended straight to the display.
     */
    private val mCheckMembers = mutableListOf<EnterRoomUserItem>()
    /**
     * The list handed to the adapter. It is only cleared and refilled in place, never reassigned,
     * and each change is followed by notifyDataSetChanged.
     */
    private val mShowMembers = mutableListOf<EnterRoomUserItem>()

    /**
     * Used only on the new-user-list path. requestUserInfo reports through it, and onDestroyView
     * unregisters it before onDestroy nulls it.
     */
    private var mUserInfoObserver : RoomUsersManager.UserInfoObserver? = object : RoomUsersManager.UserInfoObserver {
        override fun onUsersAddSuccess(users: MutableList<EnterRoomUserItem>) {
            addUser(users)
        }

        // A failed load acts as a full reset: the full list is emptied, and the display too unless
        // search results are held, before the users passed in are added.
        override fun onUsersAddFailed(users: MutableList<EnterRoomUserItem>) {
            mGameMembers.clear()
            if (ToolKit.isEmpty(mCheckMembers)) {
                mShowMembers.clear()
            }
            addUser(users)
        }
    }

    private lateinit var list_online_users : RecyclerView
    private lateinit var ll_search_container: FrameLayout
    private lateinit var et_search: EditText
    private lateinit var iv_clear: ImageView
    private lateinit var tv_no_result_tip: TextView

    override fun getLayoutId() = R.layout.fragment_on_line_users

    /**
     * Order matters. The bean must be read before the adapter is built, because the adapter takes
     * isThreePage. Views must be bound before the private initView and initListener use them.
     * Listeners are set before the first data load.
     */
    override fun initView(view: View?) {
        if (view == null) return
        mBridgeBean = TransportHelper.getTransport(TAG) as VoiceToOnlineBridgeBean
        mVoiceOnLineUsersAdapter = OnLineUsersAdapter(mContext, mShowMembers , mBridgeBean.isThreePage)
        list_online_users = view.findViewById(R.id.list_online_users)
        ll_search_container = view.findViewById(R.id.ll_search_container)
        et_search = view.findViewById(R.id.et_search)
        iv_clear = view.findViewById(R.id.iv_clear)
        tv_no_result_tip = view.findViewById(R.id.tv_no_result_tip)
        initView()
        initListener()
        // The check keeps a second register call from running if initView repeats for the same
        // instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Old path: the list is built at once from the bean's onLineUsers snapshot, with isRefresh
        // false.
        if(!VoiceRoomDataSourceManager.getInstance().isNewUserList){
            pickDownSeatMembers(false, emptyList())
        }
        // Starts the friend-ID or user-info request that matches the active data path.
        isUseHttpRequest()

    }

    private fun initView() {
        list_online_users.layoutManager = WrapContentLinearLayoutManager(mContext)
        mContext?.let {
            // The divider is added only when a context is present. It is 0.5dp tall.
            list_online_users.addItemDecoration(RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, ScreenUtils.dip2px(0.5f), ContextCompat.getColor(it, R.color.color_F1F1F1)))
        }
        list_online_users.adapter = mVoiceOnLineUsersAdapter
        //用户列表搜索框样式
        if (mBridgeBean.isThreePage) {
            ll_search_container.background = resources.getDrawable(R.drawable.drawable_bg_search_light)
            et_search.setTextColor(resources.getColor(R.color.color_FFFFFF))
        }
    }

    private fun initListener() {
        initKickOutListener()
        if(!VoiceRoomDataSourceManager.getInstance().isNewUserList){
            // Only the old path listens for online-user changes, and only outside online-list mode
            // does it rebuild from the data source's current users.
            RxToolKit.Build(this, OnLineUsersChangeEvent::class.java)
                    .action {
                        if (!isOnlineList()) {
                            pickDownSeatMembers(true, VoiceRoomDataSourceManager.getInstance().onLineUsers)
                        }
                    }.register()
        }

        // The bounds check covers taps whose position no longer fits mShowMembers after the list
        // has changed.
        mVoiceOnLineUsersAdapter.setOnItemClickListener { position ->
            if (position >= 0 && position < mShowMembers.size) {
                val item = mShowMembers[position]
                // Chair-picking mode: the chosen member and the target chair go out as
                // ResponseToNewChairEvent, then the parent dialog closes.
                if (mBridgeBean.isForceUpseat) {
                    val chairNumber = mBridgeBean.newPosition
                    RxToolKit.Emit(ResponseToNewChairEvent(chairNumber, item))
                    dismiss()
                } else {
                    // Handover mode needs the network and the socket connection to be up first.
                    if (mBridgeBean.newPosition == Int.MAX_VALUE) {
                        if (judgeSocketConnect()) {
                            val isContainMaster = VoiceRoomDataSourceManager.getInstance().isTrustUser(item.uid.toString())
                            // When the room allows only trusted users as master, a member who is
                            // neither trusted nor the deed owner is refused with a toast and the
                            // dialog stays open.
                            if (VoiceRoomConfig.getRight().isOnlyTrustCanBeMaster && !isContainMaster && !PositionHelper.isDeedOwner(item.id)) {
                                ToastToolKit.showShort(R.string.str_msg_cannot_be_master)
                            } else {
                                RoomSocketEngineHelper.sendHandOverRoomOwner(item.position, item.id, true)
                                dismiss()
                            }
                        }
                    } else {
                        // Any other position: the member is posted on EventBus with their id and
                        // current position.
                        EventBus.getDefault().post(EventWithPosition(item, item.id, item.position))
                        dismiss()
                    }
                }
            }
        }

        // Kicking checks connectivity first. A position outside the displayed list counts as a
        // member who has already left.
        mVoiceOnLineUsersAdapter.setOnAddToBlackClickListener { position ->
            if (position in 0..(mShowMembers.size - 1 )) {
                val item = mShowMembers[position]
                if (judgeSocketConnect()) {
                    // While a spy-room game is running, seated members cannot be kicked. In every
                    // mode, the room owner cannot be kicked once the room is purchased.
                    if (VoiceRoomConfig.isSpyRoom() && VoiceRoomConfig.isIsPlaying()) {
                        if (PositionHelper.isUpSeat(item.position)) {
                            ToastToolKit.showShort(MessageUtils.getString(R.string.str_voice_playing_can_not_kickout))
                        }else if(TextUtils.equals(item.id, VoiceRoomConfig.getRoomOwnerId()) && VoiceRoomConfig.isIsPurchased()){
                            ToastToolKit.showShort(MessageUtils.getString(R.string.str_voice_can_not_kick_deed_owner))
                        } else {
                            launchVoiceBlackDialog(item.id)
                        }
                    } else {
                        if(TextUtils.equals(item.id, VoiceRoomConfig.getRoomOwnerId()) && VoiceRoomConfig.isIsPurchased()){
                            ToastToolKit.showShort(MessageUtils.getString(R.string.str_voice_can_not_kick_deed_owner))
                        }else{
                            launchVoiceBlackDialog(item.id)
                        }
                    }
                }
            } else {
                ToastToolKit.showShort(MessageUtils.getString(R.string.str_voice_already_leave))
            }
        }

        //用户列表搜索
        ll_search_container.setOnClickListener {
            et_search.requestFocus()
            showKeyBoard(et_search)
        }
        iv_clear.setOnClickListener {
            et_search.setText("")
            hideKeyBoard(et_search)
        }
        et_search.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Each keystroke re-filters, so the clear icon and the results stay in sync with
                // the text.
                iv_clear.visibility = if (TextUtils.isEmpty(s.toString())) View.GONE else View.VISIBLE
                filterFriends(s.toString())
            }
        })
        // Action 3 is EditorInfo.IME_ACTION_SEARCH. Returning false lets the default editor
        // handling still run.
        et_search.setOnEditorActionListener { _, action, _ ->
            if (3 == action) {
                filterFriends(et_search.editableText.toString())
                hideKeyBoard(et_search)
            }
            false
        }
    }

    /**
     * 用户列表搜索过滤
     */
    private fun filterFriends(keyword: String) {
        // The match is a case-sensitive substring on the name or the decimal uid. For example,
        // keyword "12" matches uid 51234 and a member named "a12b".
        if (!TextUtils.isEmpty(keyword)) {
            mCheckMembers.clear()
            mGameMembers.forEach {
                if (((!TextUtils.isEmpty(it.name)) && it.name.contains(keyword)) || it.uid.toString().contains(keyword)) {
                    mCheckMembers.add(it)
                }
            }
            mShowMembers.clear()
            mShowMembers.addAll(mCheckMembers)
            mVoiceOnLineUsersAdapter.notifyDataSetChanged()
            // The "no result" tip appears only when a non-empty keyword matches nobody.
            tv_no_result_tip.visibility = if (mCheckMembers.size > 0) View.GONE else View.VISIBLE
        } else {
            // An empty keyword drops the filter and shows every member again.
            mCheckMembers.clear()
            mShowMembers.clear()
            mShowMembers.addAll(mGameMembers)
            mVoiceOnLineUsersAdapter.notifyDataSetChanged()
            tv_no_result_tip.visibility = View.GONE
        }
    }

    /**
     * The fragment registers as kick-out listener, so a confirmed kick reaches onSure.
     */
    private fun launchVoiceBlackDialog(userId: String) {
        mContext?.let {
            val dialog = VoiceBlackDialog(it, userId)
            dialog.setKickOutListener(this)
            dialog.show()
        }
    }

    /**
     * A FinishConversationEvent closes the hosting activity, and the finish runs through post.
     */
    private fun initKickOutListener() {
        RxToolKit.Build(this, FinishConversationEvent::class.java)
                .action { post { activity?.finish() } }
                .register()
    }

    /**
     * True when the list serves a plain position pick: not the lobby, not chair-picking, and not
     * handover.
     */
    private fun isOnlineList(): Boolean {
        return !VoiceRoomConfig.isLobby() && !mBridgeBean.isForceUpseat && mBridgeBean.newPosition != Int.MAX_VALUE
    }

    /**
     * On the old path, the RN bridge is asked for friend IDs among all room member IDs. On the new
     * path, user info is requested, and the results arrive through mUserInfoObserver.
     */
    private fun isUseHttpRequest() {
        if(!VoiceRoomDataSourceManager.getInstance().isNewUserList){
            val body = UnifiedBridgeModel.RNGetFriendsList()
            body.userIds = VoiceRoomDataSourceManager.getInstance().allMemberIDs
            UnifiedBridgeHelper.getFriendIDsFromRN(body)
        }else{
            VoiceRoomDataSourceManager.getInstance().roomUsersManager.requestUserInfo(mUserInfoObserver, false)
        }
    }

    /**
     * Does nothing unless the new user list is active. Each call appends one filtered, sorted
     * batch, so every batch is sorted on its own rather than together with earlier members.
     */
    private fun addUser(users: MutableList<EnterRoomUserItem>){
        if(!VoiceRoomDataSourceManager.getInstance().isNewUserList){
            return
        }
        var addMembers : MutableList<EnterRoomUserItem> = users
        var map = mutableListOf<EnterRoomUserItem>()
        // Chair-picking keeps only members whose position is at or above the max chair number.
        // With 9 chairs, a member at 3 is left out and a member at 12 is kept.
        if (mBridgeBean.isForceUpseat) {
            mVoiceOnLineUsersAdapter.setNeedShowBlack(false)
            users.forEach {
                if(it.position >= VoiceRoomConfig.getMaxChairNumber()){
                    map.add(it)
                }
            }
            addMembers = map
        } else {
            // A plain position pick shows everyone. The blacklist button is hidden on the
            // three-page layout.
            if (mBridgeBean.newPosition != Int.MAX_VALUE) {
                if (mBridgeBean.isThreePage) { // 不显示拉黑按钮，不可踢人
                    mVoiceOnLineUsersAdapter.setNeedShowBlack(false)
                } else {
                    mVoiceOnLineUsersAdapter.setNeedShowBlack(true)
                }
            } else {
                // Handover keeps only members with a position above 0 and hides the blacklist
                // button.
                mVoiceOnLineUsersAdapter.setNeedShowBlack(false)
                users.forEach {
                    if(it.position > 0){
                        map.add(it)
                    }
                }
                addMembers = map
            }
        }
        // The lobby sorts with comparator argument 0. Other rooms pass the max chair number.
        if (VoiceRoomConfig.isLobby()) {
            Collections.sort(addMembers, OnLineUserComparator(0))
        } else {
            Collections.sort(addMembers, OnLineUserComparator(VoiceRoomConfig.getMaxChairNumber()))
        }
        mGameMembers.addAll(addMembers)
        // While a search is active, new members go only into mGameMembers. They appear once the
        // search is cleared.
        if (ToolKit.isEmpty(mCheckMembers) && TextUtils.isEmpty(et_search.text)) {
            mShowMembers.addAll(addMembers)
            mVoiceOnLineUsersAdapter.setGameMembers(mShowMembers)
            mVoiceOnLineUsersAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Both the device network and the game socket must be up, or a toast is shown and the action
     * is skipped.
     */
    private fun judgeSocketConnect(): Boolean {
        val isSocketConnected = VoiceRoomGameSocketManager.getInstance().isConnected
        if (!NetworkHelpers.isNetworkAvailable(MainApplication.getInstance()) || !isSocketConnected) {
            ToastToolKit.showShort(MessageUtils.getString(R.string.network_is_unavailable))
            return false
        }
        return true
    }

    /**
     * Rebuilds the whole list, replacing what was shown before. It is used on the old path and by
     * onFriendChanged.
     */
    private fun pickDownSeatMembers(isRefresh: Boolean, members: List<EnterRoomUserItem>) {
        mGameMembers.clear()
        // A refresh uses the members passed in. The first load uses the bean's snapshot.
        val newList = if (isRefresh) members else mBridgeBean.onLineUsers
        // Chair-picking and date games keep only members who are not seated, that is, position at
        // or above the max chair number.
        if (mBridgeBean.isForceUpseat || mBridgeBean.isDateGame) {
            mVoiceOnLineUsersAdapter.setNeedShowBlack(false)
            newList.forEach {
                if (it.position >= VoiceRoomConfig.getMaxChairNumber()) {
                    mGameMembers.add(it)
                }
            }
        } else {
            mGameMembers.addAll(newList)
            if (mBridgeBean.isThreePage) {
                mVoiceOnLineUsersAdapter.setNeedShowBlack(false)
            } else {
                mVoiceOnLineUsersAdapter.setNeedShowBlack(true)
            }
        }

        if (VoiceRoomConfig.isLobby()) {
            Collections.sort(mGameMembers, OnLineUserComparator(0))
        } else {
            Collections.sort(mGameMembers, OnLineUserComparator(VoiceRoomConfig.getMaxChairNumber()))
        }

        // Handover mode always hides the blacklist button, whatever was set above.
        if (Int.MAX_VALUE == mBridgeBean.newPosition) {
            mVoiceOnLineUsersAdapter.setNeedShowBlack(false)
            if (!mBridgeBean.isDateGame) {
                // Outside date games, whichever member sorts first is removed from the handover
                // choices.
                mGameMembers.removeAt(0)
            }
            mVoiceOnLineUsersAdapter.notifyDataSetChanged()
        }
        // The display always takes a copy of the full list, so any earlier search results are
        // replaced.
        mShowMembers.clear()
        mShowMembers.addAll(mGameMembers)
        mVoiceOnLineUsersAdapter.setGameMembers(mShowMembers)
        mVoiceOnLineUsersAdapter.notifyDataSetChanged()
    }

    /**
     * Unregistering here, while mUserInfoObserver is still set, means no more callbacks arrive
     * after the views are gone.
     */
    override fun onDestroyView() {
        VoiceRoomDataSourceManager.getInstance().roomUsersManager.unRegisterUserInfo(mUserInfoObserver)
        super.onDestroyView()
    }

    /**
     * Both event systems are unregistered and all lists cleared. The adapter is destroyed only if
     * initView got far enough to create it.
     */
    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        RxToolKit.UnRegister(this)
        mUserInfoObserver = null
        mGameMembers.clear()
        mCheckMembers.clear()
        mShowMembers.clear()
        if (::mVoiceOnLineUsersAdapter.isInitialized) {
            mVoiceOnLineUsersAdapter.destroy()
        }
        super.onDestroy()
    }

    /**
     * In online-list mode, the displayed list is only re-sorted in place. Otherwise the list is
     * rebuilt from the data source.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFriendChanged(event: FriendChangeEvent?) {
        if (isOnlineList()) {
            if (VoiceRoomConfig.isLobby()) {
                Collections.sort(mShowMembers, OnLineUserComparator(0))
            }else {
                Collections.sort(mShowMembers, OnLineUserComparator(VoiceRoomConfig.getMaxChairNumber()))
            }
            mVoiceOnLineUsersAdapter.notifyDataSetChanged()
        } else {
            pickDownSeatMembers(true, VoiceRoomDataSourceManager.getInstance().onLineUsers)
        }
    }

    /**
     * Called after a kick is confirmed. Matches are searched in the displayed list, and each one
     * is also removed from the full and search lists.
     */
    override fun onSure(userId: String?) {
        val iterator = mShowMembers.iterator()
        while (iterator.hasNext()) {
            val map = iterator.next()
            if (TextUtils.equals(map.id, userId)) {
                iterator.remove()
                mGameMembers.remove(map)
                mCheckMembers.remove(map)
            }
        }
        mVoiceOnLineUsersAdapter.notifyDataSetChanged()
    }

    /**
     * Closes the parent only when it is a VoiceOnlineUsersDialogFragment. Otherwise nothing
     * happens.
     */
    fun dismiss() {
        val fragmetn = parentFragment
        if (fragmetn != null && fragmetn is VoiceOnlineUsersDialogFragment) {
            fragmetn.dismiss()
        }
    }
}
