/*
 * Plays a list of frames into an ImageView by posting itself to a Handler again and again, so that
 * each run() shows one frame and schedules the next one after the interval. Subclasses turn a
 * frame into a Bitmap. beforeFrameToBitmap is tried first on the handler thread. When it yields
 * null, BitmapAsyncTask runs onFrameToBitmap through ThreadToolKit's anim pool and hands the
 * result through afterFrameToBitmap to the view. The control methods and run() share mShouldRun,
 * mPause and the index fields. A run that finds the view gone, the animation stopped or the frames
 * exhausted calls release().
 */
package com.cybemex.lib_common.old.effect.frames;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import com.garteria.ThreadToolKit;

import java.lang.ref.SoftReference;
import java.util.List;
import java.util.Objects;

public abstract class BitmapFramesAnim<CustomFrame> implements Runnable {

    private static final String TAG = "BitmapFramesAnim";

    /**
     * Bound to the looper of the constructing thread, so construction must happen on a thread that
     * has one; run() and both drawBitmap variants post here.
     */
    private final Handler mUIHandler;
    /**
     * The view is held softly; once it has been cleared, the next run() releases the animation.
     */
    private final SoftReference<ImageView> mSoftReferenceImageView;
    private List<CustomFrame> mCustomFrames;
    private BitmapFramesAnimListener mListener;
    /**
     * Last decoded bitmap, redrawn when the index does not move between runs; set to null when
     * beforeFrameToBitmap returns null, then filled by the background task.
     */
    private Bitmap mBitmap;
    /**
     * -1 means no frame taken yet; getNext increments before reading, so the first frame shown is
     * index 0.
     */
    private int mIndex = -1;
    private int mLastIndex = -1;
    private long mInterval = 0L;
    private boolean mIsRepeat = false;
    private boolean mShouldRun = false;
    private boolean mPause = false;
    /**
     * Set when setFrames gets a one-element list; run() then does not reschedule, so that frame is
     * drawn once per start or resume.
     */
    private boolean mSingleFrames = false;
    /**
     * Reset by start(); the first successful draw clears it, so onFirstFrame fires once per start.
     */
    private boolean mIsFirstFrame = true;

    public BitmapFramesAnim(ImageView imageView) {
        mSoftReferenceImageView = new SoftReference<>(imageView);
        mUIHandler = new Handler();
    }

    public void setListener(BitmapFramesAnimListener listener) {
        this.mListener = listener;
    }

    public void setFrames(List<CustomFrame> customFrames) {
        this.mCustomFrames = customFrames;
        if (customFrames != null && customFrames.size() == 1) {
            mSingleFrames = true;
        }
    }

    public void setRepeat(boolean isRepeat) {
        this.mIsRepeat = isRepeat;
    }

    public void setInterval(long interval) {
        this.mInterval = interval;
    }

    public boolean isRunning() {
        return mShouldRun;
    }

    /**
     * Does nothing if already running. Removing before posting leaves a single pending run(). The
     * index is not reset, so a restart continues after the last frame taken.
     */
    public synchronized void start() {
        if (mShouldRun) {
            return;
        }
        mShouldRun = true;
        mIsFirstFrame = true;
        mUIHandler.removeCallbacks(this);
        mUIHandler.post(this);
        Log.i(TAG, "start: " + hashCode());
        if (mListener != null) {
            mListener.onStart();
        }
    }

    /**
     * Only clears the flag; the next queued run() that sees it performs the release, and pending
     * draws skip setting the image.
     */
    public synchronized void stop() {
        mShouldRun = false;
        Log.i(TAG, "stop: " + hashCode());
    }

    /**
     * run() returns early while paused without rescheduling, so the chain of posts ends until
     * resume() posts a new run.
     */
    public synchronized void pause() {
        mPause = true;
    }

    public synchronized void resume() {
        mPause = false;
        if (mShouldRun) {
            mUIHandler.removeCallbacks(this);
            mUIHandler.post(this);
        }
    }

    /**
     * onRelease is sent before the listener is dropped. Every queued run and draw on the handler
     * is discarded, and the list passed to setFrames is emptied in place, so later calls to
     * getNext return null.
     */
    public synchronized void release() {
        Log.i(TAG, "release: " + hashCode());
        stop();
        if (mListener != null) {
            mListener.onRelease();
        }
        mBitmap = null;
        mListener = null;
        mUIHandler.removeCallbacksAndMessages(null);
        if (mCustomFrames != null) {
            mCustomFrames.clear();
        }
    }

    @Override
    public void run() {
        // Order matters: a lost view or a stop releases, while a pause just ends this pass so
        // resume() can pick up again.
        final ImageView imageView = mSoftReferenceImageView.get();
        if (imageView == null) {
            release();
            return;
        }
        if (!mShouldRun) {
            release();
            return;
        }
        if (mPause) {
            return;
        }
        // Example with one frame and repeat on: the index goes 0 → 1, wraps to 0 and equals
        // mLastIndex, so the cached mBitmap is redrawn rather than decoded again.
        mLastIndex = mIndex;
        CustomFrame customFrame = getNext();
        // Null means an empty list or the end was passed without repeat; the listener then gets
        // onStop, followed by onRelease from release().
        if (customFrame == null) {
            if (mListener != null) {
                mListener.onStop();
            }
            release();
            return;
        }
        boolean draw = false;
        if (mLastIndex == mIndex && mIndex != -1) { // 上一张和当前一张图是一样的
            drawBitmap(imageView, mBitmap);
            draw = true;
        }
        // A new frame is loaded only while the view is shown; otherwise nothing is drawn, but the
        // index still advances on each tick.
        if (!draw && imageView.isShown()) {
            Bitmap bitmap = beforeFrameToBitmap(customFrame);
            mBitmap = bitmap;
            if (bitmap != null) {
                drawBitmap(imageView, bitmap);
            } else {
                new BitmapAsyncTask(imageView, customFrame).start();
            }
        }
        // Rescheduling does not wait for an async decode. With the default interval of 0, runs
        // follow back to back.
        if (!mSingleFrames) {
            mUIHandler.postDelayed(this, mInterval);
        }
    }

    /**
     * The set happens on a later handler turn and is skipped if stop() has cleared mShouldRun in
     * between.
     */
    private void drawBitmap(final ImageView imageView, final Bitmap bitmap) {
        mUIHandler.post(() -> {
            if (imageView != null && bitmap != null && mShouldRun) {
                imageView.setImageBitmap(bitmap);
                if (mIsFirstFrame) {
                    mIsFirstFrame = false;
                    if (mListener != null) {
                        mListener.onFirstFrame();
                    }
                }
            }
        });
    }

    /**
     * Called from the anim pool; posting moves afterFrameToBitmap and setImageBitmap onto the
     * handler's thread.
     */
    private void drawBitmap(final ImageView imageView, final Bitmap bitmap, final CustomFrame customFrame) {
        mUIHandler.post(() -> {
            if (imageView != null && bitmap != null && customFrame != null && mShouldRun) {
                imageView.setImageBitmap(afterFrameToBitmap(customFrame, bitmap));
                if (mIsFirstFrame) {
                    mIsFirstFrame = false;
                    if (mListener != null) {
                        mListener.onFirstFrame();
                    }
                }
            }
        });
    }

    /**
     * Throws NullPointerException if no list was set. Example with 3 frames: indices 0, 1, 2, then
     * 3 gives null, or wraps to 0 when repeat is on.
     */
    private CustomFrame getNext() {
        List<CustomFrame> frames = mCustomFrames;
        Objects.requireNonNull(frames, "frames is null");
        mIndex++;
        if (!frames.isEmpty()) {
            if (mIndex >= mCustomFrames.size()) {
                if (!mIsRepeat) {
                    return null;
                }
                mIndex = 0;
            }
            return mCustomFrames.get(mIndex);
        }
        return null;
    }

    public interface BitmapFramesAnimListener {

        void onStart();

        void onStop();

        void onRelease();

        void onFirstFrame();
    }

    protected abstract Bitmap onFrameToBitmap(Context context, CustomFrame customFrame);

    protected abstract Bitmap beforeFrameToBitmap(CustomFrame customFrame);

    protected abstract Bitmap afterFrameToBitmap(CustomFrame customFrame, Bitmap bitmap);

    /**
     * start() does not use AsyncTask execution. It hands ThreadToolKit.postIntoAnimPool a task
     * that calls doInBackground and then onPostExecute itself.
     */
    private class BitmapAsyncTask extends AsyncTask<CustomFrame, Void, Bitmap> {

        private final ImageView mImageView;
        private final CustomFrame mCustomFrame;

        public BitmapAsyncTask(ImageView imageView, CustomFrame customFrame) {
            mImageView = imageView;
            mCustomFrame = customFrame;
        }

        public void start() {
            ThreadToolKit.postIntoAnimPool(() -> {
                BitmapAsyncTask.this.onPostExecute(doInBackground(mCustomFrame));
            });
        }

        @Override
        protected Bitmap doInBackground(CustomFrame... customFrames) {
            CustomFrame customFrame = customFrames[0];
            if (customFrame == null) return null;
            // Also stored in the outer mBitmap, so a later run with an unchanged index can redraw
            // it.
            mBitmap = onFrameToBitmap(mImageView.getContext(), customFrame);
            return mBitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            drawBitmap(mImageView, bitmap, mCustomFrame);
        }
    }
}
