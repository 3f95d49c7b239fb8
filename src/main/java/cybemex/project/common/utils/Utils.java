package cybemex.project.common.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.os.Process;
import android.os.SystemClock;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The shared helpers of lib_common's Utils, plus the ones only the project's screens use.
 */
public class Utils extends com.cybemex.lib_common.old.utils.Utils {

    private static long sLastClickTime = 0;

    /**
     * Ends the app's process.
     */
    public static void exitApp() {
        Process.killProcess(Process.myPid());
    }

    public static String formatTimeInMillis(long timeInMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeInMillis));
    }

    public static String getCurTime() {
        return formatTimeInMillis(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
    }

    public static void hideSoftInput(View view) {
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Click guard: true, and the click is recorded, when at least interval ms have passed since
     * the last click it let through; false for a click that comes sooner.
     */
    public static synchronized boolean isFastClick(long interval) {
        long now = SystemClock.elapsedRealtime();
        if (sLastClickTime == 0 || now - sLastClickTime >= interval) {
            sLastClickTime = now;
            return true;
        }
        return false;
    }

    /**
     * True when the activity on top of this app's task is the one named.
     */
    public static boolean isForeground(Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty()) {
            return false;
        }
        ComponentName top = tasks.get(0).topActivity;
        return top != null && className.equals(top.getClassName());
    }

    /**
     * The dialog's window version of setWindowStatusBarTheme: light draws dark status bar icons.
     */
    public static void setWindowStatusBarTheme(Dialog dialog, boolean light) {
        if (dialog.getWindow() == null) {
            return;
        }
        View decorView = dialog.getWindow().getDecorView();
        int flags = decorView.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }

    /**
     * Sets the status bar to a color value (not a resource id).
     */
    public static void setWindowStatusBarColorByReal(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }
}
