/*
 * Writes chat log text through Logger's debug level alongside a fixed tag string.
 */
package com.cybemex.lib_common.chat;

import com.orhanobut.logger.Logger;

public class LogHelper {

    private static final String TAG = "ChatConversation";

    public static void printLog(String log){
        Logger.d(TAG,log);
    }
}
