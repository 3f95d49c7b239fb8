/*
 * Describes the response to family creation as plain public fields: the top level holds one group,
 * and the nested classes give the group's members, join settings and broadcast post. Several
 * fields carry initial values that remain when an instance is made with its no-arg constructor and
 * those fields are not set afterward.
 */
package com.cybemex.lib_family.bean;

import com.cybemex.lib_tools.action.Stable;
import com.mirezo.action.Keepable;

import java.util.ArrayList;

public class FamilyCreateResponseBean implements Stable {

    public FamilyInfoApiResultGroup group;

    public static class JoinPolicy implements Keepable {
        /**
         * p_type and min_level start at 1, and min_pop starts at 0.
         */
        public int p_type = 1;
        public int min_level = 1;
        public int min_pop;
    }

    public static class FamilyAddSetting implements Keepable {
        public JoinPolicy join_policy = new JoinPolicy();
    }


    public static class FamilyInfoMember implements Keepable {
        public String _id;
        public String user_id;
        public String name;
        public String title;
        public String image;
    }

    public static class FamilyInfoBroadCastPoster implements Keepable {
        public String name = "";
    }

    public static class FamilyInfoBroadCastPost implements Keepable {
        public String text = "";
        public String poster_title = "";
        public FamilyInfoBroadCastPoster poster_info;
    }


    public static class FamilyInfoBroadCast implements Keepable {

        public FamilyInfoBroadCastPost post;
    }

    public static class FamilyInfoApiResultGroup implements Keepable {

        public String _id;
        public String own_id;
        public String gid;
        public String image;
        public String level_image;
        public int level_val = 1;
        public long created_at;
        public long updated_at;
        public String name;
        public int active_point;
        public int max_members;
        public int member_count;
        public String desc;
        public String short_name;
        public String level;
        public String title = "";
        public ArrayList<FamilyInfoMember> members;
        public boolean sended_join_require = false;
        /**
         * setting and its join_policy are created eagerly, so setting.join_policy is non-null
         * unless replaced. broadcast, members and require_count start as null.
         */
        public FamilyAddSetting setting = new FamilyAddSetting();
        public Integer require_count;
        public String lc_id;
        public FamilyInfoBroadCast broadcast = null;
    }

}
