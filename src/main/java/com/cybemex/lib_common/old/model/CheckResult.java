/*
 * Holds a role, a position and a duration.
 */
package com.cybemex.lib_common.old.model;

import com.mirezo.action.Keepable;

public class CheckResult implements Keepable {
    public String role;
    public int position;
    public int duration;
}
