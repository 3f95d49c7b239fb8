/*
 * Callback contract for network requests that keeps a server-reported failure with code and
 * message apart from a thrown exception.
 */
package com.cybemex.lib_tools.network;

public interface RequestCallback {

    /**
     * 网络请求成功回调
     */
    void onSuccess(String data);

    /**
     * 网络请求失败回调
     */
    void onFailure(int code, String message);

    /**
     * 网络请求异常回调
     */
    void onError(Exception e);
}
