/*
 * Shows a microphone decoration as a RippleView child that starts hidden and is made visible while
 * its ripple plays. Each start and stop request is posted through a SafeHandler. When the view is
 * detached it stops the ripple and releases that handler. After the first size change the view
 * checks its own width and height, reposting the check every 100 ms until both are nonzero. The
 * nested MicDecorateImageView verifies a decoration type against the effects manifest and its
 * downloaded resources, caches the result, and plays either a custom frame animation or a default
 * AnimationDrawable, showing a first frame when stopped.
 */
package cybemex.project.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.R;
import com.garteria.PLog;
import com.garteria.view.RippleView;
import com.cybemex.lib_common.old.effect.ApkResourceManager;
import com.cybemex.lib_common.old.effect.EffectsMainFestManager;
import com.cybemex.lib_common.old.effect.EffectsManager;
import com.cybemex.lib_common.old.effect.frames.MicDecorFramesAnim;
import com.cybemex.lib_common.old.effect.micdecor.MicDecorAnimData;
import com.cybemex.lib_common.old.effect.micdecor.MicDecorManifest;
import com.cybemex.lib_common.old.model.UserInfoResult;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import com.cybemex.lib_common.old.utils.BitmapDecodeUtils;
import cybemex.project.common.utils.SafeHandler;
import com.cybemex.lib_tools.old.MemoryCache;

public class MicDecorView extends FrameLayout {

    private static final String TAG = "MicDecorView";

    /**
     * mic decorate scale
     */
    private static final float MIC_DECOR_SCALE = 1.2f;

    private final SafeHandler mSafeHandler = new SafeHandler();

    /**
     * Re-enters init, so each run posts a fresh size check; that posted check first removes any
     * copy of this runnable still queued.
     */
    private final Runnable mCheckRunnable = () -> {
        init();
    };

    /**
     * Set by the first init call so later size changes don't start another polling chain; after
     * that only the delayed runnable re-enters init.
     */
    private boolean initFlag;

    /**
     * mic decorate image
     */
    private final RippleView mDecorateImageView;

    public MicDecorView(Context context) {
        this(context, null);
    }

    public MicDecorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MicDecorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Lets child drawing such as the ripple extend past this frame's bounds instead of being
        // clipped.
        setClipChildren(false);
        mDecorateImageView = new RippleView(context);
        addView(mDecorateImageView);
        // The ripple view stays invisible until startAnim or startDefaultAnim runs its posted
        // start.
        mDecorateImageView.setVisibility(INVISIBLE);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!initFlag) {
            init();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the ripple, then releases the handler that all of this view's posted work goes
        // through.
        mDecorateImageView.stopRipple();
        mSafeHandler.release();
    }

    private void init() {
        initFlag = true;
        PLog.i(TAG, "hasCode:" + hashCode() + ",init()");
        mSafeHandler.postSafely(() -> {
            // Removing the pending delayed check keeps repeated init calls from stacking several
            // size checks.
            mSafeHandler.removeCallbacks(mCheckRunnable);
            int width = getWidth();
            int height = getHeight();
            PLog.i(TAG, "hasCode:" + hashCode() + ",init---width:" + width + ",height:" + height);
            //not laid out yet, check again later
            if (width == 0 || height == 0) {
                // The retry goes through mCheckRunnable and so through init, which keeps the check
                // going every 100 ms until both sizes are nonzero.
                mSafeHandler.postDelaySafely(mCheckRunnable, 100);
                return;
            }
        });
    }

    public void loadMic(UserInfoResult.MicEffect micEffect) {
    }

    /**
     * Posting the ripple start and reveal puts them after work already queued on the handler, such
     * as an earlier stopAnim, so the calls take effect in the order they were made.
     */
    public void startAnim() {
        mSafeHandler.postSafely(() -> {
            mDecorateImageView.startRipple();
            mDecorateImageView.setVisibility(VISIBLE);
        });

    }

    public void startDefaultAnim() {
        mSafeHandler.postSafely(() -> {
            mDecorateImageView.startRipple();
            mDecorateImageView.setVisibility(VISIBLE);
        });
    }

    public void stopAnim(boolean isShowFirst) {
        mSafeHandler.postSafely(() -> {
            mDecorateImageView.stopRipple();
            // GONE, unlike the INVISIBLE set in the constructor, also removes the hidden ripple
            // from this frame's layout.
            mDecorateImageView.setVisibility(GONE);
        });

    }

    public void showFirstFrame() {
        mSafeHandler.postSafely(() -> {
        });
    }

    public void hideFirstFrame() {
        mSafeHandler.postSafely(() -> {
        });
    }

    public void setDefaultFirstFrameRes(int resId) {
    }

    /**
     * Reads the ripple state directly rather than through the handler, so just after startAnim it
     * can still report false until the posted start has run.
     */
    public boolean isAnimRunning() {
        return mDecorateImageView.isAnimating();
    }


    public void setDefaultAnimRes(int defaultAnimRes) {
    }

    /**
     * mic decorate image
     */
    private class MicDecorateImageView extends AppCompatImageView {

        public MicDecorateImageView(Context context) {
            this(context, null);
        }

        public MicDecorateImageView(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public MicDecorateImageView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            // A transparent background means only the drawable or bitmap set later is visible.
            setBackgroundColor(getResources().getColor(android.R.color.transparent));
        }

        /**
         * Custom frame animation built by startMicAnim; stop stops, releases and nulls it, so it
         * is null whenever nothing custom is set up.
         */
        private MicDecorFramesAnim mAnimFrame;

        /**
         * Animation data from the manifest item that verifyResource last examined; it is assigned
         * before its own null check, so it can be null.
         */
        private MicDecorAnimData animData;

        private static final String TAG = "MicDecorateImageView";

        /**
         * Default first frame and default animation resource, used when the current type isn't
         * verified or no custom frame bitmap could be obtained.
         */
        private int mDefaultFirstFrameRes = R.drawable.ico_voice_mic0;

        private int mDefaultAnimRes = R.drawable.drawable_bg_voice_mic;

        /**
         * mic decorate id type
         */
        private String mDecorateType = "";

        /**
         * verify results cache
         */
        private final Map<String, Boolean> verifyMap = new HashMap<>();

        /**
         * This inner view has its own handler, separate from the outer view's, and releases it
         * when detached.
         */
        private final SafeHandler mSafeHandler = new SafeHandler();

        /**
         * The retry uses whatever mDecorateType holds when it fires, so a newer type requested in
         * the meantime is the one retried.
         */
        private final Runnable mVerifyRunnable = () -> {
            loadMicType(mDecorateType);
        };

        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            mSafeHandler.release();
        }

        /**
         * Verifies a decoration type on the handler and caches the result per type. A type already
         * in verifyMap and current is not verified again.
         */
        public void loadMicType(String decorateType) {
            PLog.i(TAG, "hasCode:" + hashCode() + ",loadMicType,type:" + decorateType);
            mSafeHandler.postSafely(() -> {
                // Cancels any pending 10-second retry before handling the new request, so only the
                // latest type is retried.
                mSafeHandler.removeCallbacks(mVerifyRunnable);
                // A cached result is used only when the type is also the current one; a type that
                // is cached but not current is verified again.
                if (verifyMap.containsKey(decorateType) && TextUtils.equals(decorateType, mDecorateType)) {
                    PLog.i(TAG, "hasCode:" + hashCode() + ",loadMicType---type is contained");
                    return;
                }
                //verify mic decorate status
                int status = verifyResource(decorateType);
                PLog.i(TAG, "hasCode:" + hashCode() + ",loadMicType---verifyResult:" + status);
                //not ready yet, verify again later
                if (status == 0) {
                    // Recording the type before the retry lets mVerifyRunnable pick it up; the
                    // previous type's cache entry is left untouched on this path.
                    mDecorateType = decorateType;
                    mSafeHandler.postDelaySafely(mVerifyRunnable, 10000);
                    return;
                }
                //remove the originally type
                verifyMap.remove(mDecorateType);
                // Only statuses 1 and 2 get here. An empty type (1) is cached as false, which
                // makes getVerifyFlag choose the default animation and first frame.
                mDecorateType = decorateType;
                //set different status to set decorate
                boolean verifySuccess = status == 2 ? true : false;
                //put status cache
                verifyMap.put(decorateType, verifySuccess);
            });
        }

        /**
         * The default branch runs when isDefault is true or the current type isn't cached as
         * verified. Otherwise a repeating MicDecorFramesAnim is built over a copy of repeatFrames
         * at interval repeatIFS, using animData as the latest verifyResource call left it.
         */
        private void startMicAnim(boolean isDefault) {
            mSafeHandler.postSafely(() -> {
                boolean verifyFlag = getVerifyFlag();
                setVisibility(VISIBLE);
                if (isDefault || !verifyFlag) {
                    PLog.i(TAG, "hasCode:" + hashCode() + ",startMicAnim---default");
                    stop();
                    //default animation resource
                    setImageResource(mDefaultAnimRes);
                    startDefaultAnim();
                    return;
                }
                //if customAnim is running, no need to once run
                if (isMicAnimRunning()) {
                    return;
                }
                // Reached only when nothing is running; stop still clears the current drawable and
                // any idle custom animation before the new one is built.
                stop();
                PLog.i(TAG, "hasCode:" + hashCode() + ",startMicAnim---custom");
                MicDecorAnimData animData = this.animData;
                MicDecorFramesAnim animFrame = new MicDecorFramesAnim(this);
                animFrame.setRepeat(true);
                animFrame.setInterval(animData.repeatIFS);
                animFrame.setFrames(animData.createCopy(animData.repeatFrames));
                mAnimFrame = animFrame;
                startCustomAnim();
            });
        }

        private void stopMicAnim(boolean show) {
            mSafeHandler.postSafely(() -> {
                PLog.i(TAG, "hasCode:" + hashCode() + ",stopMicAnim,isShowFirst:" + show);
                stop();
                // The first frame is picked by the current verify flag; INVISIBLE rather than GONE
                // keeps the view's layout space when show is false.
                initFirstFrame(getVerifyFlag());
                setVisibility(show ? VISIBLE : INVISIBLE);
            });
        }

        private void initFirstFrame(boolean isCustom) {
            Bitmap firstFrameBitmap = null;
            // A custom first frame is decoded only for a verified type; a null bitmap from every
            // lookup falls back to mDefaultFirstFrameRes.
            if (isCustom) {
                firstFrameBitmap = onFrameToBitmap(getContext(), animData.firstFrame);
            }
            if (firstFrameBitmap != null) {
                PLog.i(TAG, "hasCode:" + hashCode() + ",initFirstFrame---custom");
                setImageBitmap(firstFrameBitmap);
            } else {
                PLog.i(TAG, "hasCode:" + hashCode() + ",initFirstFrame---default");
                setImageResource(mDefaultFirstFrameRes);
            }
        }

        /**
         * Only toggles visibility on the handler; whatever drawable is currently set is what
         * becomes visible.
         */
        private void showMicFirstFrame(boolean show) {
            mSafeHandler.postSafely(() -> {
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
            Drawable drawable = null;
            boolean defaultAnim = false;
            boolean customAnim = false;
            // The default animation counts as running only while the current drawable is an
            // AnimationDrawable that reports isRunning.
            if ((drawable = getDrawable()) != null && drawable instanceof AnimationDrawable) {
                defaultAnim = ((AnimationDrawable) drawable).isRunning();
                PLog.i(TAG, "hasCode:" + hashCode() + ",defaultAnim,isRun:" + defaultAnim);
            }
            if (mAnimFrame != null && mAnimFrame.isRunning()) {
                customAnim = true;
            }
            return defaultAnim || customAnim;
        }

        private boolean getVerifyFlag() {
            // A type missing from the cache reads as not verified; only primitive booleans are
            // stored, so unboxing the cached value can't meet null.
            return verifyMap.containsKey(mDecorateType) ? verifyMap.get(mDecorateType) : false;
        }

        /**
         * Counts consecutive manifest misses across all types; it is reset to 0 whenever an item
         * is found.
         */
        private int missCount = 0;

        /**
         * @return verify status: 0 not ready, 1 type is empty, 2 success
         */
        private int verifyResource(String decorateType) {
            //mic decorate type is empty
            if (TextUtils.isEmpty(decorateType)) {
                PLog.i(TAG, "hasCode:" + hashCode() + ",verifyResource: type is empty");
                return 1;
            }
            //get manifest item data
            MicDecorManifest.MicDecorManiFestItem maniFestItem = EffectsMainFestManager.FindMicDecorManiFestItem(decorateType);
            //map item data is null
            if (maniFestItem == null) {
                // A manifest refresh is requested only on the first three consecutive misses
                // (missCount 0, 1, 2); later misses just report not ready until an item is found.
                if (missCount < 3) {
                    EffectsManager.RefreshMicDecorManiFest(null);
                }
                missCount++;
                //verify may run before the manifest has finished loading
                PLog.i(TAG, "hasCode:" + hashCode() + ",verifyResource: item is null");
                return 0;
            }
            missCount = 0;
            //repeat animation and first frame is empty
            animData = maniFestItem.animate;
            // animData is stored before these checks, so a failed check still leaves it pointing
            // at this item's data, or at null.
            if (animData == null || animData.repeatFrames.size() == 0) {
                PLog.i(TAG, "hasCode:" + hashCode() + ",verifyResource: animData is empty");
                return 0;
            } else if (animData.firstFrame == null) {
                PLog.i(TAG, "hasCode:" + hashCode() + ",verifyResource: firstFrame is null");
                return 0;
            }
            //item animation success verify
            Set<String> missKeys = EffectsMainFestManager.aManager.verifyMicDecorManifestItemData(maniFestItem);
            // Any key reported missing means some resource of this item isn't downloaded yet, so
            // the type counts as not ready and the 10-second retry is scheduled.
            if (missKeys != null && missKeys.size() > 0) {
                PLog.i(TAG, "hasCode:" + hashCode() + ",verifyResource item: download resource not finish");
                return 0;
            }
            PLog.i(TAG, "hasCode:" + hashCode() + ",verifyResource: success");
            return 2;
        }

        private Bitmap onFrameToBitmap(Context context, MicDecorAnimData.MicDecorFrame frame) {
            InputStream inputStream = null;
            if (frame != null) {
                // The local name is the preferred cache key and the remote name is used only when
                // the local name is empty. A frame with a local name that is decoded from the
                // remote stream is still cached under the local name.
                String cachedKey = TextUtils.isEmpty(frame.local) ? frame.remote : frame.local;
                //getFromMemory
                Bitmap memoryBitmap = MemoryCache.getInstance().getBitmapFromMemory(cachedKey);
                if (memoryBitmap != null) {
                    PLog.i(TAG, "hasCode:" + hashCode() + ",onFrameToBitmap From MemoryCache");
                    return memoryBitmap;
                }
                //getFromLocal
                if (!TextUtils.isEmpty(frame.local)) {
                    // A resource id above 0 means the local name resolved to a mipmap resource;
                    // otherwise the remote stream is tried next.
                    int micDecorFrameResId = ApkResourceManager.GetApkMipMapResource(context, cachedKey);
                    if (micDecorFrameResId > 0) {
                        memoryBitmap = BitmapDecodeUtils.decodeBitmap(context, micDecorFrameResId);
                        //put memory
                        MemoryCache.getInstance().putBitmapToMemoryCache(cachedKey, memoryBitmap);
                        PLog.i(TAG, "hasCode:" + hashCode() + ",onFrameToBitmap From Res");
                        return memoryBitmap;
                    }
                }
                //getFromRemote
                String remoteKey = frame.remote;
                if (!TextUtils.isEmpty(remoteKey)) {
                    try {
                        // A null stream makes the method return null, and initFirstFrame then
                        // shows the default first frame.
                        inputStream = EffectsMainFestManager.GetMicDecorImageInputStream(remoteKey);
                        if (inputStream != null) {
                            memoryBitmap = BitmapDecodeUtils.decodeBitmap(context, inputStream);
                            //put memory
                            MemoryCache.getInstance().putBitmapToMemoryCache(cachedKey, memoryBitmap);
                            PLog.i(TAG, "hasCode:" + hashCode() + ",onFrameToBitmap From remote");
                            return memoryBitmap;
                        }
                    } finally {
                        // The stream is closed whether decoding returned or threw; a failure to
                        // close is only printed.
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

        /**
         * Starts the drawable only when it is an AnimationDrawable; a static default resource just
         * stays on screen.
         */
        private void startDefaultAnim() {
            Drawable drawable = getDrawable();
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

        /**
         * Clears any set drawable, animating or not, so isMicAnimRunning sees no running default
         * animation afterwards.
         */
        private void stopDefaultAnim() {
            Drawable drawable = getDrawable();
            if (drawable != null) {
                if (drawable instanceof AnimationDrawable) {
                    PLog.i(TAG, "hasCode:" + hashCode() + ",stopDefaultAnim");
                    ((AnimationDrawable) drawable).stop();
                }
                setImageDrawable(null);
            }
        }

        /**
         * Full reset before switching animations. Nulling mAnimFrame makes isMicAnimRunning report
         * false and makes startCustomAnim do nothing until a new animation is built.
         */
        private void stop() {
            stopDefaultAnim();
            if (mAnimFrame != null) {
                mAnimFrame.stop();
                mAnimFrame.release();
                mAnimFrame = null;
            }
        }


    }

}
