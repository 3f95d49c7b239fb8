/*
 * Base class that gives subclasses a position field defaulting to -1 until set.
 */
package com.cybemex.lib_common.old.model.action;

import com.mirezo.action.Keepable;

public class ServerActionContainsPosition implements Keepable {

    public int position = -1;
}
