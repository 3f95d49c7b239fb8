package com.cybemex.lib_common.old.model;

import com.mirezo.action.Keepable;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's answer to a reported purchase: one result per purchase, plus the revenue report.
 */
public class PurchaseResult implements Keepable {
    public List<PurchaseResultItem> purchase = new ArrayList<>();
    public AdjustPurchaseReport adjust_report;

    public static class PurchaseResultItem implements Keepable {
        /**
         * 0 and 2000 mean the purchase was delivered.
         */
        private int op_result;

        public int getOp_result() {
            return op_result;
        }
    }
}
