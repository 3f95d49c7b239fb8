/*
 * Payload for a user info update, wrapping one user item of the enter-room result type.
 */
package com.cybemex.lib_common.old.model.action;

import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.mirezo.action.Keepable;

public class ServerActionUpdateUserInfo implements Keepable {

    public EnterRoomResult.EnterRoomUserItem user;

}
