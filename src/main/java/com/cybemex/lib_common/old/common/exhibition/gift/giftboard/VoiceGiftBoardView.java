/*
 * Draws a single gift board: the sender and receiver avatars and names, the gift image and name,
 * and a gift count, with a background and count colour chosen at random from three pairs. The
 * fluent setters run their view changes as runnables posted to mSafeHandler and return this, so
 * the manager can chain them. moveTo slides the board between layout points and flags isAnimating
 * until the path animator ends, then calls the end runnable given by the owner. show arms a
 * five-second timer that hands the board to the dismiss listener, and dismissAnimator fades it out
 * with isRemoving set until the fade ends.
 */
package com.cybemex.lib_common.old.common.exhibition.gift.giftboard;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;
import android.graphics.PointF;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garteria.PLog;
import com.garteria.PicassoUtils;
import com.garteria.thread.SafeHandler;
import com.garteria.view.ScreenUtils;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.AppDecorateKt;
import com.cybemex.lib_common.old.effect.EffectsManager;
import com.cybemex.lib_common.old.utils.MessageUtils;
import com.cybemex.lib_common.old.view.StrokeTextView;
import com.mirezo.action.Action;
import com.mirezo.action.Destroyable;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Random;

public class VoiceGiftBoardView extends AnimatorListenerAdapter implements Destroyable {

    private static final String TAG = "VoiceGiftBoardManager";

    //一次执行时间
    private static final int PATH_ANIMATION = 500;
    /**
     * Time in ms a board stays up after its last show() call before the dismiss listener is
     * called.
     */
    public static final long DISMISS_SECOND = 5 * 1000;

    /**
     * Board size in pixels. The manager uses it to space the layout slots, and moveTo uses the
     * width as the distance of the slide-in.
     */
    public static final int DEFAULT_WIDTH = ScreenUtils.dip2px(310);
    public static final int DEFAULT_HEIGHT = ScreenUtils.dip2px(60);

    private static final int TEXT_COLOR_1 = Color.parseColor("#fc24e1");
    private static final int TEXT_COLOR_2 = Color.parseColor("#fd7c23");
    private static final int TEXT_COLOR_3 = Color.parseColor("#188dfb");

    private static final int BG_1 = R.mipmap.ico_voice_gift_board_bg_1;
    private static final int BG_2 = R.mipmap.ico_voice_gift_board_bg_2;
    private static final int BG_3 = R.mipmap.ico_voice_gift_board_bg_3;

    //退场动画监听
    private final Action<VoiceGiftBoardView> mDismissListener;

    private final View mView;
    private final CircleImageView mFromIv;
    private final CircleImageView mToIv;
    private final TextView mFromName;
    private final TextView mToName;
    private final ImageView mGift;
    private final StrokeTextView mGiftCount;
    private final TextView mGiftName;

    /**
     * The event this board was made for. The manager reads it on removal to key the saved count,
     * and destroy clears it.
     */
    private GiftBoardEvent cacheEvent;
    /**
     * Starts at 0. Restored values are set through updateCount, and each addCount increments it
     * and redraws the count text.
     */
    private int mCount = 0;
    /**
     * mPoint is the target slot and mLastPoint is where the board was last sent. A null mLastPoint
     * marks a board that has never moved, which selects the slide-in path in moveTo.
     */
    private PointF mPoint = null;
    private PointF mLastPoint = null;

    private final SafeHandler mSafeHandler = new SafeHandler();
    /**
     * Runs after each moveTo finishes or turns out to be a no-op. The manager passes postCache
     * here.
     */
    private final Runnable animationEndListener;

    private boolean isShowing = false;

    private int mFromPosition = 0;
    private int mToPosition = 0;

    String mGiftType = "";

    private boolean isTextAnimating = false;
    /**
     * Both flags are read by the manager to decide whether to defer events. isAnimating covers the
     * path moves, and isRemoving covers the fade-out.
     */
    private boolean isAnimating = false;
    boolean isRemoving = false;

    private final Random mRandom;

    public VoiceGiftBoardView(ViewGroup root, Action<VoiceGiftBoardView> dismissListener, Runnable runnable) {
        this.mRandom = new Random();
        this.mDismissListener = dismissListener;
        this.animationEndListener = runnable;
        // Inflated without a parent; addViewToRoot attaches it later, in a posted runnable.
        mView = View.inflate(root.getContext(), R.layout.layout_gift_view_giftboard_voice, null);
        mFromIv = mView.findViewById(R.id.id_giftboard_left_iv);
        mToIv = mView.findViewById(R.id.id_giftboard_right_iv);
        mFromName = mView.findViewById(R.id.id_giftboard_from_name);
        mToName = mView.findViewById(R.id.id_giftboard_to_name);
        mGift = mView.findViewById(R.id.id_giftboard_gift_iv);
        mGiftCount = mView.findViewById(R.id.id_giftboard_gift_count);
        mGiftCount.setShadowLayer(12, 3, 3, Color.parseColor("#8fb0a5"));
        mGiftName = mView.findViewById(R.id.id_giftboard_gift_name);

        final View bg = mView.findViewById(R.id.view6);
        // nextInt(3) yields 0, 1 or 2, and each value selects a matching background and count text
        // colour.
        int index = mRandom.nextInt(3);
        switch (index) {
            case 0:
                bg.setBackgroundResource(BG_1);
                mGiftCount.setTextColor(TEXT_COLOR_1);
                break;
            case 1:
                bg.setBackgroundResource(BG_2);
                mGiftCount.setTextColor(TEXT_COLOR_2);
                break;
            case 2:
                bg.setBackgroundResource(BG_3);
                mGiftCount.setTextColor(TEXT_COLOR_3);
                break;
        }
    }

    public View getView() {
        return mView;
    }

    public boolean isShowing() {
        return isShowing;
    }

    /**
     * The avatar loads in a posted runnable, with the default user head passed to PicassoUtils
     * along with the path.
     */
    public VoiceGiftBoardView updateFromIv(String path) {
        postSafely(() -> {
            if (mView == null) return;
            PicassoUtils.loadImage(mView.getContext(), path, mFromIv, AppDecorateKt.getDefaultUserHead());
        });
        return this;
    }

    public VoiceGiftBoardView cacheEvent(GiftBoardEvent event) {
        this.cacheEvent = event;
        return this;
    }

    public VoiceGiftBoardView updateFromName(String name) {
        postSafely(() -> {
            mFromName.setText(name);
        });
        return this;
    }

    public VoiceGiftBoardView updateToName(String name) {
        postSafely(() -> {
            mToName.setText(name);
        });
        return this;
    }

    public VoiceGiftBoardView updateToIv(String path) {
        postSafely(() -> {
            if (mView == null) return;
            PicassoUtils.loadImage(mView.getContext(), path, mToIv, AppDecorateKt.getDefaultUserHead());
        });
        return this;
    }

    public VoiceGiftBoardView updateFromPosition(int fromPosition) {
        postSafely(() -> {
            this.mFromPosition = fromPosition;
        });
        return this;
    }

    public VoiceGiftBoardView updateToPosition(int toPosition) {
        postSafely(() -> {
            this.mToPosition = toPosition;
        });
        return this;
    }

    public VoiceGiftBoardView updateGiftIv(String type, String path, String name) {
        postSafely(() -> {
            this.mGiftType = type;
            EffectsManager.FillGiftImageView(type,path,mGift);
            mGiftName.setText(EffectsManager.GetSupportTypeName(type,name));
        });
        return this;
    }

    /**
     * A non-zero bitmapId sets a local image first. A non-empty type then also runs EffectsManager
     * for the image and name, after that local image, while an empty type leaves the name text
     * unchanged.
     */
    public VoiceGiftBoardView updateGiftIv(String type, String path, String name,int bitmapId) {
        postSafely(() -> {
            this.mGiftType = type;
            if(bitmapId!=0){
                mGift.setImageResource(bitmapId);
            }
            if(!TextUtils.isEmpty(type)){
                EffectsManager.FillGiftImageView(type,path,mGift);
                mGiftName.setText(EffectsManager.GetSupportTypeName(type,name));
            }
        });
        return this;
    }

    /**
     * A count of 0 is ignored, leaving the current value. The following addCount then adds one, so
     * a restored 4 is shown as 5.
     */
    public VoiceGiftBoardView updateCount(int count) {
        postSafely(() -> {
            if (count == 0) return;
            this.mCount = count;
        });
        return this;
    }

    /**
     * Always increments and rewrites the count text. The scale-up text animation of PATH_ANIMATION
     * ms plays only when needAddAnimator is true, which the manager uses for merges but not for
     * the first display.
     */
    public VoiceGiftBoardView addCount(boolean needAddAnimator) {
        postSafely(() -> {
            mCount++;
            mGiftCount.setBorderText(MessageUtils.getString(R.string.gifts_record_item_number_string, Integer.toString(mCount)));
            if (!needAddAnimator) return;
            Animator animator = GiftBoardAnimFactory.CreateTextAddAnimator(mGiftCount, PATH_ANIMATION);
            animator.start();
            PLog.i(TAG, mGiftType + " onAddCount");
        });
        return this;
    }

    public void addViewToRoot(ViewGroup root) {
        postSafely(() -> {
            if (root == null) return;
            root.addView(mView);
        });
    }

    /**
     * The check runs at call time against the point already applied, by reference, while the
     * assignment itself is posted. Passing the same slot instance as before therefore changes
     * nothing.
     */
    public VoiceGiftBoardView updatePoint(PointF pointF) {
        if (mPoint == pointF) return this;
        postSafely(() -> {
            mPoint = pointF;
        });
        return this;
    }

    public PointF getPoint() {
        return mPoint;
    }

    //按默认时长移动
    public VoiceGiftBoardView moveTo() {
        return moveTo(PATH_ANIMATION);
    }

    /**
     * isAnimating is set at call time, before the posted work, so the manager sees the board as
     * busy at once. It is cleared in onAnimationEnd, or directly when there is nothing to move.
     */
    public VoiceGiftBoardView moveTo(long duration) {
        isAnimating = true;
        postSafely(() -> {
            // On the first move with a target, the view is placed at the target, and the path
            // animator starts one board width to its left. For example, x=15 with a width of 930
            // starts at x=-915, so the board slides in from the left.
            if (mLastPoint == null) {
                //没有lastPoint
                if (mPoint == null) {
                    //没有目标位置 不移动
                    isAnimating = false;
                    if (animationEndListener != null) {
                        animationEndListener.run();
                    }
                } else {
                    //lastPoint null point not null
                    //设置初始的point
                    mView.setX(mPoint.x);
                    mView.setY(mPoint.y);
                    //boardView初始位置
                    PointF starPoint = new PointF(mPoint.x - DEFAULT_WIDTH, mPoint.y);
                    Animator animator = GiftBoardAnimFactory.CreatePathAnimator(mView, starPoint, mPoint, duration);
                    animator.addListener(this);
                    animator.start();
                    mLastPoint = mPoint;
                }
            } else {
                // When the target is the same instance as the last one, no animator starts, so the
                // flag is cleared and the end runnable is called here in its place.
                if (mPoint == mLastPoint) {
                    isAnimating = false;
                    if (animationEndListener != null) {
                        animationEndListener.run();
                    }
                    return;
                } else {
                    // Later moves animate from the previous slot to the new one, and this object
                    // receives the animator's start and end callbacks.
                    Animator animator = GiftBoardAnimFactory.CreatePathAnimator(mView, mLastPoint, mPoint, duration);
                    animator.addListener(this);
                    animator.start();
                    mLastPoint = mPoint;
                }
            }
            PLog.i(TAG, mGiftType + " onBoardView moveTo");
        });
        return this;
    }

    /**
     * Cancels any pending dismiss and posts a new one DISMISS_SECOND later, so each call restarts
     * the five-second window.
     */
    public void show() {
        postSafely(() -> {
            isShowing = true;
            mSafeHandler.remove(mDismissRunnable);
            mSafeHandler.postDelay(mDismissRunnable, DISMISS_SECOND);
            PLog.i(TAG, mGiftType + " BoradView show: ");
        });
    }

    /**
     * When the timer fires, the board is handed to the dismiss listener (the manager's func),
     * which fades and removes it. isShowing changes only when a listener is set.
     */
    private final Runnable mDismissRunnable = new Runnable() {
        @Override
        public void run() {
            if (mDismissListener != null) {
                mDismissListener.func(VoiceGiftBoardView.this);
                isShowing = false;
            }
        }
    };

    /**
     * isRemoving is set and the dismiss timer cancelled at call time, so the manager sees the fade
     * at once and the timer cannot start a second removal. The flag is cleared when the
     * CreateAlphaIn animator ends, and finishRunnable runs after that.
     */
    public void dismissAnimator(Runnable finishRunnable) {
        isRemoving = true;
        mSafeHandler.remove(mDismissRunnable);
        postSafely(() -> {
            Animator animator = GiftBoardAnimFactory.CreateAlphaIn(mView, 1);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    PLog.i(TAG, mGiftType + " onRemovingAnimationEnd isRemoving = false");
                    isRemoving = false;
                    if (finishRunnable != null) {
                        finishRunnable.run();
                    }
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    PLog.i(TAG, mGiftType + " onRemovingAnimationStart isRemoving = true");
                }
            });
            animator.start();
        });
    }

    public int getFromPosition() {
        return mFromPosition;
    }

    public int getToPosition() {
        return mToPosition;
    }

    public String getGiftType() {
        return mGiftType;
    }

    public GiftBoardEvent getCacheEvent() {
        return cacheEvent;
    }

    public int getCount() {
        return mCount;
    }

    /**
     * This is the manager's merge test. TextUtils.equals treats two null gift types as equal.
     */
    public boolean isEqual(int fromPosition, int toPosition, String giftType) {
        return mFromPosition == fromPosition && mToPosition == toPosition && TextUtils.equals(mGiftType, giftType);
    }

    /**
     * Receives the end of every path animator started in moveTo. It clears isAnimating before
     * calling the end runnable, so the next queued event handled there does not see this board as
     * busy.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        PLog.i(TAG, mGiftType + " onAnimationEnd isAnimating = false");
        isAnimating = false;
        if (animationEndListener != null) {
            animationEndListener.run();
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        PLog.i(TAG, mGiftType + " onAnimationStart isAnimating = true");
        isAnimating = true;
    }

    private void postSafely(Runnable runnable) {
        mSafeHandler.post(runnable);
    }

    /**
     * Logs each query before returning the flag.
     */
    public boolean isAnimating() {
        PLog.i(TAG, mGiftType + " isAnimating: " + isAnimating);
        return isAnimating;
    }

    public boolean isRemoving() {
        PLog.i(TAG, mGiftType + " isRemoving: " + isRemoving);
        return isRemoving;
    }

    /**
     * Releases this board's handler and drops the cached event. The manager reads getCacheEvent
     * and getCount before calling this.
     */
    @Override
    public void destroy() {
        mSafeHandler.release();
        cacheEvent = null;
    }

}
