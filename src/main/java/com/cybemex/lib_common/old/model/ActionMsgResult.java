/*
 * Holds a single type string.
 */
package com.cybemex.lib_common.old.model;

import com.mirezo.action.Keepable;

public class ActionMsgResult implements Keepable {
    public String type;
}
