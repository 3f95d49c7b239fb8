/*
 * Holds a single server key string and nothing else.
 */
package com.cybemex.lib_common.old.model;

import com.mirezo.action.Keepable;

public class HigServerInfo implements Keepable {
    public String serverKeyString;

}
