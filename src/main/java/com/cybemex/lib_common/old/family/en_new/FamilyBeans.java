/*
 * Holds the JSON-mapped family records: a page of groups with skip, limit and total, where each
 * FamilyBean carries a family's profile, activity numbers, a few active-member avatars and a join
 * setting. Fields are public and named like the JSON keys so the parser in FamilyCelebrityBean can
 * fill them. The initialisers give absent string keys an empty value and absent numbers zero,
 * while lists and the nested Setting stay null when missing.
 */
package com.cybemex.lib_common.old.family.en_new;

import com.cybemex.lib_tools.action.Stable;

import java.util.List;

public class FamilyBeans implements Stable {

    public List<FamilyBean> groups;
    public int skip;
    public int limit;
    public int total;

    public static class FamilyBean implements Stable {
        public String _id = "";
        public String gid = "";
        public String name = "";
        public String short_name = "";
        public String desc = "";
        public String image = "";
        public String own_id = "";
        public int member_count = 0;
        public long created_at = 0;
        public int next_ap = 0;
        public String level = "";
        public int active_point = 0;
        public int max_members = 0;
        public String current_title_type = "";
        public int level_val = 0;
        public String level_image = "";
        public String own_title_name = "";
        public String own_name = "";
        public List<ActiveUser> user_images;
        public Setting setting;
    }

    public static class ActiveUser implements Stable {
        public String id = "";
        public String image = "";
    }

    public static class Setting implements Stable {
        public JoinPolicy join_policy;
    }

    public static class JoinPolicy implements Stable {
        public int p_type = 0;
    }
}
