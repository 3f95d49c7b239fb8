/*
 * Runs the bottom bar of a face-chat room: a text input with its soft keyboard, a seat apply/leave
 * button, a speaker mute toggle, a gift button and a press-and-hold talk control. The constructor
 * registers a keyboard-height listener, an RxToolKit hide-keyboard subscription, a room observer
 * and an observer of the user's own state, then paints the seat-dependent views. Click handlers
 * are only attached once initData is called. Room events that concern the user all funnel into
 * updateSpeakView, which emits SpeakViewEvent 0 or 1 and starts or ends speaking through
 * RoomSocketEngineHelper; destroy removes the keyboard listener, room observer and RxToolKit
 * registrations.
 */
package com.cybemex.lib_common.facechat.component

import android.content.Context
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.text.InputFilter
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import com.garteria.PLog
import com.garteria.RxToolKit
import com.garteria.ToastToolKit
import com.garteria.view.ScreenUtils
import com.garteria.view.keyboard.KeyboardHeightManager
import com.cybemex.lib_common.R
import com.cybemex.lib_common.ReportUtils
import com.cybemex.lib_common.databinding.LayoutChatFootViewBinding
import com.cybemex.lib_common.facechat.FaceChatActivity
import com.cybemex.lib_common.facechat.FaceChatSendGiftActivity
import com.cybemex.lib_common.music.MusicCompanyConfig
import com.cybemex.lib_common.old.VoiceSocketHelper
import com.cybemex.lib_common.old.common.event.DebugEvent
import com.cybemex.lib_common.old.common.event.ViewEvent
import com.cybemex.lib_common.old.common.utils.setOnClickListenerWithProtector
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper
import com.cybemex.lib_common.old.engine.context.ContextHelper
import com.cybemex.lib_common.old.engine.context.EmptyVoiceRoomObserver
import com.cybemex.lib_common.old.engine.context.impl.VoiceRoomContextImpl
import com.cybemex.lib_common.old.model.EnterRoomResult
import com.cybemex.lib_common.old.utils.MessageUtils
import com.cybemex.lib_common.unity.UnityMsgSender
import com.cybemex.lib_common.view.VoiceSpeakStatusView
import com.cybemex.lib_datasource.GlobalUserState
import com.orhanobut.logger.Logger

class ChatSpeakView(
    var activity: FaceChatActivity,
    var binding: LayoutChatFootViewBinding) :
    BaseComponent(), View.OnTouchListener {

    companion object {
        const val TAG = "ChatSpeakView"
    }

    /**
     * Read once at construction. If no room context exists, it stays null, every safe call below
     * does nothing, and updateSpeakView falls to the not-seated layout.
     */
    var mRoomContext: VoiceRoomContextImpl? = ContextHelper.getVoiceRoomContext() as VoiceRoomContextImpl?

    private val mLightWeightObserver = object : EmptyVoiceRoomObserver() {
        override fun onStartSpeak(p: Int) {
            //成员开始说话
            if (mRoomContext != null && p == mRoomContext!!.getSelfPosition()) {
                updateSpeakView()
            }
            UnityMsgSender.sendStartSpeaking(mRoomContext?.getRoomMember(p)?.id ?: "", true)
        }

        override fun onEndSpeak(p: Int) {
            //成员结束说话
            if (mRoomContext != null && p == mRoomContext!!.getSelfPosition()) {
                updateSpeakView()
            }
            UnityMsgSender.sendStartSpeaking(mRoomContext?.getRoomMember(p)?.id ?: "", false)
        }

        override fun onMemberUpSeat(from: Int, to: Int, user: EnterRoomResult.EnterRoomUserItem?) {
            //成员上麦或换麦
            if (user?.id == mRoomContext?.getSelfUserId()) {
                updateSpeakView()
            }
        }

        override fun onMemberDownSeat(
            from: Int,
            to: Int,
            user: EnterRoomResult.EnterRoomUserItem?
        ) {
            //成员下麦
            if (user?.id == mRoomContext?.getSelfUserId()) {
                updateSpeakView()
            }
        }

        // A "limit" action on any position tells Unity that member stopped speaking; other actions
        // are ignored here.
        override fun onReceiveMemberStateChange(p: Int, stateAction: String) {
            if (stateAction == "limit") {
                UnityMsgSender.sendStartSpeaking(mRoomContext?.getRoomMember(p)?.id ?: "", false)
            }
        }
    }

    /**
     * Swaps the collapsed and expanded input containers and lifts the expanded one above the
     * keyboard, e.g. a 800px keyboard at density 3 gives 800 - 30 = 770px bottom margin. The cast
     * needs FrameLayout layout params, otherwise it throws.
     */
    private val keyboardListener = object : KeyboardHeightManager.OnKeyboardChangeListener {
        override fun onShow(height: Int) {
            binding?.keyboardDismissContainer?.visibility = (View.GONE)
            binding?.keyboardShowContainer?.visibility = (View.VISIBLE)
            val layoutParams = binding?.keyboardShowContainer?.layoutParams
            (layoutParams as FrameLayout.LayoutParams).bottomMargin =
                (height - ScreenUtils.dip2px(10f))
            binding?.keyboardShowContainer?.layoutParams = (layoutParams)
            binding?.root?.requestLayout()
        }

        // Resetting the margin to 0 keeps the next onShow from stacking on an old offset.
        override fun onDismiss() {
            binding?.keyboardShowContainer?.visibility = (View.GONE)
            binding?.keyboardDismissContainer?.visibility = (View.VISIBLE)
            val layoutParams = binding?.keyboardShowContainer?.layoutParams
            (layoutParams as FrameLayout.LayoutParams).bottomMargin = 0
            binding?.keyboardShowContainer?.layoutParams = (layoutParams)
            binding?.root?.requestLayout()
        }
    }

    init {
        initKeyboardListener()
        initHideKeyboardEvent()
        mRoomContext?.addObserver(mLightWeightObserver)
        initContextObserver()
        // Runs after the observers are attached, so the first paint reflects the state at
        // construction time.
        updateSpeakView()
    }

    private fun initContextObserver() {
        mRoomContext?.apply {
            // Repaints first, then "limit" forces speaking to end and "free" starts it; any other
            // state value only repaints.
            observe(getSelfState(), Observer {
                updateSpeakView()
                when (it) {
                    "limit" -> {
                        RoomSocketEngineHelper.endSpeak()
                    }
                    "free" -> {
                        RoomSocketEngineHelper.startSpeak()
                    }
                }
            })
        }
    }

    /**
     * Must be called after construction; until then the bar shows state but no button reacts.
     */
    fun initData() {
        binding.apply {
            this.micCtrl.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (mRoomContext?.canChat() == true) {
                        showKeyboard()
                    } else {
                        // Opening the input is refused with a toast when canChat is not true,
                        // including when there is no room context.
                        ToastToolKit.showShort(MessageUtils.getString(R.string.str_no_permission))
                    }
                }
            })

            refreshSilenceBtn()
            this.chatBg.setOnClickListener {
                if (mRoomContext?.canChat() == true) {
                    // Tapping the collapsed background does nothing at all without chat
                    // permission.
                    showKeyboard()
                }
            }
            this.sendGift.setOnClickListener {
                ReportUtils.reportPartyRoomAction("点击礼物按钮")
                FaceChatSendGiftActivity.Launch(binding.root.context)
            }
            this.msgSend.setOnClickListener {
                ReportUtils.reportSendMsgKTV()
                if (mRoomContext?.canChat() == true) {
                    // The message is sent before the keyboard is hidden, so the input text is
                    // still there when it is read.
                    handleSendMessage()
                    hideKeyboard()
                } else {
                    ToastToolKit.showShort(MessageUtils.getString(R.string.str_no_permission))
                }
            }

            this.msgInput.imeOptions = EditorInfo.IME_ACTION_SEND
            // Caps input at 500 characters; longer pastes are cut by the filter.
            this.msgInput.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(500)))

            this.seatApply.setOnClickListenerWithProtector {
                // The room master may never leave the seat from here.
                if (mRoomContext?.selfIsRoomMaster() == true) {
                    ToastToolKit.showShort(R.string.master_not_down_seat)
                    return@setOnClickListenerWithProtector
                }
                if (mRoomContext?.selfIsUpSeat() == true) {
                    ReportUtils.reportPartyRoomAction("点击下麦")
                    RoomSocketEngineHelper.sendDownSeat(mRoomContext!!.getSelfPosition())
                } else {
                    // With no room context both sides are null and compare equal, so the "no empty
                    // seat" toast shows; with 8 of 8 seats taken it shows too.
                    if (mRoomContext?.getRoomSeatMembers()?.size == mRoomContext?.getRoomMaxSeatNumber()?.value) {
                        ToastToolKit.showShort(R.string.no_emty_seat)
                        return@setOnClickListenerWithProtector
                    }
                    ReportUtils.reportPartyRoomAction("点击上麦")
                    // Success needs no handling here because the seat change arrives through
                    // onMemberUpSeat; failure shows the server message.
                    RoomSocketEngineHelper.sendUpSeat({ _, _ ->

                    }) { _, message ->
                        ToastToolKit.showShort(message)
                    }
                }
            }

            this.speakByMouth.setOnTouchListener(this@ChatSpeakView)
            this.speakByMouth.setOnMicClickListener {
                // The current singer's mic clicks are ignored.
                if (TextUtils.equals(MusicCompanyConfig.singerId, GlobalUserState.getGlobalState().userId)) {
                    //当前演唱者不响应
                    return@setOnMicClickListener
                }

                val self = mRoomContext?.getRoomMember(mRoomContext!!.getSelfPosition())
                // Free style toggles only for a found, unbanned member at the own position; a
                // missing member fails the check and nothing happens.
                if (self?.isBanMic == false) {
                    if (self!!.isFreeStyle) {
                        RoomSocketEngineHelper.sendUnFreeStyle(mRoomContext!!.getSelfPosition())
                    } else {
                        RoomSocketEngineHelper.sendFreeStyle(mRoomContext!!.getSelfPosition())
                    }
                }
            }
        }
    }

    /**
     * Picks the icon and handler from the current silence flag. Each handler installs the opposite
     * one, so the button alternates between the two states.
     */
    private fun refreshSilenceBtn() {
        if (mRoomContext?.silence == true) {
            turnToSilence()
        } else {
            turnToNormal()
        }
    }

    private fun turnToSilence() {
        binding.ivVoiceSwitch.setImageResource(R.mipmap.icon_chat_speaker_off)
        binding.ivVoiceSwitch.setOnClickListener {
            mRoomContext?.silence = false
            // Non-null assertion: throws if the room context is gone when tapped.
            ContextHelper.getVoiceRoomContext()!!.openSpeaker()
            VoiceSocketHelper.sendSilence(false)
            turnToNormal()
            ToastToolKit.showShort(R.string.str_silence_closed)
        }
    }

    private fun turnToNormal() {
        binding.ivVoiceSwitch.setImageResource(R.mipmap.icon_chat_speaker)
        binding.ivVoiceSwitch.setOnClickListener {
            // The Runnable runs at once on the calling thread, so the state is already switched
            // when the toast shows.
            Runnable {
                mRoomContext?.silence = true
                ContextHelper.getVoiceRoomContext()!!.closeSpeaker()
                VoiceSocketHelper.sendSilence(true)
                turnToSilence()
            }.run()
            ToastToolKit.showShort(R.string.str_silence_ing)
        }
    }

    private fun updateSpeakView() {
        // Null context counts as not seated.
        if (mRoomContext?.selfIsUpSeat() == true) {
            updateUpSeat()
        } else {
            updateDownSeat()
        }
    }

    /**
     * Starts from a touchable talk control, then narrows it by the member found under the global
     * user id. Banned and singing shows open with no touch; banned otherwise shows locked and
     * emits 1. Unbanned shows open with 0 while speaking, or closed with 1. If the member is not
     * found, the touchable defaults stay and no event is emitted.
     */
    private fun updateUpSeat() {
        binding.seatApply.setImageResource(R.drawable.ico_chat_seat_down)
        binding.micCtrl.visibility = View.VISIBLE
        binding.chatBg.visibility = View.GONE
        binding.speakByMouthContainer.visibility = View.VISIBLE
        binding.speakByMouth.isEnabled = true
        binding.speakByMouth.updateSpeakStatus(VoiceSpeakStatusView.CAN_TOUCH_SPEAK)
        binding.speakByMouth.setOnTouchListener(this)
        val myself = mRoomContext?.getRoomMember(GlobalUserState.getGlobalState().userId)
        if (myself != null) {
            if (myself.isBanMic) {
                Logger.d(TAG, "updateUpSeat: isBanMic")
                if (myself.isSing) {
                    binding.speakByMouth.setOnTouchListener(null)
                    binding.speakByMouth.updateSpeakStatus(VoiceSpeakStatusView.FREE_STYLE_OPEN)
                } else {
                    binding.speakByMouth.updateSpeakStatus(VoiceSpeakStatusView.LOCK_SPEAK)
                    binding.speakByMouth.setOnTouchListener(null)
                    RxToolKit.Emit(ViewEvent.SpeakViewEvent(1))
                }
            } else {
                if (myself.speaking) {
                    //正在说话
                    binding.speakByMouth.updateSpeakStatus(VoiceSpeakStatusView.FREE_STYLE_OPEN)
                    RxToolKit.Emit(ViewEvent.SpeakViewEvent(0))
                } else {
                    //默认的
                    binding.speakByMouth.updateSpeakStatus(VoiceSpeakStatusView.FREE_STYLE_CLOSE)
                    RxToolKit.Emit(ViewEvent.SpeakViewEvent(1))
                }
            }
        }
    }

    private fun updateDownSeat() {
        // Ends speaking on every call, even when the user was not speaking, so leaving the seat
        // never leaves the mic live.
        RxToolKit.Emit(ViewEvent.SpeakViewEvent(1))
        RoomSocketEngineHelper.endSpeak()
        binding.micCtrl.visibility = View.GONE
        binding.chatBg.visibility = View.VISIBLE
        binding.speakByMouthContainer.visibility = View.GONE
        binding.seatApply.setImageResource(R.drawable.ico_chat_seat_apply)
    }

    private fun handleSendMessage() {
        // Trims every character at or below the space character from both ends before the checks.
        val message = binding.msgInput.text.toString().trim { it <= ' ' }
        // This exact text only emits the debug event; it is neither sent nor cleared from the
        // input.
        if (TextUtils.equals(message, "/1727")) {
            RxToolKit.Emit(DebugEvent.DeveloperShowDebugEvent())
        } else {
            sendMessage(message)
        }
    }

    private fun sendMessage(message: String) {
        when {
            // Blank input does nothing, and the input keeps its whitespace.
            TextUtils.isEmpty(message) -> {
            }
            TextUtils.equals("/openDebug1727", message) -> {
                // The two debug commands switch PLog output and also leave the text in the input.
                PLog.needLog = true
                RxToolKit.Emit(DebugEvent.DeveloperShowDebugEvent())
            }
            TextUtils.equals("/closeDebug1727", message) -> {
                PLog.needLog = false
                RxToolKit.Emit(DebugEvent.DeveloperShowDebugEvent())
            }
            else -> {
                RoomSocketEngineHelper.sendChatMessage(message, false)
                // Only a real chat message clears the input.
                binding.msgInput.setText("")
            }
        }
    }

    private fun initKeyboardListener() {
        KeyboardHeightManager.INSTANCE.addListener(keyboardListener)
    }

    private fun initHideKeyboardEvent() {
        RxToolKit.Build(this, ViewEvent.HideKeyBoardEvent::class.java)
            .action { hideKeyboard() }
            .register()
    }

    private fun showKeyboard() {
        binding.msgInput.requestFocus()
        // Focus is requested first so the input method attaches to msgInput. SHOW_FORCED keeps the
        // keyboard up until it is hidden explicitly.
        if (binding.msgInput.context != null) {
            val manager =
                binding.micCtrl.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            manager.showSoftInput(binding.msgInput, InputMethodManager.SHOW_FORCED)
        }
    }

    private fun hideKeyboard() {
        if (binding.msgInput.context != null) {
            val imm =
                binding.msgInput.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(binding.msgInput.windowToken, 0)
            // Clearing focus after hiding keeps a later focus change from reopening the keyboard.
            binding.msgInput.clearFocus()
        }
    }

    /**
     * Removes the same three registrations made in the constructor, using the same listener and
     * observer instances.
     */
    override fun destroy() {
        KeyboardHeightManager.INSTANCE.unregister(keyboardListener)
        mRoomContext?.removeObserver(mLightWeightObserver)
        RxToolKit.UnRegister(this)
    }

    /**
     * Always returns true so the whole down-move-up sequence stays with this listener. A press
     * while not seated is consumed with no visual change.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                if (!judgeCanSpeak()) {
                    return true
                }
                onTouchDownSpeaking()
                sendStartSpeak()
            }
            MotionEvent.ACTION_MOVE -> {
                // Stops a scrolling parent from taking the gesture in the middle of a press.
                v.parent.requestDisallowInterceptTouchEvent(true)
                //在上滑的过程中，仍要展示正在说话的麦
                if (!judgeCanSpeak()) {
                    //如果不能说话需要停止说话，但按压View不恢复。
                    sendEndSpeak()
                }
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                // The pressed background is always restored. When not seated, speaking was
                // already ended by a move or by updateDownSeat.
                onTouchUpEndSpeak()
                if (!judgeCanSpeak()) {
                    return true
                }
                sendEndSpeak()
            }
        }
        return true
    }

    /**
     * SpeakViewEvent 0 pairs with starting and 1 with ending, the same values updateUpSeat uses.
     */
    private fun sendStartSpeak() {
        RxToolKit.Emit(ViewEvent.SpeakViewEvent(0))
        RoomSocketEngineHelper.startSpeak()
    }

    private fun sendEndSpeak() {
        RxToolKit.Emit(ViewEvent.SpeakViewEvent(1))
        RoomSocketEngineHelper.endSpeak()
    }

    private fun onTouchDownSpeaking() {
        binding.speakByMouthContainer.setBackgroundResource(R.drawable.drawable_common_80ffffff)
    }

    private fun onTouchUpEndSpeak() {
        binding.speakByMouthContainer.setBackgroundResource(R.drawable.drawable_chat_speak_view_bg)
    }

    /**
     * Only checks seating; bans and the silence flag are not considered here.
     */
    private fun judgeCanSpeak(): Boolean {
        return mRoomContext?.selfIsUpSeat() == true
    }
}
