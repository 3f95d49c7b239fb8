/*
 * Plays a sequence of image frames on an ImageView, each held for its own delay, decoding frame
 * images off the main thread. Frames are queued with addAllFrames. start posts a
 * FramesSequenceAnimation runnable to a main-looper Handler, and each tick advances mIndex through
 * getNext, launches a GetImageDrawableTask for that frame and re-posts itself after the frame's
 * duration. The task finds a bitmap in the memory cache, then in an app mipmap resource, then in a
 * remote stream, and sets it on the view unless stop has been called. The flags, mIndex,
 * mLastFrame and mRecycleBitmap are shared between the runnable, the tasks and the public calls.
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
import com.cybemex.lib_common.old.effect.gifts.CustomGiftAnim;
import com.cybemex.lib_common.old.utils.BitmapDecodeUtils;
import com.cybemex.lib_tools.old.MemoryCache;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class FasterAnimByCustomAnimFrame implements IFasterAnim {

    private static final String TAG = "FasterAnimByUrl";

    private boolean mIsRunning;
    /**
     * mShouldRun is what callers set through start and stop; mIsRunning is set by the runnable
     * itself, true while ticks keep being posted.
     */
    private boolean mShouldRun;
    private boolean needRepeat = true;
    private Handler mHandler;
    /**
     * -1 means no frame has been shown yet, so the first getNext call yields index 0.
     */
    private int mIndex;
    private FramesSequenceAnimation mFramesSequenceAnimation;
    private ArrayList<AnimationFrame> mAnimationFrames;
    private OnAnimationStoppedListener mOnAnimationStoppedListener;
    private OnAnimationFrameChangedListener mOnAnimationFrameChangedListener;

    private SoftReference<ImageView> mSoftReferenceImageView;
    /**
     * Compared by identity with each requested frame, so a frame equal to the one just decoded is
     * not loaded again.
     */
    private CustomGiftAnim.CustomAnimFrame mLastFrame = null;

    /**
     * Holds the bitmap most recently decoded or taken from the cache by a task.
     */
    private Bitmap mRecycleBitmap;

    private FasterAnimByCustomAnimFrame(ImageView imageView) {
        init(imageView);
        mRecycleBitmap = null;
    }

    private FasterAnimByCustomAnimFrame(ImageView imageView, boolean needRepeat) {
        init(imageView);
        mRecycleBitmap = null;
        this.needRepeat = needRepeat;
    }

    public static FasterAnimByCustomAnimFrame create(ImageView imageView) {

        return new FasterAnimByCustomAnimFrame(imageView);
    }

    public static FasterAnimByCustomAnimFrame create(ImageView imageView, boolean needRepeat) {
        return new FasterAnimByCustomAnimFrame(imageView, needRepeat);
    }

    /**
     * Runs from both constructors; the Handler uses the main looper, so every tick and every
     * onPostExecute runs on the main thread.
     */
    public void init(ImageView iv) {
        mAnimationFrames = new ArrayList<>();
        mSoftReferenceImageView = new SoftReference<>(iv);
        mHandler = new Handler(Looper.getMainLooper());
        if (mIsRunning) {
            stop();
        }
        mShouldRun = false;
        mIsRunning = false;
        mIndex = -1;
    }

    /**
     * Every frame in the list gets the same duration, in milliseconds, because it becomes the
     * delay passed to postDelayed.
     */
    public void addAllFrames(List<CustomGiftAnim.CustomAnimFrame> url, int duration) {
        for (CustomGiftAnim.CustomAnimFrame frame : url) {
            addFrame(frame, duration);
        }
    }

    private void addFrame(CustomGiftAnim.CustomAnimFrame stringUrl, int duration) {
        AnimationFrame frame = new AnimationFrame(stringUrl, duration);
        mAnimationFrames.add(frame);
    }

    /**
     * With 3 frames and mIndex 2, the index becomes 3, which wraps to 0 when repeating; without
     * repeat it stays at 2, so the last frame is requested again on every later tick.
     */
    private AnimationFrame getNext() {
        mIndex++;
        if (mIndex >= mAnimationFrames.size()) {
            if (needRepeat) {
                mIndex = 0;
            } else {
                mIndex = mAnimationFrames.size() - 1;
            }
        }
        // If the list is empty, the index is 0 or -1, so this returns null and the loop stops
        // posting.
        if (mIndex < 0 || mIndex >= mAnimationFrames.size()) {
            return null;
        }
        return mAnimationFrames.get(mIndex);
    }

    public void setOnAnimationStoppedListener(OnAnimationStoppedListener onAnimationStoppedListener) {
        mOnAnimationStoppedListener = onAnimationStoppedListener;
    }

    public void setOnAnimationFrameChangedListener(OnAnimationFrameChangedListener onAnimationFrameChangedListener) {
        mOnAnimationFrameChangedListener = onAnimationFrameChangedListener;
    }

    @Override
    public synchronized void start() {
        mShouldRun = true;
        // Only mShouldRun is set if a loop is already posting, so a stop followed by a start
        // before the next tick resumes the same loop instead of posting a second one.
        if (mIsRunning) return;
        mFramesSequenceAnimation = new FramesSequenceAnimation();
        mHandler.post(mFramesSequenceAnimation);
        Log.i(TAG, "start: ");
    }

    @Override
    public synchronized void stop() {
        // The loop ends on its next tick, when run sees the cleared flag and calls shutdown, which
        // also clears the frame list.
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
     * Only drops this object's reference to the bitmap and asks for a garbage collection; recycle
     * is not called on it here.
     */
    private void tryRecycleBitmap() {
        if (mRecycleBitmap != null && !mRecycleBitmap.isRecycled()) {
            mRecycleBitmap = null;
            Log.i(TAG, "onPostExecute: tryRecycleBitmap a bitmap");
            System.gc();
        }
    }

    private boolean isStop() {
        return !mShouldRun;
    }

    private class AnimationFrame {

        private final int mDuration;
        private final CustomGiftAnim.CustomAnimFrame mFrame;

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

    private class FramesSequenceAnimation implements Runnable {

        /**
         * Clearing the frames means a later start shows nothing until frames are added again.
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
            // The view is held softly, so once it has been collected the next tick shuts the loop
            // down.
            ImageView imageView = mSoftReferenceImageView.get();

            if (isStop() || imageView == null) {
                shutdown();
                return;
            }
            mIsRunning = true;
            // If the view is not shown, the loop ends and clears the running flag so a later start
            // posts it again. If there is no frame, nothing is reposted and the loop ends here
            // without calling shutdown.
            if (imageView.isShown()) {
                AnimationFrame frame = getNext();
                if (frame != null) {
                    GetImageDrawableTask imageDrawableTask = new GetImageDrawableTask(imageView);
                    imageDrawableTask.execute(frame.getFrame());
                    int duration = frame.getDuration();
                    // The next tick is scheduled without waiting for the decode, so the delay
                    // counts from when the task is launched.
                    mHandler.postDelayed(FramesSequenceAnimation.this, duration);
                }
            } else {
                mIsRunning = false;
            }
        }
    }

    private class GetImageDrawableTask extends AsyncTask<CustomGiftAnim.CustomAnimFrame, Void, Drawable> {

        private final ImageView mImageView;
        private final Context mContext;
        private final Resources mResources;
        /**
         * Read as the task is created, right after getNext, so it still holds this frame's index
         * when the task finishes.
         */
        private final int mFrameIndex = mIndex;

        public GetImageDrawableTask(ImageView imageView) {
            mImageView = imageView;
            mContext = imageView.getContext();
            mResources = imageView.getContext().getResources();
        }

        @Override
        protected Drawable doInBackground(CustomGiftAnim.CustomAnimFrame... frame) {
            try {
                CodeTimeRecord.iRecord.recordCodeStart("doInBackground anim task ");
                CustomGiftAnim.CustomAnimFrame request = frame[0];
                if (request == null) {
                    CodeTimeRecord.iRecord.recordCodeEnd("doInBackground anim task ");
                    return null;
                }
                // With a single frame, or at the end of a non-repeating sequence, this returns
                // null on every tick, so the same bitmap is not decoded again.
                if (request == mLastFrame) {
                    CodeTimeRecord.iRecord.recordCodeEnd("doInBackground anim task ");
                    return null;
                }
                if (TextUtils.isEmpty(request.local) && TextUtils.isEmpty(request.remote)) {
                    CodeTimeRecord.iRecord.recordCodeEnd("doInBackground anim task ");
                    return null;
                }

                // The cache is keyed by the local name, or by the remote address when there is no
                // local name. A frame fetched remotely is found here the next time it is requested.
                String cacheKey = TextUtils.isEmpty(request.local) ? request.remote : request.local;
                mRecycleBitmap = MemoryCache.getInstance().getBitmapFromMemory(cacheKey);
                if (mRecycleBitmap != null) {
                    final BitmapDrawable drawable = new BitmapDrawable(mResources, mRecycleBitmap);
                    Log.i(TAG, "doInBackground: use cache resource");
                    mLastFrame = request;
                    return drawable;
                }

                // A nonzero id means the local name was found as a mipmap resource; such a bitmap
                // is cached under the local name.
                int drawableRes = ApkResourceManager.GetApkMipMapResource(mContext, request.local);
                if (drawableRes != 0) {
                    mRecycleBitmap = BitmapDecodeUtils.decodeBitmap(mContext, drawableRes);
                    MemoryCache.getInstance().putBitmapToMemoryCache(request.local, mRecycleBitmap);
                    final BitmapDrawable drawable = new BitmapDrawable(mResources, mRecycleBitmap);
                    mLastFrame = request;
                    Log.i(TAG, "doInBackground: use local resource");
                    Log.i(TAG, "doInBackground: bitmap size " + mRecycleBitmap.getByteCount());
                    return drawable;
                }

                InputStream stream = EffectsMainFestManager.GetGiftImageInputStream(request.remote);
                if (stream != null) {
                    final BitmapDrawable drawable;
                    // The finally block closes the stream whether or not decoding throws, and a
                    // close failure is only printed.
                    try {
                        mRecycleBitmap = BitmapDecodeUtils.decodeBitmap(mContext, stream);
                        MemoryCache.getInstance().putBitmapToMemoryCache(cacheKey, mRecycleBitmap);
                        drawable = new BitmapDrawable(mResources, mRecycleBitmap);
                        mLastFrame = request;
                    } finally {
                        try {
                            stream.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    Log.i(TAG, "doInBackground: use remote resource");
                    CodeTimeRecord.iRecord.recordCodeEnd("doInBackground anim task ");
                    Log.i(TAG, "doInBackground: bitmap size " + mRecycleBitmap.getByteCount());
                    return drawable;
                } else {
                    CodeTimeRecord.iRecord.recordCodeEnd("doInBackground anim task ");
                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(Drawable drawable) {
            super.onPostExecute(drawable);
            // A task that finishes after stop does not change the view or notify the frame
            // listener.
            if (isStop()) return;
            if (drawable != null) {
                mImageView.setImageDrawable(drawable);
                if (mOnAnimationFrameChangedListener != null) {
                    // The index is the one this task was created for, so it names the frame just
                    // set on the view.
                    mOnAnimationFrameChangedListener.onAnimationFrameChanged(mFrameIndex);
                }
            }
        }
    }


    public interface OnAnimationStoppedListener {
        void onAnimationStopped();
    }

    public interface OnAnimationFrameChangedListener {
        /**
         * Notifies of frame changing
         *
         * @param index index of frame, which became visible
         */
        void onAnimationFrameChanged(int index);
    }


}
