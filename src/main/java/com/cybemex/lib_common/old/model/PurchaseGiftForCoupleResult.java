/*
 * Holds a new popular value plus gift card use: whether a card was used and how many cards remain.
 */
package com.cybemex.lib_common.old.model;

import com.mirezo.action.Keepable;

/**
 * pet.gift的消费返回值
 */
public class PurchaseGiftForCoupleResult implements Keepable {

    public long newPopular;
    public boolean isUseGiftCard = false;
    public int giftCardLeft = 0;


}
