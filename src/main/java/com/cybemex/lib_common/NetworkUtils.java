package com.cybemex.lib_common;

import com.cybemex.lib_tools.old.support.NetworkHelpers;

/**
 * Network state of the app's own context.
 */
public class NetworkUtils {

    public static boolean isConnected() {
        return NetworkHelpers.isNetworkAvailable(MainApplication.get());
    }
}
