/*
 * Describes a decoration item by type, name, image, count and gift type.
 */
package com.cybemex.lib_common.old.model;

import com.cybemex.lib_tools.action.Stable;

public class DecorItem implements Stable {
    public String type;
    public String name;
    public String image;
    public int count;
    public String giftType;
}
