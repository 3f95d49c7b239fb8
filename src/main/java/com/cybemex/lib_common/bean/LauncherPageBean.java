/*
 * Describes a launcher page entry: text fields, weight and position values, a jump flag kept as an
 * int, a default URL, and lists of InnerUrl entries and weights. Every object field starts null.
 */
package com.cybemex.lib_common.bean;

import com.cybemex.lib_tools.action.Stable;

import java.util.List;

public class LauncherPageBean implements Stable {
    public String language;
    public String note;
    public String title;
    public String launcher_id;
    public int random_num;
    public int weight;
    public int show_at;
    public String txt_position;
    public int is_jump;
    public String default_url;
    public List<Integer> newWeight;
    public List<InnerUrl> urls;
    public InnerActivity activity;

    /**
     * Each entry carries a url and size string plus begin_at and expire_at longs.
     */
    public static class InnerUrl implements Stable {
        public String url;
        public String size;
        public long begin_at;
        public long expire_at;
    }

    public static class InnerActivity implements Stable {
        public String url;
        public long begin_at;
        public long expire_at;
    }
}
