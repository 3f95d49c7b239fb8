/*
 * Payload for update_toy_count: a list of items, each with two Integer counts, rn_tomato and
 * rn_snow_ball, that stay null when unset.
 */
package com.cybemex.lib_common.old.model.action;

import com.mirezo.action.Keepable;

import java.util.List;

public class ServerActionUpdateToysCount implements Keepable {

    public static final String TYPE = "update_toy_count";

    /**
     * Non-static inner class, so each item holds a reference to an enclosing
     * ServerActionUpdateToysCount.
     */
    public class ServerActionUpdateToysCountItem implements Keepable{

        public Integer rn_tomato;
        public Integer rn_snow_ball;

    }

    public List<ServerActionUpdateToysCountItem> toys;

}
