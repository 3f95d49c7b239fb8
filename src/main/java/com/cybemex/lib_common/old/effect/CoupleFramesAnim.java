/*
 * Plays a sequence of image frames on an ImageView, from a start index to an end index, with a
 * fixed delay per frame and optional looping. A FramesSequenceAnimation runnable is posted to a
 * main-looper Handler. On each tick it advances the shared mIndex through getNext and hands that
 * frame to a GetImageDrawableTask. The task decodes the bitmap on the anim thread pool and posts
 * the result back through UIActuator. The runnable then reposts itself after the frame's duration.
 * Frames must be added with addAllFrames before start, because start fills an unset end index from
 * the current frame count.
 */
package com.cybemex.lib_common.old.effect;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.garteria.CodeTimeRecord;
import com.garteria.ThreadToolKit;
import com.garteria.UIActuator;
import com.cybemex.lib_common.old.effect.gifts.CustomGiftAnim;
import com.cybemex.lib_common.old.utils.BitmapDecodeUtils;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class CoupleFramesAnim implements IFasterAnim {

    private static final String TAG = "CoupleFramesAnim";
    private ArrayList<AnimationFrame> mAnimationFrames;
    /**
     * Held softly so the animation does not keep the view alive; once the reference is cleared,
     * the next tick shuts the animation down.
     */
    private SoftReference<ImageView> mSoftReferenceImageView;

    private FramesSequenceAnimation mFramesSequenceAnimation;

    private Handler mHandler;
    /**
     * Index of the frame last returned by getNext; start sets it to one below mStartIndex so that
     * the first getNext lands on mStartIndex.
     */
    private int mIndex;
    /**
     * Set true by every tick and false only by shutdown; init reads it to decide whether to call
     * stop.
     */
    private boolean mIsRunning;
    /**
     * Requested state: start sets it and stop clears it, and both the runnable and the decode
     * callback read it through isStop.
     */
    private boolean mShouldRun;
    private OnAnimationStoppedListener mOnAnimationStoppedListener;
    private OnAnimationFrameChangedListener mOnAnimationFrameChangedListener;
    private OnAnimationFinishListener mOnAnimationFinishListener;

    /**
     * A value of -1 means unset. start replaces -1 with 0 here and with size - 1 for the end, but
     * only once, so frames added after the first start fall outside the range unless start(int,
     * int, boolean) resets it.
     */
    private int mStartIndex = -1;
    private int mEndIndex = -1;

    /**
     * When true, passing mEndIndex wraps back to mStartIndex; when false, the sequence ends and
     * the finish listener fires.
     */
    private boolean needRepeat = true;

    /**
     * Last frame that decoded successfully, shared by every task of this animation; a task given
     * the same frame object again returns null, so the current drawable stays and no decode is
     * repeated.
     */
    private CustomGiftAnim.CustomAnimFrame mLastFrame = null;

    private CoupleFramesAnim(ImageView imageView) {
        init(imageView);
    }

    private CoupleFramesAnim(ImageView imageView, boolean needRepeat) {
        init(imageView);
        this.needRepeat = needRepeat;
    }

    public static CoupleFramesAnim create(ImageView imageView) {
        return new CoupleFramesAnim(imageView);
    }

    public static CoupleFramesAnim create(ImageView imageView, boolean needRepeat) {
        return new CoupleFramesAnim(imageView, needRepeat);
    }

    /**
     * Replaces the frame list, the view reference and the handler, so frames added before a second
     * init are dropped.
     */
    public void init(ImageView imageView) {
        mAnimationFrames = new ArrayList<>();
        mSoftReferenceImageView = new SoftReference<>(imageView);
        mHandler = new Handler(Looper.getMainLooper());
        if (mIsRunning)
            stop();
        this.mShouldRun = false;
        mIsRunning = false;
        mIndex = -1;
    }


    /**
     * Every entry gets the same duration in milliseconds and is appended after any frames already
     * present.
     */
    public void addAllFrames(List<CustomGiftAnim.CustomAnimFrame> list, int duration) {
        for (CustomGiftAnim.CustomAnimFrame itemAnimFrame : list) {
            AnimationFrame animFrame = new AnimationFrame(itemAnimFrame, duration);
            mAnimationFrames.add(animFrame);
        }
    }

    /**
     * Returns null when the sequence is over. With start 0, end 2 and repeat on, the indexes run
     * 0, 1, 2, 0, 1 and so on. With repeat off, after 2 it parks mIndex at 3 and returns null. It
     * also returns null when mIndex reaches the list size, for example when the end index is past
     * the last frame or shutdown has cleared the list.
     */
    private AnimationFrame getNext() {
        mIndex += 1;
        if (mIndex > mEndIndex) {
            if (needRepeat) {
                mIndex = mStartIndex;
            } else {
                mIndex = mEndIndex + 1;
                return null;
            }
        }
        if (mIndex >= mAnimationFrames.size()) {
            return null;
        } else {
            return mAnimationFrames.get(mIndex);
        }
    }

    public void setOnAnimationStoppedListener(OnAnimationStoppedListener onAnimationStoppedListener) {
        this.mOnAnimationStoppedListener = onAnimationStoppedListener;
    }

    public void setOnAnimationFrameChangedListener(OnAnimationFrameChangedListener onAnimationFrameChangedListener) {
        this.mOnAnimationFrameChangedListener = onAnimationFrameChangedListener;
    }

    public void setOnAnimationFinishListener(OnAnimationFinishListener onAnimationFinishListener) {
        this.mOnAnimationFinishListener = onAnimationFinishListener;
    }

    /**
     * Removes a runnable still pending from an earlier start before posting the new one, so only
     * this start's runnable stays queued. The first tick runs later on the main looper. With no
     * frames, mEndIndex becomes -1 and the first tick reports finish at once.
     */
    @Override
    public synchronized void start() {
        mShouldRun = true;
        if (mStartIndex == -1) {
            mStartIndex = 0;
        }
        if (mEndIndex == -1) {
            mEndIndex = mAnimationFrames.size() - 1;
        }
        if (mFramesSequenceAnimation != null) {
            mHandler.removeCallbacks(mFramesSequenceAnimation);
            mFramesSequenceAnimation = null;
        }
        mIndex = mStartIndex - 1;
        mFramesSequenceAnimation = new FramesSequenceAnimation();
        mHandler.post(mFramesSequenceAnimation);
        Log.i(TAG, "start: ");
    }

    /**
     * start recomputes mIndex from the new start index, so the assignment here is repeated there.
     */
    public synchronized void start(int startIndex, int endIndex, boolean needRepeat) {
        this.mStartIndex = startIndex;
        this.mEndIndex = endIndex;
        this.needRepeat = needRepeat;
        this.mIndex = mStartIndex - 1;
        start();
    }

    @Override
    public synchronized void stop() {
        mShouldRun = false;
        Log.i(TAG, "stop: stop This Anim");
    }

    @Override
    public synchronized void release() {
        tryRecycleBitmap();
        mAnimationFrames.clear();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Logs and asks the VM for a garbage collection; no bitmap is recycled directly here.
     */
    private void tryRecycleBitmap() {
        Log.i(TAG, "onPostExecute: tryRecycleBitmap a bitmap");
        System.gc();
    }

    private boolean isStop() {
        return !mShouldRun;
    }

    /**
     * Takes AsyncTask's method shapes but not its executor: executeTask runs doInBackground on
     * ThreadToolKit's anim pool and posts onPostExecute through UIActuator.
     */
    private class GetImageDrawableTask extends AsyncTask<CustomGiftAnim.CustomAnimFrame, Void, Drawable> {
        private final ImageView mImageView;

        private final Context mContext;

        private final Resources mResources;

        public GetImageDrawableTask(ImageView imageView) {
            mImageView = imageView;
            mContext = mImageView.getContext();
            mResources = mImageView.getContext().getResources();
        }

        public void executeTask(CustomGiftAnim.CustomAnimFrame frame) {
            ThreadToolKit.postIntoAnimPool(() -> {
                Drawable drawable = doInBackground(frame);
                UIActuator.post(() -> onPostExecute(drawable));
            });
        }

        @Override
        protected Drawable doInBackground(CustomGiftAnim.CustomAnimFrame... frames) {
            try {
                CodeTimeRecord.iRecord.recordCodeStart("doInBackground anim task ");
                CustomGiftAnim.CustomAnimFrame frame = frames[0];
                if (frame == null) {
                    CodeTimeRecord.iRecord.recordCodeEnd("doInBackground anim task ");
                    return null;
                }
                if (frame == mLastFrame) {
                    CodeTimeRecord.iRecord.recordCodeEnd("doInBackground anim task ");
                    return null;
                }
                if (TextUtils.isEmpty(frame.local) && TextUtils.isEmpty(frame.remote)) {
                    CodeTimeRecord.iRecord.recordCodeEnd("doInBackground anim task ");
                    return null;
                }
                int resid = ApkResourceManager.GetApkMipMapResource(mContext, frame.local);
                if (resid != 0) {
                    Bitmap bitmap = BitmapDecodeUtils.decodeBitmap(mContext, resid);
                    BitmapDrawable drawable = new BitmapDrawable(mResources, bitmap);
                    mLastFrame = frame;
                    return drawable;
                } else {
                    InputStream gift = EffectsMainFestManager.GetGiftImageInputStream(frame.remote);
                    if (gift != null) {
                        // The stream is closed in finally whether or not decoding throws; a
                        // failure while closing is only printed.
                        try {
                            Bitmap bitmap = BitmapDecodeUtils.decodeBitmap(mContext, gift);
                            BitmapDrawable drawable = new BitmapDrawable(mResources, bitmap);
                            mLastFrame = frame;
                            CodeTimeRecord.iRecord.recordCodeEnd("doInBackground anim task ");
                            return drawable;
                        } finally {
                            try {
                                gift.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        CodeTimeRecord.iRecord.recordCodeEnd("doInBackground anim task ");
                        return null;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Drawable drawable) {
            super.onPostExecute(drawable);
            if (isStop()) return;
            if (drawable != null)
                mImageView.setImageDrawable(drawable);
            if (mOnAnimationFrameChangedListener != null) {
                mOnAnimationFrameChangedListener.onAnimationFrameChanged(mIndex);
            }
        }

    }

    private class FramesSequenceAnimation implements Runnable {

        /**
         * Clears the frame list, so the frames have to be added again before another start can
         * show anything.
         */
        public void shutdown() {
            mIsRunning = false;
            mAnimationFrames.clear();
            if (mOnAnimationStoppedListener != null) {
                mOnAnimationStoppedListener.onAnimationStopped();
            }
        }

        @Override
        public void run() {
            ImageView imageView = mSoftReferenceImageView.get();
            if (isStop() || imageView == null) {
                shutdown();
                return;
            }

            mIsRunning = true;

            AnimationFrame animationFrame = getNext();
            if (animationFrame != null) {
                GetImageDrawableTask getImageDrawableTask = new GetImageDrawableTask(imageView);
                getImageDrawableTask.executeTask(animationFrame.getFrame());
                mHandler.postDelayed(this, animationFrame.getDuration());
            } else {
                if (mOnAnimationFinishListener != null) {
                    mOnAnimationFinishListener.onAnimationFinish();
                }
            }

        }

    }

    /**
     * Pairs a frame with its display time in milliseconds.
     */
    private class AnimationFrame {

        private final CustomGiftAnim.CustomAnimFrame mFrame;
        private final int mDuration;

        AnimationFrame(CustomGiftAnim.CustomAnimFrame frame, int duration) {
            mFrame = frame;
            mDuration = duration;
        }

        public CustomGiftAnim.CustomAnimFrame getFrame() {
            return mFrame;
        }

        public int getDuration() {
            return mDuration;
        }

    }

    public interface OnAnimationStoppedListener {

        void onAnimationStopped();

    }

    public interface OnAnimationFrameChangedListener {

        void onAnimationFrameChanged(int index);

    }

    public interface OnAnimationFinishListener {

        void onAnimationFinish();

    }

}
