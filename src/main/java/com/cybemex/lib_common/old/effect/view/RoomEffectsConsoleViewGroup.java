/*
 * Bottom-anchored room panel host that opens one effects popup at a time and forwards effect
 * bookkeeping to a RoomEffectsContext. bindEffectsContext stores the context and registers five Rx
 * listeners under one key. RoomEffectConsoleViewEvent types choose which popup to open. Record
 * events tell the context when game or emotion effects were sent or received. A member-effect
 * event at the user's own position refreshes the used-emotion list of any open popup, and it
 * arrives both through Rx and through EventBus. Detaching from the window runs destroy(), which
 * drops all listeners and popups.
 */
package com.cybemex.lib_common.old.effect.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.garteria.PLog;
import com.garteria.RxToolKit;
import com.garteria.thread.SafeHandler;
import com.cybemex.lib_common.dialog.EmotionPopWindow;
import com.cybemex.lib_common.dialog.SmallGamePopWindow;
import com.cybemex.lib_common.old.effect.emoji.EmojiAllPopupWindow;
import com.cybemex.lib_common.old.effect.emoji.EmojiPopupWindow;
import com.cybemex.lib_common.old.effect.event.RoomEffectConsoleViewEvent;
import com.cybemex.lib_common.old.effect.event.RoomEffectEvent;
import com.cybemex.lib_common.old.effect.event.RoomEmotionEffectsRecordEvent;
import com.cybemex.lib_common.old.effect.event.RoomGameEffectsRecordEvent;
import com.cybemex.lib_common.old.effect.event.RoomGameNewEffectsRecordEvent;
import com.mirezo.action.Destroyable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 专注房间动画控制
 */
public class RoomEffectsConsoleViewGroup extends FrameLayout implements Destroyable {

    private static final String TAG = "RoomEffectsConsoleViewGroup";

    private final SafeHandler mSafeHandler = new SafeHandler();
    /**
     * The key groups every Rx registration made here, so destroy() can remove them all at once
     * with UnRegister(mKey).
     */
    private final String mKey = "" + hashCode();
    /**
     * It stays null until bindEffectsContext runs, and every listener reads it.
     */
    private RoomEffectsContext mRoomEffectsContext;

    /**
     * Each show method calls destroyWindow() before creating its popup, so at most one of these
     * four fields is non-null afterwards.
     */
    private EmotionPopWindow mEmotionPopWindow;
    private SmallGamePopWindow mSmallGamePopWindow;
    private EmojiAllPopupWindow mEmojiAllPopWindow;
    private EmojiPopupWindow mEmojiPopWindow;

    public RoomEffectsConsoleViewGroup(Context context) {
        this(context, null);
    }

    public RoomEffectsConsoleViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomEffectsConsoleViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initListener() {
        RxToolKit.BuildFaster(mKey, RoomEffectEvent.RoomMemberEffect.class)
                .action(roomMemberEffect -> {
                    // Effects at other positions are ignored. Only events whose eventType is
                    // "room_Emotion" update the open popup's used-emotion list.
                    if (roomMemberEffect.position == mRoomEffectsContext.getSelfPosition()) {
                        if (mEmotionPopWindow != null && TextUtils.equals(roomMemberEffect.eventType, "room_Emotion")) {
                            mEmotionPopWindow.updateUsedEmotions(roomMemberEffect.type);
                        }
                        if (mEmojiPopWindow != null && TextUtils.equals(roomMemberEffect.eventType, "room_Emotion")) {
                            mEmojiPopWindow.updateUsedEmotions(roomMemberEffect.type);
                        }
                        if (mEmojiAllPopWindow != null && TextUtils.equals(roomMemberEffect.eventType, "room_Emotion")) {
                            mEmojiAllPopWindow.updateUsedEmotions(roomMemberEffect.type);
                        }
                    }
                }).register();
        RxToolKit.BuildFaster(mKey, RoomEffectConsoleViewEvent.class)
                .action(roomEffectConsoleViewEvent -> {
                    if (roomEffectConsoleViewEvent != null) {
                        // "dismiss_emoticon_game" closes any open popup. Each "show_" type
                        // replaces the open popup with its own, and any other type is only logged.
                        if (TextUtils.equals(roomEffectConsoleViewEvent.getType(), "dismiss_emoticon_game")) {
                            destroyWindow();
                        } else if (TextUtils.equals(roomEffectConsoleViewEvent.getType(), "show_emoticon")) {
                            showEmotionConsoleViewGroup();
                        } else if (TextUtils.equals(roomEffectConsoleViewEvent.getType(), "show_game_emoticon")) {
                            showGameConsoleViewGroup();
                        } else if (TextUtils.equals(roomEffectConsoleViewEvent.getType(), "show_emoji_all")) {
                            showEmojiAllConsoleViewGroup();
                        } else if (TextUtils.equals(roomEffectConsoleViewEvent.getType(), "show_emoji_magic")) {
                            showEmojiMagicConsoleViewGroup();
                        } else if (TextUtils.equals(roomEffectConsoleViewEvent.getType(), "show_emoji_entertainment")) {
                            showEmojiEntertainmentConsoleViewGroup();
                        } else {
                            PLog.e(TAG, "Event type is：" + roomEffectConsoleViewEvent.getType());
                        }
                    }
                }).register();
        RxToolKit.BuildFaster(mKey, RoomGameNewEffectsRecordEvent.class)
                .action(roomSmallGameEffectsRecordEvent -> {
                    if (roomSmallGameEffectsRecordEvent != null) {
                        // An event with an empty type is ignored; otherwise the context sets
                        // canSend to false and broadcasts that.
                        if (!TextUtils.isEmpty(roomSmallGameEffectsRecordEvent.type)) {
                            mRoomEffectsContext.recordSendTimeByGame();
                        }
                    }
                }).register();
        RxToolKit.BuildFaster(mKey, RoomGameEffectsRecordEvent.class)
                .action(roomSmallGameEffectsRecordEvent -> {
                    if (roomSmallGameEffectsRecordEvent != null) {
                        // The context blocks sending until the game animation, repeated repeatTime
                        // times, plus stayTime has elapsed.
                        if (!TextUtils.isEmpty(roomSmallGameEffectsRecordEvent.type)) {
                            mRoomEffectsContext.recordReceiveTimeByGame(roomSmallGameEffectsRecordEvent.type, roomSmallGameEffectsRecordEvent.repeatTime, roomSmallGameEffectsRecordEvent.stayTime);
                        }
                    }
                }).register();
        RxToolKit.BuildFaster(mKey, RoomEmotionEffectsRecordEvent.class)
                .action(roomEmotionEffectsRecordEvent -> {
                    if (roomEmotionEffectsRecordEvent != null) {
                        // The context blocks sending until the emotion GIF's total frame delay has
                        // elapsed.
                        if (!TextUtils.isEmpty(roomEmotionEffectsRecordEvent.type)) {
                            mRoomEffectsContext.recordReceiveTimeByEmotion(roomEmotionEffectsRecordEvent.type, roomEmotionEffectsRecordEvent.url);
                        }
                    }
                }).register();
    }

    /**
     * This is the only place the Rx listeners are registered. After a detach has run destroy(),
     * this method must run again to receive Rx events.
     */
    public void bindEffectsContext(RoomEffectsContext roomEffectsContext) {
        mRoomEffectsContext = roomEffectsContext;
        initListener();
    }

    /**
     * EventBus registration lasts only while the view is attached. The filtering matches the Rx
     * member-effect listener.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomEffectEvent(RoomEffectEvent.RoomMemberEffect event) {
        if (event.position == mRoomEffectsContext.getSelfPosition()) {
            if (mEmotionPopWindow != null && TextUtils.equals(event.eventType, "room_Emotion")) {
                mEmotionPopWindow.updateUsedEmotions(event.type);
            }
            if (mEmojiPopWindow != null && TextUtils.equals(event.eventType, "room_Emotion")) {
                mEmojiPopWindow.updateUsedEmotions(event.type);
            }
            if (mEmojiAllPopWindow != null && TextUtils.equals(event.eventType, "room_Emotion")) {
                mEmojiAllPopWindow.updateUsedEmotions(event.type);
            }
        }
    }

    private void showEmojiAllConsoleViewGroup() {
        // Closing any open popup first makes the new panel replace it. Every show method opens its
        // popup focusable and touchable at the bottom of this view.
        destroyWindow();
        mEmojiAllPopWindow = new EmojiAllPopupWindow(mRoomEffectsContext);
        mEmojiAllPopWindow.setFocusable(true);
        mEmojiAllPopWindow.setTouchable(true);
        mEmojiAllPopWindow.showAtLocation(this, Gravity.BOTTOM, 0, 0);
    }

    private void showEmojiMagicConsoleViewGroup() {
        destroyWindow();
        // The same popup class serves both the magic and entertainment events, told apart only by
        // this second argument: 0 here, 1 below.
        mEmojiPopWindow = new EmojiPopupWindow(mRoomEffectsContext,0);
        mEmojiPopWindow.setFocusable(true);
        mEmojiPopWindow.setTouchable(true);
        mEmojiPopWindow.showAtLocation(this, Gravity.BOTTOM, 0, 0);
    }

    private void showEmojiEntertainmentConsoleViewGroup() {
        destroyWindow();
        mEmojiPopWindow = new EmojiPopupWindow(mRoomEffectsContext,1);
        mEmojiPopWindow.setFocusable(true);
        mEmojiPopWindow.setTouchable(true);
        mEmojiPopWindow.showAtLocation(this, Gravity.BOTTOM, 0, 0);
    }

    private void showEmotionConsoleViewGroup() {
        destroyWindow();
        mEmotionPopWindow = new EmotionPopWindow(mRoomEffectsContext);
        mEmotionPopWindow.setFocusable(true);
        mEmotionPopWindow.setTouchable(true);
        mEmotionPopWindow.showAtLocation(this, Gravity.BOTTOM, 0, 0);
    }

    private void showGameConsoleViewGroup() {
        destroyWindow();
        mSmallGamePopWindow = new SmallGamePopWindow(mRoomEffectsContext);
        mSmallGamePopWindow.setFocusable(true);
        mSmallGamePopWindow.setTouchable(true);
        mSmallGamePopWindow.showAtLocation(this, Gravity.BOTTOM, 0, 0);
    }

    /**
     * For each popup it dismisses the window if showing, then calls destroy() and clears the
     * field, so the method can run when nothing is open.
     */
    private void destroyWindow() {
        if (mEmotionPopWindow != null) {
            if (mEmotionPopWindow.isShowing()) {
                mEmotionPopWindow.dismiss();
            }
            mEmotionPopWindow.destroy();
            mEmotionPopWindow = null;
        }
        if (mSmallGamePopWindow != null) {
            if (mSmallGamePopWindow.isShowing()) {
                mSmallGamePopWindow.dismiss();
            }
            mSmallGamePopWindow.destroy();
            mSmallGamePopWindow = null;
        }
        if (mEmojiAllPopWindow != null) {
            if (mEmojiAllPopWindow.isShowing()) {
                mEmojiAllPopWindow.dismiss();
            }
            mEmojiAllPopWindow.destroy();
            mEmojiAllPopWindow = null;
        }
        if (mEmojiPopWindow != null) {
            if (mEmojiPopWindow.isShowing()) {
                mEmojiPopWindow.dismiss();
            }
            mEmojiPopWindow.destroy();
            mEmojiPopWindow = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration happens on attach and unregistration in destroy(), which
        // onDetachedFromWindow calls.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        destroy();
    }

    @Override
    public void destroy() {
        EventBus.getDefault().unregister(this);
        RxToolKit.UnRegister(mKey);
        destroyWindow();
        mSafeHandler.release();
    }
}
