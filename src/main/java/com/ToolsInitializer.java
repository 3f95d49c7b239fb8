/*
 * Provides an init hook that takes the Application; its body does nothing.
 */
package com;

import android.app.Application;

public class ToolsInitializer {
    public static void init(Application application) {}
}
