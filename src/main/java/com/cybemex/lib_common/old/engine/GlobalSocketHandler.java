package com.cybemex.lib_common.old.engine;

import com.cybemex.lib_common.old.model.ServerMessageEvent;
import com.cybemex.lib_common.old.model.ServerResponseEvent;

/**
 * Called on the GlobalSocketEngine handler thread. Every handler's intercept runs, and a single
 * true suppresses normal delivery to all handlers and the global observer.
 */
public interface GlobalSocketHandler {
    /**
     * 连接成功
     */
    void onSocketOpen();

    /**
     * 连接关闭
     */
    void onSocketClose();

    /**
     * 拦截监听的事件
     *
     * @param event data
     * @return true 结束事件的传递
     */
    boolean onInterceptServerMessageEvent(ServerMessageEvent event);

    /**
     * 拦截执行的动作
     *
     * @param event data
     * @return 结束动作的执行
     */
    boolean onInterceptServerResponseEvent(ServerResponseEvent event);

    /**
     * 服务端返回事件
     *
     * @param event data
     */
    void onServerMessageEvent(ServerMessageEvent event);

    /**
     * 服务端返回动作
     *
     * @param event data
     */
    void onServerResponseEvent(ServerResponseEvent event);
}
