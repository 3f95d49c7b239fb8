/*
 * Drives a voice room's bottom bar: the chat input, the hold-to-talk button, likes, gifts, images,
 * bullet and silence toggles, and the private-message badge, all bound to views found in the given
 * container. The constructor binds the views and then registers with RoomTempManager, the voice
 * room context, KeyboardHeightManager, the room-like data and RxToolKit; destroy undoes those
 * registrations. Room socket messages arrive through the handle* overrides, and most of them end
 * in updateSpeakView, which picks the seated or unseated layout from the seat state. Starting and
 * stopping speech always pairs a RoomSocketEngineHelper call with a SpeakViewEvent, 0 for start
 * and 1 for stop. In a spy game, whether the mic control is enabled follows the insert-mic rule,
 * the master role and whether self is out.
 */
package cybemex.project.voice.component;

import android.content.Context;
import android.graphics.PointF;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.R;
import com.garteria.PLog;
import com.garteria.RxToolKit;
import com.garteria.ToastToolKit;
import com.garteria.view.ScreenUtils;
import com.garteria.view.keyboard.KeyboardHeightManager;
import com.cybemex.lib_common.ReportUtils;
import com.cybemex.lib_common.music.MusicCompanyConfig;
import com.cybemex.lib_common.old.common.event.ActivityEvent;
import com.cybemex.lib_common.old.common.event.DebugEvent;
import com.cybemex.lib_common.old.common.event.ServerEvent;
import com.cybemex.lib_common.old.common.event.ViewEvent;
import com.cybemex.lib_common.old.common.msg.RoomTempManager;
import com.cybemex.lib_common.old.common.msg.RoomTempMsgObserver;
import com.cybemex.lib_common.old.effect.EffectsManager;
import com.cybemex.lib_common.old.effect.EffectsUtils;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import com.cybemex.lib_common.old.engine.context.ContextHelper;
import com.cybemex.lib_common.old.engine.context.EmptyVoiceRoomObserver;
import com.cybemex.lib_common.old.engine.context.IVoiceRoomContext;
import com.cybemex.lib_common.old.engine.context.VoiceMessageBean;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.PersonalData;
import com.cybemex.lib_common.old.model.RestoreResult;
import com.cybemex.lib_common.old.model.action.ServerActionChat;
import com.cybemex.lib_common.old.model.music.model.PrepareSingBean;
import com.cybemex.lib_common.old.model.voice.model.VoiceSpySpeech;
import com.cybemex.lib_common.old.voice.config.VoiceRoomConfig;
import com.cybemex.lib_common.view.VoiceSpeakStatusView;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_tools.old.support.GsonHelper;
import com.mirezo.ClickProtector;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import cybemex.project.common.PersonalDataHelper;
import cybemex.project.common.activity.TemporaryConversationActivity;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.voice.activity.VoiceSendGiftActivity;
import com.cybemex.lib_common.old.VoiceSocketHelper;
import cybemex.project.voice.dialog.TemporaryMsgDialog;
import cybemex.project.voice.handler.AbstractSocketMessageHandler;
import cybemex.project.voice.interceptors.ISilenceInterceptor;
import cybemex.project.voice.interceptors.SimpleVoiceSilenceInterceptor;
import cybemex.project.voice.manager.datamanager.VoiceRoomDataSourceManager;
import cybemex.project.voice.manager.socketmanager.VoiceRoomAudioSocketManager;
import cybemex.project.voice.utils.PositionHelper;
import cybemex.project.voice.utils.VoiceRoomDecorate;
import cybemex.project.voice.view.LikeViewNew;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

/**
 * Acts as the speak-bar component, the touch listener for the talk button, the bullet-switch
 * listener and the temporary-message observer at once, so a single instance is registered in
 * several places.
 */
public class VoiceSpeakViewNew extends AbstractSocketMessageHandler implements VoiceSpeakViewComponent, View.OnTouchListener, VoiceBulletSwitchListener, RoomTempMsgObserver {

    private static final String TAG = "VoiceSpeakViewNew";

    private final ViewGroup mContainer;

    /**
     * Tracks whether self's seat is speaking; it is set by mLightWeightObserver after the bar is
     * refreshed, and synced from PersonalData in handleRestoreRoom.
     */
    private boolean mIsSpeak = false;

    /**
     * Written by handleSpeak, updateUpSeat, updateDownSeat and openFreeStyle; onTouch decides
     * through judgeCanSpeak instead.
     */
    private boolean mCanSpeak = false;
    private final VoiceRoomViewContext mRoomViewContext;

    /**
     * Exactly one of these two groups is visible at a time; keyboardListener swaps them.
     */
    private ViewGroup mKeyboardShowGroupContainer;//键盘聊天弹出时
    private ViewGroup mKeyboardDismissGroupContainer;//键盘聊天未启动时

    private View mPrivateMsg;
    private TextView mMsgCount;
    private View mMicCtrl;

    private ImageView mBulletSetting;
    private EditText mEditText;
    private ImageView mSendGift;
    private ImageView mSendImage;
    private ImageView mSendMsg;
    private View mSpeakContainer;//说话时候的容器
    private VoiceSpeakStatusView mSpeakStatus;
    private View mChatBg;
    private ImageView mEmotion;
    private LikeViewNew mLikeView;
    private TextView mLikeCount;
    private ImageView mTool;
    private ImageView mIvVoiceSwitch;

    /**
     * Consulted before muting; when it returns true the mute click does nothing.
     */
    private final ISilenceInterceptor silenceInterceptor = new SimpleVoiceSilenceInterceptor();

    /**
     * Views made unclickable while the talk button is held, so a stray tap during a press cannot
     * fire them; addExclusionView rejects null and duplicates.
     */
    private final List<View> exclusionViews = new ArrayList<>();

    /**
     * Moves the input row with the soft keyboard, reported in pixels by KeyboardHeightManager, and
     * swaps the two groups; the layout-params cast requires the show group to sit in a
     * FrameLayout.
     */
    private KeyboardHeightManager.OnKeyboardChangeListener keyboardListener = new KeyboardHeightManager.OnKeyboardChangeListener() {
        @Override
        public void onShow(int i) {
            mKeyboardDismissGroupContainer.setVisibility(View.GONE);
            mKeyboardShowGroupContainer.setVisibility(View.VISIBLE);
            //设置间距为键盘高度-10dp
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mKeyboardShowGroupContainer.getLayoutParams();
            // Example: an 800 px keyboard on a density where 10 dp is 30 px gives a bottom margin
            // of 770.
            layoutParams.bottomMargin = i - ScreenUtils.dip2px(10f);
            mKeyboardShowGroupContainer.setLayoutParams(layoutParams);
            mContainer.requestLayout();

        }

        @Override
        public void onDismiss() {
            //关闭键盘
            mKeyboardShowGroupContainer.setVisibility(View.GONE);
            mKeyboardDismissGroupContainer.setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mKeyboardShowGroupContainer.getLayoutParams();

            // Clears the keyboard offset so the hidden row keeps no stale margin; onShow sets the
            // margin afresh each time.
            layoutParams.bottomMargin = 0;
            mKeyboardShowGroupContainer.setLayoutParams(layoutParams);
            mContainer.requestLayout();

        }
    };

    /**
     * Reacts only to start and end of speech at self's own seat position; other seats are ignored.
     */
    private final EmptyVoiceRoomObserver mLightWeightObserver = new EmptyVoiceRoomObserver() {


        @Override
        public void onStartSpeak(int position) {
            if (position == voiceRoomContext.getSelfPosition()) {
                updateSpeakView();
                mIsSpeak = true;
            }
        }

        @Override
        public void onEndSpeak(int position) {
            if (position == voiceRoomContext.getSelfPosition()) {
                updateSpeakView();
                mIsSpeak = false;
            }
        }
    };

    /**
     * Java runs field initializers before the constructor body, so this context exists before
     * initListener registers mLightWeightObserver on it.
     */
    private final IVoiceRoomContext voiceRoomContext = ContextHelper.Companion.getVoiceRoomContext();

    /**
     * initBaseView must run before initListener, because the listeners are attached to the views
     * it looks up.
     */
    public VoiceSpeakViewNew(ViewGroup container, VoiceRoomViewContext content) {
        mRoomViewContext = content;
        mContainer = container;
        initBaseView(mContainer);
        initListener();
    }

    private void initBaseView(final View view) {
        mKeyboardDismissGroupContainer = (ViewGroup) view.findViewById(R.id.keyboard_dismiss_container);
        mIvVoiceSwitch = view.findViewById(R.id.iv_voice_switch);

        mSpeakContainer = view.findViewById(R.id.speak_by_mouth_container);
        mSpeakStatus = (VoiceSpeakStatusView) view.findViewById(R.id.speak_by_mouth);
        mMicCtrl = view.findViewById(R.id.mic_ctrl);
        mChatBg = view.findViewById(R.id.chat_bg);
        mEmotion = (ImageView) view.findViewById(R.id.send_emotion);
        mLikeView = (LikeViewNew) view.findViewById(R.id.praise_view);
        mLikeCount = (TextView) view.findViewById(R.id.praise_view_count);
        mPrivateMsg = view.findViewById(R.id.private_msg);
        mMsgCount = (TextView) view.findViewById(R.id.msg_count);

        mKeyboardShowGroupContainer = (ViewGroup) view.findViewById(R.id.keyboard_show_container);
        // These lookups go through mContainer, which is the same view the constructor passes in as
        // the parameter.
        mBulletSetting = (ImageView) mContainer.findViewById(R.id.msg_bullet);
        mEditText = (EditText) mContainer.findViewById(R.id.msg_input);
        mSendGift = (ImageView) mContainer.findViewById(R.id.send_gift);
        mSendImage = (ImageView) mContainer.findViewById(R.id.image_input);
        mSendMsg = (ImageView) mContainer.findViewById(R.id.msg_send);

        mEditText.setImeOptions(EditorInfo.IME_ACTION_SEND);//设置发送
        // Input longer than 500 characters is cut off by the filter before it reaches the text
        // watcher.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});//设置聊天长度最大长度

        // Starts with the closed bullet icon; later changes arrive through onBulletSwitchChanged.
        onBulletSwitchChanged(false);

        // The voice switch joins the exclusion list, so it cannot be tapped while the talk button
        // is pressed.
        addExclusionView(mIvVoiceSwitch);
    }

    private void initListener() {
        RoomTempManager.INSTANCE.addObserver(this);
        // Asks for an unread temporary-message count for the current room and user; the badge
        // itself is set in onReceiveTempMsgForBox.
        RoomTempManager.INSTANCE.updateUnReadCount(VoiceRoomConfig.getRoomId(), GlobalUserState.getGlobalState().getUserId());
        voiceRoomContext.addObserver(mLightWeightObserver);
        if (mRoomViewContext != null) {
            mRoomViewContext.registerBulletSwitchListener(this);
        }
        mSpeakStatus.setOnTouchListener(this);
        // Toggles free style for self's seat: sendUnFreeStyle when the user record is already free
        // style, sendFreeStyle otherwise. The click is ignored when self is the current singer,
        // when no user record is found, or when the mic is banned.
        mSpeakStatus.setOnMicClickListener(v -> {
            if (TextUtils.equals(MusicCompanyConfig.singerId, GlobalUserState.getGlobalState().getUserId())) {
                return;
            }
            Log.e(TAG, "initListener: mSpeakStatus  " + mSpeakStatus);
            EnterRoomResult.EnterRoomUserItem selfDataSource = VoiceRoomDataSourceManager.getInstance()
                    .findUserById(GlobalUserState.getGlobalState().getUserId());
            if (selfDataSource == null || selfDataSource.isBanMic()) {
                return;
            }
            if (selfDataSource.isFreeStyle()) {
                RoomSocketEngineHelper.sendUnFreeStyle(PersonalDataHelper.getPersonalData().getSelfPosition());
            } else {
                RoomSocketEngineHelper.sendFreeStyle(PersonalDataHelper.getPersonalData().getSelfPosition());
            }
        });

        // Opens the keyboard only when the room right grants chat for the user's master, admin,
        // guest and seated flags; a missing right config counts as no permission.
        mMicCtrl.setOnClickListener((v) -> {
            if (VoiceRoomConfig.getRight() != null && VoiceRoomConfig.getRight().canChat(PositionHelper.isMaster(), PositionHelper.isAdmin(), PositionHelper.isGuest(), PositionHelper.isUpSeat())) {
                showKeyboard();
            } else {
                ToastToolKit.showShort(MessageUtils.getString(R.string.str_no_permission));
            }
        });

        mChatBg.setOnClickListener((v) -> {
            if (VoiceRoomConfig.getRight() != null && VoiceRoomConfig.getRight().canChat(PositionHelper.isMaster(), PositionHelper.isAdmin(), PositionHelper.isGuest(), PositionHelper.isUpSeat())) {
                showKeyboard();
            } else {
                ToastToolKit.showShort(MessageUtils.getString(R.string.str_no_permission));
            }
        });

        // The emoji tap is reported and then opens the room effect console; a 500 ms time
        // intercept throttles repeated taps.
        ClickProtector protector = new ClickProtector() {
            @Override
            public void onClickWithProtector(View v) {
                ReportUtils.INSTANCE.report("tap_emoji");
                EffectsUtils.postRoomEffectConsoleViewEvent("show_emoji_magic");
            }
        };
        protector.addIntercept(new ClickProtector.ClickTimeIntercept(500));
        //表情事件
        mEmotion.setOnClickListener(protector);

        // Tourists get a toast instead of the gift screen.
        mSendGift.setOnClickListener((v) -> {
            if (GlobalUserState.getGlobalState().isTourist()) {
                ToastToolKit.showShort(R.string.gifts_preset_from_tourist);
            } else {
                VoiceSendGiftActivity.Launch(mContainer.getContext());
            }
        });

        // Only users who may manage bullets can flip the switch; it inverts the current state held
        // by the room view context.
        mBulletSetting.setOnClickListener((v) -> {
            if (mRoomViewContext != null && mRoomViewContext.canManageBullet()) {
                mRoomViewContext.setMBulletOpen(!mRoomViewContext.getBulletOpen());
            }
        });

        // Picture sending is left to whoever handles SendPicEvent; the keyboard is hidden so the
        // picker is not covered.
        mSendImage.setOnClickListener((v) -> {
            if (VoiceRoomConfig.getRight() != null && VoiceRoomConfig.getRight().canSendImage(PositionHelper.isUpSeat(), PositionHelper.isMaster())) {
                EventBus.getDefault().post(new ActivityEvent.SendPicEvent());
                hideKeyboard();
            } else {
                ToastToolKit.showShort(MessageUtils.getString(R.string.str_no_permission));
            }
        });

        mSendMsg.setOnClickListener((v) -> {
            // The report is sent before the permission check, so denied taps are counted as well.
            ReportUtils.INSTANCE.reportSendMsgKTV();
            if (VoiceRoomConfig.getRight() != null && VoiceRoomConfig.getRight().canChat(PositionHelper.isMaster(), PositionHelper.isAdmin(), PositionHelper.isGuest(), PositionHelper.isUpSeat())) {
                handleSendMessage();
                hideKeyboard();
                // After sending, the bar is refreshed only if self may speak: in a running spy
                // game a non-master without insert-mic rights stops here, as does a missing or out
                // PersonalData.
                if (VoiceRoomConfig.isSpyRoom() && VoiceRoomConfig.isIsPlaying()) {
                    if (!VoiceRoomConfig.SpyConfig.isCanInsertMic() && !PositionHelper.isMaster()) {
                        return;
                    }
                }

                PersonalData personalData = PersonalDataHelper.getPersonalData();
                if (personalData == null || personalData.isOut()) {
                    return;
                }

                updateSpeakView();
            } else {
                ToastToolKit.showShort(MessageUtils.getString(R.string.str_no_permission));
            }
        });

        mPrivateMsg.setOnClickListener((v) -> TemporaryConversationActivity.Companion.Launch(mContainer.getContext(), null));

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only a truly empty field shows the idle icon; whitespace counts as text here,
                // while handleSendMessage trims before sending.
                if (s.toString().equals("")) {
                    mSendMsg.setImageResource(R.drawable.ico_send_message);
                } else {
                    mSendMsg.setImageResource(R.drawable.ico_send_messages);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        //注册点赞
        VoiceRoomDataSourceManager.getInstance().getRoomLike().observe(VoiceRoomDataSourceManager.getInstance(), roomConfig -> {
            // Animates only when the shown count differs from the new one, the new count is
            // non-zero and the label already has text; the first value, arriving while the label
            // is empty, just sets the text. Example: label 12 and new 13 animates with ledt; empty
            // label and 13 only writes 13.
            if (!TextUtils.equals(mLikeCount.getText().toString().trim(),
                    String.valueOf(roomConfig.likeCount)) && !(roomConfig.likeCount == 0) && mLikeCount.length() != 0) {
                likeRoom(roomConfig.ledt);
            }
            mLikeCount.setText(String.valueOf(roomConfig.likeCount));
        });

        // The hide-keyboard subscription is keyed on this instance, and destroy removes it through
        // RxToolKit.UnRegister.
        initHideKeyboardEvent();
        initKeyboardListener();
    }

    private void initKeyboardListener() {
        KeyboardHeightManager.INSTANCE.addListener(keyboardListener);
    }

    private void initHideKeyboardEvent() {
        RxToolKit.Build(this, ViewEvent.HideKeyBoardEvent.class).action((event) -> hideKeyboard()).register();
    }

    private void hideKeyboard() {
        // Focus is cleared as well, so the edit text stops holding the cursor after the keyboard
        // goes away.
        if (mEditText != null && mEditText.getContext() != null) {
            InputMethodManager manager = (InputMethodManager) mEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager != null) {
                manager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
            }
            mEditText.clearFocus();
        }
    }

    private void showKeyboard() {
        mEditText.requestFocus();
        if (mEditText != null && mEditText.getContext() != null) {
            InputMethodManager manager = (InputMethodManager) mMicCtrl.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager != null) {
                // SHOW_FORCED asks the input method to show even when the request is not tied to a
                // user tap on the field itself.
                manager.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);
            }
        }
    }

    /**
     * 刷新演讲状态
     */
    private void updateSpeakView() {
        // Seat state alone chooses the layout; every handler that can change seat, ban or speaking
        // state calls this to re-derive the bar.
        if (VoiceRoomDataSourceManager.getInstance().selfIsUpSeat()) {//上座能讲话
            updateUpSeat();
        } else {//下座不能说话
            updateDownSeat();
        }
    }

    private void startSpeak() {
        // The view event is emitted before the socket command, so the UI reflects speaking even if
        // the command is not acted on.
        RxToolKit.Emit(new ViewEvent.SpeakViewEvent(0));
        RoomSocketEngineHelper.startSpeak();
    }

    private void endSpeak() {
        // Mirror of startSpeak with event code 1; used whenever speech must stop, whatever the
        // current state.
        RxToolKit.Emit(new ViewEvent.SpeakViewEvent(1));
        RoomSocketEngineHelper.endSpeak();
    }

    @Override
    public void displayData() {
        // Full refresh used when the component is first shown: speak layout, silence button and
        // image button.
        updateSpeakView();
        refreshSilenceBtn();
        refreshSendImageBtn();
    }

    @Override
    public void handleSpeak(boolean canSpeak) {
        // The flag is logged and stored, then the bar is refreshed from the seat state.
        PLog.i(TAG, "mCanSpeak:" + canSpeak);
        mCanSpeak = canSpeak;
        updateSpeakView();
    }

    @Override
    public void handleServerEvent(@NotNull VoiceMessageBean socketData) {
        handleMessageEvent(socketData);
    }

    @Override
    public void restoreFormSmallWindow() {
        updateSpeakView();//尝试刷新UI
        //卧底游戏中不能插麦的非领主结束说话
        if (VoiceRoomConfig.isIsPlaying() && !VoiceRoomConfig.SpyConfig.isCanInsertMic() && !PositionHelper.isMaster()) {
            sendEndSpeak();
        }
    }

    @Override
    public void handleForceSeat(@NotNull VoiceMessageBean socketData) {
        // A forced seat change is treated exactly like taking a seat voluntarily.
        handleUpSeat(socketData);
    }

    @Override
    public void handleJoin(@NotNull VoiceMessageBean socketData) {
        EnterRoomResult.EnterRoomUserItem item = socketData.userItem;
        // Only self's join affects this bar; another user's join does nothing.
        if (item != null && TextUtils.equals(item.id, GlobalUserState.getGlobalState().getUserId())) {
            updateSpeakView();
        }
    }

    @Override
    public void handleUpSeat(@NotNull VoiceMessageBean socketData) {
        String userId = socketData.payload.optString("user_id");
        // Only reacts when the user_id in the payload is self; the seat refresh goes through
        // restoreFormSmallWindow so the spy-game mic rule applies too.
        if (PositionHelper.isSelf(userId)) {
            restoreFormSmallWindow();
            refreshSendImageBtn();
        }
    }

    @Override
    public void handleDownSeat(@NotNull VoiceMessageBean socketData) {
        String userId = socketData.payload.optString("user_id");
        if (PositionHelper.isSelf(userId)) {
            // Ban and free-style flags are cleared locally before the refresh, so the next seat
            // starts from a clean state; the stop event is emitted again after updateDownSeat has
            // already emitted one.
            PersonalDataHelper.getPersonalData().setBanMic(false);
            PersonalDataHelper.getPersonalData().setFreeStyle(false);
            updateSpeakView();
            refreshSendImageBtn();
            RxToolKit.Emit(new ViewEvent.SpeakViewEvent(1));
        }
    }

    @Override
    public void handleChangeRoomOwner(@NotNull VoiceMessageBean socketData) {
        //领主不处理该消息
        if (PositionHelper.isMaster()) return;
        // Non-masters refresh only when the position in the payload is their own.
        int changedPosition = RoomSocketEngineHelper.getPositionFromJSON(socketData.payload);
        if (changedPosition == PersonalDataHelper.getPersonalData().getSelfPosition()) {
            updateSpeakView();
        }
    }

    @Override
    public void handleRestoreRoom(@NotNull VoiceMessageBean socketData) {
        // Order matters: the layout is refreshed first, then mIsSpeak is synced from PersonalData.
        // If self is not speaking, speech is ended. If self is free style or singing, speech is
        // restarted (with AudioServerEvent 1) when speaking and ended otherwise. Example: free
        // style and speaking sends start; speaking without free style or singing sends nothing
        // here.
        updateSpeakView();
        refreshSendImageBtn();
        PersonalData personalData = PersonalDataHelper.getPersonalData();//处理自由模式
        if (personalData != null) {
            mIsSpeak = personalData.isSpeaking();
            if (!mIsSpeak) {
                endSpeak();
            }
            if (personalData.isFreeStyle() || personalData.isSinging()) {
                if (mIsSpeak) {
                    RxToolKit.Emit(new ServerEvent.AudioServerEvent(1));
                    startSpeak();
                } else {
                    endSpeak();
                }
            }
        }
        if (VoiceRoomConfig.isSpyRoom() && VoiceRoomConfig.isIsPlaying()) {//卧底房间
            // In a running spy game the payload is parsed into RestoreResult. The insert-mic rule
            // sets the mic control first, and then an out player is disabled while anyone else may
            // be re-enabled by restoreSpeech when they hold the current speech turn.
            RestoreResult result = GsonHelper.getGson().fromJson(socketData.payload.toString(), RestoreResult.class);
            //不能插麦的非领主不能发言
            if (!VoiceRoomConfig.SpyConfig.isCanInsertMic() && !PositionHelper.isMaster()) {
                noInsertMic();
            } else {
                canInsertMic();
            }
            //已出局则不能发言，否则恢复发言状态
            if (personalData != null && personalData.isOut()) {
                noInsertMic();
            } else {
                restoreSpeech(result.game_info);
            }
        }
    }

    @Override
    public void handleMultiJoin(@NotNull VoiceMessageBean socketData) {

    }

    @Override
    public void handleSpyGameStart(@NotNull VoiceMessageBean socketData) {
        // Only acts when the game is marked as playing; non-masters without insert-mic rights lose
        // the mic at game start.
        if (VoiceRoomConfig.isIsPlaying()) {
            updateSpeakView();
            //设置能否发言
            if (!PositionHelper.isMaster() && !VoiceRoomConfig.SpyConfig.isCanInsertMic()) {
                noInsertMic();
            }
        }
    }

    @Override
    public void handleSpyGameSpeech(@NotNull VoiceMessageBean socketData) {
        // A self turn enables the mic unless self is dead. Another player's turn enables it when
        // insert-mic is allowed and disables it for non-masters otherwise, while the master keeps
        // the current state.
        updateSpeakView();
        VoiceSpySpeech spySpeech = GsonHelper.parseJsonToBean(socketData.payload.toString(), VoiceSpySpeech.class);
        if (PositionHelper.isSelfPosition(spySpeech.position)) {
            if (!spySpeech.dead) {
                canInsertMic();
            }
        } else {//控制别人发言
            if (VoiceRoomConfig.SpyConfig.isCanInsertMic()) {
                canInsertMic();
            } else if (!PositionHelper.isMaster()) {//自己不能发言
                noInsertMic();
            }
        }
    }

    @Override
    public void handleStartSing(@NotNull VoiceMessageBean socketData) {
        PrepareSingBean prepareSingBean = GsonHelper.parseJsonToBean(socketData.payload.toString(), PrepareSingBean.class);
        // When self booked the song, the mic is opened and the seated layout is applied directly,
        // without the seat check in updateSpeakView.
        if (GlobalUserState.getGlobalState().getUserId().equals(prepareSingBean.getSong().getBooker())) {
            voiceRoomContext.openMic();
            updateUpSeat();
        }
    }

    @Override
    public void handleStopSing(@NotNull VoiceMessageBean socketData) {
        String id = socketData.payload.optString("user_id");
        // Only the singer who stopped reacts. After the refresh, the mic is closed unless self is
        // still seated and the room member record says it is speaking.
        if (!GlobalUserState.getGlobalState().getUserId().equals(id)) return;
        updateSpeakView();
        // 不在麦上或没有在说话则关闭mic
        if (!(VoiceRoomDataSourceManager.getInstance().selfIsUpSeat() && voiceRoomContext.getRoomMember(GlobalUserState.getGlobalState().getUserId()).speaking)) {
            voiceRoomContext.closeMic();
        }
    }

    @Override
    public void handleDeathInfo(@NotNull VoiceMessageBean socketData) {
        // Masters ignore death notices; others lose the mic once PersonalData marks them out.
        if (PositionHelper.isMaster()) return;
        updateSpeakView();
        //设置自己发言是否结束
        if (PersonalDataHelper.getPersonalData().isOut()) {
            noInsertMic();
        }
    }

    @Override
    public void handleBeforeVote(@NotNull VoiceMessageBean socketData) {
        // Before voting, non-masters without insert-mic rights have speech ended and the mic
        // control disabled.
        updateSpeakView();
        //设置自己发言是否结束
        if (!VoiceRoomConfig.SpyConfig.isCanInsertMic() && !PositionHelper.isMaster()) {
            noInsertMic();
        }
    }

    @Override
    public void handleSpyGameOver(@NotNull VoiceMessageBean socketData) {
        // The playing flag is cleared before the refresh, so spy-game checks elsewhere stop
        // applying.
        VoiceRoomConfig.setIsPlaying(false);
        updateSpeakView();
    }

    @Override
    public void handleUpdateConfig(@NotNull VoiceMessageBean socketData) {
        // A room config change can alter both the chat rights and the image rights, so both are
        // re-derived.
        updateSpeakView();
        refreshSendImageBtn();
    }

    @Override
    public void handleChangeState(VoiceMessageBean socketData) {
        // Only a state change at self's position matters. If the user record is not free style,
        // the socket endSpeak is sent without a SpeakViewEvent.
        int position = RoomSocketEngineHelper.getPositionFromJSON(socketData.payload);
        if (VoiceRoomDataSourceManager.getInstance().isSelfPosition(position)) {
            updateSpeakView();
            EnterRoomResult.EnterRoomUserItem userItem = VoiceRoomDataSourceManager.getInstance()
                    .findUserById(GlobalUserState.getGlobalState().getUserId());
            if (userItem != null && !userItem.isFreeStyle()) {
                RoomSocketEngineHelper.endSpeak();
            }
        }
    }

    /**
     * 点赞效果
     */
    public void likeRoom(String num) {
        // The on-screen position is adjusted by VoiceRoomDecorate and then wrapped once into the
        // screen width. Example: with a width of 1080, x 1200 becomes 120 and x -50 becomes 1030.
        // The animation rises vertically from the view to y 0, carrying num.
        int[] location = new int[2];
        mLikeView.getLocationOnScreen(location);
        VoiceRoomDecorate.decorateAnimRoomViewPosition(mLikeView.getContext(), location);

        int x = location[0];
        if (x > ScreenUtils.getScreenWidth()) {
            x -= ScreenUtils.getScreenWidth();
        } else if (x < 0) {
            x += ScreenUtils.getScreenWidth();
        }

        PointF start = new PointF(x, location[1]);
        PointF end = new PointF(x, 0);
        EffectsManager.DispatchPraiseAnimEvent(mLikeView.getContext(), start, end, mLikeView.getLikeWidth(), mLikeView.getLikeHeight(), num);
    }

    public PointF getThumbPosition() {

        // Uses the same adjust-and-wrap as likeRoom, then returns the horizontal center of the
        // like view. Example: x 120 with a like width of 60 gives 150.
        int[] location = new int[2];
        mLikeView.getLocationOnScreen(location);
        VoiceRoomDecorate.decorateAnimRoomViewPosition(mLikeView.getContext(), location);
        int x = location[0];
        if (x > ScreenUtils.getScreenWidth()) {
            x -= ScreenUtils.getScreenWidth();
        } else if (x < 0) {
            x += ScreenUtils.getScreenWidth();
        }

        return new PointF(x + mLikeView.getLikeWidth() / 2f, location[1]);
    }

    private void onTouchDownSpeaking() {
        // Pressed highlight for the talk area; onTouchUpEndSpeak restores the normal background.
        mSpeakContainer.setBackgroundResource(R.drawable.drawable_common_80ffffff);
    }

    private void onTouchUpEndSpeak() {
        mSpeakContainer.setBackgroundResource(R.drawable.drawable_main_speak_view_bg);
    }

    private void sendStartSpeak() {
        // Starting is skipped entirely when the audio socket is not connected, so a press then has
        // no effect on the server.
        boolean isConnected = VoiceRoomAudioSocketManager.getInstance().isConnected();
        PLog.i(TAG, "sendStartSpeak: " + isConnected);
        if (isConnected) {
            startSpeak();
        }
    }

    private void sendEndSpeak() {
        // Unlike sendStartSpeak, the connection state is only logged and speech is ended
        // regardless.
        boolean isConnected = VoiceRoomAudioSocketManager.getInstance().isConnected();
        PLog.i(TAG, "sendEndSpeak: " + isConnected);
        endSpeak();
    }


    @Override
    public void destroy() {
        // Undoes every registration made in initListener and the keyboard setup; the container's
        // children are removed, which detaches the bound views.
        exclusionViews.clear();
        RxToolKit.UnRegister(this);
        RoomTempManager.INSTANCE.removeObserver(this);
        voiceRoomContext.removeObserver(mLightWeightObserver);
        mLikeView.destroy();
        if (mRoomViewContext != null) {
            mRoomViewContext.unregisterBulletSwitchListener(this);
        }

        if (mContainer != null) {
            mContainer.removeAllViews();
        }
        KeyboardHeightManager.INSTANCE.unregister(keyboardListener);

        // Passing the manager as the owner drops every like observer registered under that owner,
        // not only this one's.
        VoiceRoomDataSourceManager.getInstance().getRoomLike().removeObservers(VoiceRoomDataSourceManager.getInstance());
    }

    /**
     * 发送普通消息
     */
    private void sendMessage(String content) {
        // Empty text is ignored. Two exact command strings switch PLog.needLog on or off and emit
        // a debug event instead of chatting, without clearing the field. Any other text is sent
        // with the current bullet flag and then cleared.
        if (!TextUtils.isEmpty(content)) {
            if (TextUtils.equals("/openDebug1727", content)) {
                PLog.needLog = true;
                RxToolKit.Emit(new DebugEvent.DeveloperShowDebugEvent());
            } else if (TextUtils.equals("/closeDebug1727", content)) {
                PLog.needLog = false;
                RxToolKit.Emit(new DebugEvent.DeveloperShowDebugEvent());
            } else {
                RoomSocketEngineHelper.sendChatMessage(content, mRoomViewContext.getBulletOpen());
                mEditText.setText("");
            }
        }
    }

    private void handleSendMessage() {
        // The text is trimmed first; the exact string "/1727" only emits the debug event and
        // leaves the field as it is.
        String content = mEditText.getText().toString().trim();
        if (TextUtils.equals(content, "/1727")) {
            RxToolKit.Emit(new DebugEvent.DeveloperShowDebugEvent());
        } else {
            sendMessage(content);
        }
    }

    /**
     * 恢复发言状态
     */
    private void restoreSpeech(RestoreResult.RestoreRoleMessage roleSpyStatus) {
        // Each level of the restore data may be absent; only a current speaker whose position is
        // self's re-enables the mic.
        if (roleSpyStatus != null && roleSpyStatus.speech_info != null && roleSpyStatus.speech_info.current != null) {
            int position = roleSpyStatus.speech_info.current.position;
            if (PositionHelper.isSelfPosition(position)) {
                canInsertMic();
            }
        }
    }

    private void canInsertMic() {
        //只有上麦才能说话
        if (PositionHelper.isUpSeat() && !PersonalDataHelper.getPersonalData().isOut()) {
            mMicCtrl.setEnabled(true);
        } else {
            noInsertMic();
        }
    }

    private void noInsertMic() {
        // Speech is always ended; the control is disabled only when seated, since updateDownSeat
        // already hides it for unseated users.
        sendEndSpeak();
        if (PositionHelper.isUpSeat()) {
            mMicCtrl.setEnabled(false);
        }
    }

    private void updateUpSeat() {
        // Shows the seated controls and resets the talk button to the touch-to-speak state with
        // its touch listener, because a previous call may have removed it. The user record then
        // refines this: banned and singing shows open; banned only locks and stops; singing shows
        // open without touch; speaking shows open and emits start; otherwise it shows closed and
        // emits stop. A missing record keeps the defaults.
        mEmotion.setVisibility(View.VISIBLE);
        mMicCtrl.setVisibility(View.VISIBLE);
        mChatBg.setVisibility(View.GONE);
        mSpeakContainer.setVisibility(View.VISIBLE);
        mSpeakStatus.setEnabled(true);
        mSpeakStatus.updateSpeakStatus(VoiceSpeakStatusView.CAN_TOUCH_SPEAK);
        mSpeakStatus.setOnTouchListener(this);
        mCanSpeak = true;
        EnterRoomResult.EnterRoomUserItem userItem = voiceRoomContext.getRoomMember(GlobalUserState.getGlobalState().getUserId());
        if (userItem != null) {
            if (userItem.isBanMic()) {
                Log.e(TAG, "updateUpSeat: isBanMic");
                //禁言中
                if (userItem.isSing()) {
                    mSpeakStatus.setOnTouchListener(null);
                    mSpeakStatus.updateSpeakStatus(VoiceSpeakStatusView.FREE_STYLE_OPEN);
                } else {
                    mSpeakStatus.updateSpeakStatus(VoiceSpeakStatusView.LOCK_SPEAK);
                    mSpeakStatus.setOnTouchListener(null);
                    RxToolKit.Emit(new ViewEvent.SpeakViewEvent(1));
                    mCanSpeak = false;
                }
            } else {
                if (userItem.isSing()) {
                    mSpeakStatus.setOnTouchListener(null);
                    mSpeakStatus.updateSpeakStatus(VoiceSpeakStatusView.FREE_STYLE_OPEN);
                } else if (userItem.speaking) {
                    mSpeakStatus.updateSpeakStatus(VoiceSpeakStatusView.FREE_STYLE_OPEN);
                    RxToolKit.Emit(new ViewEvent.SpeakViewEvent(0));
                } else {
                    mSpeakStatus.updateSpeakStatus(VoiceSpeakStatusView.FREE_STYLE_CLOSE);
                    RxToolKit.Emit(new ViewEvent.SpeakViewEvent(1));
                }
                mCanSpeak = true;
            }
        }
    }

    private void openFreeStyle() {
        // Shows the open state and emits a start event without sending any socket command.
        mSpeakStatus.updateSpeakStatus(VoiceSpeakStatusView.FREE_STYLE_OPEN);
        RxToolKit.Emit(new ViewEvent.SpeakViewEvent(0));
        mCanSpeak = true;
    }

    private void updateDownSeat() {
        // Ends speech on both the event bus and the socket every time, even if self was not
        // speaking, then hides the seated controls.
        RxToolKit.Emit(new ViewEvent.SpeakViewEvent(1));
        RoomSocketEngineHelper.endSpeak();
        mEmotion.setVisibility(View.GONE);
        mMicCtrl.setVisibility(View.GONE);
        mChatBg.setVisibility(View.VISIBLE);
        mSpeakContainer.setVisibility(View.GONE);
        mCanSpeak = false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Always returns true, so the talk button consumes the whole gesture. Exclusion views are
        // disabled on down even when speaking is denied, and re-enabled on up or cancel. The
        // background and touch status reset before the permission check, so they never stay
        // pressed.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                banExclusionView();
                if (!judgeCanSpeak()) {
                    return true;
                }
                onTouchDownSpeaking();
                sendStartSpeak();
                if (mRoomViewContext != null) {
                    mRoomViewContext.updateTouchSpeakingStatus(true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                canExclusionView();
                onTouchUpEndSpeak();
                if (mRoomViewContext != null) {
                    mRoomViewContext.updateTouchSpeakingStatus(false);
                }
                if (!judgeCanSpeak()) {
                    return true;
                }
                sendEndSpeak();
                break;
            case MotionEvent.ACTION_MOVE:
                // Keeps a scrolling parent from stealing the press; if permission is lost
                // mid-press, speech ends at once.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (!judgeCanSpeak()) {
                    sendEndSpeak();
                }
                break;
            default:
                break;
        }
        return true;
    }

    private boolean judgeCanSpeak() {
        // Requires a seat and that self is not the current singer; it is checked again on every
        // down, move and up.
        return PositionHelper.isUpSeat() && !TextUtils.equals(MusicCompanyConfig.singerId, GlobalUserState.getGlobalState().getUserId());
    }

    @Override
    public void onBulletSwitchChanged(boolean open) {
        if (open) {
            mBulletSetting.setBackgroundResource(R.drawable.ico_bullet_open);
        } else {
            mBulletSetting.setBackgroundResource(R.drawable.ico_bullet_close);
        }
    }

    /**
     * Installs the icon and click listener for the current silence state; each state's listener
     * switches to the other, so the button alternates.
     */
    private void refreshSilenceBtn() {
        if (VoiceRoomDataSourceManager.getInstance().isSilence()) {
            turnToSilence();
        } else {
            turnToNormal();
        }
    }

    private void turnToSilence() {
        mIvVoiceSwitch.setImageResource(R.drawable.ic_voice_sel);
        mIvVoiceSwitch.setOnClickListener((v) -> {
            // Unmuting clears any pending silence runnable, updates the data source, reopens the
            // speaker, tells the server and swaps the button back.
            VoiceRoomAudioSocketManager.getInstance().clearSilenceRunnable();
            VoiceRoomDataSourceManager.getInstance().silence(false);
            ContextHelper.Companion.getVoiceRoomContext().openSpeaker();
            VoiceSocketHelper.sendSilence(false);
            turnToNormal();
            ToastToolKit.showShort(R.string.str_silence_closed);
        });
    }

    private void turnToNormal() {//关闭静音
        mIvVoiceSwitch.setImageResource(R.drawable.icon_voice_speaker);
        mIvVoiceSwitch.setOnClickListener((v) -> {
            if (silenceInterceptor.onSilenceInterceptor()) {
                return;
            }

            // Built as a runnable but run right away; it mirrors the unmute steps in reverse.
            Runnable toSilence = () -> {
                VoiceRoomAudioSocketManager.getInstance().clearSilenceRunnable();
                VoiceRoomDataSourceManager.getInstance().silence(true);
                ContextHelper.Companion.getVoiceRoomContext().closeSpeaker();
                VoiceSocketHelper.sendSilence(true);
                turnToSilence();
            };
            toSilence.run();
            ToastToolKit.showShort(R.string.str_silence_ing);
        });
    }

    @Override
    public void addExclusionView(View view) {
        // Null is ignored and a view already listed is not added twice.
        if (view == null) {
            return;
        }

        if (!exclusionViews.contains(view)) {
            exclusionViews.add(view);
        }
    }

    private void banExclusionView() {
        Iterator<View> iterator = exclusionViews.iterator();
        while (iterator.hasNext()) {
            View next = iterator.next();
            PLog.e(TAG, "ban click: " + next);
            // Every exclusion view is made unclickable while the talk button is held;
            // canExclusionView restores them.
            next.setClickable(false);
        }
    }

    private void canExclusionView() {
        Iterator<View> iterator = exclusionViews.iterator();
        while (iterator.hasNext()) {
            View next = iterator.next();
            PLog.e(TAG, "can: " + next);
            next.setClickable(true);
        }
    }

    public void refreshSendImageBtn() {
        if (VoiceRoomConfig.getRight() != null) {
            // Send-image detail 2 allows any seated user and 1 allows only the master; other
            // values or a missing right hide the button. Example: a seated non-master with detail
            // 1 sees it hidden.
            if (PositionHelper.isUpSeat() && VoiceRoomConfig.getRight().getSendImageDetail() == 2) {
                mSendImage.setVisibility(View.VISIBLE);
            } else if (PositionHelper.isMaster() && VoiceRoomConfig.getRight().getSendImageDetail() == 1) {
                mSendImage.setVisibility(View.VISIBLE);
            } else {
                mSendImage.setVisibility(View.GONE);
            }
        } else {
            mSendImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReceiveTempMsgForDialog(EnterRoomResult.EnterRoomUserItem toUser, EnterRoomResult.EnterRoomUserItem fromUser, ServerActionChat msg) {
        // Records that the message is shown in a dialog before opening it.
        RoomTempManager.INSTANCE.markPosition(RoomTempManager.INSTANCE.getIN_DIALOG());
        new TemporaryMsgDialog(mContainer.getContext(), fromUser, msg).show();
    }

    @Override
    public void onReceiveTempMsgForBox(int count) {
        // Zero or a negative count hides the badge; any positive count is shown as is.
        if (count > 0) {
            mMsgCount.setVisibility(View.VISIBLE);
            mMsgCount.setText(String.valueOf(count));
        } else {
            mMsgCount.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReceiveTempMsgForConversion(String mExceptMsgId, String time, String content, String roomId) {
        //no impl
    }

    @Override
    public void onReceiveTempMsgForConversionList(EnterRoomResult.EnterRoomUserItem user, EnterRoomResult.EnterRoomUserItem coveredUser, String content, Date time, boolean isMessaged, boolean isReplied) {
        //no impl
    }

    @Override
    public void onReceiveApplySeatForBox(int position) {
        //no impl
    }
}
