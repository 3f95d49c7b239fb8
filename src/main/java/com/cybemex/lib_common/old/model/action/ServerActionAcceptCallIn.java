/*
 * Identifies a call-in by seat position and user id, and carries its state as an
 * EnterRoomResult.CallInState.
 */
package com.cybemex.lib_common.old.model.action;

import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.mirezo.action.Keepable;

/*
* 接听来电
* */
public class ServerActionAcceptCallIn implements Keepable {

    public int position;
    public String user_id;
    public EnterRoomResult.CallInState callin_state;
}
