/*
 * Carries an event token and a revenue made of an amount and a currency; amount is a boxed Double,
 * so it may be null.
 */
package com.cybemex.lib_common.old.model;

import com.mirezo.action.Keepable;

public class AdjustPurchaseReport implements Keepable {
    public Revenue revenue;
    public String eventToken;

    public static class Revenue implements Keepable {
        // 订单总价
        public Double amount;
        // 货币单位
        public String currency;
    }
}
