/*
 * Carries a position as two floats plus an integer state for the "role_move" action; all three
 * start at zero.
 */
package com.cybemex.lib_common.old.model.action;

import com.mirezo.action.Keepable;

public class ClientActionRoleMove implements Keepable {

    public static final String TYPE = "role_move";

    public float x;
    public float y;

    public int state;
}
