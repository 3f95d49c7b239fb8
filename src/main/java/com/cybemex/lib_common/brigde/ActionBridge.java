package com.cybemex.lib_common.brigde;

import com.orhanobut.logger.LogUtil;

/**
 * Both hooks only write a debug log line and change nothing.
 */
public class ActionBridge {
    public static void updateFamilyInfo() {
        LogUtil.d("updateFamilyInfo");
    }

    public static void exitFamily() {
        LogUtil.d("exitFamily");
    }
}
