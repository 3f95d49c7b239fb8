/*
 * RequestCallback base whose onError discards exceptions, so subclasses implement only onSuccess
 * and onFailure.
 */
package com.cybemex.lib_tools.network;

public abstract class LightRequestCallback implements RequestCallback {
    @Override
    public void onError(Exception e) {

    }
}
