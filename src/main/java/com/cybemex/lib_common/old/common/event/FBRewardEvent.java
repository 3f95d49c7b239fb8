/*
 * Each constructor fills only its own fields: currency with amount leaves show false, while show
 * alone leaves currency null and amount 0.
 */
package com.cybemex.lib_common.old.common.event;

/**
 * 发放Facebook奖励等
 */

public class FBRewardEvent {
    public boolean show;
    public String currency;
    public int amount;

    public FBRewardEvent(String currency, int amount) {
        this.currency = currency;
        this.amount = amount;
    }

    public FBRewardEvent(boolean show) {
        this.show = show;
    }
}
