package com.cybemex.lib_tools.old.support;

/**
 * Base of the app's crash handlers: subclasses add their own reporting and then call super, which
 * hands the crash to the handler that was installed before (the system one ends the process).
 */
public class IntviuUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

    private final Thread.UncaughtExceptionHandler defaultHandler;

    public IntviuUncaughtExceptionHandler(Thread.UncaughtExceptionHandler defaultHandler) {
        this.defaultHandler = defaultHandler;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        } else {
            e.printStackTrace();
        }
    }
}
