package com.orhanobut.logger;

/**
 * The app's name for Logger: every call goes to com.orhanobut.logger.Logger with the same
 * meaning (message is a format string filled with args).
 */
public final class LogUtil {
    private LogUtil() {
    }

    public static void addLogAdapter(LogAdapter adapter) {
        Logger.addLogAdapter(adapter);
    }

    public static Printer t(String tag) {
        return Logger.t(tag);
    }

    public static void log(int priority, String tag, String message, Throwable throwable) {
        Logger.log(priority, tag, message, throwable);
    }

    public static void d(String message, Object... args) {
        Logger.d(message, args);
    }

    public static void d(Object object) {
        Logger.d(object);
    }

    public static void e(String message, Object... args) {
        Logger.e(message, args);
    }

    public static void i(String message, Object... args) {
        Logger.i(message, args);
    }
}
