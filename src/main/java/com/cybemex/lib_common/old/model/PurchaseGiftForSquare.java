/*
 * Holds whether a gift card was used and how many cards remain.
 */
package com.cybemex.lib_common.old.model;

import com.mirezo.action.Keepable;

public class PurchaseGiftForSquare implements Keepable {
    public boolean isUseGiftCard = false;
    public int giftCardLeft = 0;
}
