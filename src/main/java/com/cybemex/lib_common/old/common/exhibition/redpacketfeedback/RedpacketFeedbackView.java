/*
 * Shows one grabber name that floats upward and then asks its owner to remove it. start posts
 * setting the text and building a path animator from mPointStart to mPointEnd, with this object as
 * its listener. addViewToRoot posts the add onto the same handler. When the animation ends or is
 * cancelled, animationEndListener receives this view; removing it from the parent is left to that
 * listener.
 */
package com.cybemex.lib_common.old.common.exhibition.redpacketfeedback;

import android.animation.Animator;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garteria.thread.SafeHandler;
import com.garteria.view.ScreenUtils;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.common.exhibition.gift.giftboard.GiftBoardAnimFactory;
import com.mirezo.action.Action;
import com.mirezo.action.Destroyable;

public class RedpacketFeedbackView implements Destroyable, Animator.AnimatorListener {

    private final static long DISMISS_SECOND = 1000L;

    private final View mView;
    private final ViewGroup mRootView;
    private final TextView mName;

    /**
     * Both points share x at 60% of the current screen width (648 px on a 1080 px screen); y goes
     * from 220dp to 120dp, so the label rises straight up by 100dp.
     */
    private final PointF mPointStart = new PointF(ScreenUtils.getCurrentScreenWidth() * 0.6F, ScreenUtils.dip2px(220));
    private final PointF mPointEnd = new PointF(ScreenUtils.getCurrentScreenWidth() * 0.6F, ScreenUtils.dip2px(120));

    private final Action<RedpacketFeedbackView> animationEndListener;

    /**
     * Owned per view so destroy releases only this label's pending posts.
     */
    private final SafeHandler mSafeHandler = new SafeHandler();

    public RedpacketFeedbackView(ViewGroup parent, Action<RedpacketFeedbackView> animationEndListener) {
        this.animationEndListener = animationEndListener;
        this.mRootView = parent;
        // The layout is inflated with a null root and is not attached here; addViewToRoot attaches
        // it later.
        this.mView = View.inflate(parent.getContext(), R.layout.layout_item_redpacket_feedback, null);
        // Inflated without a parent, so the params are set here; WRAP_CONTENT for both
        // sides.
        this.mView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        this.mName = this.mView.findViewById(R.id.grabber_name);
    }

    public View getView() {
        return mView;
    }

    /**
     * Returns this, so callers can construct, start and then add the view in one chain.
     */
    public RedpacketFeedbackView start(String name) {
        postSafely(() -> {
            mName.setText(name);
            // DISMISS_SECOND is handed to the factory as the animation length; the label's removal
            // depends on this animator finishing or being cancelled.
            Animator animator = GiftBoardAnimFactory.CreatePathAnimator(mView, mPointStart, mPointEnd, DISMISS_SECOND);
            animator.addListener(this);
            animator.start();
        });
        return this;
    }

    public void addViewToRoot() {
        postSafely(() -> {
            if (mRootView != null) mRootView.addView(mView);
        });
    }

    @Override
    public void destroy() {
        mSafeHandler.release();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        if (animationEndListener != null) {
            animationEndListener.func(this);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (animationEndListener != null) {
            animationEndListener.func(this);
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    private void postSafely(Runnable action) {
        this.mSafeHandler.post(action);
    }
}
