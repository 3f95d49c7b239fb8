/*
 * Runs the voice room's bottom bar: the push-to-talk and free-style microphone control, the chat
 * input with its soft keyboard, and the bullet toggle button. The instance registers itself with
 * VoiceServerMessageHandler, and most of its server callbacks end in updateSpeakView. That method
 * picks the up-seat or down-seat layout and recomputes mCanSpeak. Touches and clicks start or end
 * speech through sendStartSpeak and sendEndSpeak, which emit a SpeakViewEvent (0 for start, 1 for
 * end) and call RoomSocketEngineHelper. Keyboard height callbacks swap two container groups.
 * destroy must be called to undo every registration made in the constructor.
 */
package cybemex.project.hig.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.R;
import com.garteria.PLog;
import com.garteria.RxToolKit;
import com.garteria.ToastToolKit;
import com.garteria.view.ScreenUtils;
import com.garteria.view.keyboard.KeyboardHeightManager;
import com.cybemex.lib_common.old.common.event.DebugEvent;
import com.cybemex.lib_common.old.common.event.ServerEvent;
import com.cybemex.lib_common.old.common.event.ViewEvent;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import com.cybemex.lib_common.old.engine.context.VoiceMessageBean;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.PersonalData;
import com.cybemex.lib_common.old.model.RestoreResult;
import com.cybemex.lib_common.old.model.voice.model.VoiceSpySpeech;
import com.cybemex.lib_common.old.voice.config.VoiceRoomConfig;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_tools.old.support.GsonHelper;

import cybemex.project.common.PersonalDataHelper;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.voice.component.VoiceBulletSwitchListener;
import cybemex.project.voice.component.VoiceRoomViewContext;
import cybemex.project.voice.component.VoiceSpeakViewComponent;
import cybemex.project.voice.handler.AbstractSocketMessageHandler;
import cybemex.project.voice.handler.VoiceServerMessageHandler;
import cybemex.project.voice.manager.datamanager.VoiceRoomDataSourceManager;
import cybemex.project.voice.manager.socketmanager.VoiceRoomAudioSocketManager;
import cybemex.project.voice.utils.PositionHelper;
import cybemex.project.voice.view.LikeViewForHig;

public class HigFragmentBottomView extends AbstractSocketMessageHandler implements VoiceSpeakViewComponent, VoiceBulletSwitchListener, View.OnTouchListener {
    private static final String TAG = "HigFragmentBottomView";

    private ViewGroup mContainer;
    private ViewGroup mKeyboardShowGroupContainer;
    private ViewGroup mKeyboardDismissGroupContainer;
    private View mSpeakContainer;
    private HigSpeakStatusView mSpeakStatus;
    private ImageView mMicCtrl;
    private LikeViewForHig mLikeView;
    private ImageView mBulletSetting;
    private EditText mEditText;
    private ImageView mSendMsg;

    /**
     * mIsSpeak mirrors the free-style open state set by speak, unSpeak and room restore. mCanSpeak
     * gates push-to-talk through judgeCanSpeak; updateUpSeat sets it to true unless the user is
     * mic-banned, and updateDownSeat sets it to false.
     */
    private boolean mIsSpeak = false;
    private boolean mCanSpeak = false;

    private final VoiceRoomViewContext mRoomViewContext;
    private KeyboardHeightManager.OnKeyboardChangeListener mKeyboardListener;

    public HigFragmentBottomView(ViewGroup container, VoiceRoomViewContext context) {
        this.mRoomViewContext = context;
        // mContainer is assigned before initBaseView because that method looks up the message
        // views through mContainer. initBaseView must also run before initListener, which
        // dereferences every view it finds.
        this.mContainer = container;
        initBaseView(container);
        initListener();
    }


    private void initBaseView(View itemView) {
        mKeyboardDismissGroupContainer = itemView.findViewById(R.id.keyboard_dismiss_container);
        mSpeakContainer = itemView.findViewById(R.id.speak_by_mouth_container);
        mSpeakStatus = itemView.findViewById(R.id.speak_by_mouth);

        mMicCtrl = itemView.findViewById(R.id.mic_ctrl);
        mLikeView = itemView.findViewById(R.id.praise_view);

        mKeyboardShowGroupContainer = itemView.findViewById(R.id.keyboard_show_container);

        // These three views are found through mContainer rather than itemView; the constructor
        // passes the same container for both.
        mBulletSetting = mContainer.findViewById(R.id.msg_bullet);
        mEditText = mContainer.findViewById(R.id.msg_input);
        mSendMsg = mContainer.findViewById(R.id.msg_send);

        mEditText.setImeOptions(EditorInfo.IME_ACTION_SEND);
        // Chat input is capped at 500 characters.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});
        // Sets the bullet button's visibility and closed icon before any listener is registered.
        onBulletSwitchChanged(false);

    }

    private void initListener() {
        if (mRoomViewContext != null) {
            mRoomViewContext.registerBulletSwitchListener(this);
        }

        mSpeakStatus.setOnTouchListener(this);

        // Free-style toggle. It acts only when the current user is found in the room data and is
        // in free-style. The user counts as speaking if either the room record or the personal
        // data says so. speak() flips the UI even when sendStartSpeak skips the start because the
        // audio socket is disconnected.
        mSpeakContainer.setOnClickListener(view -> {
            EnterRoomResult.EnterRoomUserItem userItem =
                    VoiceRoomDataSourceManager.getInstance().findUserById(GlobalUserState.getGlobalState().getUserId());
            PersonalData personalData = PersonalDataHelper.getPersonalData();
            if (userItem != null && userItem.isFreeStyle()) {
                if (userItem.speaking || (personalData != null && personalData.isSpeaking())) {
                    sendEndSpeak();
                    unSpeak();
                } else {
                    sendStartSpeak();
                    speak();
                }
            }
        });

        mMicCtrl.setOnClickListener(view -> {
            // A null rights object is treated the same as a denied chat permission.
            if (VoiceRoomConfig.getRight() == null
                    || !VoiceRoomConfig.getRight().canChat(PositionHelper.isMaster(), PositionHelper.isAdmin(), PositionHelper.isGuest(), PositionHelper.isUpSeat())) {
                ToastToolKit.showShort(MessageUtils.getString(R.string.str_no_permission));
                return;
            }
            showKeyboard();
        });

        mBulletSetting.setOnClickListener(v -> {
            VoiceRoomViewContext viewContext = mRoomViewContext;
            if (viewContext != null && viewContext.canManageBullet()) {
                // Flips the bullet flag on the shared room context; only users allowed to manage
                // bullets can change it.
                viewContext.setMBulletOpen(!viewContext.getBulletOpen());
            }
        });

        mSendMsg.setOnClickListener(view -> {
            if (VoiceRoomConfig.getRight() == null
                    || !VoiceRoomConfig.getRight().canChat(PositionHelper.isMaster(), PositionHelper.isAdmin(), PositionHelper.isGuest(), PositionHelper.isUpSeat())) {
                ToastToolKit.showShort(MessageUtils.getString(R.string.str_no_permission));
                return;
            }
            // The message is sent and the keyboard hidden first. During a running spy game where
            // mic insertion is disallowed, non-masters then return without refreshing the speak
            // view, and players who are out skip the refresh.
            handleSendMessage();
            hideKeyboard();

            if (VoiceRoomConfig.isSpyRoom() && VoiceRoomConfig.isIsPlaying()) {
                if (!VoiceRoomConfig.SpyConfig.isCanInsertMic() && !PositionHelper.isMaster()) {
                    return;
                }
            }
            PersonalData personalData = PersonalDataHelper.getPersonalData();
            if (personalData != null && !personalData.isOut()) {
                updateSpeakView();
            }
        });

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Picks the send icon by whether the input is empty.
                if (!s.toString().equals("")) {
                    mSendMsg.setImageResource(R.drawable.ico_send_messages);
                } else {
                    mSendMsg.setImageResource(R.drawable.ico_send_message);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        initHideKeyboardEvent();
        initKeyboardListener();

        VoiceServerMessageHandler.getInstance().registerUIHandler(this);

    }

    private void initHideKeyboardEvent() {
        // The subscription is keyed on this, so RxToolKit.UnRegister(this) in destroy releases it.
        RxToolKit.Build(this, ViewEvent.HideKeyBoardEvent.class)
                .action(action -> hideKeyboard())
                .register();
    }

    private void hideKeyboard() {
        if (mEditText != null && mEditText.getContext() != null) {
            InputMethodManager imm = (InputMethodManager) mEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
            }
            // Focus is cleared after hiding so the input stops holding the cursor.
            mEditText.clearFocus();
        }
    }

    private void showKeyboard() {
        if (mEditText != null && mEditText.getContext() != null) {
            // Focus is requested before showSoftInput because the input method attaches to the
            // focused view.
            mEditText.requestFocus();
            InputMethodManager imm = (InputMethodManager) mEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);
            }
        }
    }

    private void initKeyboardListener() {
        mKeyboardListener = new KeyboardHeightManager.OnKeyboardChangeListener() {
            @Override
            public void onShow(int height) {
                mKeyboardDismissGroupContainer.setVisibility(View.GONE);
                mKeyboardShowGroupContainer.setVisibility(View.VISIBLE);

                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mKeyboardShowGroupContainer.getLayoutParams();
                // Lifts the input bar to the keyboard top minus 10dp. For example, a keyboard
                // height of 800px on a density-3 screen gives 800 - 30 = 770px of bottom margin.
                params.bottomMargin = height - ScreenUtils.dip2px(10.0F);
                mKeyboardShowGroupContainer.setLayoutParams(params);
                mContainer.requestLayout();
            }

            @Override
            public void onDismiss() {
                mKeyboardShowGroupContainer.setVisibility(View.GONE);
                mKeyboardDismissGroupContainer.setVisibility(View.VISIBLE);

                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mKeyboardShowGroupContainer.getLayoutParams();
                // The margin is reset to 0 so the next onShow starts from the plain layout.
                params.bottomMargin = 0;
                mKeyboardShowGroupContainer.setLayoutParams(params);
                mContainer.requestLayout();
            }
        };
        KeyboardHeightManager.INSTANCE.addListener(mKeyboardListener);
    }

    private void updateSpeakView() {
        // Seat state from the data source manager decides the whole speak layout.
        if (VoiceRoomDataSourceManager.getInstance().selfIsUpSeat()) {
            updateUpSeat();
        } else {
            updateDownSeat();
        }
    }

    private void startSpeak() {
        RxToolKit.Emit(new ViewEvent.SpeakViewEvent(0));
        // The UI event goes out before the engine call; endSpeak uses the same order.
        RoomSocketEngineHelper.startSpeak();
    }

    private void endSpeak() {
        RxToolKit.Emit(new ViewEvent.SpeakViewEvent(1));
        RoomSocketEngineHelper.endSpeak();
    }

    @Override
    public void displayData() {
        updateSpeakView();
    }

    @Override
    public void handleSpeak(boolean canSpeak) {
        PLog.i(TAG, "mCanSpeak:" + canSpeak);
        // The value is logged and stored, but updateSpeakView then sets mCanSpeak again from the
        // seat and ban state.
        mCanSpeak = canSpeak;
        updateSpeakView();
    }

    @Override
    public void handleServerEvent(VoiceMessageBean messageBean) {
        PLog.e(TAG, "event:" + messageBean);
        handleMessageEvent(messageBean);
    }

    @Override
    public void handleJoin(VoiceMessageBean messageBean) {
        EnterRoomResult.EnterRoomUserItem userItem = messageBean.userItem;
        // Only the current user's own join refreshes the bar.
        if (userItem != null && TextUtils.equals(userItem.id, GlobalUserState.getGlobalState().getUserId())) {
            updateSpeakView();
        }
    }

    @Override
    public void handleMultiJoin(VoiceMessageBean messageBean) {

    }

    @Override
    public void handleUpSeat(VoiceMessageBean messageBean) {
        String userId = messageBean.payload.optString("user_id");
        if (PositionHelper.isSelf(userId)) {
            // The user's own up-seat goes through restoreFormSmallWindow. That refreshes the view
            // and, in a running game without mic insertion, ends speech for non-masters.
            restoreFormSmallWindow();
        }
    }

    @Override
    public void handleDownSeat(VoiceMessageBean messageBean) {
        String userId = messageBean.payload.optString("user_id");
        if (PositionHelper.isSelf(userId)) {
            // Leaving the seat clears the ban and free-style flags in personal data before the
            // refresh. The view event is emitted even though updateDownSeat already emits one.
            PersonalDataHelper.getPersonalData().setBanMic(false);
            PersonalDataHelper.getPersonalData().setFreeStyle(false);
            updateSpeakView();
            RxToolKit.Emit(new ViewEvent.SpeakViewEvent(1));
        }
    }

    @Override
    public void handleForceSeat(VoiceMessageBean messageBean) {
        // A forced seat is handled exactly like a voluntary up-seat.
        handleUpSeat(messageBean);
    }

    @Override
    public void handleChangeRoomOwner(VoiceMessageBean messageBean) {
        // Masters ignore owner changes; other users refresh only when the payload position equals
        // their own seat.
        if (PositionHelper.isMaster()) {
            return;
        }
        int position = RoomSocketEngineHelper.getPositionFromJSON(messageBean.payload);
        if (position == PersonalDataHelper.getPersonalData().getSelfPosition()) {
            updateSpeakView();
        }
    }

    @Override
    public void handleUpdateConfig(VoiceMessageBean messageBean) {
        updateSpeakView();
    }

    @Override
    public void handleRestoreRoom(VoiceMessageBean messageBean) {
        // Restore steps: refresh the layout, then sync mIsSpeak from personal data. A user who is
        // not speaking has speech ended. A free-style speaker re-emits AudioServerEvent(1) and
        // restarts speech.
        updateSpeakView();
        PersonalData personalData = PersonalDataHelper.getPersonalData();
        if (personalData != null) {
            mIsSpeak = personalData.isSpeaking();
            if (!mIsSpeak) {
                endSpeak();
            }
            if (personalData.isFreeStyle()) {
                if (mIsSpeak) {
                    RxToolKit.Emit(new ServerEvent.AudioServerEvent(1));
                    startSpeak();
                } else {
                    endSpeak();
                }
            }
        }

        if (VoiceRoomConfig.isSpyRoom() && VoiceRoomConfig.isIsPlaying()) {
            // Only spy rooms with a game in progress parse the payload into RestoreResult.
            RestoreResult restoreResult = GsonHelper.getGson().fromJson(messageBean.payload.toString(), RestoreResult.class);
            if (!VoiceRoomConfig.SpyConfig.isCanInsertMic() && !PositionHelper.isMaster()) {
                noInsertMic();
            } else {
                canInsertMic();
            }
            // The out check runs after the permission branch, so an eliminated player ends with
            // the mic disabled even if canInsertMic just ran. Otherwise restoreSpeech may
            // re-enable the mic when the current speaker is the user.
            if (personalData != null && personalData.isOut()) {
                noInsertMic();
            } else {
                restoreSpeech(restoreResult.game_info);
            }
        }
    }

    private void restoreSpeech(RestoreResult.RestoreRoleMessage restoreRoleMessage) {
        // If any level of the chain is null, the mic state stays unchanged.
        if (restoreRoleMessage != null &&
                restoreRoleMessage.speech_info != null &&
                restoreRoleMessage.speech_info.current != null) {
            if (PositionHelper.isSelfPosition(restoreRoleMessage.speech_info.current.position)) {
                canInsertMic();
            }
        }
    }

    @Override
    public void handleDeathInfo(VoiceMessageBean messageBean) {
        if (PositionHelper.isMaster()) {
            return;
        }
        updateSpeakView();
        PersonalData personalData = PersonalDataHelper.getPersonalData();
        // Players who are out lose the mic button. personalData is dereferenced here without a
        // null check.
        if (personalData.isOut()) {
            noInsertMic();
        }
    }

    @Override
    public void handleSpyGameStart(VoiceMessageBean messageBean) {
        // Ignored unless the room is flagged as playing.
        if (!VoiceRoomConfig.isIsPlaying()) {
            return;
        }
        updateSpeakView();
        if (!PositionHelper.isMaster() && !VoiceRoomConfig.SpyConfig.isCanInsertMic()) {
            noInsertMic();
        }
    }

    @Override
    public void handleSpyGameOver(VoiceMessageBean messageBean) {
        // The playing flag is cleared before the refresh so later checks of isIsPlaying see the
        // game as over.
        VoiceRoomConfig.setIsPlaying(false);
        updateSpeakView();
    }

    @Override
    public void handleSpyGameSpeech(VoiceMessageBean messageBean) {
        updateSpeakView();
        VoiceSpySpeech voiceSpySpeech = GsonHelper.parseJsonToBean(messageBean.payload.toString(), VoiceSpySpeech.class);
        // On the user's own turn the mic is enabled unless the user is dead. On others' turns it
        // is enabled when the config allows insertion, otherwise disabled for non-masters. A
        // master keeps the current state.
        if (PositionHelper.isSelfPosition(voiceSpySpeech.position)) {
            if (!voiceSpySpeech.dead) {
                canInsertMic();
            }
        } else {
            if (VoiceRoomConfig.SpyConfig.isCanInsertMic()) {
                canInsertMic();
            } else if (!PositionHelper.isMaster()) {
                noInsertMic();
            }
        }

    }

    @Override
    public void handleBeforeVote(VoiceMessageBean messageBean) {
        updateSpeakView();
        if (!VoiceRoomConfig.SpyConfig.isCanInsertMic() && !PositionHelper.isMaster()) {
            noInsertMic();
        }
    }

    @Override
    public void handleChangeState(VoiceMessageBean messageBean) {
        int position = RoomSocketEngineHelper.getPositionFromJSON(messageBean.payload);
        // Acts only when the changed position is the user's own. A user who is not in free-style
        // has speech ended on the engine, without emitting a SpeakViewEvent.
        if (VoiceRoomDataSourceManager.getInstance().isSelfPosition(position)) {
            updateSpeakView();
            EnterRoomResult.EnterRoomUserItem userItem =
                    VoiceRoomDataSourceManager.getInstance().findUserById(GlobalUserState.getGlobalState().getUserId());
            if (userItem != null && !userItem.isFreeStyle()) {
                RoomSocketEngineHelper.endSpeak();
            }
        }
    }

    private void canInsertMic() {
        // Enables the button only for a seated user who is not out; any other case falls through
        // to noInsertMic.
        if (PositionHelper.isUpSeat() && !PersonalDataHelper.getPersonalData().isOut()) {
            mMicCtrl.setEnabled(true);
        } else {
            noInsertMic();
        }
    }

    private void noInsertMic() {
        // Speech is always ended, but the button is disabled only while the user holds a seat.
        sendEndSpeak();
        if (PositionHelper.isUpSeat()) {
            mMicCtrl.setEnabled(false);
        }
    }

    private void updateUpSeat() {
        // Defaults to touch-to-speak with mCanSpeak true, which is also the result when the user
        // is not found in the room data. A ban overrides this to locked with mCanSpeak false.
        // Free-style disables the touch view and shows open or closed according to the speaking
        // flags.
        mSpeakContainer.setVisibility(View.VISIBLE);
        mSpeakStatus.setEnabled(true);
        mSpeakStatus.updateSpeakStatus(HigSpeakStatusView.CAN_TOUCH_SPEAK);
        mCanSpeak = true;
        EnterRoomResult.EnterRoomUserItem userItem = VoiceRoomDataSourceManager.getInstance().
                findUserById(GlobalUserState.getGlobalState().getUserId());
        PersonalData personalData = PersonalDataHelper.getPersonalData();
        if (userItem != null) {
            if (userItem.isBanMic()) {
                mSpeakStatus.updateSpeakStatus(HigSpeakStatusView.LOCK_SPEAK);
                mSpeakStatus.setEnabled(false);
                RxToolKit.Emit(new ViewEvent.SpeakViewEvent(1));
                mCanSpeak = false;
            } else if (userItem.isFreeStyle()) {
                mSpeakStatus.setEnabled(false);
                if (userItem.speaking || (personalData != null && personalData.isSpeaking())) {
                    mSpeakStatus.updateSpeakStatus(HigSpeakStatusView.FREE_STYLE_OPEN);
                    RxToolKit.Emit(new ViewEvent.SpeakViewEvent(0));
                } else {
                    mSpeakStatus.updateSpeakStatus(HigSpeakStatusView.FREE_STYLE_CLOSE);
                    RxToolKit.Emit(new ViewEvent.SpeakViewEvent(1));
                }
                mCanSpeak = true;
            }
        }
    }

    private void updateDownSeat() {
        // Speech is always ended and the speak container hidden when the user has no seat.
        RxToolKit.Emit(new ViewEvent.SpeakViewEvent(1));
        RoomSocketEngineHelper.endSpeak();
        mSpeakContainer.setVisibility(View.GONE);
        mCanSpeak = false;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every action returns true so the view keeps the whole gesture. UP and CANCEL always send
        // an end, even if no start was sent on DOWN.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!judgeCanSpeak()) {
                    break;
                }
                // In silence mode a silenced user gets a toast, and the press is consumed without
                // starting speech.
                if (VoiceRoomConfig.Silence) {
                    if (VoiceRoomDataSourceManager.getInstance().isSilence()) {
                        ToastToolKit.showShort(R.string.str_silence_press_speak);
                        return true;
                    }
                }
                onTouchDownSpeaking();
                sendStartSpeak();
                if (mRoomViewContext != null) {
                    mRoomViewContext.updateTouchSpeakingStatus(true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                onTouchUpEndSpeak();
                sendEndSpeak();
                if (mRoomViewContext != null) {
                    mRoomViewContext.updateTouchSpeakingStatus(false);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Stops scrolling parents from stealing the press. If the speak right is lost
                // mid-press, speech ends at once.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (!judgeCanSpeak()) {
                    sendEndSpeak();
                }
                break;
        }
        return true;
    }

    private boolean judgeCanSpeak() {
        // Both the stored flag and a live seat check must hold.
        return mCanSpeak && PositionHelper.isUpSeat();
    }

    private void onTouchUpEndSpeak() {
        mSpeakStatus.updateSpeakStatus(HigSpeakStatusView.CAN_TOUCH_SPEAK);
        mSpeakContainer.setBackgroundResource(R.drawable.drawable_hig_mic_bg);
    }

    private void onTouchDownSpeaking() {
        mSpeakStatus.updateSpeakStatus(HigSpeakStatusView.TOUCH_SPEAKING);
        mSpeakContainer.setBackgroundResource(R.drawable.drawable_hig_mic_press_bg);
    }

    private void sendStartSpeak() {
        // A start is sent only when the audio socket is connected, while sendEndSpeak always ends
        // regardless of connection.
        boolean completed = VoiceRoomAudioSocketManager.getInstance().isConnected();
        PLog.i(TAG, "sendStartSpeak: " + completed);
        if (completed) {
            startSpeak();
        }
    }

    private void sendEndSpeak() {
        PLog.i(TAG, "sendEndSpeak: " + VoiceRoomAudioSocketManager.getInstance().isConnected());
        endSpeak();
    }

    private void unSpeak() {
        // speak and unSpeak change only the flag and the icon; their callers handle the socket
        // side.
        mIsSpeak = false;
        mSpeakStatus.updateSpeakStatus(HigSpeakStatusView.FREE_STYLE_CLOSE);
    }

    private void speak() {
        mIsSpeak = true;
        mSpeakStatus.updateSpeakStatus(HigSpeakStatusView.FREE_STYLE_OPEN);
    }

    @Override
    public void restoreFormSmallWindow() {
        updateSpeakView();
        // In a running game where mic insertion is disallowed, non-masters have speech ended after
        // the refresh.
        if (VoiceRoomConfig.isIsPlaying() && !VoiceRoomConfig.SpyConfig.isCanInsertMic() && !PositionHelper.isMaster()) {
            sendEndSpeak();
        }
    }

    @Override
    public void destroy() {
        // Undoes, in turn, the Rx subscriptions keyed on this, the like view, the bullet listener,
        // the container's children, the server handler and the keyboard listener.
        RxToolKit.UnRegister(this);
        mLikeView.destroy();
        if (mRoomViewContext != null) {
            mRoomViewContext.unregisterBulletSwitchListener(this);
        }
        if (mContainer != null) {
            mContainer.removeAllViews();
        }
        VoiceServerMessageHandler.getInstance().unRegisterUIHandler(this);
        KeyboardHeightManager.INSTANCE.unregister(mKeyboardListener);
    }

    private void sendMessage(String message) {
        // Empty messages are ignored. The input is cleared only after a real send, so the command
        // strings stay in the box.
        if (!TextUtils.isEmpty(message)) {
            // Special chat commands toggle debug logging instead of being sent
            if (TextUtils.equals("/openDebug1727", message)) {
                PLog.needLog = true;
                RxToolKit.Emit(new DebugEvent.DeveloperShowDebugEvent());
            } else if (TextUtils.equals("/closeDebug1727", message)) {
                PLog.needLog = false;
                RxToolKit.Emit(new DebugEvent.DeveloperShowDebugEvent());
            } else {
                // The current bullet flag of the room context is sent along with the chat text.
                RoomSocketEngineHelper.sendChatMessage(message, mRoomViewContext.getBulletOpen());
                mEditText.setText("");
            }
        }
    }

    private void handleSendMessage() {
        // Input is trimmed before matching. This command only emits the debug event and leaves the
        // logging flag unchanged.
        String message = mEditText.getText().toString().trim();
        if (TextUtils.equals(message, "/1727")) {
            RxToolKit.Emit(new DebugEvent.DeveloperShowDebugEvent());
        } else {
            sendMessage(message);
        }
    }

    @Override
    public void onBulletSwitchChanged(boolean open) {
        // Visibility follows the multi-screen mode, and the background follows the open flag.
        if (VoiceRoomDataSourceManager.getInstance().isMultiScreen()) {
            mBulletSetting.setVisibility(View.VISIBLE);
        } else {
            mBulletSetting.setVisibility(View.GONE);
        }
        if (open) {
            mBulletSetting.setBackgroundResource(R.drawable.ico_bullet_open);
        } else {
            mBulletSetting.setBackgroundResource(R.drawable.ico_bullet_close);
        }
    }
}
