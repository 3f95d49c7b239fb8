/*
 * Holds an image, a name, a type, an integer value and a peer string.
 */
package com.cybemex.lib_common.old.model;

import com.mirezo.action.Keepable;

public class RoomGiftRebate implements Keepable {
    public String img;
    public String name;
    public String type;
    public int value;
    public String peer;
}
