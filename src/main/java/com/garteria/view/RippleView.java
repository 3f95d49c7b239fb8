/*
 * Animates rings drawn around the middle of the view. startRipple runs an endless linear animator
 * from 0 to 1 every 1.5 seconds; each frame stores the value in mProgress and redraws. onDraw
 * draws three rings spaced a third of a cycle apart, each growing and fading as its share of the
 * cycle rises. stopRipple, also run when the view leaves its window, cancels and drops the
 * animator, which onDraw reads as the signal to draw nothing.
 */
package com.garteria.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Draws rings that grow from the middle of the view and fade out, over and over, between
 * startRipple() and stopRipple().
 */
public class RippleView extends View {
    private static final int RING_COUNT = 3;
    private static final long DURATION = 1500;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator mAnimator;
    private float mProgress;

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(ScreenUtils.dip2px(2));
        mPaint.setColor(Color.WHITE);
    }

    public void startRipple() {
        // A second start while running is ignored, so only one animator ever drives the rings.
        if (mAnimator != null && mAnimator.isRunning()) {
            return;
        }
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(DURATION);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(animation -> {
            mProgress = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    public void stopRipple() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        // Progress goes back to 0, and the redraw clears the rings because the animator is now
        // null.
        mProgress = 0f;
        invalidate();
    }

    public boolean isAnimating() {
        return mAnimator != null && mAnimator.isRunning();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the endless animator so it does not keep redrawing a view that is no longer shown.
        stopRipple();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mAnimator == null) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Largest ring fits the shorter half of the view.
        float maxRadius = Math.min(cx, cy);
        for (int i = 0; i < RING_COUNT; i++) {
            // Example at progress 0.5: fractions 0.5, 0.833 and 0.167 give alphas 127, 42 and 212
            // and radii 0.8, 0.933 and 0.667 of maxRadius, so the widest ring is the faintest.
            float fraction = (mProgress + (float) i / RING_COUNT) % 1f;
            mPaint.setAlpha((int) (255 * (1f - fraction)));
            canvas.drawCircle(cx, cy, maxRadius * (0.6f + 0.4f * fraction), mPaint);
        }
    }
}
