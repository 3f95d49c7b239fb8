/*
 * singleChat starts as a new SingleChat, so it stays non-null unless reassigned.
 */
package com.cybemex.lib_common.event;

import com.cybemex.lib_datasource.bean.SingleChat;

public class RefreshConversationEvent {

    public SingleChat singleChat = new SingleChat();

    public String msgType;

    public boolean isRead;
}
