/*
 * Describes a group: name and display strings, numeric gid, owner data, created_at and updated_at
 * as longs, activity and level counters, member counts and an optional background. Most strings
 * start empty, but _id has no initializer and starts null.
 */
package com.cybemex.lib_common.bean;

import com.cybemex.lib_tools.action.Stable;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class GroupBean implements Serializable, Stable {

    public String name = "", short_name = "", desc = "", image = "", own_id = "", level = "";
    public int gid;
    public String level_image = "";
    public String title = "";
    public boolean is_owner;
    public long created_at;
    public long updated_at;
    public int active_point;
    public int next_ap, level_val;
    public String own_name = "", title_name = "";
    public int member_count;
    public String pf_dis = "";
    public int max_members;
    public String country_code = "";
    public String _id;
    public String group_id = "";
    public BackgroundBean background;

    /**
     * Inner, non-static class, so each instance needs an enclosing GroupBean; customs starts as an
     * immutable empty list.
     */
    public class BackgroundBean implements Serializable, Stable {
        public boolean init;
        public List<BackgroundBeanItem> customs = Collections.emptyList();
        public BackgroundBeanItem current;
        public BackgroundBeanItem default_image;
    }

    public class BackgroundBeanItem implements Serializable, Stable {
        public String image_id;
        public String url;
        public String createdAt;
        public boolean selected;
    }
}
