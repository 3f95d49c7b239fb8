/*
 * Pairs an event token with a revenue whose amount is a boxed Double, so it can be null.
 */
package com.cybemex.lib_common.old.model.voice;

import com.mirezo.action.Keepable;

public class AdjustPurchaseReport implements Keepable {
    public String eventToken;
    public Revenue revenue;

    public static class Revenue implements Keepable {
        public String currency;
        public Double amount;
    }
}
