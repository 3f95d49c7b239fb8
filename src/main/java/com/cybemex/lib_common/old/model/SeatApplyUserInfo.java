/*
 * Holds one SeatApplyUser, a message and a list of applicants, each with a user id, a name, an
 * avatar and a dest_position.
 */
package com.cybemex.lib_common.old.model;

import com.mirezo.action.Keepable;

import java.io.Serializable;
import java.util.List;

public class SeatApplyUserInfo implements Keepable, Serializable {

    public SeatApplyUser userApplyList;
    public String message;
    public List<SeatApplyUser> applySeatList;

    public static class SeatApplyUser implements Keepable {
        public String user_id;
        public String name;
        public String avatar;
        public int dest_position;
    }
}
