/*
 * Draws the floating head of a room in its own WindowManager window. It loads the user's head
 * image and runs a repeating wave animation while attached. It also moves its own window under the
 * finger. A touch records the finger and window positions on DOWN and becomes a drag once movement
 * passes the touch slop. On release it either clicks to reopen the room or, over the close area,
 * destroys the floating window. Callers supply the window's layout params and the close view, and
 * call destroy to stop the wave and drop the head-change listener.
 */
package com.cybemex.lib_common.old.floatwindow.view;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.garteria.RxToolKit;
import com.garteria.picture.ImageLoader;
import com.garteria.view.ScreenUtils;
import com.cybemex.lib_common.databinding.LayoutFloatWindowBinding;
import com.cybemex.lib_common.old.common.event.SmallWindowEvent;
import com.cybemex.lib_common.old.floatwindow.FloatWindowCommander;
import com.cybemex.lib_common.old.floatwindow.model.FloatUser;
import com.mirezo.action.Destroyable;

/**
 * The floating head of a room kept running in the background. It can be dragged around the
 * screen, the close area showing meanwhile at the bottom; dropped there it closes the room; a tap
 * brings the room back.
 */
public class FloatWindowView extends FrameLayout implements Destroyable {

    /**
     * The key carries this instance's hashCode, so each view registers and later unregisters its
     * head-change listener under its own key.
     */
    private final String RX_KEY = "FloatWindowView" + hashCode();
    private final LayoutFloatWindowBinding mBinding;
    private final WindowManager mWindowManager;
    private final int mTouchSlop;
    private WindowManager.LayoutParams mWmParams;
    private FloatUser mFloatUser;
    private ObjectAnimator mWaveAnimator;

    private float mDownRawX, mDownRawY;
    private int mDownX, mDownY;
    private boolean mDragging = false;
    private View mDragCloseView;

    public FloatWindowView(Context context) {
        super(context);
        mBinding = LayoutFloatWindowBinding.inflate(LayoutInflater.from(context), this, true);
        mWindowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The new URL is written into the FloatUser object itself, so getFloatUser callers see it
        // too, and the reload is posted to the view's queue. Events that arrive before
        // setFloatUser are dropped.
        RxToolKit.Build(RX_KEY, SmallWindowEvent.NotifySWChangeHead.class).action(event -> {
            if (mFloatUser != null && event != null) {
                mFloatUser.userHead = event.headImgUrl;
                post(this::showHead);
            }
        }).register();
    }

    public void setFloatUser(FloatUser floatUser) {
        mFloatUser = floatUser;
        showHead();
    }

    public FloatUser getFloatUser() {
        return mFloatUser;
    }

    /**
     * Dragging edits x and y of this object in place and hands it to updateViewLayout, so without
     * params the view never moves.
     */
    public void setParams(WindowManager.LayoutParams params) {
        mWmParams = params;
    }

    public WindowManager.LayoutParams getWmParams() {
        return mWmParams;
    }

    public void setDragCloseView(View dragCloseView) {
        mDragCloseView = dragCloseView;
    }

    private void showHead() {
        if (mFloatUser != null) {
            ImageLoader.loadByHead(getContext(), mFloatUser.userHead, mBinding.floatWindowUserHead);
        }
    }

    /**
     * Cancelling any running animator first means repeated attaches never leave two animators on
     * the wave view. Each 1500 ms cycle grows the wave from 1 to 1.3 times its size while fading
     * it out, repeating until stopWave.
     */
    public void startWave() {
        stopWave();
        mWaveAnimator = ObjectAnimator.ofPropertyValuesHolder(mBinding.waveView,
                PropertyValuesHolder.ofFloat("scaleX", 1f, 1.3f),
                PropertyValuesHolder.ofFloat("scaleY", 1f, 1.3f),
                PropertyValuesHolder.ofFloat("alpha", 1f, 0f));
        mWaveAnimator.setDuration(1500);
        mWaveAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mWaveAnimator.start();
    }

    public void stopWave() {
        if (mWaveAnimator != null) {
            mWaveAnimator.cancel();
            mWaveAnimator = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startWave();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownRawX = event.getRawX();
                mDownRawY = event.getRawY();
                mDragging = false;
                if (mWmParams != null) {
                    mDownX = mWmParams.x;
                    mDownY = mWmParams.y;
                }
                // Returning true claims the gesture so the MOVE and UP events reach this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Raw screen coordinates are used because the view moves with its window, so
                // view-relative coordinates would shift under the finger.
                float dx = event.getRawX() - mDownRawX;
                float dy = event.getRawY() - mDownRawY;
                // Example: with a slop of 8 px, a move of dx 5, dy 10 starts the drag because 10
                // exceeds 8. The flag then stays set until the next DOWN or CANCEL.
                if (!mDragging && (Math.abs(dx) > mTouchSlop || Math.abs(dy) > mTouchSlop)) {
                    mDragging = true;
                    if (mDragCloseView != null) {
                        mDragCloseView.setVisibility(VISIBLE);
                    }
                }
                // updateViewLayout throws for a view not in a window, hence the attach check.
                // Example: a window at x 100, y 200 dragged by dx 30, dy -40 goes to x 130, y 160,
                // always measured from the DOWN position.
                if (mDragging && mWmParams != null && isAttachedToWindow()) {
                    mWmParams.x = mDownX + (int) dx;
                    mWmParams.y = mDownY + (int) dy;
                    mWindowManager.updateViewLayout(this, mWmParams);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!mDragging) {
                    performClick();
                } else if (mDragCloseView != null) {
                    // After a drag, a release never clicks; it only hides the close area and may
                    // close the room.
                    mDragCloseView.setVisibility(GONE);
                    // The close area lies along the bottom of the screen.
                    if (event.getRawY() >= ScreenUtils.getCurrentScreenHeight() - mDragCloseView.getLayoutParams().height) {
                        // Example: on a 2000 px screen with a 300 px tall close view, a release at
                        // rawY 1750 passes 1750 >= 1700 and closes the room. No callback is given,
                        // so failures go unreported here.
                        FloatWindowCommander.DestroyFloatWindow(getContext().getApplicationContext(), null);
                    }
                }
                return true;
            // A cancelled gesture neither clicks nor closes.
            case MotionEvent.ACTION_CANCEL:
                if (mDragCloseView != null) {
                    mDragCloseView.setVisibility(GONE);
                }
                mDragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        FloatWindowCommander.ReEnterRoom();
        return super.performClick();
    }

    /**
     * Does not remove the view from its window; it only stops the wave and unregisters the
     * listener keyed by RX_KEY.
     */
    @Override
    public void destroy() {
        stopWave();
        RxToolKit.UnRegister(RX_KEY);
    }
}
