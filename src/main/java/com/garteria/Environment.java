package com.garteria;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application context for code that has none at hand. SetUpContext must run first
 * (MainApplication does it at start); until then GetAppContext returns null.
 */
public class Environment {
    private static Context sAppContext;

    public static void SetUpContext(Context context) {
        if (context == null) {
            return;
        }
        Context app = context.getApplicationContext();
        sAppContext = app != null ? app : context;
        if (sAppContext instanceof Application) {
            GarteRia.watch((Application) sAppContext);
        }
    }

    public static Context GetAppContext() {
        return sAppContext;
    }
}
