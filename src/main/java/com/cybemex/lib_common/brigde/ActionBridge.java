/*
 * Family update and exit hooks; each only writes a debug log entry.
 */
package com.cybemex.lib_common.brigde;

import com.orhanobut.logger.Logger;

public class ActionBridge {
    public static void updateFamilyInfo() {
        Logger.d("updateFamilyInfo");
    }

    public static void exitFamily() {
        Logger.d("exitFamily");
    }
}
