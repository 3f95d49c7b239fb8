/*
 * Holds an online flag together with a free-form state string.
 */
package com.cybemex.lib_common.old.model;

import com.mirezo.action.Keepable;

public class OnlineModel implements Keepable {
    public boolean isOnline;
    public String state;
}
