/*
 * Queues red-packet grab events and shows them one at a time as floating name views on the root
 * view, with a fixed gap between them. handleFeedback posts each event onto mEventCache through
 * mSafeHandler, and starts a drain chain only when none is running. postCache takes the head of
 * the queue after a delay; display shows it and schedules the next take; an empty queue clears
 * mIsRunning so the next event restarts the chain. Each view calls back into removeGiftBoardView
 * when its animation ends or is cancelled. destroy unsubscribes, releases the handler and tears
 * down the views still listed.
 */
package com.cybemex.lib_common.old.common.exhibition.redpacketfeedback;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.garteria.RxToolKit;
import com.garteria.thread.SafeHandler;
import com.cybemex.lib_common.old.model.RedPacketGrabBean;
import com.mirezo.action.Destroyable;

import java.util.ArrayList;
import java.util.List;

public class RedpacketFeedbackManager implements Destroyable {

    /**
     * Passed straight to postDelay as the gap between one display and the next queue take.
     */
    private final static int DELAY_SECOND = 150;

    private final SafeHandler mSafeHandler = new SafeHandler();
    /**
     * Built from the identity hash, so each manager subscribes and later unsubscribes under its
     * own key.
     */
    private final String mKey = String.valueOf(hashCode());

    private final List<RedpacketFeedbackView> mFeedbackView = new ArrayList<>();
    private final List<RedPacketGrabBean> mEventCache = new ArrayList<>();

    private Context mContext;
    private ViewGroup mRootView;
    /**
     * True while a take is scheduled; it keeps handleFeedback from starting a second, parallel
     * drain chain.
     */
    private boolean mIsRunning;

    public RedpacketFeedbackManager(Context context, ViewGroup rootView) {
        this.mContext = context;
        this.mRootView = rootView;
        initListener();
    }

    private void initListener() {
        RxToolKit.Build(mKey, RedPacketGrabBean.class)
                .action(bean -> handleFeedback(bean))
                .register();
    }

    private void postSafely(Runnable action) {
        mSafeHandler.post(action);
    }

    private void postDelayed(Runnable action, int delay) {
        mSafeHandler.postDelay(action, delay);
    }

    private void display(RedPacketGrabBean event) {
        if (TextUtils.isEmpty(event.name)) {
            // keep draining the queue so later events are still shown
            postCache(0);
            return;
        }
        // The callback hands the view back to itself, so removeGiftBoardView can drop it from both
        // the root and mFeedbackView.
        RedpacketFeedbackView view = new RedpacketFeedbackView(mRootView, self -> removeGiftBoardView(self)).start(event.name);
        view.addViewToRoot();
        mFeedbackView.add(view);
        // With three queued events, the first shows at 0, the second after 150 and the third after
        // 300; the next check finds the queue empty and clears mIsRunning.
        postCache(DELAY_SECOND);
    }

    public void handleFeedback(RedPacketGrabBean event) {
        postSafely(() -> {
            mEventCache.add(event);
            if (!mIsRunning) {
                mIsRunning = true;
                postCache(0);
            }
        });
    }

    private void postCache(int delay) {
        if (!mEventCache.isEmpty()) {
            // The head is removed only when the delayed runnable runs, so events added during the
            // wait line up behind it.
            postDelayed(() -> display(mEventCache.remove(0)), delay);
        } else {
            this.mIsRunning = false;
        }
    }

    private void removeGiftBoardView(RedpacketFeedbackView view) {
        // Any exception is printed and swallowed, so a failed removal does not propagate out of
        // the animator callback.
        try {
            this.mRootView.removeView(view.getView());
            this.mFeedbackView.remove(view);
            view.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void destroy() {
        // The subscription is dropped and the handler released first, so no new event or queued
        // take reaches the views being torn down.
        RxToolKit.UnRegister(mKey);
        mSafeHandler.release();
        mEventCache.clear();
        for (RedpacketFeedbackView view : mFeedbackView) {
            view.destroy();
            this.mRootView.removeView(view.getView());
        }
        if (this.mContext != null) {
            this.mContext = null;
        }
        if (this.mRootView != null) {
            this.mRootView = null;
        }
    }
}
