/*
 * Holds a peer id, a popular value, a gift type and name, and a nested PurchaseGiftResult.
 */
package com.cybemex.lib_common.old.model;

import com.mirezo.action.Keepable;

public class PurchaseGiftSocketResult implements Keepable {

    public String peer_id;

    public int popular;

    public String gift_type; //弹幕使用

    public String giftname;

    public PurchaseGiftResult data;
}
