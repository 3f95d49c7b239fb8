/*
 * Hosts optional gift-board, red-packet feedback and lottery animation components inside a
 * FrameLayout, each created on demand by its init method with this view as the container. Incoming
 * events go only to the components that were initialized and are otherwise ignored. destroy tears
 * every component down and nulls its field, and it runs automatically when the view is detached,
 * so the init methods must be called again if the view is reattached.
 */
package com.cybemex.lib_common.old.effect;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.cybemex.lib_common.old.common.exhibition.gift.giftboard.GiftBoardEvent;
import com.cybemex.lib_common.old.common.exhibition.gift.giftboard.GiftBoardManager;
import com.cybemex.lib_common.old.common.exhibition.gift.giftboard.VoiceGiftBoardManager;
import com.cybemex.lib_common.old.common.exhibition.lottery.presenter.LotteryAnimPresenter;
import com.cybemex.lib_common.old.common.exhibition.lottery.view.LotteryAnimViewImpl;
import com.cybemex.lib_common.old.common.exhibition.redpacketfeedback.RedpacketFeedbackManager;
import com.cybemex.lib_common.old.model.RedPacketGrabBean;

/**
 * 音频以及其他界面显示礼物
 */

public class SecondAnimationViewGroup extends FrameLayout implements IBaseAnimationSurface {

    /**
     * Each component stays null until its init method runs and becomes null again after destroy.
     */
    private GiftBoardManager mGiftBoardManager;
    private VoiceGiftBoardManager mVoiceGiftBoardManager;
    private RedpacketFeedbackManager mRedpacketFeedbackManager;

    private LotteryAnimPresenter mLotteryAnimPresenter;
    private LotteryAnimViewImpl mLotteryAnimView;


    public SecondAnimationViewGroup(Context context) {
        this(context, null);
    }

    public SecondAnimationViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SecondAnimationViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void initGiftBoardForVoice() {
        // Calling this again replaces the current manager without calling destroy on the previous
        // one.
        this.mVoiceGiftBoardManager = new VoiceGiftBoardManager(this.getContext(), this);
    }

    public void initRedpacketFeedback() {
        mRedpacketFeedbackManager = new RedpacketFeedbackManager(this.getContext(), this);
    }

    public void initGiftBoardForGame() {
        mGiftBoardManager = new GiftBoardManager(this.getContext(), this);
    }

    public void initLotteryAnimMessage() {
        mLotteryAnimPresenter = new LotteryAnimPresenter();
        mLotteryAnimView = new LotteryAnimViewImpl(this);
        // The presenter drives the view implementation built around this group until destroy
        // detaches it.
        mLotteryAnimPresenter.attachView(mLotteryAnimView);
    }

    public void handleGiftBoardEvent(GiftBoardEvent event) {
        // When both boards are initialized, the same event is delivered to the game board and then
        // to the voice board.
        if (mGiftBoardManager != null) {
            mGiftBoardManager.handleGiftBoardEvent(event);
        }
        if (mVoiceGiftBoardManager != null) {
            mVoiceGiftBoardManager.handleGiftBoardEvent(event);
        }
    }

    public void handleFeedback(RedPacketGrabBean feedback) {
        if (mRedpacketFeedbackManager != null) {
            mRedpacketFeedbackManager.handleFeedback(feedback);
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching always releases every component, because destroy is called here.
        destroy();
    }

    @Override
    public void destroy() {
        if (mGiftBoardManager != null) {
            mGiftBoardManager.destroy();
            mGiftBoardManager = null;
        }
        if (mVoiceGiftBoardManager != null) {
            mVoiceGiftBoardManager.destroy();
            mVoiceGiftBoardManager = null;
        }
        if (mRedpacketFeedbackManager != null) {
            mRedpacketFeedbackManager.destroy();
            mRedpacketFeedbackManager = null;
        }

        if (mLotteryAnimPresenter != null) {
            // The presenter is detached before both references are dropped, so it no longer points
            // at the released view.
            mLotteryAnimPresenter.detachView();
            mLotteryAnimPresenter = null;
            mLotteryAnimView = null;
        }
    }

    public void clearAllGifts() {
        // Clears only the voice board; the game board is not touched.
        if (mVoiceGiftBoardManager != null) {
            mVoiceGiftBoardManager.clearAllGift();
        }
    }
}
