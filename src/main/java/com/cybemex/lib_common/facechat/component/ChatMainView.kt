/*
 * Drives the chat panel of the face-chat screen: it binds the room's observable message list to a
 * RecyclerView, handles the clear-messages button and clicks on names in messages, and turns room
 * events into Unity scene commands and gift animations. Construction only wires the click and Rx
 * listeners; initData must run afterwards to create the adapter and attach the two room observers,
 * and destroy detaches them and the Rx subscription. Seat changes reach Unity through
 * UnityMsgSender, while received gifts go through sendGift to either a one-to-one or a one-to-many
 * animation path. Gift endpoints use screen coordinates stored by refreshUserPosition, falling
 * back to the bottom middle of the screen.
 */
package com.cybemex.lib_common.facechat.component

import android.graphics.PointF
import android.text.TextUtils
import com.garteria.RxToolKit
import com.garteria.ToastToolKit
import com.garteria.thread.SafeHandler
import com.garteria.view.ScreenUtils
import com.cybemex.lib_common.R
import com.cybemex.lib_common.databinding.LayoutChatMainViewBinding
import com.cybemex.lib_common.dialog.VoiceFriendDialog
import com.cybemex.lib_common.dialog.VoiceSureDialog
import com.cybemex.lib_common.facechat.FaceChatActivity
import com.cybemex.lib_common.facechat.adapter.ChatMessageAdapter
import com.cybemex.lib_common.old.common.exhibition.gift.giftboard.GiftBoardEvent
import com.cybemex.lib_common.old.common.utils.setOnClickListenerWithProtector
import com.cybemex.lib_common.old.effect.EffectsMainFestManager
import com.cybemex.lib_common.old.effect.EffectsManager
import com.cybemex.lib_common.old.effect.gifts.CurveType
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper
import com.cybemex.lib_common.old.engine.context.ContextHelper
import com.cybemex.lib_common.old.engine.context.EmptyRoomMembersObserver
import com.cybemex.lib_common.old.engine.context.EmptyVoiceRoomObserver
import com.cybemex.lib_common.old.engine.context.IVoiceRoomContext
import com.cybemex.lib_common.old.engine.context.helper.RoomMembersObserver
import com.cybemex.lib_common.old.model.EnterRoomResult
import com.cybemex.lib_common.old.model.RoomMember
import com.cybemex.lib_common.old.model.action.ServerActionAddFriend
import com.cybemex.lib_common.old.model.action.ServerActionChat
import com.cybemex.lib_common.old.model.action.ServerActionLeave
import com.cybemex.lib_common.old.tool.DialogManager
import com.cybemex.lib_common.old.tool.WrapContentLinearLayoutManager
import com.cybemex.lib_common.old.utils.MessageUtils
import com.cybemex.lib_common.old.utils.Utils
import com.cybemex.lib_common.old.voice.event.VoiceEvent
import com.cybemex.lib_common.unity.UnityMsgSender
import com.cybemex.lib_datasource.GlobalUserState
import com.cybemex.lib_share.analytics.adjust.ApplicationReporter
import com.orhanobut.logger.Logger
import org.greenrobot.eventbus.EventBus

/**
 * Takes the hosting FaceChatActivity, which serves as the context for dialogs, the Unity exit
 * notice and effect dispatch, and the binding of the chat layout.
 */
class ChatMainView(var activity: FaceChatActivity, var binding: LayoutChatMainViewBinding) :
    BaseComponent() {
    /**
     * Null until initData builds it over the room's observable message list.
     */
    private var adapter: ChatMessageAdapter? = null
    private val VOICE_MSG_CLICK_DIALOG = "VOICE_MSG_CLICK_DIALOG"
    /**
     * Schedules the gift animations; copies of a gift, or receivers of a group gift, are posted
     * 200 ms apart so they play one after another.
     */
    private val safeHandler: SafeHandler = SafeHandler()
    /**
     * Read at construction and read again in initData, so the observers attach to whichever room
     * context is current when initData runs.
     */
    var mRoomContext: IVoiceRoomContext? = ContextHelper.getVoiceRoomContext()
    private val mDialogManager = DialogManager()

    /**
     * Runs during construction, before the observer fields below are initialized; initListener
     * uses only the binding and Rx, so it does not depend on them.
     */
    init {
        initListener()
    }

    /**
     * Watches the online-member list. Removal of the current user ends the Unity scene and shows
     * the kicked-out toast. Removal of anyone else clears that user's seat avatar in Unity.
     */
    private val mRoomMemberObserver: RoomMembersObserver = object : EmptyRoomMembersObserver() {
        override fun onMemberRemove(user: EnterRoomResult.EnterRoomUserItem) {
            if (user.isSelf) {
                activity.notifyUnityExitRoom()
                ToastToolKit.showShort(R.string.you_have_been_kick_out)
            } else {
                val position = user.position
                // Only seats below the room's seat count are shown in Unity, and 4 is assumed when
                // the count is unknown. Example: with 8 seats, a member at position 5 is removed
                // from the scene, but one at position 9 is not.
                if (position < if (mRoomContext?.getRoomMaxSeatNumber()?.value != null)
                        mRoomContext?.getRoomMaxSeatNumber()?.value!!
                    else 4
                ) {
                    UnityMsgSender.sendRemovePositionPlayerMsg(user.position, user.id)
                }
            }
        }
    }

    /**
     * Room-event observer attached in initData. Seat moves become Unity create or remove commands,
     * gifts go to sendGift, and each friend request opens its own VoiceFriendDialog.
     */
    private val mLightWeightObserver = object : EmptyVoiceRoomObserver() {

        override fun onMemberUpSeat(fromPosition: Int, toPosition: Int, user: EnterRoomResult.EnterRoomUserItem?) {
            if (user != null) {
                // Writes the member's sex into the dress map itself, so the map passed to Unity
                // carries the gender along with the outfit.
                user.dress.put("gender", user.sex)
                UnityMsgSender.sendCreateDifferentPlayerWithSeat(user.dress, toPosition, user.id, user.name)
            }
        }

        // Removes the avatar by the seat being vacated; the user id is null when the event carries
        // no user.
        override fun onMemberDownSeat(fromPosition: Int, toPosition: Int, user: EnterRoomResult.EnterRoomUserItem?) {
            UnityMsgSender.sendRemovePositionPlayerMsg(fromPosition, user?.id)
        }

        // Sends the same removal as onMemberDownSeat, keyed on the seat being left.
        override fun onMemberPreDownSeat(fromPosition: Int, user: EnterRoomResult.EnterRoomUserItem?) {
            UnityMsgSender.sendRemovePositionPlayerMsg(fromPosition, user?.id)
        }

        // Only up-seat positions carry an avatar, so a member leaving from any other position
        // sends nothing.
        override fun onMemberLeave(leave: ServerActionLeave) {
            if (mRoomContext?.isUpSeatPosition(leave.position) == true) {
                UnityMsgSender.sendRemovePositionPlayerMsg(leave.position, leave.uinfo.id)
            }
        }

        override fun onReceiveGift(gift: ServerActionChat.ServerActionChatGift) {
            sendGift(gift)
        }

        override fun onReceiveAddFriend(serverAction: ServerActionAddFriend) {
            (VoiceFriendDialog(activity, serverAction.user_id)).show()
        }
    }


    /**
     * Called from init, so these handlers exist before initData. The Rx subscription is tagged
     * with this component and released in destroy.
     */
    private fun initListener() {
        // The confirmation dialog is shown to every user. The room-master check happens only on
        // confirm, so other users see the not-master toast after confirming.
        binding.ivClearMsg.setOnClickListenerWithProtector {
            val dialog = VoiceSureDialog(activity)
            dialog.setTip(MessageUtils.getString(R.string.str_sure_clear_msg))
            dialog.setOnSureListener {
                if (mRoomContext?.selfIsRoomMaster() == true) {
                    RoomSocketEngineHelper.sendDropMsg("all")
                } else {
                    ToastToolKit.showShort(MessageUtils.getString(R.string.str_voice_whisper_mode_not_master))
                }
            }
            dialog.show()
        }
        // Handles clicks on a user in the message list. Empty ids and tourist ids are ignored. A
        // member still in the room is posted on EventBus with their position, and a departed
        // member gets the already-left toast.
        RxToolKit.Build(this, VoiceEvent.VoiceRoomMsgClickEvent::class.java)
            .action {
                var clickedUserId = it.clickedUserId
                if (!TextUtils.isEmpty(clickedUserId)) {
                    if (!Utils.checkUserIdIsTourist(clickedUserId)) {
                        // clickedUserId is non-empty at this point, so the non-null assertion
                        // holds.
                        val roomMember = mRoomContext?.getRoomMember(clickedUserId!!)
                        if (roomMember != null) {
                            EventBus.getDefault()
                                .post(VoiceEvent.EventWithPosition(clickedUserId, roomMember.position))
                        } else {
                            ToastToolKit.showShort(MessageUtils.getString(R.string.str_voice_already_leave))
                        }
                    }
                }
            }
            .register()
    }

    /**
     * Must run after construction and before room events are expected. It needs a voice room
     * context with a message list, because the list is dereferenced with !! and a missing one
     * throws.
     */
    fun initData() {
        mRoomContext = ContextHelper.getVoiceRoomContext()
        val data = mRoomContext?.getObservableRoomMsgList()
        adapter = ChatMessageAdapter(data!!, binding.listMessage)
        binding.listMessage.layoutManager = WrapContentLinearLayoutManager(activity)
        binding.listMessage.adapter = adapter
        binding.listMessage.requestFocus()
        // Scrolls to the newest message: with 12 messages the target is index 11, and an empty
        // list gives -1.
        binding.listMessage.scrollToPosition((adapter?.getData()?.size ?: 0) - 1)
        mRoomContext?.addObserver(mLightWeightObserver)
        mRoomContext?.getObservableRoomOnlineMembers()?.addObserver(mRoomMemberObserver)
    }

    /**
     * Card-type gifts that EffectsManager supports are not animated here at all. A non-empty
     * to_list selects the one-to-many path; otherwise the single gift.to receiver is used.
     */
    private fun sendGift(gift: ServerActionChat.ServerActionChatGift) {
        if (EffectsManager.SupportThisCard(gift.type)) {
            return
        }
        if (gift.to_list != null && gift.to_list.size > 0) {
            handleGiftByOneToMore(gift)
        } else {
            handleGiftByOneToOne(gift)
        }
    }

    private fun handleGiftByOneToOne(gift: ServerActionChat.ServerActionChatGift) {
        // Seat numbers at or beyond the seat count (4 when unknown) become -1 before the screen
        // lookup. Example: with 8 seats, a gift from position 10 to position 3 looks up positions
        // -1 and 3, and -1 ends at the fallback point unless a member with a stored coordinate is
        // found for it.
        var from: Int = (if (gift.from >= (mRoomContext!!.getRoomMaxSeatNumber().value ?: 4)) -1 else gift.from)
        var to = (if (gift.to < (mRoomContext!!.getRoomMaxSeatNumber().value ?: 4)) gift.to else -1)
        val fromPoint = getPositionOnScreen(from)
        val toPoint = getPositionOnScreen(to)
        try {
            // Members are looked up by the unclamped positions. If the sender or the receiver is
            // gone, the whole method returns, which also skips the analytics and rebate steps
            // below.
            val gameMemberFrom = mRoomContext!!.getRoomMember(gift.from) ?: return
            val giftBoardFrom = RoomMember.RoomMemberData.create(gameMemberFrom)
            val gameMemberTo = mRoomContext!!.getRoomMember(gift.to) ?: return
            val giftBoardTo = RoomMember.RoomMemberData.create(gameMemberTo)
            val event = GiftBoardEvent(giftBoardFrom, giftBoardTo, gift.type, gift.image, gift.name)
            // Each copy emits a board event at once and schedules its animation 200 ms after the
            // previous one. send_count 3 gives animations at 0, 200 and 400 ms; a send_count of 0
            // or less gives none.
            for (i in 0 until gift.send_count) {
                RxToolKit.Emit(event)
                safeHandler.postDelay({
                    EffectsManager.DispatchAnimEvent(activity,
                        "GIFT_FROM_TYPE_VOICE",
                        gift.type,
                        fromPoint,
                        toPoint,
                        1,
                        1,
                        100,
                        100,
                        gift.from,
                        gift.to,
                        giftBoardFrom,
                        giftBoardTo)
                }, i * 200L)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        // Looked up again outside the try block. The received-gift event is tracked only when the
        // receiver is the current user.
        val roomMember = mRoomContext!!.getRoomMember(gift.to)
        if (TextUtils.equals(roomMember?.id, GlobalUserState.getGlobalState().userId)) {
            ApplicationReporter.trackEvent("u8grns")
        }
        if (EffectsManager.SupportThisType(gift.type)) {
            val rebate = gift.rebate
            if (rebate != null) {
                try {
                    // An empty tips string returns before any rebate animation is played.
                    val tips = rebate.value.toString() ?: ""
                    if (TextUtils.isEmpty(tips)) {
                        return
                    }
                    // The rebate plays only toward a receiver on an up-seat position, using the
                    // same clamped screen points as the gift.
                    if (mRoomContext!!.isUpSeatPosition(gift.to)) {
                        EffectsManager.DispatchRebateAnimEvent(
                            activity,
                            tips,
                            rebate.img,
                            fromPoint,
                            toPoint,
                            1,
                            1,
                            100,
                            100
                        )
                    }
                    // Only a receiver who is someone else and not a tourist reaches the log line;
                    // the other cases do nothing.
                    if (roomMember == null || TextUtils.equals(roomMember.id,
                            GlobalUserState.getGlobalState().userId) || Utils.checkUserIdIsTourist(roomMember.id)) {

                    } else {
                        Logger.e("gift-rebate", "is not self and tourist", "")
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Animates one gift sent to several seats. It filters gift.to_list in place, so the gift
     * object keeps only the accepted positions. toPoints and curveTypes are built at the same
     * indices as the filtered list, and the later loops rely on that.
     */
    private fun handleGiftByOneToMore(gift: ServerActionChat.ServerActionChatGift) {
        val animSize = 1.25F
        val animDurationTimeBase = 100
        // Both animation durations come to 100 × 1.25 = 125.
        val animDurationTime = (animDurationTimeBase * animSize).toInt()
        val animPivotY = 80.0f
        // Every flight starts from the bottom middle of the screen with a margin of 80, not from
        // the sender's seat. The per-seat fallback in getPositionOnScreen uses 100.
        val fromPoint = ScreenUtils.getScreenMidBottomWithMargin(animPivotY)
        val toPoints = ArrayList<PointF>()
        val curveTypes = ArrayList<CurveType>()
        val listIterator: MutableIterator<Int> = gift.to_list.iterator()
        while (listIterator.hasNext()) {
            val position = listIterator.next()
            // Positions above getMaxPosition are removed from the gift's own list. The room
            // master's seat gets a straight path and every other seat a curved one.
            if (position <= mRoomContext!!.getMaxPosition()) {
                if (mRoomContext!!.isRoomMaster(position)) {
                    curveTypes.add(CurveType.LINEAR)
                } else {
                    curveTypes.add(CurveType.CUBIC)
                }
                val toPoint = getPositionOnScreen(position) ?: continue
                toPoints.add(toPoint)
            } else {
                listIterator.remove()
            }
        }
        // Nothing is animated when no receiver survived the filtering.
        if (fromPoint == null || toPoints.size <= 0) {
            return
        }
        try {
            // A missing sender ends the method. A missing first receiver makes the !! below throw;
            // the catch absorbs it, so neither the board event nor any animation is played.
            val giftMemberFrom = mRoomContext!!.getRoomMember(gift.from) ?: return
            val giftBoardFrom = RoomMember.RoomMemberData.create(giftMemberFrom)
            val gameMemberTo = mRoomContext!!.getRoomMember(gift.to_list[0])
            // One board event stands for the whole group. It shows the first receiver with a tip
            // carrying the receiver count taken after filtering, for example 3.
            val giftBoardTo = RoomMember.RoomMemberData.create(gameMemberTo!!,
                MessageUtils.getString(R.string.str_voice_room_gift_all_seat_board_tip, gift.to_list.size))
            RxToolKit.Emit(GiftBoardEvent(giftBoardFrom, giftBoardTo, gift.type, gift.image, gift.name))
            //其实这里播放礼物有两个维度，一种是点对点，采用from-to模式，唯一的一对一，一种是从礼物发送者到多点，采用from-to-more模式，一对多。
            val giftStyle = EffectsMainFestManager.FindGiftAnimFromGiftManifest(gift.type)
            // A manifest style with exactly one point anchored at screenMid is played as separate
            // one-to-one flights. Any other style, or no style at all, is handed over as one
            // multi-target animation.
            if (giftStyle?.point != null && giftStyle.point.size == 1) {
                if (TextUtils.equals(giftStyle.point[0].location, "screenMid")) {
                    // The index still advances over empty seats, so the delays keep their slots.
                    // With receivers at indices 0, 1 and 2 and the second one gone, the animations
                    // start at 0 and 400 ms.
                    for (index in toPoints.indices) {
                        val point = toPoints[index]
                        val position = gift.to_list[index]
                        //位置上的人没有了，不发送礼物
                        mRoomContext!!.getRoomMember(position) ?: continue
                        safeHandler.postDelay({
                            EffectsManager.DispatchAnimEvent(activity,
                                "GIFT_FROM_TYPE_VOICE",
                                gift.type,
                                fromPoint,
                                point,
                                1,
                                1,
                                animDurationTime,
                                animDurationTime,
                                gift.from,
                                position,
                                giftBoardFrom,
                                giftBoardTo)
                        }, index * 200L)
                    }
                } else {
                    // Posted without delay: all targets go to EffectsManager in one call, each
                    // with its own curve type.
                    safeHandler.post {
                        EffectsManager.DispatchAnimEventMore(activity,
                            "GIFT_FROM_TYPE_VOICE",
                            gift.type,
                            curveTypes,
                            fromPoint,
                            toPoints,
                            1,
                            1,
                            animDurationTime,
                            animDurationTime,
                            gift.from,
                            gift.to_list)
                    }
                }
            } else {
                // Same multi-target call as above, used when the manifest has no style or does not
                // have exactly one point.
                safeHandler.post {
                    EffectsManager.DispatchAnimEventMore(activity,
                        "GIFT_FROM_TYPE_VOICE",
                        gift.type,
                        curveTypes,
                        fromPoint,
                        toPoints,
                        1,
                        1,
                        animDurationTime,
                        animDurationTime,
                        gift.from,
                        gift.to_list)
                }
            }
            // Rebates are paired with receivers by index, and the sizes are compared after
            // filtering. Dropping any position therefore makes the counts differ and no rebate
            // plays. Example: five receivers with one beyond the max position leave four, against
            // five rebates.
            if (gift.rebate_list != null && gift.rebate_list.size > 0 && gift.rebate_list.size == gift.to_list.size) {
                for (index in gift.to_list.indices) {
                    if (EffectsManager.SupportThisType(gift.type)) {
                        var position = gift.to_list[index]
                        var rebate = gift.rebate_list[index]
                        var toPoint = toPoints[index]
                        // A receiver who has left gets no rebate; the others still do.
                        val roomMember = mRoomContext!!.getRoomMember(position) ?: continue
                        // The received-gift event is tracked for the current user even when their
                        // rebate entry is null.
                        if (TextUtils.equals(roomMember.id, GlobalUserState.getGlobalState().userId)) {
                            ApplicationReporter.trackEvent("u8grns")
                        }
                        if (rebate != null) {
                            val tips = rebate.value.toString() ?: ""
                            // An empty tips string returns from the whole method, so receivers
                            // after this index get neither analytics nor a rebate.
                            if (TextUtils.isEmpty(tips)) {
                                return
                            }
                            if (mRoomContext!!.isUpSeatPosition(position)) {
                                Logger.e("gift-rebate", "to:" + position, "")
                                // Passes new PointF copies of the start and target points rather
                                // than the objects already handed to the gift animation.
                                safeHandler.post {
                                    EffectsManager.DispatchRebateAnimEvent(
                                        activity,
                                        tips,
                                        rebate.img,
                                        PointF(fromPoint.x, fromPoint.y),
                                        PointF(toPoint.x, toPoint.y),
                                        1,
                                        1,
                                        animDurationTime,
                                        animDurationTime
                                    )
                                }
                            }
                            if (TextUtils.equals(roomMember.id,
                                    GlobalUserState.getGlobalState().userId) || Utils.checkUserIdIsTourist(roomMember.id)) {

                            } else {
                                Logger.e("gift-rebate", "is not self and tourist", "")
                            }
                        }
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    //找不到该位置用户的坐标时，退回到屏幕底部中间
    private fun getPositionOnScreen(position: Int): PointF {
        // Maps a seat to a screen point in two steps: seat to member through the room context,
        // then member id to the coordinate last given to refreshUserPosition.
        mRoomContext?.let {
            val roomMember = it.getRoomMember(position)
            if (roomMember != null) {
                val pair = userPositionMap[roomMember.id]
                if (pair != null) {
                    return PointF(pair.first, pair.second)
                }
            }
        }
        // Uses a margin of 100 here, compared with 80 for the one-to-many start point.
        return ScreenUtils.getScreenMidBottomWithMargin(100f)
    }

    /**
     * Undoes the observer registration from initData and the Rx subscription from initListener,
     * both of which are keyed on this component.
     */
    override fun destroy() {
        mRoomContext?.removeObserver(mLightWeightObserver)
        mRoomContext?.getObservableRoomOnlineMembers()?.removeObserver(mRoomMemberObserver)
        RxToolKit.UnRegister(this)
    }

    /**
     * Screen coordinates keyed by member id, as x then y. It is filled only through
     * refreshUserPosition and read by getPositionOnScreen, so a member with no entry yet gets the
     * fallback point.
     */
    var userPositionMap = HashMap<String, Pair<Float, Float>>()

    /**
     * Overwrites any earlier coordinate for the same key, so the most recently reported position
     * wins.
     */
    public fun refreshUserPosition(key: String, positionPair: Pair<Float, Float>) {
        userPositionMap[key] = positionPair
    }
}
