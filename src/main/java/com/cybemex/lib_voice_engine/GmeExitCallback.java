/*
 * A single-method listener whose onExit takes no arguments and returns nothing.
 */
package com.cybemex.lib_voice_engine;

public interface GmeExitCallback {

    void onExit();

}
