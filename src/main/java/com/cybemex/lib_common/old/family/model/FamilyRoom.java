/*
 * A room linked to a family, with its cover, level and type data, plus nested like and pop counts.
 * Both classes can be written with Java serialization and nest in other Serializable models.
 */
package com.cybemex.lib_common.old.family.model;

import com.cybemex.lib_common.old.model.BackGroundApiResult;
import com.mirezo.action.Keepable;

import java.io.Serializable;

public class FamilyRoom implements Keepable, Serializable {
    public String room_id;
    public String title;
    public String type_name;
    public String image;
    public BackGroundApiResult.Cover cover;
    public String level;
    public String child_type;
    public boolean attached_group;
    public int lv;
    public FamilyRoomInfo info;
    public int userCount;

    public FamilyRoom() {
    }

    public static class FamilyRoomInfo implements Keepable, Serializable {
        public int like;
        public int pop;

        public FamilyRoomInfo() {
        }
    }
}
