package com.cybemex.lib_common.old.floatwindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.garteria.RxToolKit;
import com.cybemex.lib_common.old.common.event.SmallWindowEvent;
import com.cybemex.lib_common.old.floatwindow.event.RestoreEvent;
import com.cybemex.lib_common.old.floatwindow.model.FloatUser;
import com.cybemex.lib_common.old.voice.config.VoiceRoomConfig;
import com.mirezo.action.Action;

/**
 * Entry points for the floating (small) window that keeps a room running while its activity is
 * closed.
 */
public class FloatWindowCommander {

    /**
     * Status passed to StartService's callback.
     */
    private static final int STATUS_STARTED = 0;
    private static final int STATUS_NO_PERMISSION = 1;

    /**
     * Shows the floating window for the user. Without the overlay permission the permission dialog
     * is shown instead and the callback gets STATUS_NO_PERMISSION.
     */
    public static void StartService(Context context, FloatUser floatUser, Action<Integer> callback) {
        if (!canDrawOverlays(context)) {
            FloatWindowPermissionDialog[] holder = new FloatWindowPermissionDialog[1];
            holder[0] = new FloatWindowPermissionDialog(context, v -> {
                holder[0].dismiss();
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + context.getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            });
            holder[0].show();
            if (callback != null) {
                callback.func(STATUS_NO_PERMISSION);
            }
            return;
        }
        if (context instanceof Activity) {
            FloatWindowInnerManager.INSTANCE.setActivity((Activity) context);
        }
        Intent intent = new Intent(context, FloatWindowService.class);
        intent.putExtra("data", floatUser);
        context.startService(intent);
        if (callback != null) {
            callback.func(STATUS_STARTED);
        }
    }

    /**
     * Stops the service, which removes the floating window.
     */
    public static void StopService(Context context, Action<Exception> callback) {
        try {
            context.stopService(new Intent(context, FloatWindowService.class));
        } catch (Exception e) {
            if (callback != null) {
                callback.func(e);
            }
            return;
        }
        if (callback != null) {
            callback.func(null);
        }
    }

    /**
     * Leaves the room kept in the floating window and removes the window. The callback gets null
     * on success, or the failure.
     */
    public static void DestroyFloatWindow(Context context, Action<Exception> callback) {
        try {
            RxToolKit.Emit(new SmallWindowEvent.DestroyRoomFromSwEvent());
            VoiceRoomConfig.setIsSmallWindowStyle(false);
        } catch (Exception e) {
            if (callback != null) {
                callback.func(e);
            }
            return;
        }
        StopService(context, callback);
    }

    /**
     * Brings the room kept in the floating window back to the front.
     */
    public static void ReEnterRoom() {
        RxToolKit.Emit(new RestoreEvent(false));
    }

    public static boolean IsFloatWindowOpen() {
        return FloatWindowInnerManager.INSTANCE.isServerHasStart();
    }

    private static boolean canDrawOverlays(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        }
        return true;
    }
}
