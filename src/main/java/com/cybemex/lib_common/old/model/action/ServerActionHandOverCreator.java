/*
 * Holds from and to strings and whether the hand-over succeeded.
 */
package com.cybemex.lib_common.old.model.action;

import com.mirezo.action.Keepable;

public class ServerActionHandOverCreator implements Keepable {

    public String from;

    public String to;

    public boolean succeed;
}
