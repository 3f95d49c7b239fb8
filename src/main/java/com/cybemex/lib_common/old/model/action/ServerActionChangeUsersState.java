/*
 * Pairs one state string with a list of integer positions under the "change_users_state" TYPE key;
 * both are null until set.
 */
package com.cybemex.lib_common.old.model.action;

import com.mirezo.action.Keepable;

import java.util.List;

public class ServerActionChangeUsersState implements Keepable {

    public static final String TYPE = "change_users_state";

    public List<Integer> positions;

    public String state;
}
