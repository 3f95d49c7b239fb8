/*
 * Generic request lifecycle; unlike the message callback, success carries a typed response and
 * there is no parse-error event.
 */
package com.cybemex.lib_common.chat.callback;

public interface ConversationRequestCallBack<Request, Response> {

    void onStart(Request request);

    void onSuccess(Request request, Response response);

    void onError(Request request, String msg);

    void onTimeOut(Request request);
}
