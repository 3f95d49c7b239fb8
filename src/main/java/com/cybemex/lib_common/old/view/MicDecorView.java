/*
 * Shows a microphone decoration through one inner image view, which plays either a default
 * drawable animation or a custom frame animation built from a manifest entry. Each public method
 * queues its work on this view's handler, and the inner view queues it again on its own handler,
 * so calls take effect in the order they were made rather than at once. Two steps retry on a
 * delay: the child is sized once this view has a nonzero size, and a decoration type whose
 * resources are pending is checked again every second. verifyMap holds each type's outcome, which
 * start and stop read to pick custom or default images.
 */
package com.cybemex.lib_common.old.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.garteria.PLog;
import com.garteria.thread.SafeHandler;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.effect.ApkResourceManager;
import com.cybemex.lib_common.old.effect.EffectsMainFestManager;
import com.cybemex.lib_common.old.effect.frames.MicDecorFramesAnim;
import com.cybemex.lib_common.old.effect.micdecor.MicDecorAnimData;
import com.cybemex.lib_common.old.effect.micdecor.MicDecorManifest;
import com.cybemex.lib_common.old.model.UserInfoResult;
import com.cybemex.lib_common.old.utils.BitmapDecodeUtils;
import com.cybemex.lib_tools.old.MemoryCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class MicDecorView extends FrameLayout {

    private final MicDecorateImageView mDecorateImageView;
    /**
     * Factor for the child's size relative to this view, so the decoration is larger than the view
     * and spreads past each edge by a tenth of the size once centered.
     */
    private static final float MIC_DECOR_SCALE = 1.2f;
    private static final String TAG = "MicDecorView";
    /**
     * Set by the first init call, so onSizeChanged calls init again only when the width or height
     * actually changes.
     */
    private boolean initFlag;
    private final SafeHandler mSafeHandler = new SafeHandler();
    /**
     * init itself as a Runnable, so the posted size check can remove any pending retry before
     * deciding whether to schedule a new one, keeping at most one retry queued.
     */
    private final Runnable mCheckRunnable = this::init;

    public MicDecorView(@NonNull Context context) {
        this(context, null);
    }

    public MicDecorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MicDecorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClipChildren(false);
        mDecorateImageView = new MicDecorateImageView(context);
        // Starts with the default first-frame resource and hidden, so nothing shows until a start
        // or show call makes it visible.
        mDecorateImageView.initFirstFrame(false);
        mDecorateImageView.setVisibility(INVISIBLE);
        addView(mDecorateImageView);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        PLog.i(TAG, "hasCode:" + hashCode() + ",onSizeChanged(),w:" + w + ",h:" + h + ",oldw:" + oldw + ",oldh:" + oldh);
        // init runs from here first and again on each size change. It reschedules itself only
        // while the size is still zero.
        if (!initFlag || w != oldw || h != oldh) {
            init();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mSafeHandler.release();
    }

    public void setDefaultAnimRes(@DrawableRes int res) {
        // Written directly, not queued, and only read when startMicAnim takes the default path, so
        // an image already showing does not change.
        mDecorateImageView.mDefaultAnimRes = res;
    }

    public void setDefaultFirstFrameRes(@DrawableRes int res) {
        // Also not queued, and only read when initFirstFrame falls back to the default image.
        mDecorateImageView.mDefaultFirstFrameRes = res;
    }

    private void init() {
        initFlag = true;
        PLog.i(TAG, "hasCode:" + hashCode() + ",init()");
        mSafeHandler.post(() -> {
            // Clears any earlier delayed retry, so a size change during a pending retry leaves
            // just one check queued.
            mSafeHandler.remove(mCheckRunnable);
            int width = MicDecorView.this.getWidth();
            int height = MicDecorView.this.getHeight();
            PLog.i(TAG, "hasCode:" + hashCode() + ",init---width:" + width + ",height:" + height);
            // A zero width or height means layout has not happened yet, so the check runs again in
            // 100 ms and keeps doing so until both are nonzero.
            if (width == 0 || height == 0) {
                mSafeHandler.postDelay(mCheckRunnable, 100);
            } else {
                // Example: a 100x80 view gives a 120x96 child; the int cast truncates, so a width
                // of 33 gives 39 (from 39.6).
                LayoutParams params = new LayoutParams((int) (width * MIC_DECOR_SCALE), (int) (height * MIC_DECOR_SCALE));
                params.gravity = Gravity.CENTER;
                mDecorateImageView.setLayoutParams(params);
            }
        });
    }

    public void loadMic(UserInfoResult.MicEffect micEffect) {
        mSafeHandler.post(() -> {
            // A null effect goes on as a null type, which verifyResource treats as empty and
            // resolves to the default images.
            if (micEffect != null) {
                mDecorateImageView.loadMicType(micEffect.decor_type);
            } else {
                mDecorateImageView.loadMicType(null);
            }
        });
    }

    public void startAnim() {
        mSafeHandler.post(() -> mDecorateImageView.startMicAnim(false));
    }

    public void startDefaultAnim() {
        mSafeHandler.post(() -> mDecorateImageView.startMicAnim(true));
    }

    public void stopAnim(boolean showFirstFrame) {
        mSafeHandler.post(() -> mDecorateImageView.stopMicAnim(showFirstFrame));
    }

    public void showFirstFrame() {
        mSafeHandler.post(() -> mDecorateImageView.showMicFirstFrame(true));
    }

    public void hideFirstFrame() {
        mSafeHandler.post(() -> mDecorateImageView.showMicFirstFrame(false));
    }

    public boolean isAnimRunning() {
        // Not queued, so it reads the drawable and frame animation as they are now and does not
        // reflect start or stop calls still waiting on a handler.
        return mDecorateImageView.isMicAnimRunning();
    }

    private class MicDecorateImageView extends AppCompatImageView {

        private static final String TAG = "MicDecorateImageView";
        /**
         * Written by verifyResource as soon as a manifest item is found, before its checks, so it
         * can hold an item whose result was the default; the custom start path and
         * initFirstFrame(true) read it.
         */
        private MicDecorAnimData animData;
        private MicDecorFramesAnim mAnimFrame;
        @DrawableRes
        private int mDefaultFirstFrameRes = R.drawable.ico_voice_mic0;
        @DrawableRes
        private int mDefaultAnimRes = R.drawable.drawable_bg_voice_mic;
        /**
         * The type most recently passed to loadMicType; retries and getVerifyFlag use it as the
         * key into verifyMap.
         */
        private String mDecorateType = "";
        /**
         * Maps a resolved decoration type to whether its custom resources can be used; the entry
         * for the previously current type is removed before a new one is put.
         */
        private final Map<String, Boolean> verifyMap = new HashMap<>();
        private final SafeHandler mSafeHandler = new SafeHandler();
        /**
         * Retries resolution of whatever type is current when it runs, not the type of the call
         * that scheduled it.
         */
        private final Runnable mVerifyRunnable = () -> loadMicType(mDecorateType);

        public MicDecorateImageView(@NonNull Context context) {
            this(context, null);
        }

        public MicDecorateImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public MicDecorateImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            setBackgroundColor(getResources().getColor(android.R.color.transparent));
        }

        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            mSafeHandler.release();
        }

        public void loadMicType(String decorType) {
            PLog.i(TAG, "hasCode:" + hashCode() + ",loadMicType,type:" + decorType);
            mSafeHandler.post(() -> {
                // Drops a pending retry, so a newer type replaces an older one still waiting for
                // downloads instead of both being checked.
                mSafeHandler.remove(mVerifyRunnable);
                // A type that is already resolved and current is not verified again. The retry
                // loop only runs for unresolved types.
                if (verifyMap.containsKey(decorType) && TextUtils.equals(decorType, mDecorateType)) {
                    PLog.i(TAG, "hasCode:" + hashCode() + ",loadMicType---type is contained");
                    return;
                }
                int verifyResult = verifyResource(decorType);
                PLog.i(TAG, "hasCode:" + hashCode() + ",loadMicType---verifyResult:" + verifyResult);
                // Result 0 means resources are still pending: the type becomes current but gets no
                // map entry, so getVerifyFlag returns false and start uses the default animation
                // until a later check succeeds.
                if (verifyResult == 0) {
                    mDecorateType = decorType;
                    mSafeHandler.postDelay(mVerifyRunnable, 1000);
                } else {
                    // Removes the entry keyed by the type current before this call; for a type
                    // that was pending this is the same type as decorType.
                    verifyMap.remove(mDecorateType);
                    mDecorateType = decorType;
                    // Example: result 2 stores true and shows the custom first frame; result 1
                    // stores false and shows the default first-frame resource.
                    boolean canUseCustomRes = (verifyResult == 2);
                    verifyMap.put(decorType, canUseCustomRes);
                    mDecorateImageView.initFirstFrame(canUseCustomRes);
                }
            });
        }

        private void startMicAnim(boolean useDefault) {
            mSafeHandler.post(() -> {
                boolean verifyFlag = getVerifyFlag();
                setVisibility(VISIBLE);
                // The default path always restarts; the custom path leaves things alone when any
                // animation, default or custom, is already running.
                if (useDefault || !verifyFlag) {
                    PLog.i(TAG, "hasCode:" + hashCode() + ",startMicAnim---default");
                    // Clears the current drawable and frame animation first, so the default
                    // resource set next is the drawable that startDefaultAnim finds and starts.
                    stop();
                    setImageResource(mDefaultAnimRes);
                    startDefaultAnim();
                } else {
                    if (isMicAnimRunning()) {
                        return;
                    }
                    stop();
                    PLog.i(TAG, "hasCode:" + hashCode() + ",startMicAnim---custom");
                    // animData was filled by the verifyResource call that made the verify flag
                    // true, so its repeat frames are not empty here.
                    MicDecorAnimData animData = this.animData;
                    mAnimFrame = new MicDecorFramesAnim(this);
                    mAnimFrame.setRepeat(true);
                    mAnimFrame.setInterval(animData.repeatIFS);
                    mAnimFrame.setFrames(animData.createCopy(animData.repeatFrames));
                    startCustomAnim();
                }
            });
        }

        private void stopMicAnim(boolean showFirstFrame) {
            mSafeHandler.post(() -> {
                PLog.i(TAG, "hasCode:" + hashCode() + ",stopMicAnim,isShowFirst:" + showFirstFrame);
                stop();
                // Puts back a first frame that matches the current type's outcome, since stop
                // clears the drawable.
                initFirstFrame(getVerifyFlag());
                setVisibility(showFirstFrame?VISIBLE:INVISIBLE);
            });
        }

        private boolean getVerifyFlag() {
            // A type with no entry, such as one still pending, counts as false, which selects the
            // default images.
            return verifyMap.containsKey(mDecorateType) ? verifyMap.get(mDecorateType) : false;
        }

        private void initFirstFrame(boolean needCustom) {
            Bitmap firstFrame = null;
            if (needCustom) {
                // animData.firstFrame was checked non-null by verifyResource when the result was
                // 2, but the bitmap can still be null if no source yields one, and then the
                // default resource is used.
                firstFrame = onFrameToBitmap(getContext(), animData.firstFrame);
            }
            if (firstFrame != null) {
                PLog.i(TAG, "hasCode:" + hashCode() + ",initFirstFrame---custom");
                setImageBitmap(firstFrame);
            } else {
                PLog.i(TAG, "hasCode:" + hashCode() + ",initFirstFrame---default");
                setImageResource(mDefaultFirstFrameRes);
            }
        }

        private void showMicFirstFrame(boolean show) {
            mSafeHandler.post(() -> {
                if (show) {
                    PLog.i(TAG, "hasCode:" + hashCode() + ",showMicFirstFrame");
                    setVisibility(VISIBLE);
                } else {
                    PLog.i(TAG, "hasCode:" + hashCode() + ",hideMicFirstFrame");
                    setVisibility(INVISIBLE);
                }
            });
        }

        private boolean isMicAnimRunning() {
            boolean defaultAnim = false;
            final Drawable drawable = getDrawable();
            // Running means either the default AnimationDrawable or the custom frame animation is
            // running; a static first-frame image counts as not running.
            if (drawable != null && drawable instanceof AnimationDrawable) {
                defaultAnim = ((AnimationDrawable) drawable).isRunning();
                PLog.i(TAG, "hasCode:" + hashCode() + ",defaultAnim,isRun:" + defaultAnim);
            }
            boolean customAnim = mAnimFrame != null && mAnimFrame.isRunning();
            return defaultAnim || customAnim;
        }

        private void startDefaultAnim() {
            final Drawable drawable = getDrawable();
            if (drawable != null && drawable instanceof AnimationDrawable) {
                PLog.i(TAG, "hasCode:" + hashCode() + ",startDefaultAnim");
                ((AnimationDrawable) drawable).start();
            }
        }

        private void startCustomAnim() {
            if (mAnimFrame != null) {
                PLog.i(TAG, "hasCode:" + hashCode() + ",startMicAnim");
                mAnimFrame.start();
            }
        }

        private void stopDefaultAnim() {
            final Drawable drawable = getDrawable();
            if (drawable != null) {
                if (drawable instanceof AnimationDrawable) {
                    PLog.i(TAG, "hasCode:" + hashCode() + ",stopDefaultAnim");
                    ((AnimationDrawable) drawable).stop();
                }
                // The drawable is cleared even when it is a still image, so after stop the view
                // shows nothing until a new image is set.
                setImageDrawable(null);
            }
        }

        private void stop() {
            // The default drawable goes first, then the frame animation is stopped, released and
            // dropped, so the next custom start builds a fresh one.
            stopDefaultAnim();
            if (mAnimFrame != null) {
                mAnimFrame.stop();
                mAnimFrame.release();
                mAnimFrame = null;
            }
        }

        // 0: resources still downloading, 1: use default resources, 2: custom resources ready
        private int verifyResource(String decorType) {
            int result;
            // Checks run in order: empty type, missing manifest item, missing or frameless
            // animation data, missing first frame each give 1; only when all pass does the
            // download state decide between 0 and 2.
            if (TextUtils.isEmpty(decorType)) {
                PLog.i(TAG, "hasCode:" + hashCode() + ",verifyResource: type is empty");
                result = 1;
            } else {
                MicDecorManifest.MicDecorManiFestItem item = EffectsMainFestManager.FindMicDecorManiFestItem(decorType);
                if (item == null) {
                    PLog.i(TAG, "hasCode:" + hashCode() + ",verifyResource: item is null");
                    result = 1;
                } else {
                    animData = item.animate;
                    if (animData == null || animData.repeatFrames.size() == 0) {
                        PLog.i(TAG, "hasCode:" + hashCode() + ",verifyResource: animData is empty");
                        result = 1;
                    } else {
                        if (animData.firstFrame == null) {
                            PLog.i(TAG, "hasCode:" + hashCode() + ",verifyResource: firstFrame is null");
                            result = 1;
                        } else {
                            // The pending set is computed for the whole mic-decoration manifest,
                            // not only this item, so any non-empty set returned for it keeps this
                            // type at 0.
                            Set<String> downLoadSet = EffectsMainFestManager.aManager.verifyMicDecorManifestData(EffectsMainFestManager.aManager.getMicDecorManiFest());
                            if (downLoadSet != null && downLoadSet.size() > 0) {
                                PLog.i(TAG, "hasCode:" + hashCode() + ",verifyResource: download resource not finish");
                                result = 0;
                            } else {
                                PLog.i(TAG, "hasCode:" + hashCode() + ",verifyResource: success");
                                result = 2;
                            }
                        }
                    }
                }
            }
            return result;
        }

        /**
         * Lookup order is the memory cache by local name (remote name when local is empty), then
         * the bundled mipmap named local, then the remote stream. Returns null when none of these
         * yields a bitmap.
         */
        private Bitmap onFrameToBitmap(Context context, MicDecorAnimData.MicDecorFrame decorFrame) {
            if (decorFrame != null) {
                final String local = decorFrame.local;
                // Example: local "a" and remote "b" give key "a"; an empty local name gives key
                // "b".
                final String cachedKey = TextUtils.isEmpty(local) ? decorFrame.remote : local;
                Bitmap bitmap = MemoryCache.getInstance().getBitmapFromMemory(cachedKey);
                if (bitmap != null) {
                    PLog.i(TAG, "hasCode:" + hashCode() + ",onFrameToBitmap From MemoryCache");
                    return bitmap;
                }
                if (!TextUtils.isEmpty(local)) {
                    int resId = ApkResourceManager.GetApkMipMapResource(context, local);
                    // A positive id means a bundled mipmap with that name exists; otherwise the
                    // lookup falls through to the remote stream.
                    if (resId > 0) {
                        bitmap = BitmapDecodeUtils.decodeBitmap(context, resId);
                        MemoryCache.getInstance().putBitmapToMemoryCache(local, bitmap);
                        PLog.i(TAG, "hasCode:" + hashCode() + ",onFrameToBitmap From Res");
                        return bitmap;
                    }
                }
                final String remote = decorFrame.remote;
                if (!TextUtils.isEmpty(remote)) {
                    InputStream inputStream = null;
                    try {
                        inputStream = EffectsMainFestManager.GetMicDecorImageInputStream(remote);
                        if (inputStream != null) {
                            bitmap = BitmapDecodeUtils.decodeBitmap(context, inputStream);
                            // A bitmap decoded from the remote stream is cached under the local
                            // name, or under the remote one when there is no local name.
                            MemoryCache.getInstance().putBitmapToMemoryCache(cachedKey, bitmap);
                            PLog.i(TAG, "hasCode:" + hashCode() + ",onFrameToBitmap From remote");
                            return bitmap;
                        }
                    } finally {
                        // The stream is closed in finally whether decoding returned a bitmap or
                        // threw, and a failing close is only printed.
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
            return null;
        }
    }
}
