/*
 * A "count_down" action with its own position, -1 by default, and a long duration that starts at
 * 10000.
 */
package com.cybemex.lib_common.old.model.action;

import com.mirezo.action.Keepable;

public class ServerActionCountDown implements Keepable {

    public int position = -1;

    public long duration = 10000;

    public static final String TYPE = "count_down";

}
