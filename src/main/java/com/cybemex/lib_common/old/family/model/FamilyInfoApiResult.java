/*
 * Mirrors the family detail response, whose top level holds one group. The nested static classes
 * model the group's join policy, members, broadcast post and settings. Several constructors
 * pre-fill fields so a fresh object has usable values. A group starts at level_val 1 with an empty
 * title, no join request sent, and a setting that already holds a default JoinPolicy, while
 * broadcast is left null and must be checked before use.
 */
package com.cybemex.lib_common.old.family.model;

import com.mirezo.action.Keepable;

import java.util.ArrayList;

public class FamilyInfoApiResult implements Keepable {

    public FamilyInfoApiResultGroup group;

    public FamilyInfoApiResult() {
    }

    public static class JoinPolicy implements Keepable {
        //工会加入策略类型，默认为1
        public int p_type = 1;
        //加入申请最小级别，默认1
        public int min_level = 1;
        //加入申请最小活跃度，默认0
        public int min_pop;

        public JoinPolicy() {
        }
    }

    public static class FamilyAddSetting implements Keepable {

        public FamilyInfoApiResult.JoinPolicy join_policy;

        public FamilyAddSetting() {
            // Built here so a freshly created setting never has a null join_policy. With the
            // defaults, that gives p_type 1 and min_level 1.
            this.join_policy = new FamilyInfoApiResult.JoinPolicy();
        }
    }

    public static class FamilyInfoMember implements Keepable {
        public String name;
        public String image;
        public String _id;
        public String user_id;
        public String title;

        public FamilyInfoMember() {
        }
    }

    public static class FamilyInfoBroadCastPoster implements Keepable {
        public String name;

        public FamilyInfoBroadCastPoster() {
            // The poster name starts empty rather than null.
            this.name = "";
        }
    }

    public static class FamilyInfoBroadCastPost implements Keepable {
        public String text;
        public FamilyInfoBroadCastPoster poster_info;
        public String poster_title;

        public FamilyInfoBroadCastPost() {
            // Text fields start empty, while poster_info stays null until it is assigned.
            this.text = "";
            this.poster_title = "";
        }
    }

    public static class FamilyInfoBroadCast implements Keepable {
        public FamilyInfoBroadCastPost post;

        public FamilyInfoBroadCast() {
        }
    }

    public static class FamilyInfoApiResultGroup implements Keepable {
        /**
         * These three texts start null and are not set by this constructor.
         */
        public String confirmText;
        public String cancelText;
        public String contentText;

        public String own_id;
        public String id;
        public String gid;
        public String _id;
        public int level_val;
        public String lc_id;
        public String level_image;
        public String image;
        public String desc;
        public String level;
        public int active_point;
        public String name;
        public String short_name;
        public String title;
        public int member_count;
        public int max_members;

        /**
         * A boxed Integer, so unlike the int counts around it this can be null; unboxing it
         * without a null check throws.
         */
        public Integer require_count;
        public ArrayList<FamilyInfoMember> members;

        public long created_at;
        public long updated_at;

        public int sex;

        public ArrayList<FamilyRoom> attached_rooms_info;

        public boolean sended_join_require;

        public FamilyAddSetting setting;

        public FamilyInfoBroadCast broadcast;

        public FamilyInfoApiResultGroup() {
            this.level_val = 1;
            this.title = "";
            this.sended_join_require = false;
            this.setting = new FamilyInfoApiResult.FamilyAddSetting();
            // Explicitly null: a group built here carries no broadcast post.
            this.broadcast = null;

        }
    }
}
