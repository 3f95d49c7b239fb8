/*
 * Payload for the update_anonymous_roles server action, carrying one anonymous status value of the
 * enter-room result type.
 */
package com.cybemex.lib_common.old.model.action;

import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.mirezo.action.Keepable;

public class ServerActionUpdateAnonymousRoles implements Keepable {

    public static final String TYPE = "update_anonymous_roles";
    public EnterRoomResult.AnonymousStatus anonymous;

}
