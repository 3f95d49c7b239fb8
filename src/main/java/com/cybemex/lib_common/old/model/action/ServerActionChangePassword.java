/*
 * Carries one password string, which is empty rather than null by default.
 */
package com.cybemex.lib_common.old.model.action;

import com.mirezo.action.Keepable;

public class ServerActionChangePassword implements Keepable {
    public String password = "";
}
