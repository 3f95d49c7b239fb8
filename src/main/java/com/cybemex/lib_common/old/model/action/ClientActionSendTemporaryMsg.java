/*
 * A "temporary_msg" message that reuses the paper plane recipient group and the chat image
 * payload; its type field starts as TYPE.
 */
package com.cybemex.lib_common.old.model.action;

import com.mirezo.action.Keepable;

public class ClientActionSendTemporaryMsg implements Keepable {

    public String type = TYPE;

    public ClientActionSendPaperPlane.ClientActionSendPaperPlaneTo to;

    public String message;

    public ServerActionChat.ServerActionChatImage image;

    public static final String TYPE = "temporary_msg";
}
