package com.cybemex.lib_common.old.manager;

import android.os.Build;

import com.garteria.Environment;
import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.old.GlobalService;
import com.cybemex.lib_common.old.effect.ApkResourceManager;
import com.cybemex.lib_common.old.engine.SocketEngine;

/**
 * App-wide state: whether the app is in front, the started activity count, platform checks.
 */
public class AppManager {

    /**
     * Activities between onStart and onStop.
     */
    private static int sStartedActivityCount = 0;

    public static boolean GreaterLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static int GetAppIcon() {
        return ApkResourceManager.GetApkMipMapResource("ic_launcher");
    }

    public static synchronized void ActivityOnStart() {
        sStartedActivityCount++;
    }

    public static synchronized void ActivityOnStop() {
        if (sStartedActivityCount > 0) {
            sStartedActivityCount--;
        }
    }

    /**
     * The app came back to the front: the sockets report it with their next ping.
     */
    public static void reportResumeApp() {
        reportAppFront(true);
    }

    /**
     * The app went to the background.
     */
    public static void reportLeaveApp() {
        reportAppFront(false);
    }

    private static void reportAppFront(boolean front) {
        if (front) {
            GlobalService.appOnTop(Environment.GetAppContext());
        } else {
            GlobalService.appInBackGround(Environment.GetAppContext());
        }
        MainApplication application = MainApplication.get();
        if (application != null && application.getRoomSocketEngine() != null) {
            SocketEngine engine = application.getRoomSocketEngine().getEngine();
            if (engine != null) {
                engine.updateSocketIsFront(front);
            }
        }
    }
}
