/*
 * Holds a name and an integer ammount value.
 */
package com.cybemex.lib_common.old.model;

import com.mirezo.action.Keepable;

public class RedPacketGrabBean implements Keepable {
    public String name;
    public int ammount;
}
