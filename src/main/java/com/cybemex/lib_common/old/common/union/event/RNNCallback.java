/*
 * Single-method callback that hands a String result back to the caller.
 */
package com.cybemex.lib_common.old.common.union.event;

public interface RNNCallback {
    //在正常情况下为成功
    void onSuccess(String result);
}
