/*
 * Shows a full-screen dialog with the profile of one user in a voice room, and offers seat, social
 * and moderation actions on that user. Construction reads the room context, inflates the binding,
 * sets button visibility from the viewer's role and the user's seat, sizes the card, wires the
 * click handlers and loads the data, in that order. The card first shows the room's own user item,
 * then an async profile fetch overwrites those fields and sets the friend, report and blacklist
 * controls. Room actions go through RoomSocketEngineHelper only after judgeSocketConnect confirms
 * the room network state, and most handlers dismiss the dialog afterwards.
 */
package com.cybemex.lib_common.facechat.dialog

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import com.garteria.PLog
import com.garteria.ToastToolKit
import com.garteria.UIActuator
import com.garteria.view.ScreenUtils
import com.cybemex.lib_common.R
import com.cybemex.lib_common.ReportUtils
import com.cybemex.lib_common.brigde.RouterService
import com.cybemex.lib_common.databinding.DialogProfileFaceChatBinding
import com.cybemex.lib_common.dialog.ReportDialog
import com.cybemex.lib_common.facechat.adapter.VoiceSeatPhotoAdapter
import com.cybemex.lib_common.old.api.ApiManager
import com.cybemex.lib_common.old.common.dialog.SafeDialog
import com.cybemex.lib_common.old.common.exhibition.ExhibitionsActivity
import com.cybemex.lib_common.old.common.msg.TempUserInfo
import com.cybemex.lib_common.old.common.union.UnifiedBridgeHelper
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper
import com.cybemex.lib_common.old.engine.context.ContextHelper
import com.cybemex.lib_common.old.engine.context.IVoiceRoomContext
import com.cybemex.lib_common.old.model.EnterRoomResult
import com.cybemex.lib_common.old.model.UserInfoResult
import com.cybemex.lib_common.old.tool.WrapContentGridLayoutManager
import com.cybemex.lib_common.old.utils.AppLifecycleDataStore
import com.cybemex.lib_common.old.utils.MessageUtils
import com.cybemex.lib_common.old.utils.RunnableFactory
import com.cybemex.lib_common.old.getDefaultUserHead

/**
 * The user item is held in a var, but the seat, role and visibility logic reads it once at
 * construction, so setting a new user later does not rebuild the card.
 */
class ChatProfileDialog(context: Context, var //用户对象
                        user: EnterRoomResult.EnterRoomUserItem) : SafeDialog(context, R.style.Dialog_FullScreen) {

    companion object {
        const val TAG = "ChatProfileDialog"
    }

    /**
     * Read once in init; when it is null the viewer counts as not the master, the seat limit falls
     * back to 4, and every socket check fails.
     */
    private var mRoomContext: IVoiceRoomContext? = null
    //用户是否上锁
    private var isLocked = false //是否是房主 房主管理权限,占麦/禁麦,设置禁麦，下麦
    /**
     * Fixed at construction from the room context, so the buttons do not change if ownership
     * changes while the dialog is open.
     */
    private val isSelfMaster: Boolean  //user是否已占麦
    /**
     * True when the user's position is below the room's seat count, meaning they occupy a mic seat
     * rather than only being in the audience.
     */
    private val isSeated: Boolean

    //用户资料
    private var mUserInfoResult: UserInfoResult? = null

    private var binding: DialogProfileFaceChatBinding? = null

    /**
     * The binding must exist before initView, initDialogParams and initListener run, because all
     * three read it; initData then starts the profile fetch once the views are ready.
     */
    init {
        mRoomContext = ContextHelper.getVoiceRoomContext()
        isSelfMaster = mRoomContext?.selfIsRoomMaster() ?: false
        // For example, position 2 in an 8-seat room gives 2 < 8, so the user is seated. With no
        // room context, position 5 gives 5 < 4, which is false.
        isSeated = user.position < (mRoomContext?.getRoomMaxSeatNumber()?.value
                ?: 4)
        binding = DialogProfileFaceChatBinding.inflate(layoutInflater)
        initView()
        initDialogParams()
        initListener()
        initData()
        //上报数据
        ReportUtils.reportPartyRoomProfileAction("展示")
    }

    /**
     * Uses 320 dp when that leaves more than a quarter of the screen free, and 85% of the screen
     * otherwise. For example, if dip2px returns 960 on a 1080 px screen, curW is 120, which is not
     * above minW (270), so the width becomes 918.
     */
    private fun initDialogParams() {
        val w = ScreenUtils.dip2px(320f)
        val container = binding?.dialogContainer
        val lp = container?.layoutParams
        var minW = (ScreenUtils.getScreenWidth() * 0.25f).toInt()
        var curW = ScreenUtils.getScreenWidth() - w
        if (curW > minW) {
            lp?.width = w
        } else {
            lp?.width = (ScreenUtils.getScreenWidth() * 0.85f).toInt()
        }
    }

    /**
     * Makes the window transparent and full-screen so the binding's bg view covers everything;
     * tapping it dismisses the dialog, which acts as the outside-tap behaviour.
     */
    override fun onStart() {
        super.onStart()
        val window = this.window
        window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        }
    }

    /**
     * Fills the card right away from the room's user item, so something shows while getUserInfo
     * runs; setDataAfterGetUserInfo later overwrites these same views with server data.
     */
    private fun initData() {
        val userId = this!!.user!!.id
        this@ChatProfileDialog.getUserInfo(userId)
        binding!!.voiceUserName.text = this!!.user!!.name
        binding!!.userHeadView.setUserHeadImageUrl(this!!.user!!.avatar, com.cybemex.lib_common.old.getDefaultUserHead(this!!.user!!.sex))
        AppLifecycleDataStore.DecorateUserName(binding!!.voiceUserName, this!!.user!!.id, this!!.user!!.name)
        binding!!.vipLevel.handleVipInfo(this!!.user!!.vipInfo)
        binding!!.userHeadView.setUserSex(this!!.user!!.sex)
        binding!!.userHeadView.setHeadDecorate(this!!.user!!.avatar_box)
        binding!!.tvUserId.setVisibility(View.VISIBLE)
        binding!!.tvUserId.text = "ID:" + this!!.user!!.uid
    }

    /**
     * Builds the visibility matrix from three inputs: whether the viewer is the master, isLocked,
     * and isSeated. The user's isSelf and isBanMic then refine it. A null binding closes the
     * dialog before anything else touches it.
     */
    private fun initView() {
        val binding = binding
        if (binding == null) {
            this@ChatProfileDialog.dismiss()
            return
        }
        this@ChatProfileDialog.setContentView(binding!!.root)
        // Lays the photo list out in four columns with scrolling turned off in both directions, so
        // the list grows to fit its content inside the card.
        val manager: WrapContentGridLayoutManager = object : WrapContentGridLayoutManager(this@ChatProfileDialog.getContext(), 4) {
            override fun canScrollHorizontally(): Boolean {
                return false
            }

            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        binding!!.rlPhotosList.layoutManager = manager
        // Baseline state: these controls start hidden, and the branches below turn on only what
        // applies.
        binding!!.btnTemporaryMsg.visibility = View.GONE
        binding!!.btnAddFriend.visibility = View.GONE
        binding!!.voiceRlSetDownSeat.visibility = View.GONE
        binding!!.voiceRlBanSeat.visibility = View.GONE
        binding!!.voiceRlUnBanSeatMic.visibility = View.GONE
        // Master branch: the viewer may kick, force a seated user down, and ban or unban their
        // mic. No seat controls appear for the master's own seat.
        if (isSelfMaster) {
            binding!!.voiceRlSetDownSeat.visibility = View.GONE
            if (isLocked) {
                binding!!.voiceRlUnlockSeat.visibility = View.VISIBLE
                binding!!.voiceRlKickOut.visibility = View.GONE
            } else {
                binding!!.voiceRlUnlockSeat.visibility = View.GONE
                if (isSeated) {
                    if (user.isSelf) {
                        binding!!.voiceRlKickOut.visibility = View.GONE
                        binding!!.llSeatController.setVisibility(View.GONE)
                    } else {
                        binding!!.voiceRlKickOut.visibility = View.VISIBLE
                        binding!!.btnSendGift.setVisibility(View.VISIBLE)
                        binding!!.btnAddFriend.setVisibility(View.VISIBLE)
                        binding!!.voiceRlSetDownSeat.visibility = View.VISIBLE
                        binding!!.llSeatController.setVisibility(View.VISIBLE)
                        // Exactly one of the ban and unban rows is shown, matching the user's
                        // current mic-ban state.
                        if (user.isBanMic) {
                            binding!!.voiceRlBanSeat.setVisibility(View.GONE)
                            binding!!.voiceRlUnBanSeatMic.setVisibility(View.VISIBLE)
                        } else {
                            binding!!.voiceRlBanSeat.setVisibility(View.VISIBLE)
                            binding!!.voiceRlUnBanSeatMic.setVisibility(View.GONE)
                        }
                    }
                } else {
                    binding!!.voiceRlKickOut.visibility = View.GONE
                }
            }
        } else {
            binding!!.voiceRlKickOut.visibility = View.GONE
            binding!!.voiceRlBanSeat.setVisibility(View.GONE)
            binding!!.voiceRlUnlockSeat.setVisibility(View.GONE)
            binding!!.llSeatController.setVisibility(View.GONE)
            if (isLocked) {
                binding!!.voiceRlSetDownSeat.visibility = View.GONE
            } else {
                if (isSeated) {
                    if (user.isSelf) {
                        binding!!.btnDownSeat.setVisibility(View.VISIBLE)
                    } else {
                        binding!!.btnDownSeat.setVisibility(View.GONE)
                        binding!!.voiceRlSetDownSeat.setVisibility(View.GONE)
                        binding!!.btnSendGift.setVisibility(View.VISIBLE)
                        binding!!.btnAddFriend.setVisibility(View.VISIBLE)
                    }
                } else {
                    binding!!.voiceRlSetDownSeat.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Handlers that need the room socket check judgeSocketConnect first, and most of them dismiss
     * the dialog even when the check fails.
     */
    private fun initListener() {
        binding!!.llReportUser.setOnClickListener { reportUser() }
        binding!!.tvUserAddBlackList.setOnClickListener { addBlackToList() }
        // This empty listener consumes taps on the card itself so they do not reach bg, which
        // would dismiss the dialog.
        binding!!.dialogContainer.setOnClickListener { }
        binding!!.bg.setOnClickListener { this@ChatProfileDialog.dismiss() }
        // Stops the user's own speaking before releasing the seat. Unlike the other seat actions,
        // it sends without a socket check.
        binding!!.btnDownSeat.setOnClickListener {
            RoomSocketEngineHelper.endSpeak()
            RoomSocketEngineHelper.sendDownSeat(user.position)
            dismiss()
        }
        binding!!.userHeadView.setOnClickListener {
            if (!judgeSocketConnect()) {
                return@setOnClickListener
            }
            RouterService.toProfileActivity(this@ChatProfileDialog.getContext(), user.id)
            this@ChatProfileDialog.dismiss()
        }
        // Forces the user at this position off their seat. This control is only made visible to
        // the master.
        binding!!.voiceRlSetDownSeat.setOnClickListener {
            if (!judgeSocketConnect()) {
                return@setOnClickListener
            }
            RoomSocketEngineHelper.sendDownSeat(user.position)
            dismiss()
        }
        binding!!.btnSendGift.setOnClickListener {
            if (this@ChatProfileDialog.judgeSocketConnect()) {
                ExhibitionsActivity.startActivityFromAudio(this@ChatProfileDialog.getContext(),
                        user!!.id,
                        user!!.name,
                        user!!.sex,
                        user!!.avatar,
                        user!!.position)
            }
            this@ChatProfileDialog.dismiss()
        }
        // Closes the dialog on the UI thread for every outcome: success, error, or toast message.
        binding!!.btnAddFriend.setOnClickListener {
            //上报数据
            ReportUtils.reportPartyRoomProfileAction("点击加好友")
            ApiManager.AddFriendApi(user!!.id,
                    "", { ret: String? -> UIActuator.postSafely { this@ChatProfileDialog.dismiss() } },
                    { error: String? -> UIActuator.postSafely { this@ChatProfileDialog.dismiss() } },
                    { toast: String? -> UIActuator.postSafely { this@ChatProfileDialog.dismiss() } })
        }
        binding!!.voiceRlKickOut.setOnClickListener {
            if (this@ChatProfileDialog.judgeSocketConnect()) {
                // Room-master status is checked again at click time, not taken from the
                // construction-time isSelfMaster; a failed kick only shows the returned error
                // text.
                if (mRoomContext?.selfIsRoomMaster() == true) {
                    RoomSocketEngineHelper.kickOut(user.id, null) { code: Int, error: String? -> ToastToolKit.showShort(error) }
                }
            }
            this@ChatProfileDialog.dismiss()
        }
        binding!!.btnTemporaryMsg.setOnClickListener {
            try {
                // The privacy setting is checked before the socket check, so a user who disabled
                // temp messages is refused even when the socket is down.
                if (mUserInfoResult != null && mUserInfoResult!!.privacy.disableTempMsg()) {
                    ToastToolKit.showShort(R.string.string_disable_temp_msg_send)
                    return@setOnClickListener
                }
                if (this@ChatProfileDialog.judgeSocketConnect()) {
                    if (AppLifecycleDataStore.mAppBlackListManager.has(user.id)) {
                        ToastToolKit.showShort(R.string.user_info_block_hint)
                        return@setOnClickListener
                    }
                    val info = TempUserInfo(user.name, user.id, user.avatar, user.sex)
                    // The target screen is loaded by class name. Any exception here, including a
                    // missing class, is swallowed and the dialog still closes.
                    val clazz = Class.forName("oorangelab.project.common.activity.TemporaryConversationActivity")
                    val intent = Intent(this@ChatProfileDialog.getContext(), clazz)
                    intent.putExtra("users", info)
                    context.startActivity(intent)
                }
            } catch (e: Exception) {
            }
            this@ChatProfileDialog.dismiss()
        }
        binding!!.voiceLlChangeMaster.setOnClickListener {
            if (this@ChatProfileDialog.judgeSocketConnect()) {
                // Hands room ownership to this user's seat position and id.
                RoomSocketEngineHelper.sendHandOverRoomOwner(user!!.position, user!!.id, false)
            }
            this@ChatProfileDialog.dismiss()
        }
        binding!!.voiceRlBanSeat.setOnClickListener {
            if (this@ChatProfileDialog.judgeSocketConnect()) {
                RoomSocketEngineHelper.sendBanMic(user.position)
            }
            this@ChatProfileDialog.dismiss()
        }
        binding!!.voiceRlUnBanSeatMic.setOnClickListener {
            if (this@ChatProfileDialog.judgeSocketConnect()) {
                RoomSocketEngineHelper.sendUnBanMic(user.position)
            }
            this@ChatProfileDialog.dismiss()
        }
    }

    /**
     * 获取用户资料
     *
     * @param userId 用户ID
     */
    private fun getUserInfo(userId: String?) {
        // With an empty id no request is made, and the card keeps only the room-item data.
        if (TextUtils.isEmpty(userId)) {
            return
        }
        try {
            // The callback runs through runSafely. The error argument is ignored, so a failed
            // fetch just leaves the initial data in place.
            ApiManager.GetUserInfoApi("dialog", userId) { result: UserInfoResult?, error: Exception? ->
                runSafely {
                    setDataAfterGetUserInfo(result)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A null result changes nothing. Otherwise the result is cached for the temp-message and
     * report flows, and the card is refreshed.
     */
    private fun setDataAfterGetUserInfo(result: UserInfoResult?) {
        if (result != null) {
            mUserInfoResult = result
            PLog.e(TAG, "UserInfoResult = $result")
            binding!!.userHeadView.setUserHeadImageUrl(result.image, getDefaultUserHead(result.sex))
            AppLifecycleDataStore.DecorateUserName(binding!!.voiceUserName, result.id, result.name)
            binding!!.vipLevel.handleVipInfo(result.vipInfo)
            binding!!.userHeadView.setUserSex(result.sex)
            binding!!.userHeadView.setHeadDecorate(result.avatar_box)
            binding!!.tvUserId.setVisibility(View.VISIBLE)
            binding!!.tvUserId.setText("ID:" + result.uid)
            // Overwrites whatever text handleVipInfo set on the same view with the activity level,
            // for example "LV.12".
            binding!!.vipLevel.setText("LV." + result.active.level)
            binding!!.voiceUserPopularity.setText(result.popular.toString())
            if (result.location_v2 != null && !TextUtils.isEmpty(result.location_v2.s)) {
                binding!!.userLocation.setVisibility(View.VISIBLE)
                binding!!.userLocation.setText(result.location_v2.s)
            } else {
                binding!!.userLocation.visibility = View.GONE
            }
            // Photos fill the grid. Without photos, the container stays visible only for users
            // with a couple, with the grid itself hidden.
            if (result.photos != null && result.photos.size > 0) {
                binding!!.rlPhotoContainer.visibility = View.VISIBLE
                binding!!.rlPhotosList.adapter = VoiceSeatPhotoAdapter(this@ChatProfileDialog.getContext(), result.photos)
            } else {
                if (result.couple != null && result.couple.has_couple) {
                    binding!!.rlPhotosList.setVisibility(View.GONE)
                    binding!!.rlPhotoContainer.setVisibility(View.VISIBLE)
                } else {
                    binding!!.rlPhotoContainer.visibility = View.GONE
                }
            }
            controlView(result)
        }
    }

    /**
     * Runs only after a successful fetch, and reveals the action row. Order matters: is_friend
     * hides add-friend after the isSelf check may have shown it.
     */
    private fun controlView(result: UserInfoResult) {
        binding!!.llButtonContainer.setVisibility(View.VISIBLE)
        if (user.isSelf) {
            binding!!.btnAddFriend.setVisibility(View.GONE)
        } else {
            binding!!.btnAddFriend.setVisibility(View.VISIBLE)
        }
        if (user.isSelf) {
            binding!!.llUserReportContainer.visibility = View.GONE
        } else {
            binding!!.llUserReportContainer.visibility = View.VISIBLE
        }
        if (result.is_friend) {
            binding!!.btnAddFriend.setVisibility(View.GONE)
        }
        // A user already blocked loses the blacklist entry so they cannot be added twice.
        if (result.isBlock) {
            binding!!.tvUserAddBlackList.setVisibility(View.GONE)
        }
    }

    /**
     * The last argument tells ReportDialog whether the profile was loaded: 1 with the fetched
     * image, or 0 with an empty image when the fetch has not returned.
     */
    private fun reportUser() {
        val reportDialog = ReportDialog(context)
        reportDialog.setUserInfo(if (mUserInfoResult == null) "" else mUserInfoResult!!.image,
                user.name,
                if (mUserInfoResult == null) 0 else 1)
        reportDialog.setOnConfirmClickListener { code, content ->
            ApiManager.TipOff(user.id, code, content) { ret, err ->
                runSafely {
                    if (err == null) {
                        ToastToolKit.showShort(MessageUtils.getString(R.string.str_profile_report_success))
                    } else {
                        ToastToolKit.showShort(MessageUtils.getString(R.string.str_profile_report_error))
                    }
                }
            }
        }
        reportDialog.show()
    }

    /**
     * Only on success is the id added to the local blacklist and broadcast through the bridge. The
     * server message is shown as a toast in both cases.
     */
    private fun addBlackToList() {
        ApiManager.AddToBlackApi(user.id) { message, error ->
            runSafely {
                if (error == null) {
                    AppLifecycleDataStore.mAppBlackListManager.add(user.id)
                    UnifiedBridgeHelper.SendBlackListAddAction(user.id)
                }
                RunnableFactory.createMsgToastRunnable(message).run()
            }
        }
    }

    /**
     * 判断Socket是否连接
     *
     * @return true表示已经连接成功 false表示没有连接成功
     */
    private fun judgeSocketConnect(): Boolean {
        // A missing room context or network state counts as disconnected, and the user gets a
        // toast.
        val connected: Boolean = mRoomContext?.getRoomNetworkState()?.value ?: false
        if (!connected) {
            ToastToolKit.showShort(MessageUtils.getString(R.string.socket_disconnect))
        }
        return connected
    }

    /**
     * No resources to release here.
     */
    override fun release() {}
}
