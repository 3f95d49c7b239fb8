/*
 * Adds a state string, empty by default, to the inherited position, which defaults to -1.
 */
package com.cybemex.lib_common.old.model.action;

import com.mirezo.action.Keepable;

public class ServerActionChangeUserState extends ServerActionContainsPosition implements Keepable {

    public String state = "";
}
