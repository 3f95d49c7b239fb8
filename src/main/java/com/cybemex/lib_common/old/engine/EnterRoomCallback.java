/*
 * Two-outcome callback: a success message, or a failure with its cause.
 */
package com.cybemex.lib_common.old.engine;

public interface EnterRoomCallback {

    void onSuccess(String msg);

    void onFailure(Throwable e, String message);
}
