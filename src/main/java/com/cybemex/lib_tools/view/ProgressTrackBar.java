package com.cybemex.lib_tools.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills up over time, e.g. the countdown around the splash's skip button. Every
 * {@code speed} milliseconds the progress grows by {@code speed}, so maxProgress is the run time
 * in milliseconds (3000 with speed 16 fills the ring in three seconds, redrawn about 60 times a
 * second). When the ring is full the task stops, and stopping calls the finished listener.
 */
public class ProgressTrackBar extends View {

    public interface OnProgressFinished {
        void onFinished();
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final int mProgressWidth;

    private final int firstLayerColor = Color.WHITE;
    private final int secondLayerColor = Color.parseColor("#fd14a8");
    private float maxProgress = 3000;
    private float currentProgress = 0;
    private int speed = 16;
    private OnProgressFinished onProgressFinished;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            currentProgress += speed;
            invalidate();
            if (currentProgress >= maxProgress) {
                stopTask();
            } else {
                mHandler.postDelayed(this, speed);
            }
        }
    };

    public ProgressTrackBar(Context context) {
        this(context, null);
    }

    public ProgressTrackBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressTrackBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mProgressWidth = (int) (2 * getResources().getDisplayMetrics().density);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mProgressWidth);
    }

    public void setMaxProgress(float max) {
        this.maxProgress = max;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setOnProgressFinished(OnProgressFinished onProgressFinished) {
        this.onProgressFinished = onProgressFinished;
    }

    /**
     * Starts a new run from {@code start}; a run already going is dropped without calling any
     * listener, and the given listener is called when the new run ends.
     */
    public void startTask(int start, OnProgressFinished onProgressFinished) {
        mHandler.removeCallbacks(tick);
        this.onProgressFinished = onProgressFinished;
        currentProgress = start;
        invalidate();
        mHandler.postDelayed(tick, speed);
    }

    /**
     * Stops the run and tells the finished listener, if one is set.
     */
    public void stopTask() {
        mHandler.removeCallbacks(tick);
        if (onProgressFinished != null) {
            onProgressFinished.onFinished();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHandler.removeCallbacks(tick);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float center = Math.min(getWidth(), getHeight()) / 2f;
        float radius = center - mProgressWidth;
        if (radius <= 0) {
            return;
        }
        mOval.set(center - radius, center - radius, center + radius, center + radius);
        mPaint.setColor(firstLayerColor);
        canvas.drawCircle(center, center, radius, mPaint);
        mPaint.setColor(secondLayerColor);
        float sweep = maxProgress <= 0 ? 360 : Math.min(currentProgress / maxProgress, 1f) * 360;
        canvas.drawArc(mOval, -90, sweep, false, mPaint);
    }
}
