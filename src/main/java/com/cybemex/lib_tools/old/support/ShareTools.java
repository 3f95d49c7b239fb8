/*
 * existsApp maps a share key to its package name, or takes the argument as a package name, and
 * asks PackageManager whether that package is installed.
 */
package com.cybemex.lib_tools.old.support;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Tells whether the app a share goes through is installed. Takes a share key
 * ("share_through_whatsapp", "share_through_instagram", "share_through_messenger") or a package
 * name.
 */
public class ShareTools {

    private static String toPackageName(String app) {
        if (app == null) {
            return null;
        }
        switch (app) {
            case "share_through_whatsapp":
                return "com.whatsapp";
            case "share_through_instagram":
                return "com.instagram.android";
            case "share_through_messenger":
                return "com.facebook.orca";
            default:
                // Any other text is used as a package name as it stands, so an unknown key just
                // looks up a package of that name.
                return app;
        }
    }

    public static boolean existsApp(Context context, String app) {
        String packageName = toPackageName(app);
        // Null or empty input gives false without asking PackageManager.
        if (packageName == null || packageName.isEmpty()) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
