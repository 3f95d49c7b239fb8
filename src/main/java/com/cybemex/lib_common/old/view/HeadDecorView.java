/*
 * Shows a circular user avatar with optional decorations layered around it. The layers are a room
 * head-decoration animation behind the avatar, a sex badge, a head-decoration frame animation and
 * a one-shot entrance animation drawn on top. Each size-dependent request first records its type
 * in a field and then posts work to a shared SafeHandler. While the view is still 0 wide or high,
 * that work re-posts a runnable that replays the recorded type, so the latest request wins once
 * layout is done. The two nested image views look up manifest items by type and build a frame
 * animation, optionally led by a one-shot intro. Types they receive while detached are queued and
 * replayed when they are attached again.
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
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatImageView;

import com.garteria.PLog;
import com.garteria.PicassoUtils;
import com.garteria.picture.ImageLoader;
import com.garteria.thread.SafeHandler;
import com.garteria.view.ScreenUtils;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.AppDecorateKt;
import com.cybemex.lib_common.old.effect.EffectsMainFestManager;
import com.cybemex.lib_common.old.effect.EffectsManager;
import com.cybemex.lib_common.old.effect.frames.BitmapFramesAnim;
import com.cybemex.lib_common.old.effect.frames.HeadDecorFramesAnim;
import com.cybemex.lib_common.old.effect.frames.RoomHeadDecorFramesAnim;
import com.cybemex.lib_common.old.effect.headdecor.HeadDecorAnimData;
import com.cybemex.lib_common.old.effect.headdecor.HeadDecorManiFest;
import com.cybemex.lib_common.old.effect.roomheaddecor.RoomHeadDecorManiFest;
import com.cybemex.lib_common.old.model.UserInfoResult;
import com.cybemex.lib_tools.view.LCircleImageView;
import com.cybemex.lib_tools.view.LFrameLayout;
import com.cybemex.lib_tools.view.LImageView;
import com.mirezo.ToolKit;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Children go in at fixed indices: room decoration at 0, avatar at 1 and sex badge at 2. The head
 * decoration is inserted at 3, and the entrance view is appended last, so the stacking order is
 * kept whatever order the setters run in.
 */
public class HeadDecorView extends LFrameLayout {

    private static final String TAG = "HeadDecorView";

    //正常直播间 男 女 提示　
    public static final int NONE_SEX = -1;
    /**
     * Any sex value other than NONE_SEX and MALE_SEX shows the female icon, for example 0 or 2.
     */
    private static final int MALE_SEX = 1;


    //头像框缩放比例
    private static final float HEAD_DECOR_SCALE = 1.2f;

    //进场动画缩放比例
    private static final float HEAD_UPSEAT_ANIM_SCALE = 3.0f;

    private final LCircleImageView mCircleImageView;
    private final ImageView mSexImageView;
    /**
     * Created lazily once the view has a size, and sized from that size. It is removed and
     * recreated when needReplace reports a different or stopped type.
     */
    private HeadDecorateImageView mDecorateImageView;
    /**
     * Created lazily on the first entrance request and then reused; between requests only its
     * animation is cleared.
     */
    private HeadDecorateImageView mUpSeatAnimImageView;

    /**
     * Last url passed to either setUserHeadImageUrl overload, returned by getHeadUrl.
     */
    private String mUrl;
    /**
     * Last flag given to setRoomHeadDecorate; the delayed room-decoration path reads this field,
     * not a parameter.
     */
    private boolean isMasterPosition = false;
    private boolean isDetached = false;
    /**
     * Shared by every deferred step of the outer view, and released in onDetachedFromWindow.
     */
    private final SafeHandler mSafeHandler = new SafeHandler();


    /**
     * Starts the animation on the circular head image at once instead of attaching it to this
     * whole layout, so the decoration children are not animated with it.
     */
    @Override
    public void setAnimation(Animation animation) {
        mCircleImageView.startAnimation(animation);
    }

    public HeadDecorView(Context context) {
        this(context, null);
    }

    public HeadDecorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The flag is assigned after the main constructor has run; when true, the head decoration is
     * sized to the view itself instead of being scaled by HEAD_DECOR_SCALE.
     */
    public HeadDecorView(Context context, AttributeSet attrs, Boolean isshwo) {
        this(context, attrs, 0);
        this.isshwo = isshwo;
    }

    /**
     * Builds the child stack before reading XML attributes. The border attributes and src apply
     * only to the circular head; the border width defaults to 0 and the color to opaque black.
     */
    public HeadDecorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Added first at index 0 and hidden, so it sits behind the avatar until a room decoration
        // is set.
        mRoomHeadDecorateAnimImageView = new RoomHeadDecorateImageView(getContext());
        addView(mRoomHeadDecorateAnimImageView,0);
        mRoomHeadDecorateAnimImageView.setVisibility(GONE);
        mCircleImageView = new LCircleImageView(context);
        mCircleImageView.setImageResource(AppDecorateKt.getDefaultUserHead());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;

        /**头像ImageView */
        addView(mCircleImageView, 1, layoutParams);
        /**性别标识ImageView */
        mSexImageView = new LImageView(getContext());

        // The badge starts 16dp square; setSexWidth later resizes it to a quarter of the measured
        // width.
        int size = ScreenUtils.dip2px(16);


        /** 性别显示 */
        LayoutParams textLayoutParams = new LayoutParams(size, size);
        textLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        addView(mSexImageView, 2, textLayoutParams);

        /** 获取属性 */
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HeadDecorView, defStyleAttr, 0);
        int borderWidth = typedArray.getDimensionPixelSize(R.styleable.HeadDecorView_border_width, 0);
        int borderColor = typedArray.getColor(R.styleable.HeadDecorView_border_color, 0xFF000000);
        boolean borderOverlay = typedArray.getBoolean(R.styleable.HeadDecorView_border_overlay, false);
        Drawable drawable = typedArray.getDrawable(R.styleable.HeadDecorView_src);
        typedArray.recycle();

        mCircleImageView.setBorderWidth(borderWidth);
        mCircleImageView.setBorderColor(borderColor);
        mCircleImageView.setBorderOverlay(borderOverlay);
        if (drawable != null) {
            mCircleImageView.setImageDrawable(drawable);
        }
        // Decoration children are laid out larger than this view and centred, so child clipping is
        // turned off to let them draw past their own bounds.
        setClipChildren(false);
    }


    /**
     * load sex
     */
    private final Runnable mSexMeasureCheckRunnable = () -> {
        PLog.i(TAG, "SexMeasureCheckRunnable");
        setSexWidth();
    };

    /**
     * The resize is posted and first removes any queued retry, so only one poll is pending at a
     * time. While width or height is 0 it polls again after 100 ms. Example: an 80 px wide view
     * gives a 20 px square badge, pinned bottom-centre.
     */
    private void setSexWidth() {
        mSafeHandler.post(() -> {
            mSafeHandler.remove(mSexMeasureCheckRunnable);
            int width = HeadDecorView.this.getWidth();
            int height = HeadDecorView.this.getHeight();
            if (width == 0 || height == 0) {
                mSafeHandler.postDelay(mSexMeasureCheckRunnable, 100L);
            } else {
                if (mSexImageView != null) {
                    //修改性别图标大小的属性：LayoutParams
                    LayoutParams layoutParams = new LayoutParams((int) (((float) width) * 0.25),
                            (int) (((float) width) * 0.25));

                    //性别图标为头像宽度的1/4
                    layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                    mSexImageView.setLayoutParams(layoutParams);

                }
            }
        });
    }

    public void setBorderColor(@ColorInt int borderColor) {
        mCircleImageView.setBorderColor(borderColor);
    }


    public void setBordOverlay(boolean overlay) {
        mCircleImageView.setBorderOverlay(overlay);
    }

    public void setBorderWidth(int borderWidth) {
        mCircleImageView.setBorderWidth(borderWidth);
    }

    /**
     * Clears the background, such as the white circle set by setUserHeadImageUrl, so the local
     * resource shows without it.
     */
    public void setImageResource(@DrawableRes int resId) {
        mCircleImageView.setImageResource(resId);
        mCircleImageView.setBackground(null);
    }


    /**
     * Loads the file through PicassoUtils with defaultResource as fallback, then clears the
     * background as the resource overload does.
     */
    public void setImageResource(File file, int defaultResource) {
        PicassoUtils.loadImage(file, mCircleImageView, defaultResource);
        mCircleImageView.setBackground(null);
    }

    /**
     * Unlike the other image setters, this leaves the current background in place.
     */
    public void setImageBitmap(Bitmap bitmap) {
        mCircleImageView.setImageBitmap(bitmap);
    }

    public LCircleImageView getRealHeadImage() {
        return mCircleImageView;
    }

    /**
     * Loads through ImageLoader and sets the white circular background whether or not url is
     * empty.
     */
    public void setUserHeadImageUrl(String url) {
        mUrl = url;
        ImageLoader.loadByHead(getContext(), url, mCircleImageView);
        mCircleImageView.setBackgroundResource(R.drawable.shape_circle_white_bg);
    }

    /**
     * The white background is applied only for a non-empty url; a null or empty url leaves the
     * previous background unchanged.
     */
    public void setUserHeadImageUrl(String url, int defaultResource) {
        mUrl = url;
        PicassoUtils.loadImage(url, mCircleImageView, defaultResource);
        if (!TextUtils.isEmpty(url)) {
            mCircleImageView.setBackgroundResource(R.drawable.shape_circle_white_bg);
        }
    }

    /**
     * The badge resize is deferred until measured, while visibility and icon are applied at once.
     */
    public void setUserSex(int sex) {
        setSexWidth();
        if (mSexImageView != null) {
            updateUserSex(mSexImageView, sex);
        }
    }

    /**
     * NONE_SEX only hides the badge and leaves its icon resource unchanged.
     */
    private void updateUserSex(ImageView view, int sex) {
        switch (sex) {
            case NONE_SEX:
                view.setVisibility(View.GONE);
                break;
            case MALE_SEX:
                view.setVisibility(View.VISIBLE);
                view.setImageResource(R.drawable.ic_sex_male);
                break;
            default:
                view.setVisibility(View.VISIBLE);
                view.setImageResource(R.drawable.ic_sex_female);
                break;
        }
    }

    public String getHeadUrl() {
        return mUrl;
    }

    /**
     * 移除头像框
     */
    public void clearHeadDecorate() {
        // Posted to the shared handler, so the removal is ordered with other posted decoration
        // work.
        mSafeHandler.post(this::clearHeadDecorateInner);
    }

    /**
     * Cancels a pending measure retry and detaches the decoration child from this layout. The
     * reference in mDecorateImageView is kept, so the next setHeadDecorate goes through
     * needReplace.
     */
    public void clearHeadDecorateInner() {
        PLog.i(TAG, "clearHeadDecorate[" + hashCode() + "]");
        mSafeHandler.remove(mHeadDecorAnimMeasureCheckRunnable);
        if (mDecorateImageView != null && mDecorateImageView.getParent() != null) {
            removeView(mDecorateImageView);
        }
    }

    /**
     * 设置头像框
     *
     * @param box
     */
    public void setHeadDecorate(UserInfoResult.AvatarBox box) {
        if (box != null) {
            setHeadDecorate(box.avatar_box_type);
        } else {
            clearHeadDecorate();
        }
    }

    /**
     * Latest requested entrance type. A posted task whose type no longer matches it returns early,
     * and clearUpSeatAnim empties it to cancel pending work.
     */
    private String mUpSeatAnimMeasureCheckType = "";

    /**
     * 设置进场动画
     *
     * @param type
     */
    public void setUpSeatAnim(String type) {
        if (TextUtils.isEmpty(type)) {
            return;
        }
        mUpSeatAnimMeasureCheckType = type;
        mSafeHandler.post(() -> {
            mSafeHandler.remove(mUpSeatAnimMeasureCheckRunnable);
            // Example: calls with "a" and then "b" before the handler runs leave the field at "b",
            // so the task for "a" returns here and only "b" plays.
            if (!TextUtils.equals(type, mUpSeatAnimMeasureCheckType)) return;
            int width = getWidth();
            int height = getHeight();
            if ((width == 0 || height == 0) && !TextUtils.isEmpty(type)) {
                mSafeHandler.postDelay(mUpSeatAnimMeasureCheckRunnable, 16L);
                return;
            }
            if (mUpSeatAnimImageView != null) {
                mUpSeatAnimImageView.clearDecorAnim();
            } else {
                createAndAddUpSeatImageView();
            }
            mUpSeatAnimImageView.setDecorAnim(type);

        });
    }

    /**
     * Runs synchronously, unlike the other clear methods. Emptying the type also makes any
     * already-posted setUpSeatAnim task return at its type check.
     */
    public void clearUpSeatAnim() {
        mUpSeatAnimMeasureCheckType = "";
        mSafeHandler.remove(mUpSeatAnimMeasureCheckRunnable);
        if (mUpSeatAnimImageView != null) {
            mUpSeatAnimImageView.clearDecorAnim();
        }
    }

    private final Runnable mUpSeatAnimMeasureCheckRunnable = () -> {
        PLog.i(TAG, "UpSeatAnimMeasureCheckRunnable");
        setUpSeatAnim(mUpSeatAnimMeasureCheckType);
    };

    /**
     * Replayed by the retry runnable. Posted setHeadDecorate tasks do not compare against it, so
     * each posted call still runs with its own type.
     */
    private String mHeadDecorAnimMeasureCheckType = "";
    /**
     * When true, the head decoration view is sized to this view instead of 1.2 times it.
     */
    private Boolean isshwo=false;

    /**
     * @param type
     */
    public void setHeadDecorate(String type) {
        mHeadDecorAnimMeasureCheckType = type;
        mSafeHandler.post(() -> {
            mSafeHandler.remove(mHeadDecorAnimMeasureCheckRunnable);
            int width = getWidth();
            int height = getHeight();
            if ((width == 0 || height == 0) && !TextUtils.isEmpty(type)) {
                mSafeHandler.postDelay(mHeadDecorAnimMeasureCheckRunnable, 100L);
                return;
            }
            PLog.i(TAG, "setHeadDecorate[" + hashCode() + "] type=" + type);
            if (mDecorateImageView != null) {
                if (mDecorateImageView.needReplace(type)) {
                    clearHeadDecorateInner();
                    createAndAddDecorImageView();
                    setDecorImageType(type);
                }
            } else {
                createAndAddDecorImageView();
                setDecorImageType(type);
            }
        });
    }

    /**
     * Replays whatever type was last recorded, not the type of the call that scheduled the retry.
     */
    private final Runnable mHeadDecorAnimMeasureCheckRunnable = () -> {
        PLog.i(TAG, "HeadDecorAnimMeasureCheckRunnable");
        setHeadDecorate(mHeadDecorAnimMeasureCheckType);
    };


    /**
     * Posted once more so the freshly added child is in the layout before it receives the type;
     * the child waits further if it has no size yet.
     */
    private void setDecorImageType(String type) {
        mSafeHandler.post(() -> {
            if (mDecorateImageView != null) {
                mDecorateImageView.setDecorAnim(type);
            }
        });

    }

    /**
     * Reads the current size, so callers reach it only after the measure check. Example: 100x100
     * px becomes 120x120 when isshwo is false, because the compound assignment truncates the float
     * product back to int. Index 3 puts the decoration above the badge but below an entrance view
     * that was already appended.
     */
    private void createAndAddDecorImageView() {
        int width = getWidth();
        int height = getHeight();

        if(!isshwo){
            width *= HEAD_DECOR_SCALE;
            height *= HEAD_DECOR_SCALE;
        }


        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);

        //重要 让头像框居中
        layoutParams.gravity = Gravity.CENTER;
        mDecorateImageView = new HeadDecorateImageView(getContext());
        mDecorateImageView.setLayoutParams(layoutParams);
        mDecorateImageView.setRepeat(true);

        addView(mDecorateImageView, 3);
    }

    /**
     * Appended last so it draws over every other child. Example: a 60 px square view gives a 180
     * px square frame, centred and extending past this view on every side. It plays once and
     * stretches its frames with FIT_XY.
     */
    private void createAndAddUpSeatImageView() {
        int width = getWidth();
        int height = getHeight();
        LayoutParams layoutParams = new LayoutParams((int) (width * HEAD_UPSEAT_ANIM_SCALE), (int) (height * HEAD_UPSEAT_ANIM_SCALE));
        layoutParams.gravity = Gravity.CENTER;
        mUpSeatAnimImageView = new HeadDecorateImageView(getContext());
        mUpSeatAnimImageView.setReportRn(false);
        mUpSeatAnimImageView.setRepeat(false);
        mUpSeatAnimImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        mUpSeatAnimImageView.setLayoutParams(layoutParams);
        addView(mUpSeatAnimImageView);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Releasing the shared handler here is what stops the 100 ms and 16 ms retry polls.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isDetached = true;
        mSafeHandler.release();
    }

    /**
     * The room decoration is shown only when decorate is non-empty and isMasterPosition is true;
     * if either condition fails, it is cleared. The flag is stored first because the delayed path
     * reads the field.
     */
    public void setRoomHeadDecorate(String decorate, boolean isMasterPosition) {
        this.isMasterPosition = isMasterPosition;
        if (!TextUtils.isEmpty(decorate) && isMasterPosition) {
            setRoomHeadDecorateInner(decorate);
        } else {
            clearRoomHeadDecorateInner();
        }
    }

    public void clearRoomHeadDecorate() {
        clearRoomHeadDecorateInner();
    }

    /**
     * Sizes the room decoration relative to this view's current size. Example: 100x100 px with
     * scaleX 1.5 and scaleY 2.0 gives 150x200, centred, made visible and stretched with FIT_XY.
     */
    private void updateRoomHeadDecorImageView(float scaleWidth, float scaleHeight) {
        int width = getWidth();
        int height = getHeight();

        LayoutParams layoutParams = new LayoutParams((int) (width * scaleWidth), (int) (height * scaleHeight));

        layoutParams.gravity = Gravity.CENTER;
        mRoomHeadDecorateAnimImageView.setRepeat(true);
        mRoomHeadDecorateAnimImageView.setScaleType(ImageView.ScaleType.FIT_XY);

        mRoomHeadDecorateAnimImageView.setLayoutParams(layoutParams);
        mRoomHeadDecorateAnimImageView.setVisibility(VISIBLE);

    }

    /**
     * Created once in the constructor and never replaced, which is why the room-decoration methods
     * use it without null checks.
     */
    private RoomHeadDecorateImageView mRoomHeadDecorateAnimImageView;

    /**
     * Replayed by the retry runnable; clearRoomHeadDecorateInner empties it inside its posted
     * task.
     */
    private String mRoomHeadDecorAnimMeasureCheckType = "";


    private final Runnable mRoomHeadDecorAnimMeasureCheckRunnable = () -> {
        PLog.i(TAG, "RoomHeadDecorAnimMeasureCheckRunnable");
        setRoomHeadDecorateInner(mRoomHeadDecorAnimMeasureCheckType);
    };


    /**
     * Polls every 100 ms until measured. After that, the child's needReplace skips the manifest
     * lookup when the same type is already running.
     */
    private void setRoomHeadDecorateInner(String type) {
        mRoomHeadDecorAnimMeasureCheckType = type;
        mSafeHandler.post(() -> {
            mSafeHandler.remove(mRoomHeadDecorAnimMeasureCheckRunnable);
            int width = getWidth();
            int height = getHeight();
            if ((width == 0 || height == 0) && !TextUtils.isEmpty(type)) {
                mSafeHandler.postDelay(mRoomHeadDecorAnimMeasureCheckRunnable, 100L);
                return;
            }
            PLog.i(TAG, "set RoomHeadDecorate[" + hashCode() + "] type=" + type);
            if (mRoomHeadDecorateAnimImageView.needReplace(type)) {
                setRoomDecorImageType(type, isMasterPosition);
            }
        });
    }

    /**
     * isOwner is passed through so the child can hide the decoration when the manifest item's
     * owner flag differs from it.
     */
    private void setRoomDecorImageType(String type, boolean isOwner) {
        RoomHeadDecorManiFest.RoomHeadDecorManiFestItem item = EffectsMainFestManager.FindRoomHeadDecorManiFestItem(type);
        // Without animation data, the previous layout is kept and the child handles it. Without a
        // manifest item, the manifest is refreshed and the lookup is retried later.
        if (item != null && item.animate != null)
            updateRoomHeadDecorImageView(item.animate.scaleX, item.animate.scaleY);
        else if (item == null) {
            EffectsManager.RefreshRoomHeadDecorManiFest(null);
            mSafeHandler.postDelay(mRoomHeadDecorAnimMeasureCheckRunnable, 10000L);
            return;
        }
        mRoomHeadDecorateAnimImageView.setDecorAnim(type,isOwner);
    }

    /**
     * The retry is removed at once, while the reset is posted. Applying an empty type makes the
     * child stop its frames and show transparent, and the child is then set GONE.
     */
    private void clearRoomHeadDecorateInner() {
        mSafeHandler.remove(mRoomHeadDecorAnimMeasureCheckRunnable);
        mSafeHandler.post(() -> {
            mRoomHeadDecorAnimMeasureCheckType = "";
            mRoomHeadDecorateAnimImageView.setDecorAnim("", false);
            mRoomHeadDecorateAnimImageView.setVisibility(GONE);
            PLog.i(TAG, "clear RoomHeadDecorate[" + hashCode() + "]");
        });
    }

    /**
     * Only the head decoration is paused and resumed here; the room and entrance animations are
     * not touched.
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
     * Plays the room head-decoration frames for a type, and only when the manifest item's owner
     * flag equals the owner flag it was given. It does its work synchronously on the caller's
     * thread and reuses the same defer-and-replay scheme as the outer view.
     */
    public static class RoomHeadDecorateImageView extends AppCompatImageView implements BitmapFramesAnim.BitmapFramesAnimListener {

        private static final String TAG = "HeadDecorateImageView";

        private RoomHeadDecorFramesAnim mAnimFrame;
        private boolean isDetached = false;
        private boolean isMasterPosition = false;
        private String mCurHeadDecorType;
        /**
         * Counts consecutive manifest misses. A refresh is requested only for the first three,
         * while the 10 s retry keeps being scheduled after that.
         */
        private int missCount = 0;
        private final SafeHandler mSafeHandler = new SafeHandler();
        private boolean isRepeat = true;

        public RoomHeadDecorateImageView(Context context) {
            this(context, null);
        }

        public RoomHeadDecorateImageView(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public RoomHeadDecorateImageView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        public void setRepeat(boolean isRepeat) {
            this.isRepeat = isRepeat;
        }

        public void setOwner(boolean isMasterPosition) {
            this.isMasterPosition = isMasterPosition;
        }

        /**
         * True when the type differs, nothing has been built yet, or the current animation has
         * stopped. Example: the same type with a finished one-shot animation still needs
         * replacing.
         */
        public boolean needReplace(String type) {
            return !TextUtils.equals(type, mCurHeadDecorType) || mAnimFrame == null || !mAnimFrame.isRunning();
        }

        //最外层调用
        public void setDecorAnim(String type,boolean isowner) {
            setOwner(isowner);
            if (isDetached) {
                putIntoCache(type);
                return;
            }
            if (TextUtils.isEmpty(type)) {
                clearDecorAnim();
                // Recording the empty type means the next attach replays the empty type rather
                // than the earlier decoration.
                mCurHeadDecorType = type;
                setImageResource(android.R.color.transparent);
                setVisibility(GONE);
                return;
            }
            if (TextUtils.equals(mCurHeadDecorType, type) && mAnimFrame != null && mAnimFrame.isRunning()) {
                return;
            }
            mCurHeadDecorType = type;
            int width = getWidth();
            int height = getHeight();
            // The type was recorded above, before this size check, so reCheck replays it once the
            // view has a size.
            if (width == 0 || height == 0) {
                mSafeHandler.postDelay(reCheck, 100L);
                return;
            }
            mSafeHandler.remove(reCheck);
            clearDecorAnim();
            long start = System.currentTimeMillis();
            RoomHeadDecorManiFest.RoomHeadDecorManiFestItem item = EffectsMainFestManager.FindRoomHeadDecorManiFestItem(type);
            Log.i("HeadDecorateImageView", "setRoomDecorAnim: find item cost " + (System.currentTimeMillis() - start));

            if (isDetached) return;
            if (item == null) {
                if (missCount < 3) {
                    EffectsManager.RefreshRoomHeadDecorManiFest(null);
                }
                missCount++;
                mSafeHandler.remove(reCheck);
                mSafeHandler.postDelay(reCheck, 10000L);
            } else {
                // Owner mismatch: for example, an item whose isOwner is true with isowner false
                // hides the view and builds nothing; missCount is left as it was in this case.
                if (item.animate != null && isowner != item.animate.isOwner) {
                    clearDecorAnim();
                    setImageResource(android.R.color.transparent);
                    setVisibility(GONE);
                } else {
                    missCount = 0;
                    mSafeHandler.remove(reCheck);
                    HeadDecorAnimData data = item.animate;
                    if (data == null) return;
                    // With pre-repeat frames, a non-repeating intro animation is chained through
                    // setNext to the repeating one, and the intro becomes mAnimFrame so that
                    // starting it plays both in order.
                    if (!ToolKit.isEmpty(data.preRepeatFrames)) {
                        RoomHeadDecorFramesAnim preAnim = new RoomHeadDecorFramesAnim(this);
                        preAnim.setRepeat(false);
                        preAnim.setInterval(data.preRepeatIFS);
                        preAnim.setFrames(data.createCopy(data.preRepeatFrames));
                        RoomHeadDecorFramesAnim anim = new RoomHeadDecorFramesAnim(this);
                        anim.setRepeat(isRepeat);
                        anim.setInterval(data.repeatIFS);
                        anim.setFrames(data.createCopy(data.repeatFrames));
                        preAnim.setNext(anim);
                        mAnimFrame = preAnim;
                    } else {
                        RoomHeadDecorFramesAnim anim = new RoomHeadDecorFramesAnim(this);
                        anim.setRepeat(isRepeat);
                        anim.setInterval(data.repeatIFS);
                        anim.setFrames(data.createCopy(data.repeatFrames));
                        mAnimFrame = anim;
                    }
                    mAnimFrame.setListener(this);
                    start();
                }
            }
        }


        /**
         * Replays the current type with the stored owner flag, so it follows the latest
         * setDecorAnim call.
         */
        private final Runnable reCheck = () -> setDecorAnim(mCurHeadDecorType,isMasterPosition);

        /**
         * Stops and releases the whole chain but keeps the reference in mAnimFrame.
         */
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
         * A one-shot view drops its last frame when the animation releases; looping views keep
         * their drawable.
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
        }

        /**
         * Resumes the handler released on detach. On the next post it either replays the queued
         * types in order or reapplies the current type, restarting an animation that was cleared
         * on detach.
         */
        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            Log.i(TAG, "onAttachedToWindow: ");
            isDetached = false;
            mSafeHandler.resume();
            mSafeHandler.post(() -> {
                if (mTypeCache.isEmpty()) {
                    setDecorAnim(mCurHeadDecorType,isMasterPosition);
                } else {
                    drainCache();
                }
            });

        }

        @Override
        protected void onDetachedFromWindow() {
            // The queue is emptied here, so only types set after this detach are replayed on the
            // next attach.
            super.onDetachedFromWindow();
            Log.i(TAG, "onDetachedFromWindow: ");
            isDetached = true;
            mTypeCache.clear();
            clearDecorAnim();
            setImageDrawable(null);
            mSafeHandler.release();
        }

        /**
         * Filled only while detached; duplicates are kept and each entry is applied in turn.
         */
        private final List<String> mTypeCache = new ArrayList<>();

        private void putIntoCache(String type) {
            mTypeCache.add(type);
        }

        /**
         * setDecorAnim is synchronous here, so each entry is built in order and the last one
         * decides what stays.
         */
        private void drainCache() {
            while (!mTypeCache.isEmpty()) {
                setDecorAnim(mTypeCache.remove(0),isMasterPosition);
            }
        }
    }

    /**
     * Follows the same flow as the room variant, without the owner check, and each step is posted:
     * the request, the handling of the lookup result and the start. When built for rn, it also
     * follows pause and resume events from the default EventBus.
     */
    public static class HeadDecorateImageView extends AppCompatImageView implements BitmapFramesAnim.BitmapFramesAnimListener {
        private static final String TAG = "HeadDecorateImageView";

        private HeadDecorFramesAnim mAnimFrame;
        private boolean isDetached = false;
        private boolean isForRn;//是否是给rn使用的
        private String mCurHeadDecorType;
        /**
         * Counts consecutive manifest misses; the head manifest refresh is requested only on the
         * first three.
         */
        private int missCount = 0;
        private final SafeHandler mSafeHandler = new SafeHandler();
        private boolean isReportRn=true;
        private boolean isRepeat=true;

        public HeadDecorateImageView(Context context) {
            this(context, null);
        }

        public HeadDecorateImageView(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        /**
         * Registers on the default EventBus at construction; attach registers again only when not
         * yet registered, and detach unregisters.
         */
        public HeadDecorateImageView(Context context, boolean isForRn) {
            this(context,null);
            this.isForRn=isForRn;
            EventBus.getDefault().register(this);
        }

        public HeadDecorateImageView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        public void setReportRn(boolean isReportRn) {
            this.isReportRn = isReportRn;
        }

        public void setRepeat(boolean isRepeat) {
            this.isRepeat = isRepeat;
        }

        public boolean needReplace(String type) {
            return !TextUtils.equals(type, mCurHeadDecorType) || mAnimFrame == null || !mAnimFrame.isRunning();
        }

        /**
         * While detached the type is queued. Otherwise the work is posted and checks isDetached
         * again when it runs, since a detach can happen in between.
         */
        public void setDecorAnim(String type) {
            if (isDetached) {
                putIntoCache(type);
                return;
            }
            mSafeHandler.post(() -> {
                if (isDetached) return;
                PLog.i(TAG, "setDecorAnim: "+type);
                if (TextUtils.isEmpty(type)) {
                    clearDecorAnim();
                    mCurHeadDecorType = type;
                    // The transparent image is set in a further post, after the animation has been
                    // cleared.
                    mSafeHandler.post(() -> setImageResource(android.R.color.transparent));
                    return;
                }
                if (TextUtils.equals(mCurHeadDecorType, type) && mAnimFrame != null && mAnimFrame.isRunning()) {
                    return;
                }
                mCurHeadDecorType = type;
                int width = getWidth();
                int height = getHeight();
                // The type was recorded above, so reCheck replays it once the view has been
                // measured.
                if (width == 0 || height == 0) {
                    mSafeHandler.postDelay(reCheck, 100L);
                    return;
                }
                mSafeHandler.remove(reCheck);
                clearDecorAnim();
                long start = System.currentTimeMillis();
                HeadDecorManiFest.HeadDecorManiFestItem item = EffectsMainFestManager.FindHeadDecorManiFestItem(type);
                Log.i("HeadDecorateImageView", "setDecorAnim: find item cost " + (System.currentTimeMillis() - start));
                // The lookup result is handled in a separate posted task, which checks isDetached
                // again before any frames are built.
                mSafeHandler.post(() -> {
                    if (isDetached) return;
                    if (item == null) {
                        if (missCount < 3) {
                            EffectsManager.RefreshHeadDecorManiFest(null);
                        }
                        missCount++;
                        mSafeHandler.remove(reCheck);
                        mSafeHandler.postDelay(reCheck, 10000L);
                    } else {
                        missCount = 0;
                        mSafeHandler.remove(reCheck);
                        HeadDecorAnimData animate = item.animate;
                        if (animate == null) return;
                        if (!ToolKit.isEmpty(animate.preRepeatFrames)) {
                            HeadDecorFramesAnim preFrame = new HeadDecorFramesAnim(this);
                            preFrame.setRepeat(false);
                            preFrame.setInterval(animate.preRepeatIFS);
                            preFrame.setFrames(animate.createCopy(animate.preRepeatFrames));
                            HeadDecorFramesAnim anim = new HeadDecorFramesAnim(this);
                            anim.setRepeat(isRepeat);
                            anim.setInterval(animate.repeatIFS);
                            anim.setFrames(animate.createCopy(animate.repeatFrames));
                            preFrame.setNext(anim);
                            mAnimFrame = preFrame;
                        } else {
                            HeadDecorFramesAnim anim = new HeadDecorFramesAnim(this);
                            anim.setRepeat(isRepeat);
                            anim.setInterval(animate.repeatIFS);
                            anim.setFrames(animate.createCopy(animate.repeatFrames));
                            mAnimFrame = anim;
                        }
                        mAnimFrame.setListener(this);
                        // Start is posted once more, so the animation begins after the chain and
                        // its listener are fully set up.
                        mSafeHandler.post(() -> start());
                    }
                });
            });
        }

        /**
         * Replays the most recently recorded type, so a retry follows the latest request.
         */
        private final Runnable reCheck = () -> setDecorAnim(mCurHeadDecorType);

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
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            Log.i(TAG, "onAttachedToWindow: ");
            isDetached = false;
            // the constructor may already have registered this view
            if(isForRn && !EventBus.getDefault().isRegistered(this)){
                EventBus.getDefault().register(this);
            }
            mSafeHandler.resume();
            mSafeHandler.post(() -> {
                if (mTypeCache.isEmpty()) {
                    setDecorAnim(mCurHeadDecorType);
                } else {
                    drainCache();
                }
            });

        }

        /**
         * Frames and the drawable are released before the handler; only views built for rn
         * unregister from the EventBus.
         */
        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            Log.i(TAG, "onDetachedFromWindow: ");
            isDetached = true;
           mTypeCache.clear();
            clearDecorAnim();
            setImageDrawable(null);
            if(isForRn){
                EventBus.getDefault().unregister(this);
            }
            mSafeHandler.release();
        }

        private final List<String> mTypeCache = new ArrayList<>();

        private void putIntoCache(String type) {
            mTypeCache.add(type);
        }

        /**
         * Because setDecorAnim posts, each queued type becomes a separate task, run in queue
         * order.
         */
        private void drainCache() {
            while (!mTypeCache.isEmpty()) {
                setDecorAnim(mTypeCache.remove(0));
            }
        }

        /**
         * Resume and pause events arrive on the main thread and drive the animation; the start,
         * stop and destroy handlers below do nothing.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onRNActivityResume(RNActivityManager.RNActivityResumeEvent event) {
            resume();
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onRNActivityPause(RNActivityManager.RNActivityPauseEvent event) {
            pause();
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onRNActivityStart(RNActivityManager.RNActivityStartEvent event) {
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onRNActivityStop(RNActivityManager.RNActivityStopEvent event) {
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onRNActivityDestroy(RNActivityManager.RNActivityDestroyEvent event) {
        }
    }
}
