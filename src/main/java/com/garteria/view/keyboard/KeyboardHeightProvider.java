/*
 * Measures the soft keyboard by showing an invisible PopupWindow, zero wide and full height, that
 * resizes with the input method. On each global layout of its content view it reads the visible
 * display frame. 100 ms later it reports the frame's bottom to RectBottomListener and, to
 * HeightListener, the screen height minus that bottom, less the navigation bar when visible.
 * Construct it, set the listeners, then call init(); destroy() stops the height reports.
 */
package com.garteria.view.keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.garteria.view.BarUtils;
import com.garteria.view.ScreenUtils;

import javax.security.auth.Destroyable;

public class KeyboardHeightProvider extends PopupWindow implements ViewTreeObserver.OnGlobalLayoutListener, Destroyable {

    /**
     * The no-argument Handler binds to the calling thread's looper, so construct this on the main
     * thread.
     */
    private final Handler mHandler = new Handler();

    private HeightListener listener;

    private final Activity activity;

    private final View mView;
    private final int mNavigationBarHeight;

    public KeyboardHeightProvider(Activity activity) {
        super(activity);
        this.activity = activity;

        mNavigationBarHeight = BarUtils.getNavBarHeight(activity);
        mView = new View(activity);

        setContentView(mView);

        //透明背景
        setBackgroundDrawable(new ColorDrawable());
        //宽度为0，不遮挡界面
        setWidth(0);
        //设置弹出窗口的高度为填充整个屏幕的高度
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // ADJUST_RESIZE together with INPUT_METHOD_NEEDED makes the popup shrink when the input
        // method opens, which is what the visible frame measures.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setInputMethodMode(INPUT_METHOD_NEEDED);

    }

    public KeyboardHeightProvider init() {
        if (!isShowing()) {
            final View parent = activity.getWindow().getDecorView();
            // Posting to the decor view delays attaching and showing until that view runs queued
            // work. Exceptions are only printed.
            parent.post(() -> {
                try {
                    mView.getViewTreeObserver().addOnGlobalLayoutListener(KeyboardHeightProvider.this);
                    showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
        return this;
    }

    public KeyboardHeightProvider setHeightListener(HeightListener listener) {
        this.listener = listener;
        return this;
    }

    private RectBottomListener mRectBottomListener;

    public KeyboardHeightProvider setRectBottomListener(RectBottomListener listener){
        this.mRectBottomListener = listener;
        return this;
    }


    @Override
    public void onGlobalLayout() {
        // A fresh Rect is captured on each callback, and each layout pass posts its own delayed
        // report, so several quick passes produce several reports.
        Rect r = new Rect();
        mView.getWindowVisibleDisplayFrame(r);

        mHandler.postDelayed(() -> {
            if (mRectBottomListener != null){
                mRectBottomListener.onRectBottomHeight(r.bottom);
            }
            if (listener != null) {
                // For example, a real height of 2400, r.bottom of 1500 and a visible 130 px
                // navigation bar give 770.
                int height = ScreenUtils.getRealScreenHeight() - r.bottom;
                boolean hasNavBar = BarUtils.isNavBarVisible(activity);
                if (hasNavBar) {
                    height -= mNavigationBarHeight;
                }
                listener.onHeightChanged(height);
            }
        }, 100);
    }

    /**
     * 如果主界面Activity被onDestroy了，则该方法要被主动调用去把键盘的弹出窗取消掉
     */
    @Override
    public void destroy() {
        // Only the height listener is cleared; mRectBottomListener stays set.
        listener = null;
        mHandler.removeCallbacksAndMessages(null);
        dismiss();
    }

    public interface HeightListener {
        public void onHeightChanged(int height);
    }

    public interface RectBottomListener {
        void onRectBottomHeight(int height);
    }
}
