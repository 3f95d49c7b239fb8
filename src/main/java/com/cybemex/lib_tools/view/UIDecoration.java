package com.cybemex.lib_tools.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

/**
 * Window and status-bar decoration shared by activities, dialogs and pop-ups.
 */
public class UIDecoration {

    /**
     * Lets a dialog window fill the screen: no inset padding, match-parent size and a transparent
     * window background (the content draws its own).
     */
    public static void decorateWindowFullScreen(Window window) {
        if (window == null) {
            return;
        }
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Immersive page: the content is laid out under a transparent status bar.
     */
    public static void immerse(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Status bar in a color given as text, such as "#FF8800".
     */
    public static void setStatusBarColor(Activity activity, String color) {
        setStatusBarColorValue(activity, Color.parseColor(color));
    }

    public static void setStatusBarColor(Activity activity, @ColorRes int colorRes) {
        setStatusBarColorValue(activity, ContextCompat.getColor(activity, colorRes));
    }

    private static void setStatusBarColorValue(Activity activity, int color) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /**
     * A filled rectangle in the given color whose two bottom corners are rounded by radiusDp.
     */
    public static Drawable getBottomRoundRectShape(int radiusDp, String color) {
        float radius = radiusDp * android.content.res.Resources.getSystem().getDisplayMetrics().density;
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadii(new float[]{0, 0, 0, 0, radius, radius, radius, radius});
        drawable.setColor(Color.parseColor(color));
        return drawable;
    }

    /**
     * Draws the whole window in grey (no color saturation) until resetTheme.
     */
    public static void darkTheme(Window window) {
        if (window != null) {
            darkTheme(window.getDecorView());
        }
    }

    public static void darkTheme(View view) {
        if (view == null) {
            return;
        }
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
    }

    public static void resetTheme(Window window) {
        if (window != null) {
            window.getDecorView().setLayerType(View.LAYER_TYPE_NONE, null);
        }
    }
}
