/*
 * Flat family summary that can go through Java serialization and through Keepable handling. Every
 * field starts at its Java default: null, 0 or false.
 */
package com.cybemex.lib_common.old.family.model;

import com.mirezo.action.Keepable;

import java.io.Serializable;

public class FamilyInfo implements Keepable, Serializable {

    public String gid;
    public int level_val;
    public String lc_id;
    public String short_name;
    public String name;
    public String level;
    public String image;
    public String level_image;
    public String title;
    public String pf_dis;
    public boolean is_owner;
    public long active_point;
    public String group_id;
    public String title_name;
    public int member_count;

    public FamilyInfo() {
    }

}
