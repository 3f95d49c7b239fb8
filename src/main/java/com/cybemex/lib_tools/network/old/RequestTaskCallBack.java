/*
 * Reports a request's outcome: success payload, exception, or failure code.
 */
package com.cybemex.lib_tools.network.old;

public interface RequestTaskCallBack {

    int NONE_CODE = 0;

    void onSuccess(String payload);

    void onError(Exception e);

    void onFailed(int code, String msg);
}
