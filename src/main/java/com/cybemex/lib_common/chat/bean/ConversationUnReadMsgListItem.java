/*
 * Conversation entry holding its last message, conversation id, unread count and user info ui
 * (name, id, image and sex).
 */
package com.cybemex.lib_common.chat.bean;

import com.mirezo.action.Keepable;

public class ConversationUnReadMsgListItem implements Keepable {
    public ConversationUnReadMsg last_msg;
    public String cov_id;
    public int unread_count;
    public ConversationUnReadUser ui;

    public class ConversationUnReadUser implements Keepable {
        public String name;
        public String id;
        public String image;
        public int sex;
    }
}
