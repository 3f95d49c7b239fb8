/*
 * Base holder for one integer duration, which stays 0 unless set.
 */
package com.cybemex.lib_common.old.model.action;

import com.mirezo.action.Keepable;

public class ServerActionContainsDuration implements Keepable {

    public int duration = 0;
}
