/*
 * Defines an event that carries a piece of text to be sent from inside a conversation.
 */
package com.cybemex.lib_common.chat.event;

public class ConversationEvent {

    /**
     * Non-static inner class, so creating one needs a ConversationEvent instance.
     */
    public class InConversationSendMsgEvent {

        private final String sendText;

        public InConversationSendMsgEvent(String sendText) {
            this.sendText = sendText;
        }

        public String getSendText() {
            return sendText;
        }
    }

}
