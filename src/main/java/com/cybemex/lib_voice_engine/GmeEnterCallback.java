/*
 * A two-outcome result callback: onSuccess carries no data, and onFailure carries a text reason.
 */
package com.cybemex.lib_voice_engine;

public interface GmeEnterCallback {

    void onSuccess();

    void onFailure(String reason);

}
