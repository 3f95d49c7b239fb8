/*
 * Result holder whose conversation id and reason start as empty strings, not null.
 */
package com.cybemex.lib_common.old.family.model;

import com.mirezo.action.Keepable;

public class CreateConversationResult implements Keepable {

    public String conversationId = "";

    public String reason = "";

    public CreateConversationResult() {
    }
}
