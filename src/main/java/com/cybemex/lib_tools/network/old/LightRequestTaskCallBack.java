/*
 * RequestTaskCallBack base that leaves onSuccess to subclasses and forwards failures and errors to
 * an optional ApiResult, passing null as the first argument.
 */
package com.cybemex.lib_tools.network.old;

import androidx.annotation.Nullable;

import com.cybemex.lib_tools.network.ApiFailedException;
import com.orhanobut.logger.Logger;
import com.mirezo.action.ApiResult;

public abstract class LightRequestTaskCallBack implements RequestTaskCallBack {

    private final ApiResult callback;

    public LightRequestTaskCallBack(@Nullable ApiResult callback) {
        super();
        this.callback = callback;
    }

    @Override
    public abstract void onSuccess(String msg);

    @Override
    public void onFailed(int code, String msg) {
        Logger.d("onFailed: " + msg);

        if (callback != null) {
            // Wraps the code and message in ApiFailedException so the ApiResult sees both failure
            // kinds as exceptions; with a null callback the failure is only logged.
            callback.onResult(null, new ApiFailedException(code, msg));
        }
    }

    @Override
    public void onError(Exception e) {
        Logger.d("onError: " + e);
        e.printStackTrace();

        if (callback != null) {
            callback.onResult(null, e);
        }
    }
}
