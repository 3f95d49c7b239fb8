/*
 * RequestTaskCallBack that ignores every callback, for callers that must pass one but do not need
 * the outcome.
 */
package com.cybemex.lib_tools.network.old;

public class EmptyRequestTaskCallBack implements RequestTaskCallBack {
    @Override
    public void onSuccess(String msg) {

    }

    @Override
    public void onFailed(int code, String msg) {

    }

    @Override
    public void onError(Exception e) {

    }
}
