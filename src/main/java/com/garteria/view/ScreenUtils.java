package com.garteria.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Screen sizes in pixels and dp conversion. initialization stores the application context and the
 * screen size at start; before it, the system display metrics are used.
 *  - getScreenWidth/Height: app area recorded at initialization;
 *  - getCurrentScreenWidth/Height: app area now (changes with rotation);
 *  - getRealScreenWidth/Height: whole display, system bars included.
 */
public class ScreenUtils {
    private static Context sContext;
    private static int sScreenWidth;
    private static int sScreenHeight;

    public static void initialization(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        DisplayMetrics metrics = sContext.getResources().getDisplayMetrics();
        sScreenWidth = metrics.widthPixels;
        sScreenHeight = metrics.heightPixels;
    }

    private static DisplayMetrics currentMetrics() {
        Resources resources = sContext != null ? sContext.getResources() : Resources.getSystem();
        return resources.getDisplayMetrics();
    }

    public static int dip2px(float dp) {
        return (int) (dp * currentMetrics().density + 0.5f);
    }

    /**
     * Same as dip2px(float); lets Kotlin callers pass an Int.
     */
    public static int dip2px(int dp) {
        return dip2px((float) dp);
    }

    public static int dpToPx(float dp) {
        return dip2px(dp);
    }

    public static int getScreenWidth() {
        return sScreenWidth > 0 ? sScreenWidth : currentMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return sScreenHeight > 0 ? sScreenHeight : currentMetrics().heightPixels;
    }

    public static int getCurrentScreenWidth() {
        return currentMetrics().widthPixels;
    }

    public static int getCurrentScreenHeight() {
        return currentMetrics().heightPixels;
    }

    private static DisplayMetrics realMetrics() {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = sContext == null ? null : (WindowManager) sContext.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            wm.getDefaultDisplay().getRealMetrics(metrics);
            return metrics;
        }
        return currentMetrics();
    }

    public static int getRealScreenWidth() {
        return realMetrics().widthPixels;
    }

    public static int getRealScreenHeight() {
        return realMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /**
     * Height of the navigation bar when the display has room for one below the app area, else 0.
     */
    public static int getNavigationBarHeightIfRoom(Context context) {
        DisplayMetrics real = realMetrics();
        DisplayMetrics app = context.getResources().getDisplayMetrics();
        if (real.heightPixels <= app.heightPixels) {
            return 0;
        }
        Resources resources = context.getResources();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static PointF getScreenRightBottom() {
        return new PointF(getCurrentScreenWidth(), getCurrentScreenHeight());
    }

    public static PointF getScreenLeftBottom() {
        return new PointF(0, getCurrentScreenHeight());
    }

    /**
     * Middle of the bottom edge, raised by marginDp.
     */
    public static PointF getScreenMidBottomWithMargin(float marginDp) {
        return new PointF(getCurrentScreenWidth() / 2f, getCurrentScreenHeight() - dip2px(marginDp));
    }
}
