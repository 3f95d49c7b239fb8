/*
 * LightRequestCallback variant that also ignores failure callbacks, leaving subclasses only
 * onSuccess.
 */
package com.cybemex.lib_tools.network;

public abstract class BackRequestCallback extends LightRequestCallback {

    @Override
    public void onFailure(int code, String message) {
    }
}
