/*
 * Plays one full-screen VAP video at a time from the app assets. Callers either call playAnim
 * directly or post a VapAnimBean to the default EventBus, which reaches onVapEvent on the main
 * thread; the type is turned into a file name through VapAnimManager. A single AnimView is reused:
 * each play removes all children, re-adds it, and installs a new listener that resizes it to the
 * video's aspect ratio once the config is known and removes it when the video ends. Every
 * constructor registers with EventBus, so destroy must be called to unregister and stop playback.
 */
package com.cybemex.lib_common.old.effect.vap;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.garteria.view.ScreenUtils;
import com.cybemex.lib_tools.action.Stable;
import com.cybemex.lib_tools.view.LFrameLayout;
import com.orhanobut.logger.Logger;
import com.tencent.qgame.animplayer.AnimConfig;
import com.tencent.qgame.animplayer.AnimView;
import com.tencent.qgame.animplayer.inter.IAnimListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VapViewGroup extends LFrameLayout {
    private static final String TAG = "VapViewGroup";
    /**
     * Screen size is read once when the class loads, so the ratio does not follow later rotation;
     * a 1080x1920 screen gives VIEW_RATIO 0.5625.
     */
    private static final float WIDTH = ScreenUtils.getScreenWidth();
    private static final float HEIGHT = ScreenUtils.getScreenHeight();
    private static final float VIEW_RATIO = WIDTH / HEIGHT;


    public VapViewGroup(Context context) {
        super(context);
        init();
    }

    public VapViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VapViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        EventBus.getDefault().register(this);
    }

    public void destroy() {
        EventBus.getDefault().unregister(this);
        destroyVapAnim();
    }

    public void playAnim(String type) {
        playAnim(type, null);
    }

    /**
     * When the type has no file, run is called at once on the caller's thread, so callers still
     * get their completion step.
     */
    public void playAnim(String type, Runnable run) {
        final String animPath = VapAnimManager.getAnimPath(type);
        if (TextUtils.isEmpty(animPath)) {
            if (run != null) {
                run.run();
            }
            return;
        }
        // 移除其他动画
        removeAllViews();
        // 构建动画View
        AnimView anim = buildAnimView(run);
        // The reused AnimView was just detached by removeAllViews, so adding it again does not
        // fail for already having a parent.
        addView(anim);
        // 播放动画
        anim.setFps(0);
        // The path is a file name inside the APK assets, as returned by VapAnimManager.
        anim.startPlay(getContext().getAssets(), animPath);
    }

    private AnimView mAnimView;

    /**
     * Creates the AnimView only on first use and keeps it in mAnimView; each call replaces its
     * listener, so the newest completion callback supersedes any earlier one.
     */
    private AnimView buildAnimView(final Runnable complete) {
        if (mAnimView == null) {
            mAnimView = new AnimView(getContext());
        }
        // A fresh match-parent params object per play means sizing from an earlier video does not
        // carry over.
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        mAnimView.setLayoutParams(layoutParams);
        mAnimView.setAnimListener(new VapAnimListener() {
            @Override
            public boolean onVideoConfigReady(AnimConfig config) {
                super.onVideoConfigReady(config);
                // Layout changes are posted so they happen on the UI thread.
                post(() -> {
                    Logger.d(TAG, "before, width: " + layoutParams.width + ", height: " + layoutParams.height);
                    final float animRatio = (float) config.getWidth() / config.getHeight();
                    // Exact float equality leaves the view at match-parent on both axes.
                    if (animRatio == VIEW_RATIO) {
                        return;
                    }
                    // On a 1080x1920 screen, a 1080x1080 video (ratio 1.0) keeps full width and
                    // gets height 1080; a 720x1920 video (ratio 0.375) keeps full height and gets
                    // width 720.
                    if (VIEW_RATIO < animRatio) {
                        // 按宽的比例填充
                        layoutParams.height = (int) (WIDTH / animRatio);
                    } else {
                        // 按高的比例填充
                        layoutParams.width = (int) (HEIGHT * animRatio);
                    }
                    Logger.d(TAG, "after, width: " + layoutParams.width + ", height: " + layoutParams.height);
                    mAnimView.setLayoutParams(layoutParams);
                });
                return true;
            }

            @Override
            public void onVideoComplete() {
                super.onVideoComplete();
                // The view is removed before complete runs, so the callback may start another play
                // right away.
                post(() -> {
                    // 动画播放完毕
                    removeView(mAnimView);
                    if (complete != null) {
                        complete.run();
                    }
                });
            }
        });
        return mAnimView;
    }

    /**
     * Dropping the reference makes the next buildAnimView create a new AnimView.
     */
    private void destroyVapAnim() {
        if (mAnimView != null) {
            if (mAnimView.isRunning()) {
                mAnimView.stopPlay();
            }
            mAnimView = null;
        }
    }

    /**
     * Delivered on the main thread; null beans are ignored and no completion callback is passed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVapEvent(VapAnimBean bean) {
        if (bean == null) {
            return;
        }
        playAnim(bean.type);
    }

    /**
     * Base listener that only logs; the overrides in buildAnimView call super before doing their
     * own work.
     */
    public static class VapAnimListener implements IAnimListener, Stable {
        @Override
        public void onFailed(int errorType, String errorMsg) {
            Logger.d(TAG, "onFailed:[" + errorType + ", " + errorMsg + "]");
        }

        @Override
        public void onVideoComplete() {
            Logger.d(TAG, "onVideoComplete");
        }

        @Override
        public void onVideoDestroy() {
            Logger.d(TAG, "onVideoDestroy: " + Thread.currentThread().getName());
        }

        @Override
        public void onVideoRender(int frameIndex, AnimConfig config) {
            Logger.d(TAG, "onVideoRender:" + frameIndex);
        }

        @Override
        public void onVideoStart() {
            Logger.d(TAG, "onVideoStart");
        }

        @Override
        public boolean onVideoConfigReady(AnimConfig config) {
            Logger.d(TAG, "onVideoConfigReady:" + config);
            return true;
        }
    }

}
