/*
 * Clears status bar notifications through the system NotificationManager, reached through the
 * single enum instance that IMPL returns.
 */
package com.cybemex.lib_common.old.utils;

import android.app.NotificationManager;
import android.content.Context;

public enum NotificationUtils {
    INSTANCE;

    public static NotificationUtils IMPL() {
        return INSTANCE;
    }

    private static final String TAG = "NotificationUtils";

    public void clearAllNotification(Context context) {
        try {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancelAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearNotification(Context context, String noticeId) {
        // This cancels the notification whose id equals noticeId.hashCode(). Unlike
        // clearAllNotification, nothing is caught here, so a null noticeId throws.
        int id = noticeId.hashCode();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(id);
    }

}
