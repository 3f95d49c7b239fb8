package com.cybemex.lib_tools.old.support;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.garteria.Environment;

public class ContextUtils {

    /**
     * The label of the running app, as the launcher shows it.
     */
    public static String getAppName() {
        Context context = Environment.GetAppContext();
        ApplicationInfo info = context.getApplicationInfo();
        return String.valueOf(context.getPackageManager().getApplicationLabel(info));
    }
}
