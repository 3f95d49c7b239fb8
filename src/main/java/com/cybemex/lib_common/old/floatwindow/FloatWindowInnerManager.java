/*
 * Enum singleton that owns the floating overlay: a FloatWindowView bubble plus a full-width
 * DragCloseView strip at the bottom, both added through the application context's WindowManager.
 * LaunchFloatWindow adds the strip, then the bubble, and links the two. Show and Hide re-add or
 * remove the bubble using its stored layout params and start or stop its wave. Destroy saves the
 * bubble's user into FloatWindowState when that state is active, then removes and releases both
 * views. The bubble is built from the activity given to setActivity, not from the context passed
 * to launch.
 */
package com.cybemex.lib_common.old.floatwindow;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.garteria.Environment;
import com.garteria.view.BarUtils;
import com.garteria.view.ScreenUtils;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.SPUtils;
import com.cybemex.lib_common.old.floatwindow.model.FloatUser;
import com.cybemex.lib_common.old.floatwindow.view.DragCloseView;
import com.cybemex.lib_common.old.floatwindow.view.FloatWindowGuideView;
import com.cybemex.lib_common.old.floatwindow.view.FloatWindowView;

enum FloatWindowInnerManager {
    INSTANCE;

    /**
     * Fetched once, when the enum constant is first accessed.
     */
    private final WindowManager mWindowManager;
    private FloatWindowView mFloatWindowView;

    private Activity mActivity;
    /**
     * True while the bubble is added to the window manager; launch and showInner set it, hideInner
     * clears it.
     */
    private boolean hasShow = false;
    private boolean serverHasStart = false;
    private DragCloseView mDragCloseView;
    private FloatWindowGuideView mFloatWindowGuideView;

    public boolean isServerHasStart() {
        return serverHasStart;
    }

    public void setServerHasStart(boolean serverHasStart) {
        this.serverHasStart = serverHasStart;
    }

    FloatWindowInnerManager() {
        mWindowManager = (WindowManager) Environment.GetAppContext().getSystemService(Context.WINDOW_SERVICE);
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }


    private void launchFloatWindowInner(Context context, FloatUser floatUser) {
        addDragCloseView(context);
        addFloatWindowView(context, floatUser);
        // The strip must already exist here, so it is added before the bubble.
        mFloatWindowView.setDragCloseView(mDragCloseView);
        hasShow = true;
    }

    /**
     * 添加悬浮view
     */
    private void addFloatWindowView(Context context, FloatUser floatUser) {
        mFloatWindowView = new FloatWindowView(mActivity);
        mFloatWindowView.setFloatUser(floatUser);

        WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
        setLayoutParamsType(context, wmParams);
        wmParams.format = PixelFormat.RGBA_8888;
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        wmParams.gravity = Gravity.START | Gravity.TOP;
        // Example: if 85dp is 170px on a 1080x1920 screen, x is 910 and y is 1920-510=1410, so
        // with top-left gravity the bubble sits at the right edge about three bubble heights above
        // the bottom.
        int size = ScreenUtils.dip2px(85);
        wmParams.x = ScreenUtils.getCurrentScreenWidth() - size;
        wmParams.y = ScreenUtils.getCurrentScreenHeight() - size * 3;
        wmParams.width = size;
        wmParams.height = size;
        // A hidden user still gets an attached window, only sized 0x0; the params are kept so
        // showInner can reuse them.
        if (floatUser.hide) {
            wmParams.width = 0;
            wmParams.height = 0;
        }
        mFloatWindowView.setParams(wmParams);
        mWindowManager.addView(mFloatWindowView, wmParams);
    }

    private void addDragCloseView(Context context) {
        mDragCloseView = new DragCloseView(context);
        WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
        setLayoutParamsType(context, wmParams);
        wmParams.format = PixelFormat.RGBA_8888;
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        wmParams.x = 0;
        wmParams.y = 0;
        wmParams.width = ScreenUtils.getScreenWidth();
        // A 60dp strip spanning the screen width at the bottom, animated with the action-sheet
        // style.
        wmParams.height = ScreenUtils.dip2px(60);
        wmParams.gravity = Gravity.BOTTOM;
        wmParams.windowAnimations = R.style.ActionSheetDialogAnimation;
        mDragCloseView.setLayoutParams(wmParams);
        // Added hidden; the floating view shows it while it is dragged.
        mDragCloseView.setVisibility(View.GONE);
        mWindowManager.addView(mDragCloseView, wmParams);
    }

    /**
     * 添加悬浮窗用户引导
     */
    private void addFloatWindowGuideView(Context context) {
        // The guide_confirm preference: 1 skips the guide and 0, the default, shows it; the
        // guide's confirm callback stores 1 and removes the view. Any other value shows nothing.
        if (SPUtils.getInstance().getInt("guide_confirm", 0) == 1) {
            return;
        }
        if (SPUtils.getInstance().getInt("guide_confirm", 0) == 0) {
            mFloatWindowGuideView = new FloatWindowGuideView(context, () -> {
                SPUtils.getInstance().put("guide_confirm", 1);
                mWindowManager.removeView(mFloatWindowGuideView);
            });
            WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
            setLayoutParamsType(context, wmParams);
            wmParams.format = PixelFormat.RGBA_8888;
            wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            wmParams.gravity = Gravity.BOTTOM;
            wmParams.x = 0;
            wmParams.y = 0;
            wmParams.width = ScreenUtils.getScreenWidth();
            // The height is either the screen height or the current screen height, depending on
            // nav bar visibility, minus the status bar height.
            int navBarHeight = BarUtils.isNavBarVisible(mActivity) ? ScreenUtils.getScreenHeight() : ScreenUtils.getCurrentScreenHeight();
            wmParams.height = navBarHeight - BarUtils.getStatusBarHeight(mActivity);
            mWindowManager.addView(mFloatWindowGuideView, wmParams);
        }

    }

    @SuppressLint("ObsoleteSdkInt")
    private void setLayoutParamsType(Context context, WindowManager.LayoutParams wmParams) {
        // Picks the overlay window type by API level: TYPE_APPLICATION_OVERLAY from 26, TYPE_PHONE
        // on 24–25, and below that TYPE_PHONE only if SYSTEM_ALERT_WINDOW is granted, else
        // TYPE_TOAST.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // android 8.0系统
            wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        } else {
            String pkg = context.getPackageName();
            boolean result = (context.getPackageManager().checkPermission(Manifest.permission.SYSTEM_ALERT_WINDOW, pkg) == PackageManager.PERMISSION_GRANTED);
            if (result) {
                wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            } else {
                wmParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            }
        }
    }

    private void showInner() {
        // Re-adds the bubble only if it exists and is not attached, using the params saved at
        // launch.
        if (!hasShow && mFloatWindowView != null) {
            mWindowManager.addView(mFloatWindowView, mFloatWindowView.getWmParams());
            hasShow = true;
            mFloatWindowView.startWave();
        }
    }

    private void hideInner() {
        if (hasShow && mFloatWindowView != null) {
            // Removes the window synchronously rather than waiting for the next frame.
            mWindowManager.removeViewImmediate(mFloatWindowView);
            hasShow = false;
            mFloatWindowView.stopWave();
        }
    }

    private void destroyInner() {
        // Saves the user only while the state is active, so FloatWindowState.resumeService can
        // relaunch with it later.
        if (FloatWindowState.INSTANCE.isActive() && mFloatWindowView != null) {
            FloatWindowState.INSTANCE.setStoreUser(mFloatWindowView.getFloatUser());
        }
        // 只移除仍挂在窗口上的view
        boolean isAttached = true;
        // isAttachedToWindow exists only from API 19; on older versions the view is assumed
        // attached.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && mFloatWindowView != null) {
            isAttached = mFloatWindowView.isAttachedToWindow();
        }

        // Removes the bubble from the window manager only when it is marked shown and still
        // attached; the reference is dropped below either way.
        if (hasShow && isAttached && mWindowManager != null) {
            mFloatWindowView.destroy();
            mWindowManager.removeView(mFloatWindowView);
        }

        if (mFloatWindowView != null) {
            mFloatWindowView.destroy();
            mFloatWindowView = null;
        }

        if (mActivity != null) {
            mActivity = null;
        }
    }

    /**
     * Removes the strip under the same attached check and also drops the activity reference.
     */
    private void destroyDragCloseView() {
        // 只移除仍挂在窗口上的view
        boolean isAttached = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && mDragCloseView != null) {
            isAttached = mDragCloseView.isAttachedToWindow();
        }

        if (mDragCloseView != null && isAttached && mWindowManager != null) {
            mWindowManager.removeView(mDragCloseView);
        }

        if (mActivity != null) {
            mActivity = null;
        }
    }


    public static void LaunchFloatWindow(Context context, FloatUser floatUser) {
        // Each static entry point catches and prints any exception, so a failing addView or
        // removeView does not reach the caller.
        try {
            INSTANCE.launchFloatWindowInner(context, floatUser);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void Show() {
        try {
            INSTANCE.showInner();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void Hide() {
        try {
            INSTANCE.hideInner();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void Destroy() {
        try {
            // The two teardowns are in separate try blocks, so the strip is still removed if
            // bubble teardown throws.
            INSTANCE.destroyInner();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            INSTANCE.destroyDragCloseView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
