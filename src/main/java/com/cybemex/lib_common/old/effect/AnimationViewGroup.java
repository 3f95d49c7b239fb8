/*
 * A FrameLayout that hosts effect animations: it builds an EffectsTaskManager and a
 * FriendRequestViewManager on construction and listens on RxToolKit for animation requests and
 * game activity lifecycle events. Incoming CreateAnimationEvent objects go to the task manager
 * only while the activity is marked available and event-driven animations are not switched off;
 * addAnimationForce skips the availability check. destroy, also run when the view leaves its
 * window, unregisters the listeners and releases both managers.
 */
package com.cybemex.lib_common.old.effect;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.garteria.RxToolKit;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.common.event.ActivityEvent;

public class AnimationViewGroup extends FrameLayout {

    private EffectsTaskManager mAnimManager;
    private FriendRequestViewManager mRequestFriendManager;

    /**
     * Per-instance key so RxToolKit.UnRegister in destroy removes only this view's listeners.
     */
    private final String mKey = "" + hashCode();
    private static final String TAG = "AnimationViewGroup";

    //默认可用
    private boolean activityHolderIsAvailable = true;

    /**
     * When true, animations requested through the event bus are dropped; direct calls to
     * addAnimation still work.
     */
    private boolean dontNeedEventForAnim = false;

    public AnimationViewGroup(Context context) {
        this(context, null);
    }

    public AnimationViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimationViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AnimationViewGroup);
        // Limit on animations running at once, read from the avg_max_running attribute, 3 if
        // unset.
        int maxSize = array.getInteger(R.styleable.AnimationViewGroup_avg_max_running, 3);
        mAnimManager = new EffectsTaskManager(context, this, maxSize);
        mRequestFriendManager = new FriendRequestViewManager(context, this);
        initListener();
        // Recycled only after the value is read, since a TypedArray cannot be used once recycled.
        array.recycle();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    private void initListener() {

        RxToolKit.Build(mKey, AnimationEvent.CreateAnimationEvent.class).action(createAnimationEvent -> {
            if (dontNeedEventForAnim) {
                return;
            }
            addAnimation(createAnimationEvent);
        }).register();

        RxToolKit.Build(mKey, ActivityEvent.GameActivityEvent.class).action(gameActivityEvent -> {
            Log.i(TAG, "initListener: " + gameActivityEvent);
            if (gameActivityEvent.isResume()) {
                activityHolderIsAvailable = true;
            }
            // A resume sets the flag and a stop clears it; other lifecycle events leave it
            // unchanged.
            if (gameActivityEvent.isStop()) {
                activityHolderIsAvailable = false;
            }
            Log.i(TAG, "activityHolderIsAvailable =" + activityHolderIsAvailable);
        }).register();
    }


    public void updateAnimationAvailable(boolean status) {
        this.activityHolderIsAvailable = status;
    }


    public void setDontNeedEventForAnim(boolean dontNeedEventForAnim) {
        this.dontNeedEventForAnim = dontNeedEventForAnim;
    }

    public void addAnimationForce(AnimationEvent.CreateAnimationEvent event) {
        // The null check makes this do nothing after destroy has cleared the manager.
        if (mAnimManager != null) {
            mAnimManager.addAnimation(event);
        }
    }

    public void addAnimation(AnimationEvent.CreateAnimationEvent event) {
        if (activityHolderIsAvailable) {
            mAnimManager.addAnimation(event);
        } else {
            Log.i(TAG, "addAnimation: activity container is unavailable so ignore this task");
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The view itself never consumes touches; they go back to the parent's handling.
        return false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        destroy();
    }

    public void destroy() {
        RxToolKit.UnRegister(mKey);
        if (mAnimManager != null) {
            mAnimManager.onDestroy();
            mAnimManager = null;
        }
        if (mRequestFriendManager != null) {
            mRequestFriendManager.destroy();
            mRequestFriendManager = null;
        }
    }
}
