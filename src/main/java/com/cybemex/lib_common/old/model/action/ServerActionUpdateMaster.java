/*
 * Update-master payload: the position fields inherited from ServerActionContainsPosition plus a
 * user info block of name, avatar, id and numeric uid.
 */
package com.cybemex.lib_common.old.model.action;

import com.mirezo.action.Keepable;

public class ServerActionUpdateMaster extends ServerActionContainsPosition implements Keepable {

    public static final String UPDATE_MASTER = "update_master";

    /**
     * Starts as a default UInfo whose strings are empty and uid is 0, so it is non-null until
     * reassigned.
     */
    public UInfo uinfo = new UInfo();

    public static class UInfo implements Keepable {
        public String name = "";
        public String avatar = "";
        public String id = "";
        public int uid = 0;
    }

}
