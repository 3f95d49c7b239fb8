/*
 * Gives an image view a press-and-release scaling effect: touches drive a Handler that shrinks the
 * image in small steps while held, grows it back after release, and only then reports the click.
 * Each step reads the current image matrix, scales it about the middle of the content area and
 * writes it back, so the steps compound. The touch code and the Handler share scaleCount and
 * clickPending, and scaleCount is mirrored on each change of direction so an interrupted animation
 * carries on from the size it has reached.
 */
package cybemex.project.voice.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.mirezo.action.Destroyable;

/**
 * 点击缩放效果
 */
public class MetroStyleImageView extends AppCompatImageView implements Destroyable {
    /**
     * Pressing shrinks the image over maxScaleCount steps, and releasing grows it back over the
     * same number of steps. The click listener fires when the grow has finished, or when a new
     * press interrupts it.
     */
    private final float baseValue = 0.8f;
    /**
     * A shrink step multiplies by the fourth root of 0.8 (about 0.946) and a grow step by the
     * fourth root of 1.25 (about 1.057); since 0.8 × 1.25 = 1, five grows exactly undo five
     * shrinks.
     */
    private final int maxScaleCount = 5;
    private int mHeight;
    private int mWidth;
    private int mCenterWidth;
    private int mCenterHeight;
    private int scaleCount = 0;
    private View.OnClickListener onClickListener;
    private boolean clickPending;
    private float scale = baseValue;

    private static final int SCALE_REDUCE = 10001;
    private static final int SCALE_ADD = 10002;

    /**
     * Uses the looper of the thread that builds the view; each step re-posts itself with no delay,
     * so one step runs per pass of the message queue.
     */
    private final Handler scaleHandler = new Handler() {
        final Matrix matrix = new Matrix();

        @Override
        public void handleMessage(Message msg) {
            matrix.set(getImageMatrix());
            switch (msg.what) {
                case SCALE_REDUCE:
                    if (scaleCount < maxScaleCount) {
                        scale = (float) Math.sqrt(Math.sqrt(baseValue));
                        doScale(matrix, scale);
                        ++scaleCount;
                        scaleHandler.sendEmptyMessage(SCALE_REDUCE);
                    }
                    break;
                case SCALE_ADD:
                    if (scaleCount < maxScaleCount) {
                        scale = (float) Math.sqrt(Math.sqrt(1.25d));
                        doScale(matrix, scale);
                        ++scaleCount;
                        scaleHandler.sendEmptyMessage(SCALE_ADD);
                    } else if (clickPending) {
                        clickPending = false;
                        if (onClickListener != null) {
                            onClickListener.onClick(MetroStyleImageView.this);
                        }
                    }
                    break;
            }
        }
    };

    public MetroStyleImageView(Context context) {
        this(context, null);
    }

    public MetroStyleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MetroStyleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            mWidth = getWidth() - getPaddingLeft() - getPaddingRight();
            mHeight = getHeight() - getPaddingTop() - getPaddingBottom();
            // Scale pivot, half the size inside the padding: 200 px wide with 10 px padding on
            // each side gives 90.
            mCenterWidth = mWidth >> 1;
            mCenterHeight = mHeight >> 1;
            if (getDrawable() instanceof BitmapDrawable) {
                BitmapDrawable drawable = (BitmapDrawable) getDrawable();
                drawable.setAntiAlias(true);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops any queued step, so a click still waiting on an unfinished grow is never
        // delivered.
        scaleHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (scaleHandler.hasMessages(SCALE_ADD)) {
                    // A grow is still running: shrink on from the current size and deliver its click.
                    scaleHandler.removeMessages(SCALE_ADD);
                    // If 2 of 5 grow steps had run, the image stands at three shrink steps, so
                    // counting resumes at 3 and only 2 more shrinks follow.
                    scaleCount = maxScaleCount - scaleCount;
                    if (clickPending) {
                        clickPending = false;
                        if (onClickListener != null) {
                            onClickListener.onClick(MetroStyleImageView.this);
                        }
                    }
                } else {
                    scaleCount = 0;
                }
                scale = baseValue;
                scaleHandler.sendEmptyMessage(SCALE_REDUCE);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // After 3 shrink steps the count becomes 2, so 3 grow steps run and restore the
                // size from before the press; after a full shrink it becomes 0 and all 5 run.
                scaleCount = maxScaleCount - scaleCount;
                scale = baseValue;
                clickPending = action == MotionEvent.ACTION_UP;
                scaleHandler.removeMessages(SCALE_REDUCE);
                scaleHandler.sendEmptyMessage(SCALE_ADD);
                break;
        }
        // Consumes every event without calling the superclass, so View's own click handling never
        // runs.
        return true;
    }

    private synchronized void doScale(Matrix matrix, float scale) {
        matrix.postScale(scale, scale, mCenterWidth, mCenterHeight);
        setImageMatrix(matrix);
    }

    /**
     * The listener is kept here rather than passed to View because clicks are delivered only by
     * the Handler or by the interrupted-grow branch.
     */
    public void setOnClickListener(View.OnClickListener l) {
        if (!isClickable()) {
            setClickable(true);
        }
        onClickListener = l;
    }

    @Override
    public void destroy() {
        scaleHandler.removeCallbacksAndMessages(null);
    }
}
