/*
 * Wraps one data object that carries a left count.
 */
package com.cybemex.lib_common.old.model;

import com.mirezo.action.Keepable;

public class PurchaseCardSocketResult implements Keepable {

    public class PurchaseCardResult {
        public int left;
    }

    public PurchaseCardResult data;
}
