/*
 * MVP vote state: a map of member infos plus the from and peer members. Each member info extends
 * the basic member with a ticket map.
 */
package com.cybemex.lib_common.old.model.action;

import com.mirezo.action.Keepable;

import java.util.HashMap;
import java.util.Map;

public class ServerActionMvpInfo implements Keepable {
    public static final String TYPE = "mvp_info";
    public Map<String, VoteMemberInfo> mvp_infos;
    public VoteMember from;
    public VoteMember peer;


    public static class VoteMemberInfo extends VoteMember {
        /**
         * Starts empty with an initial capacity of 1, so reading tickets needs no null check
         * unless the payload sets it to null.
         */
        public Map<String, Long> tickets = new HashMap<>(1);
    }

    public static class VoteMember implements Keepable {
        public String id;
        public String name;
        public String avatar;
    }

}
