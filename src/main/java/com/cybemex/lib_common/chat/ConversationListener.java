package com.cybemex.lib_common.chat;

import com.cybemex.lib_common.chat.bean.ConversationMsg;

/**
 * Told by ConversationsManager when the conversation socket opens or closes and when a message
 * arrives.
 */
public interface ConversationListener {

    void onConversationOpen();

    void onConversationClose();

    void onReceiveConversationMsg(ConversationMsg msg);
}
