/*
 * Profile visibility flag, hidden by default, with separate type names for the result and the
 * broadcast.
 */
package com.cybemex.lib_common.old.model.action;

import com.mirezo.action.Keepable;

public class ServerActionShowProfileResult implements Keepable {
    public static final String TYPE = "show_profile_result";
    public static final String TYPE_BROADCAST = "show_profile";

    public boolean show = false;
}
