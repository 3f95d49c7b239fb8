/*
 * Carries a conversation id and type, both null until assigned.
 */
package com.cybemex.lib_common.event;

public class RefreshConversationReadEvent {

    public String id;
    public String conversationType;
}
