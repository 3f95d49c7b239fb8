/*
 * Describes a gift card with id, count, name, image and days, all defaulting to empty or zero.
 */
package com.cybemex.lib_common.old.model;

import com.mirezo.action.Keepable;

public class GiftCardItem implements Keepable {

    public String _id = "";
    public int count = 0;
    public String name = "";
    public String image = "";
    public String days = "";
}
