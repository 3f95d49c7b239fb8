/*
 * Lifecycle events for one message request; every event gets the request object itself, and errors
 * add a text message.
 */
package com.cybemex.lib_common.chat.callback;

public interface ConversationMsgRequestCallBack<T> {

    void onStart(T request);

    void onSuccess(T request);

    void onError(T request,String msg);

    void onParseError(T request);

    void onTimeOut(T request);
}
