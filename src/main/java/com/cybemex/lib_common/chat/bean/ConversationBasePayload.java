/*
 * Shared payload fields: a request id and an optional error holding a code and a message.
 */
package com.cybemex.lib_common.chat.bean;

import com.mirezo.action.Keepable;

public class ConversationBasePayload implements Keepable {
    public String r_id;
    public Error err;

    public static class Error implements Keepable{
        public int code;
        public String msg;
    }
}
