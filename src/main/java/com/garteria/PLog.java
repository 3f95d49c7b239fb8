/*
 * Sends log messages to android.util.Log, split into pieces of at most 2000 characters, so long
 * text appears as several consecutive entries under the same tag and level. Verbose and info
 * output can be switched off at run time through debugAble, which sets the shared needLog flag.
 * Debug and error output ignore that flag. If splitting throws, the whole message is logged in a
 * single call instead.
 */
package com.garteria;

import android.util.Log;

public class PLog {


    /**
     * Chunk length in characters; every piece except the last is exactly this long.
     */
    private static final int maxLogSize = 2000;
    /**
     * ON and VERBOSE are constant true, so the level checks always pass on them and only needLog
     * can silence output.
     */
    private static final boolean ON = true;

    private static final boolean VERBOSE = true;

    /**
     * Only v and i read this flag; d and e log whatever its value.
     */
    public static boolean needLog = true;

    public PLog() {
    }

    public static void debugAble(boolean needDebug) {
        needLog = needDebug;
    }


    public static void v(String tag, String msg) { // 冗长
        if ( ON && VERBOSE && needLog) {
            try {
                // The loop runs length / 2000 + 1 times: a 4500-character message gives i = 0, 1,
                // 2 and pieces [0,2000), [2000,4000), [4000,4500); an empty message gives one
                // empty piece.
                for (int i = 0; i <= msg.length() / maxLogSize; i++) {
                    int start = i * maxLogSize;
                    int end = (i + 1) * maxLogSize;
                    end = end > msg.length() ? msg.length() : end;
                    Log.v(tag, msg.substring(start, end));
                }
            } catch (Exception e) {
                Log.v(tag, msg);
            }
        }
    }

    public static void i(String tag, String msg) {// 信息
        if ( ON && VERBOSE && needLog) {
            try {
                for (int i = 0; i <= msg.length() / maxLogSize; i++) {
                    int start = i * maxLogSize;
                    int end = (i + 1) * maxLogSize;
                    end = end > msg.length() ? msg.length() : end;
                    Log.i(tag, msg.substring(start, end));
                }
            } catch (Exception e) {
                Log.i(tag, msg);
            }
        }
    }

    public static void d(String tag, String msg) {// 调试
        if ( ON && VERBOSE) {
            try {
                for (int i = 0; i <= msg.length() / maxLogSize; i++) {
                    int start = i * maxLogSize;
                    int end = (i + 1) * maxLogSize;
                    end = end > msg.length() ? msg.length() : end;
                    Log.d(tag, msg.substring(start, end));
                }
            } catch (Exception e) {
                Log.d(tag, msg);
            }
        }
    }

    public static void e(String tag, String msg) { // 错误
        if ( ON && VERBOSE) {
            try {
                for (int i = 0; i <= msg.length() / maxLogSize; i++) {
                    int start = i * maxLogSize;
                    int end = (i + 1) * maxLogSize;
                    end = end > msg.length() ? msg.length() : end;
                    Log.e(tag, msg.substring(start, end));
                }
            } catch (Exception e) {
                Log.e(tag, msg);
            }
        }
    }

    public static void e(String tag, String msg, Throwable tr) { // 错误
        if (ON && VERBOSE) {
            try {
                for (int i = 0; i <= msg.length() / maxLogSize; i++) {
                    int start = i * maxLogSize;
                    int end = (i + 1) * maxLogSize;
                    end = end > msg.length() ? msg.length() : end;
                    // The throwable goes only with the final piece, where i equals length / 2000,
                    // so its stack trace appears once, after all the text.
                    Log.e(tag, msg.substring(start, end), i == msg.length() / maxLogSize ? tr : null);
                }
            } catch (Exception e) {
                Log.e(tag, msg, tr);
            }
        }
    }
}
