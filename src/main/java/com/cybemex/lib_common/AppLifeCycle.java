package com.cybemex.lib_common;

/**
 * Told when the whole app goes to the background or comes back on top.
 */
public interface AppLifeCycle {

    void appOnTop();

    void appInBackGround();
}
