/*
 * Pairs the "change_role_result" TYPE key with one EnterRoomResult.UserDisplay, which is null
 * until set.
 */
package com.cybemex.lib_common.old.model.action;

import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.mirezo.action.Keepable;

public class ServerActionChangeRoleResult implements Keepable {

    public static final String TYPE = "change_role_result";

    public EnterRoomResult.UserDisplay display;

}
