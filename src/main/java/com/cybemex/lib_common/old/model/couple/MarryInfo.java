/*
 * Marriage ceremony state: the proposer and proposee, each with an I_do flag, the gift type,
 * proposal and wedding start times with their durations, the witnesses, the current step string
 * and a now value; numbers default to 0 and strings to empty.
 */
package com.cybemex.lib_common.old.model.couple;

import com.mirezo.action.Keepable;

import java.util.List;

public class MarryInfo implements Keepable {
    public CoupleUser proposer;
    public CoupleUser proposee;
    public String gift_type = "";
    public long propose_time = 0;
    public int propose_duration = 0;
    public long wedding_time = 0;
    public int wedding_duration = 0;
    public List<CoupleUser> witnesses;
    public String step = "";
    public long now = 0;

    public static class CoupleUser implements Keepable {
        public String id;
        public String name;
        public String avatar;
        public boolean I_do;
    }
}
