/*
 * Callbacks a PayHelper uses to tell its host about start, success, billing errors and server
 * errors, with or without a retry flag.
 */
package com.cybemex.lib_common.old.common.pay;

public interface PayHelperListener {

    /**
     * 返回的google错误
     */
    void onErrorFromGoogle(String reason);

    /**
     * 服务器返回的错误
     */
    void onErrorFromServer(int reason_code, String reason, boolean canRetry);

    void onErrorFromServer(int reason_code, String reason);

    /**
     * 操作开始
     */
    void onStart();

    /**
     * 操作成功
     */
    void onSuccess();

    /**
     * 销毁
     */
    void onDestroy();
}
