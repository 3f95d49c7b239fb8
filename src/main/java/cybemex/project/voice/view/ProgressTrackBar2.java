/*
 * Draws a circular countdown ring: a full circle in one colour, with an arc in a second colour
 * whose sweep grows as progress rises. startTask resets the state, builds a Handler and posts a
 * first tick. Each tick adds one to currentProgress, redraws, and schedules the next tick after
 * speed milliseconds, until progress passes maxProgress; then the task stops and the view hides
 * itself. stopTask notifies the listener on every call, whether it comes from a finished run, from
 * reset or from detaching.
 */
package cybemex.project.voice.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.garteria.view.ScreenUtils;

public class ProgressTrackBar2 extends View {

    private static final String TAG = "ProgressTrackBar";

    private float startAngle = 0;
    private int firstLayerColor = Color.WHITE;
    private int secondLayerColor = Color.parseColor("#fd14a8");
    private float maxProgress = 20;
    private float currentProgress = 0;
    private int speed = 1000;

    private int progressWidth = ScreenUtils.dip2px(2);

    private Handler taskHandler;
    private Paint mPaint;

    private OnProgressFinished onProgressFinished;

    public interface OnProgressFinished {
        void onFinished();
    }

    public ProgressTrackBar2(Context context) {
        super(context);
        init();
    }

    public ProgressTrackBar2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProgressTrackBar2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(progressWidth);
    }

    /**
     * Except for setProgressWidth, the setters only store the value, and the next redraw picks it
     * up.
     */
    public void setFirstLayerColor(int firstLayerColor) {
        this.firstLayerColor = firstLayerColor;
    }

    public void setSecondLayerColor(int secondLayerColor) {
        this.secondLayerColor = secondLayerColor;
    }

    public void setMaxProgress(float max) {
        this.maxProgress = max;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setStartAngle(float startAngle) {
        this.startAngle = startAngle;
    }

    public void setProgressWidth(int progressWidth) {
        this.progressWidth = progressWidth;
        mPaint.setStrokeWidth(progressWidth);
    }

    private void initTask() {
        // A new Handler is made for each run, bound to the looper of the thread that calls
        // startTask.
        taskHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // With the default maximum of 20 and a start of 0, the first tick runs at once and
                // the tick at 20 × speed raises progress to 21; the next tick, at 21 × speed (21 s
                // by default), finds it past the maximum and hides the view.
                if (currentProgress <= maxProgress) {
                    currentProgress++;
                    postInvalidate();
                    taskHandler.sendEmptyMessageDelayed(0, speed);
                } else {
                    stopTask();
                    ProgressTrackBar2.this.setVisibility(GONE);
                }
            }
        };
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int centerX = getWidth() >> 1;
        int centerY = getHeight() >> 1;
        // The ring fits the smaller half-side and is centred at (center, center), so a 200 × 100
        // px view gets center 50 and a ring in its left 100 px square; taking progressWidth off
        // the radius keeps the stroke inside that square.
        int center = Math.min(centerX, centerY);
        int radius = center - progressWidth;

        RectF oval = new RectF(center - radius, center - radius, center + radius, center + radius);
        // draw first layer
        mPaint.setColor(firstLayerColor);
        canvas.drawCircle(center, center, radius, mPaint);

        // draw second layer
        mPaint.setColor(secondLayerColor);
        // At 5 of 20 this sweeps 90 degrees clockwise from startAngle.
        float sweepAngle = currentProgress / maxProgress * 360;
        canvas.drawArc(oval, startAngle, sweepAngle, false, mPaint);
    }

    public void startTask(int addWidth) {
        reset();
        // Set after reset so a run can begin part-way; 10 of 20 starts half full.
        currentProgress = addWidth;
        initTask();
        taskHandler.sendEmptyMessage(0);
    }

    public void startTask(int addWidth, OnProgressFinished onProgressFinished) {
        this.onProgressFinished = onProgressFinished;

        reset();
        currentProgress = addWidth;
        initTask();
        taskHandler.sendEmptyMessage(0);
    }

    public void stopTask() {
        if (onProgressFinished != null) {
            onProgressFinished.onFinished();
        }

        if (taskHandler != null)
            taskHandler.removeCallbacksAndMessages(null);
    }

    private void reset() {
        stopTask();
        startAngle = 0;
        currentProgress = 0;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopTask();
    }
}
