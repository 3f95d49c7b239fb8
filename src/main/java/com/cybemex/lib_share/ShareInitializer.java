/*
 * Entry point taking the Application, with an empty init body.
 */
package com.cybemex.lib_share;

import android.app.Application;

public class ShareInitializer {

    public static void init(Application application) {
    }

}
