/*
 * Payload for the update_role action: the new audio role code, the affected user's id, and op_id.
 */
package com.cybemex.lib_common.old.model.action;

import com.mirezo.action.Keepable;

public class ServerActionUpdateRole implements Keepable {
    public static final String TYPE = "update_role";


    // VISITOR = 0, GUEST = 1, ANCHOR = 2, MUFFLE = 3
    public int audio_role;

    public String user_id;

    public String op_id;
}
