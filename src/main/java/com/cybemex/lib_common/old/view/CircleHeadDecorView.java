/*
 * Shows a circular user avatar with an optional sex badge along the bottom edge, plus two animated
 * overlays drawn by the nested HeadDecorateImageView: a looping decoration frame and a one-shot
 * "upseat" animation. Both overlays are sized from this view's own width and height, so the
 * setters post their work to mSafeHandler and keep re-posting themselves until the view has a
 * non-zero size. The latest requested type is kept in a field so that a delayed retry applies the
 * newest request. Clipping is turned off so the larger overlays can spill past the avatar's
 * bounds.
 */
package com.cybemex.lib_common.old.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.garteria.PLog;
import com.garteria.PicassoUtils;
import com.garteria.thread.SafeHandler;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.AppDecorateKt;
import com.cybemex.lib_common.old.effect.EffectsMainFestManager;
import com.cybemex.lib_common.old.effect.frames.BitmapFramesAnim;
import com.cybemex.lib_common.old.effect.frames.HeadDecorFramesAnim;
import com.cybemex.lib_common.old.effect.headdecor.HeadDecorAnimData;
import com.cybemex.lib_common.old.effect.headdecor.HeadDecorManiFest;
import com.cybemex.lib_common.old.model.UserInfoResult;
import com.cybemex.lib_tools.view.LCircleImageView;
import com.mirezo.ToolKit;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CircleHeadDecorView extends FrameLayout {


    /**
     * A sex value of -1 hides the badge, 1 shows the male icon, and any other value shows the
     * female icon.
     */
    public static final int NONE_SEX = -1;
    private final static int MALE_SEX = 1;


    private final static String TAG = "HeadDecorView";

    /**
     * The decoration is centred at 1.2 times the view's size: a 100 px avatar gets a 120 px frame
     * that extends 10 px past each edge.
     */
    private final static float HEAD_DECOR_SCALE = 1.2f;
    /**
     * The upseat animation is centred at 3 times the view's size, so a 100 px avatar gets a 300 px
     * animation.
     */
    private final static float HEAD_UPSEAT_ANIM_SCALE = 3.0f;


    private final LCircleImageView mCircleImageView;
    private final ImageView mSexImageView;

    /**
     * Created only once the view has a size, and replaced by a fresh instance when the decoration
     * type changes.
     */
    private HeadDecorateImageView mDecorateImageView;
    private boolean isDetached = false;

    /**
     * Created on the first upseat request and reused after that, with its previous animation
     * cleared each time.
     */
    private HeadDecorateImageView mUpseatAnimImageView;

    private final SafeHandler mSafeHandler = new SafeHandler();

    /**
     * This field and the next hold the most recently requested types, which the retry runnables
     * read when they run.
     */
    private String mHeadDecorAnimMeasureCheckType = "";
    private String mUpseatAnimMeasureCheckType = "";
    private String mUrl;

    public CircleHeadDecorView(Context context) {
        this(context, null);
    }

    public CircleHeadDecorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleHeadDecorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mCircleImageView = new LCircleImageView(context);
        mCircleImageView.setImageResource(AppDecorateKt.getDefaultUserHead());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        addView(mCircleImageView, 0, params);

        mSexImageView = new ImageView(getContext());
        // getWidth() is still 0 during construction, so the badge starts at 0x0 and onMeasure
        // later gives it its real size.
        int sexSize = (int) (getWidth() * 0.25);
        LayoutParams mParams = new LayoutParams(sexSize, sexSize);
        mParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        mSexImageView.setLayoutParams(mParams);
        mSexImageView.setVisibility(View.GONE);
        addView(mSexImageView, 1, mParams);

        // Border width defaults to 0, border colour to opaque black, and overlay to false. A src
        // drawable, if given, replaces the default head.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HeadDecorView, defStyleAttr, 0);
        int borderSize = typedArray.getDimensionPixelSize(R.styleable.HeadDecorView_border_width, 0);


        int borderColor = typedArray.getColor(R.styleable.HeadDecorView_border_color, 0xff000000);
        boolean borderOverlay = typedArray.getBoolean(R.styleable.HeadDecorView_border_overlay, false);

        Drawable user_icon = typedArray.getDrawable(R.styleable.HeadDecorView_src);
        typedArray.recycle();

        mCircleImageView.setBorderWidth(borderSize);
        mCircleImageView.setBorderColor(borderColor);
        mCircleImageView.setBorderOverlay(borderOverlay);
        if (user_icon != null) {
            mCircleImageView.setImageDrawable(user_icon);
        }
        //为了让decor顶格
        setClipChildren(false);
    }

    /**
     * Sizes the sex badge to a quarter of the measured width, for example 20 px for an 80 px
     * avatar.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int sexSize = (int) (getMeasuredWidth() * 0.25);
        LayoutParams sexParams = (LayoutParams) mSexImageView.getLayoutParams();
        // A second measure pass runs only when the badge size changed, so the children pick up the
        // new LayoutParams without re-measuring on every pass.
        if (sexParams.width != sexSize || sexParams.height != sexSize) {
            sexParams.width = sexSize;
            sexParams.height = sexSize;
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setBorderColor(int color) {
        mCircleImageView.setBorderColor(color);
    }

    public void setBordOverlay(boolean isOverlay) {
        mCircleImageView.setBorderOverlay(isOverlay);
    }

    public void setBorderWidth(int width) {
        mCircleImageView.setBorderWidth(width);
    }

    public void setImageResource(int id) {
        mCircleImageView.setImageResource(id);
    }

    public void setImageBitmap(Bitmap bitmap) {
        mCircleImageView.setImageBitmap(bitmap);
    }

    public LCircleImageView getRealHeadImage() {
        return mCircleImageView;
    }

    public void setUserHeadImageUrl(String headImageUrl) {
        mUrl = headImageUrl;
        // Keeps the URL for getHeadUrl and loads the image at 150x150, with the default head shown
        // as the placeholder.
        PicassoUtils.loadImageByDefaultBySize(getContext(), headImageUrl, mCircleImageView, 150, 150, AppDecorateKt.getDefaultUserHead());
    }

    public void setUserSex(int sex) {
        if (mSexImageView != null) {
            updateUserSex(mSexImageView, sex);
        }
    }

    private void updateUserSex(ImageView imageView, int sex) {
        switch (sex) {
            case NONE_SEX: {
                imageView.setVisibility(View.GONE);
            }
            break;
            case MALE_SEX: {
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.drawable.ic_sex_male);
            }
            break;
            default: {
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.drawable.ic_sex_female);
            }
            break;
        }

    }

    public String getHeadUrl() {
        return mUrl;
    }

    public void clearHeadDecorate() {
        mSafeHandler.post(this::clearHeadDecorateInner);
    }

    /**
     * Cancels any pending decoration retry first, so that a queued retry cannot add the decoration
     * back after it is cleared. The field keeps its reference, so the next setHeadDecorate passes
     * through needReplace.
     */
    public void clearHeadDecorateInner() {
        PLog.i(TAG, "clearHeadDecorate[" + hashCode() + "]");
        mSafeHandler.remove(mHeadDecorAnimMeasureCheckRunnable);
        if (mDecorateImageView != null && mDecorateImageView.getParent() != null) {
            removeView(mDecorateImageView);
        }
    }

    /**
     * A null avatar box clears the decoration.
     */
    public void setHeadDecorate(UserInfoResult.AvatarBox boxManiFest) {
        if (boxManiFest != null) {
            setHeadDecorate(boxManiFest.avatar_box_type);
        } else {
            clearHeadDecorate();
        }
    }

    /**
     * Empty types are ignored here; clearUpSeatAnim is the way to stop the animation.
     */
    public void setUpSeatAnim(String type) {
        if (TextUtils.isEmpty(type)) return;
        mUpseatAnimMeasureCheckType = type;
        mSafeHandler.post(() -> {
            mSafeHandler.remove(mUpseatAnimMeasureCheckRunnable);
            // Drops this task if a newer type, or the empty string set by clearUpSeatAnim, has
            // replaced the one it was posted with.
            if (!TextUtils.equals(type, mUpseatAnimMeasureCheckType)) return;
            int w = getWidth();
            int h = getHeight();
            // While the view has no size, the task retries every 16 ms through the runnable, which
            // re-reads the latest type.
            if (w == 0 || h == 0) {
                if (!TextUtils.isEmpty(type)) {
                    mSafeHandler.postDelay(mUpseatAnimMeasureCheckRunnable, 16);
                    return;
                }
            }

            if (mUpseatAnimImageView != null) {
                mUpseatAnimImageView.clearDecorAnim();
            } else {
                createAndAddUpSeatImageView();
            }
            mUpseatAnimImageView.setDecorAnim(type);
        });
    }

    /**
     * Resetting the type to "" makes any task still queued exit at its equals check.
     */
    public void clearUpSeatAnim() {
        mUpseatAnimMeasureCheckType = "";
        mSafeHandler.remove(mUpseatAnimMeasureCheckRunnable);
        if (mUpseatAnimImageView != null) {
            mUpseatAnimImageView.clearDecorAnim();
        }
    }


    /**
     * Unlike setUpSeatAnim, an empty type is accepted here and passed on, which clears the
     * decoration child.
     */
    public void setHeadDecorate(String type) {
        mHeadDecorAnimMeasureCheckType = type;
        mSafeHandler.post(() -> {
            mSafeHandler.remove(mHeadDecorAnimMeasureCheckRunnable);
            int w = getWidth();
            int h = getHeight();
            // With an empty type and no size, the code goes on anyway; the child's setDecorAnim
            // then clears it without needing a size.
            if (w == 0 || h == 0) {
                if (!TextUtils.isEmpty(type)) {
                    mSafeHandler.postDelay(mHeadDecorAnimMeasureCheckRunnable, 100);
                    return;
                }
            }
            PLog.i(TAG, "setHeadDecorate[" + hashCode() + "] type=" + type);
            if (mDecorateImageView != null) {
                // When the same type is already running, nothing is rebuilt.
                if (!mDecorateImageView.needReplace(type)) {
                    return;
                }
                // A different or stopped type removes the old child and adds a fresh one sized to
                // the current dimensions.
                clearHeadDecorateInner();
                createAndAddDecorImageView();
                setDecorImageType(type);
            } else {
                createAndAddDecorImageView();
                setDecorImageType(type);
            }
        });
    }

    /**
     * Applying the type is posted one more turn after addView. The child also retries every 100 ms
     * by itself while its own size is still zero.
     */
    private void setDecorImageType(String type) {
        mSafeHandler.post(() -> {
            if (mDecorateImageView != null) {
                mDecorateImageView.setDecorAnim(type);
            }
        });
    }

    private void createAndAddDecorImageView() {
        int w = getWidth();
        int h = getHeight();
        LayoutParams params = new LayoutParams((int) (w * HEAD_DECOR_SCALE), (int) (h * HEAD_DECOR_SCALE));
        params.gravity = Gravity.CENTER;
        mDecorateImageView = new HeadDecorateImageView(getContext());
        mDecorateImageView.setLayoutParams(params);
        mDecorateImageView.setRepeat(true);
        // Index 2 places the decoration above the head (index 0) and the sex badge (index 1).
        addView(mDecorateImageView, 2);
    }

    private void createAndAddUpSeatImageView() {
        int w = getWidth();
        int h = getHeight();
        LayoutParams params = new LayoutParams((int) (w * HEAD_UPSEAT_ANIM_SCALE), (int) (h * HEAD_UPSEAT_ANIM_SCALE));
        params.gravity = Gravity.CENTER;
        mUpseatAnimImageView = new HeadDecorateImageView(getContext());
        // The upseat view sends no load callbacks, plays once, and stretches its frames to fill
        // the 3x box.
        mUpseatAnimImageView.setReportRn(false);
        mUpseatAnimImageView.setRepeat(false);
        mUpseatAnimImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        mUpseatAnimImageView.setLayoutParams(params);
        // Added last, so it is drawn on top of every other child.
        addView(mUpseatAnimImageView);
    }

    /**
     * The retry runnables are held as fields so that remove() can cancel exactly the instance that
     * was posted.
     */
    private final Runnable mHeadDecorAnimMeasureCheckRunnable = () -> {
        PLog.i(TAG, "HeadDecorAnimMeasureCheckRunnable");
        setHeadDecorate(mHeadDecorAnimMeasureCheckType);
    };

    private final Runnable mUpseatAnimMeasureCheckRunnable = () -> {
        PLog.i(TAG, "UpseatAnimMeasureCheckRunnable");
        setUpSeatAnim(mUpseatAnimMeasureCheckType);
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isDetached = true;
        mSafeHandler.release();
    }


    /**
     * Pause and resume act only on the decoration, not on the upseat animation.
     */
    public void pause() {
        if (mDecorateImageView != null) {
            mDecorateImageView.pause();
        }
    }


    public void resume() {
        if (mDecorateImageView != null) {
            mDecorateImageView.resume();
        }
    }

    /**
     * An image view that plays a frame animation for a decoration type looked up in the effects
     * manifest. It plays an optional one-shot lead-in and then the repeating frames, and it holds
     * requests made while detached so it can apply them after re-attaching.
     */
    public static class HeadDecorateImageView extends AppCompatImageView implements BitmapFramesAnim.BitmapFramesAnimListener {
        private static final String TAG = "HeadDecorateImageView";
        private String mCurHeadDecorType;
        private HeadDecorFramesAnim mAnimFrame;
        private boolean isDetached = false;

        private final SafeHandler mSafeHandler = new SafeHandler();

        /**
         * isReportRn controls whether the load callbacks fire. isRepeat makes the final stage
         * loop, and when it is false the image is cleared on release.
         */
        private boolean isReportRn = true;
        private boolean isRepeat = true;

        /**
         * Counts consecutive failed manifest lookups and is reset to 0 on a successful one.
         */
        private int missCount = 0;

        /**
         * Types requested while detached, held in arrival order until the next attach.
         */
        private final List<String> mTypeCache = new ArrayList<>();

        /**
         * When true, the view follows EventBus pause and resume events.
         */
        private boolean isForRn;

        /**
         * Re-applies the current type. It is used both for the zero-size retry and for the
         * 10-second retry after a failed manifest lookup.
         */
        private final Runnable reCheck = () -> {
            setDecorAnim(mCurHeadDecorType);
        };

        public HeadDecorateImageView(Context context, boolean isForRn) {
            this(context, null);
            this.isForRn = isForRn;
            EventBus.getDefault().register(this);
        }

        public HeadDecorateImageView(Context context) {
            this(context, null);
        }

        public HeadDecorateImageView(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public HeadDecorateImageView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        public void setReportRn(boolean report) {
            isReportRn = report;
        }

        public void setRepeat(boolean isRepeat) {
            this.isRepeat = isRepeat;
        }


        /**
         * Returns false only when the type matches the current one and its animation is still
         * running. Any other case, including the same type after it has stopped, needs a rebuild.
         */
        public boolean needReplace(String type) {
            if (TextUtils.equals(type, mCurHeadDecorType)) {
                if (mAnimFrame != null && mAnimFrame.isRunning()) {
                    return false;
                }
            }
            return true;
        }

        /**
         * The work is posted and checks isDetached again when it runs, because the view may detach
         * between the post and the run.
         */
        public void setDecorAnim(String type) {
            if (isDetached) {
                putIntoCache(type);
                return;
            }
            mSafeHandler.post(() -> {
                if (!isDetached) {
                    PLog.i(TAG, "setDecorAnim: " + type);
                    // An empty or null type stops and releases the animation, stores the empty
                    // type, and then posts a transparent image.
                    if (TextUtils.isEmpty(type)) {
                        clearDecorAnim();
                        mCurHeadDecorType = type;
                        mSafeHandler.post(() -> setImageResource(android.R.color.transparent));
                        return;
                    } else if (TextUtils.equals(mCurHeadDecorType, type)) {
                        if (mAnimFrame != null && mAnimFrame.isRunning()) {
                            //相同type的动画已经在播放了
                            return;
                        }
                    }
                    // The type is stored before the size check so that reCheck retries with it.
                    mCurHeadDecorType = type;
                    int w = getWidth();
                    int h = getHeight();
                    // With no size yet, the type is re-applied after 100 ms.
                    if (w == 0 || h == 0) {
                        mSafeHandler.postDelay(reCheck, 100L);
                        return;
                    }
                    mSafeHandler.remove(reCheck);
                    clearDecorAnim();
                    loadStart();
                    long findEt = System.currentTimeMillis();
                    // The manifest lookup runs inline, and its duration is logged in milliseconds.
                    HeadDecorManiFest.HeadDecorManiFestItem decorManiFestItem = EffectsMainFestManager.FindHeadDecorManiFestItem(type);
                    Log.i(TAG, "setDecorAnim: find item cost "+(System.currentTimeMillis()-findEt));
                    mSafeHandler.post(() -> {
                        if (isDetached) {
                            loadError();
                            return;
                        }
                        // A missing manifest entry schedules one retry in 10 seconds and replaces
                        // any earlier pending retry. No load error is reported in this case.
                        if (decorManiFestItem == null) {
                            missCount++;
                            mSafeHandler.remove(reCheck);
                            mSafeHandler.postDelay(reCheck, 10 * 1000L);
                            return;
                        }

                        missCount = 0;
                        //正常情况下可以remove了
                        mSafeHandler.remove(reCheck);
                        HeadDecorAnimData data = decorManiFestItem.animate;
                        if (data == null) {
                            loadError();
                            return;
                        }
                        HeadDecorFramesAnim rootAnim;
                        // With lead-in frames, a non-repeating root animation plays them once and
                        // hands off to a child that plays the repeat frames, with repeat set by
                        // isRepeat. Without lead-in frames, the root plays the repeat frames
                        // directly. Each stage gets its own copy of its frame list from
                        // createCopy.
                        if (!ToolKit.isEmpty(data.preRepeatFrames)) {
                            rootAnim = new HeadDecorFramesAnim(this);
                            rootAnim.setRepeat(false);
                            rootAnim.setInterval(data.preRepeatIFS);
                            rootAnim.setFrames(data.createCopy(data.preRepeatFrames));

                            HeadDecorFramesAnim childAnim = new HeadDecorFramesAnim(this);
                            childAnim.setRepeat(isRepeat);
                            childAnim.setInterval(data.repeatIFS);
                            childAnim.setFrames(data.createCopy(data.repeatFrames));

                            rootAnim.setNext(childAnim);
                        } else {
                            rootAnim = new HeadDecorFramesAnim(this);
                            rootAnim.setRepeat(isRepeat);
                            rootAnim.setInterval(data.repeatIFS);
                            rootAnim.setFrames(data.createCopy(data.repeatFrames));
                        }
                        // This view listens for the callbacks, so the first frame triggers
                        // loadSuccess.
                        mAnimFrame = rootAnim;
                        mAnimFrame.setListener(this);
                        mSafeHandler.post(this::start);
                    });
                }
            });
        }

        private void invokeRNCallBack(String event) {
        }

        public void loadStart() {
            if (isReportRn) {
                invokeRNCallBack("loadStart");
                PLog.i(TAG, "invoke load start");
            }
        }

        public void loadSuccess() {
            if (isReportRn) {
                invokeRNCallBack("loadSuccess");
                PLog.i(TAG, "invoke load success");
            }
        }

        public void loadError() {
            if (isReportRn) {
                invokeRNCallBack("loadError");
                PLog.i(TAG, "invoke load error");
            }
        }


        public void clearDecorAnim() {
            if (mAnimFrame != null) {
                mAnimFrame.stopAll();
                mAnimFrame.releaseAll();
            }
        }

        public void pause() {
            if (isDetached) return;
            if (mAnimFrame != null) {
                mAnimFrame.pause();
            }
        }

        public void resume() {
            if (isDetached) return;
            if (mAnimFrame != null) {
                mAnimFrame.resume();
            }
        }

        public void start() {
            if (isDetached) return;
            if (mAnimFrame != null) {
                mAnimFrame.start();
            }
        }

        public boolean isRunning() {
            if (isDetached) return false;
            if (mAnimFrame != null) {
                return mAnimFrame.isRunning();
            }
            return false;
        }

        @Override
        public void onStop() {
            PLog.i(TAG, "onStop");
        }

        @Override
        public void onStart() {
            PLog.i(TAG, "onStart");
        }

        /**
         * For a one-shot animation, the image is emptied once the frames are released.
         */
        @Override
        public void onRelease() {
            PLog.i(TAG, "onRelease");
            if (!isRepeat) {
                setImageDrawable(null);
            }
        }

        @Override
        public void onFirstFrame() {
            PLog.i(TAG, "onFirstFrame");
            loadSuccess();
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            Log.i(TAG, "onAttachedToWindow: ");
            isDetached = false;
            // the constructor may already have registered this view
            if (isForRn && !EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            // On attach, any requests held while detached are replayed; with none held, the
            // current type is applied again, since detaching cleared the animation.
            mSafeHandler.post(() -> {
                if (mTypeCache.isEmpty()) {
                    setDecorAnim(mCurHeadDecorType);
                } else {
                    drainCache();
                }
            });
        }

        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            Log.i(TAG, "onDetachedFromWindow: ");
            // Marks the view detached before clearing, so that later setDecorAnim calls go into
            // the cache and already-posted tasks exit.
            isDetached = true;
            mTypeCache.clear();
            clearDecorAnim();
            setImageDrawable(null);
            if (isForRn) {
                EventBus.getDefault().unregister(this);
            }
            mSafeHandler.release();
        }

        private void putIntoCache(String type) {
            mTypeCache.add(type);
        }

        /**
         * Replays the held types in the order they arrived, removing each from the head of the
         * list.
         */
        private void drainCache() {
            while (!mTypeCache.isEmpty()) {
                setDecorAnim(mTypeCache.remove(0));
            }
        }

        /**
         * These handlers pause and resume the animation when the matching events are posted; they
         * run on the main thread.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onRNActivityResume(RNActivityManager.RNActivityResumeEvent event) {
            resume();
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onRNActivityPause(RNActivityManager.RNActivityPauseEvent event) {
            pause();
        }
    }
}
