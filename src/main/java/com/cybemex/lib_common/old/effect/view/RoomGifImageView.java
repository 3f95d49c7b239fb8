/*
 * Plays a GIF held as bytes through a GifFramesAnim bound to this view, and receives the
 * animator's lifecycle callbacks by implementing ThreadFramesAnim.Listener. A caller describes a
 * playback in a Task, holding the bytes, repeat count, optional forced end time, last-frame
 * creator and scale, and passes it to start. The animator is initialised lazily on the first
 * start. onFinish forwards completion to the runnable given to setFinishListener, and the animator
 * is released on destroy, which also runs on detach.
 */
package com.cybemex.lib_common.old.effect.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatImageView;

import com.cybemex.lib_common.old.effect.frames.ThreadFramesAnim;
import com.cybemex.lib_common.old.effect.gif.GifFramesAnim;

/**
 * 特效使用的Gif Imageview
 */
public class RoomGifImageView extends AppCompatImageView implements ThreadFramesAnim.Listener {

    private static final String TAG = "RoomGifImageView";
    /**
     * Created with this view as its target and kept for the view's whole life, so a later start
     * reuses the same animator after the one-time init.
     */
    private final GifFramesAnim mGifFramesAnim;
    private Runnable mFinishListener;
    private Runnable mStartListener;

    public RoomGifImageView(Context context) {
        this(context, null);
    }

    public RoomGifImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomGifImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mGifFramesAnim = new GifFramesAnim(this);
    }

    public void setFinishListener(Runnable listener) {
        mFinishListener = listener;
    }

    /**
     * A null task is ignored and leaves any current playback untouched.
     */
    public void start(Task task) {
        if (task == null) {
            return;
        }
        // Init and listener registration happen once, so repeated starts only swap the data and
        // settings.
        if (!mGifFramesAnim.isInit()) {
            mGifFramesAnim.init();
            mGifFramesAnim.setListener(this);
        }
        mGifFramesAnim.setBytes(task.data);
        mGifFramesAnim.setRepeat(task.repeatTime);
        mGifFramesAnim.start();
        mGifFramesAnim.setLastFrameCreator(task.mFrameCreator);
        // A duration of zero or less means no forced stop, and a positive value asks the animator
        // to stop after that delay whatever the repeat count.
        if (task.forceEndDuration > 0L) {
            mGifFramesAnim.stopDelay(task.forceEndDuration);
        }
    }

    public void destroy() {
        if (mGifFramesAnim != null) {
            mGifFramesAnim.release();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        destroy();
    }

    @Override
    public void onStart() {
        Log.i(TAG, "onStart: ");
        if (mStartListener != null) {
            mStartListener.run();
        }
    }

    @Override
    public void onPause() {
        Log.i(TAG, "onPause: ");
    }

    @Override
    public void onResume() {
        Log.i(TAG, "onResume: ");
    }

    @Override
    public void onStop() {
        Log.i(TAG, "onStop: ");
    }

    @Override
    public void onFinish() {
        Log.i(TAG, "onFinish: ");
        // Without a finish listener, completion is only logged.
        if (mFinishListener != null) {
            mFinishListener.run();
        }
    }

    /**
     * Public mutable fields describing one playback, which start reads directly.
     */
    public static class Task {
        public byte[] data;
        public int repeatTime;
        public long forceEndDuration;
        public ThreadFramesAnim.FrameCreator mFrameCreator;
        public float scale = 1.0f;

        public Task(byte[] data, int repeatTime, long forceEndDuration) {
            // Uses the default scale of 1.0.
            this(data, repeatTime, forceEndDuration, 1.0f);
        }

        public Task(byte[] data, int repeatTime, long forceEndDuration, float vGifPlayScale) {
            this.data = data;
            this.repeatTime = repeatTime;
            this.forceEndDuration = forceEndDuration;
            this.scale = vGifPlayScale;
        }

        public void setScale(float s) {
            this.scale = s;
        }

        public float getScale() {
            return scale;
        }
    }
}
