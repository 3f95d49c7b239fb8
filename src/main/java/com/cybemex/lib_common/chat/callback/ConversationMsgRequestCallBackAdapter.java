/*
 * Gives every ConversationMsgRequestCallBack event an empty body, so a listener can extend it and
 * override only the events it cares about.
 */
package com.cybemex.lib_common.chat.callback;

public class ConversationMsgRequestCallBackAdapter<T> implements ConversationMsgRequestCallBack<T> {

    @Override
    public void onStart(T request) {

    }

    @Override
    public void onSuccess(T request) {

    }

    @Override
    public void onError(T request,String msg) {

    }

    @Override
    public void onParseError(T request) {

    }

    @Override
    public void onTimeOut(T request) {

    }
}
