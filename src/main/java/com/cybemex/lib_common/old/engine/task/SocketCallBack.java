package com.cybemex.lib_common.old.engine.task;

/**
 * socket回调接口
 */
public interface SocketCallBack {

    /**
     * SocketEngineTask passes DEFAULT_SUCCESS when the server code is 1000, and DEFAULT_ERROR for
     * any other code.
     */
    int DEFAULT_SUCCESS = 1000;
    int DEFAULT_ERROR = 1001;

    /**
     * @param code    消息code
     * @param message 消息内容
     */
    void invoke(int code, String message);
}
