/*
 * Response that wraps one unread-list item under chat_info.
 */
package com.cybemex.lib_common.chat.bean;

import com.mirezo.action.Keepable;

public class ConversationGroupUnReadMsgResponse implements Keepable {
    public ConversationUnReadMsgListItem chat_info;
}
