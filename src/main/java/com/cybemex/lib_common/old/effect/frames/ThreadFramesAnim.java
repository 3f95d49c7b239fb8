/*
 * Base for frame animations whose state changes and drawing run on a private HandlerThread made by
 * init(). start, pause, resume, setRepeat and stop post their work to that thread, so the flags
 * are changed there. Hooks and listener calls go to mUIHandler instead. Each run() checks pause,
 * resume and stop in that order, then calls onFramesAnimDraw. run() never reschedules itself, so a
 * subclass must queue the next run with post or forceNext. post and remove drop work while mIsInit
 * is false, that is, before init() and after release().
 */
package com.cybemex.lib_common.old.effect.frames;

import android.graphics.Bitmap;
import android.os.HandlerThread;
import android.util.Log;
import android.widget.ImageView;

import com.garteria.PLog;
import com.garteria.thread.SafeHandler;

import java.lang.ref.SoftReference;

public abstract class ThreadFramesAnim implements Runnable {

    private final SoftReference<ImageView> mSoftReferenceImageView;
    private final SafeHandler mUIHandler;
    protected Bitmap mBitmap;
    protected Listener mListener;
    private HandlerThread mHandlerThread;
    private SafeHandler mHandler;
    private final String TAG;
    protected boolean mShouldRun = false;
    protected boolean mPause = false;
    protected boolean mResume = false;
    protected boolean mIsInit = false;
    protected int mRepeatTime = 1;

    /**
     * One shared instance so it can be queued with a delay and later removed. It clears the flags
     * and reports stop, but finish is reported only when a later run() sees mShouldRun false.
     */
    protected Runnable mStopDelay = () -> {
        mShouldRun = false;
        mPause = false;
        mResume = false;
        reportStop();
    };

    public interface Listener {
        void onStart();

        void onStop();

        void onPause();

        void onResume();

        void onFinish();
    }

    public interface FrameCreator {
        Bitmap createFrame();

        long getDuration();
    }

    /**
     * mUIHandler is built here with no looper argument; it carries every report hook and listener
     * call.
     */
    public ThreadFramesAnim(String tag, ImageView imageView) {
        TAG = tag;
        mSoftReferenceImageView = new SoftReference<>(imageView);
        mUIHandler = new SafeHandler();
    }

    protected final void reportStart() {
        mUIHandler.post(() -> {
            ThreadFramesAnim.this.onFramesAnimStart();
            if (mListener != null) {
                mListener.onStart();
            }
        });
    }

    protected final void reportPause() {
        mUIHandler.post(() -> {
            ThreadFramesAnim.this.onFramesAnimPause();
            if (mListener != null) {
                mListener.onPause();
            }
        });
    }

    protected final void reportResume() {
        mUIHandler.post(() -> {
            ThreadFramesAnim.this.onFramesAnimResume();
            if (mListener != null) {
                mListener.onResume();
            }
        });
    }

    protected final void reportStop() {
        mUIHandler.post(() -> {
            ThreadFramesAnim.this.onFramesAnimStop();
            if (mListener != null) {
                mListener.onStop();
            }
        });
    }

    /**
     * Clears the view's image before onFinish, so listeners see an empty view.
     */
    protected final void reportFinish() {
        mUIHandler.post(() -> {
            ThreadFramesAnim.this.onFramesAnimFinish();
            final ImageView imageView = mSoftReferenceImageView.get();
            if (imageView != null) {
                imageView.setImageDrawable(null);
            }
            if (mListener != null) {
                mListener.onFinish();
            }
        });
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public boolean isRunning() {
        return mShouldRun;
    }

    /**
     * Must come before start() and the other posting methods, which do nothing until mIsInit is
     * true.
     */
    public void init() {
        mHandlerThread = new HandlerThread(TAG + hashCode());
        mHandlerThread.start();
        mHandler = new SafeHandler(mHandlerThread.getLooper());
        mIsInit = true;
    }

    public final boolean isInit() {
        return mIsInit;
    }

    /**
     * Posted so the write happens on the animation thread, in order with other queued work.
     */
    public void setRepeat(final int time) {
        post(() -> ThreadFramesAnim.this.mRepeatTime = time);
    }


    /**
     * The check-and-set runs on the worker thread, so a second start() queued before the first
     * runs finds mShouldRun true and returns. The first run is queued before reportStart.
     */
    public final void start() {
        post(() -> {
            if (mShouldRun) {
                return;
            }
            mShouldRun = true;
            Log.i(TAG, "start: ");
            ThreadFramesAnim.this.post(ThreadFramesAnim.this);
            reportStart();
        });
    }

    public final void stop() {
        Log.i(TAG, "stop: ");
        stopDelay(0L);
    }

    protected final void forceNext() {
        ThreadFramesAnim.this.post(ThreadFramesAnim.this);
    }

    /**
     * Example: stopDelay(2000) posts mStopDelay with a delay of 2000; stop() passes 0 for the same
     * path.
     */
    public final void stopDelay(final long time) {
        Log.i(TAG, "stopDelay: " + time);
        post(mStopDelay, time);
    }

    public final void pause() {
        post(() -> {
            mPause = true;
            mResume = false;
        });
    }

    /**
     * Reposts only when running and actually paused. Removing first keeps a single pending run.
     * mResume stays true until the next run() reports resume and clears it.
     */
    public final void resume() {
        post(() -> {
            final boolean wasPaused = mPause;
            mResume = true;
            mPause = false;
            if (mShouldRun && wasPaused) {
                // 重新开始最近的一次绘制
                ThreadFramesAnim.this.remove(ThreadFramesAnim.this);
                ThreadFramesAnim.this.post(ThreadFramesAnim.this);
            }
        });
    }

    public final void post(Runnable runnable) {
        post(runnable, 0);
    }

    public final void post(Runnable runnable, long delay) {
        if (!mIsInit) return;
        if (mHandler != null) {
            mHandler.postDelay(runnable, delay);
        }
    }

    public final void remove(Runnable runnable) {
        if (!mIsInit) return;
        if (mHandler != null) {
            mHandler.remove(runnable);
        }
    }

    protected final void postUI(Runnable runnable) {
        postUI(runnable, 0);
    }

    protected final void postUI(Runnable runnable, long delay) {
        if (mUIHandler != null) {
            mUIHandler.postDelay(runnable, delay);
        }
    }

    @Override
    public void run() {
        // A paused run reports pause and returns without drawing or rescheduling; resume() posts
        // the next one.
        if (mPause) {
            PLog.i(TAG, "pause is true");
            // 暂停绘制，并且需要上报暂停事件
            reportPause();
            return;
        }
        // After a resume, the same pass reports it and then goes on to the stop check and the
        // draw.
        if (mResume) {
            // 恢复绘制，并且需要上报恢复事件
            PLog.i(TAG, "resume is true");
            reportResume();
            mResume = false;
        }
        // Cancels a still-pending delayed stop, since the finish has now been reported.
        if (!mShouldRun) {
            PLog.i(TAG, "shouldRun is false");
            // 停止绘制了，并且需要上报结束事件
            reportFinish();
            remove(mStopDelay);
            return;
        }
        // 可以进行绘制了
        onFramesAnimDraw();
    }

    /**
     * Teardown is posted to the worker thread, behind work already queued there. mIsInit is
     * cleared at once on the caller's thread, so any post made after this is dropped even before
     * teardown runs. Quitting the thread comes last in that task.
     */
    public void release() {
        Log.i(TAG, "release: ");
        post(() -> {
            mShouldRun = false;
            mPause = false;
            mResume = false;
            mBitmap = null;
            onFramesAnimRelease();
            if (mUIHandler != null) {
                mUIHandler.release();
            }
            if (mHandler != null) {
                mHandler.release();
            }
            if (mHandlerThread != null) {
                mHandlerThread.quit();
            }
        });
        mIsInit = false;
    }

    protected abstract void onFramesAnimDraw();

    protected abstract void onFramesAnimStart();

    protected abstract void onFramesAnimStop();

    protected abstract void onFramesAnimPause();

    protected abstract void onFramesAnimResume();

    protected abstract void onFramesAnimFinish();

    protected abstract void onFramesAnimRelease();

    protected void drawBitmap(Bitmap bitmap) {
        final ImageView imageView = mSoftReferenceImageView.get();
        if (imageView != null && bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }

    protected void clearImageView() {
        final ImageView imageView = mSoftReferenceImageView.get();
        if (imageView != null) {
            imageView.setImageDrawable(null);
        }
    }

}
