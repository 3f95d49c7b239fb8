/*
 * Holds a ticket, a new popular value, gift card use and the count left, an optional pet, per-type
 * left counts and a rebate.
 */
package com.cybemex.lib_common.old.model;

import com.cybemex.lib_common.old.model.pet.model.PetInfoEntity;
import com.mirezo.action.Keepable;

import java.util.List;

public class PurchaseGiftResult implements Keepable {
    public String ticket = "";
    public long newPopular;
    public boolean isUseGiftCard = false;
    public int giftCardLeft = 0;
    public PetInfoEntity pet;
    public List<LeftBean> left;

    public RoomGiftRebate rebate;

    /**
     * Package-private, so code outside this package cannot name LeftBean.
     */
    class LeftBean implements Keepable {
        public String type;
        public long count;
    }


}
