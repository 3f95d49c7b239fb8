/*
 * Carries a settings payload as public fields: strings, feature flags, a version int, nested
 * setting groups, tab and room-type arrays, and a map of per-key GameType entries. Nested groups,
 * arrays and the map start null, so readers must check them; flags default to false and top-level
 * strings to "".
 */
package com.cybemex.lib_common.bean;

import com.cybemex.lib_tools.action.Stable;

import java.util.Map;

public class ConfigBean implements Stable {

    public String platform = "";
    public String five_minutes_sing_music_ids = "";
    public String lean_host = "";
    public String audio_room_show = "";

    public boolean mobile_register;
    public boolean enable_purchase_vip;
    public boolean cnw_upgrade;
    public boolean ios_upgrade;
    public boolean mg_upgrade;
    public boolean guest_mode;
    public boolean audio_room_enter;
    public boolean default_display_cp;
    public boolean open_constellation;
    public boolean use_v2_chat_system;
    public boolean use_v2_feedback_system;
    public boolean use_guest_v2_feedback_system;
    public boolean open_examination;
    public boolean facebook;
    public boolean payment_error_alert;
    public boolean support_vip;
    public boolean purchase_room;
    public boolean link_chat;

    public int notice_ver;
    public String room_reset_duration = "";

    public Feed feed;

    public Location location;

    public Display display;

    public Rank rank;

    public CreateRoom create_room;

    public CreateFamily create_family;

    /**
     * All three arrays start null rather than empty, so callers must null-check before iterating.
     */
    public AudioRoomTab[] audio_room_tabs;

    public AudioRoomType[] audio_room_types;

    public AudioMainTab[] audio_main_tabs;

    /**
     * Maps string keys to GameType settings; null until assigned, and get on an absent key returns
     * null.
     */
    public Map<String, GameType> type_config;

    public static class AudioMainTab implements Stable {
        public String k = "";
        public String t = "";
        public String i = "";
    }

    public static class AudioRoomType implements Stable {
        public String k = "";
        public String t = "";
        public String i = "";
        public String ai = "";
        public String b = "";
        public boolean creatable;
    }

    /**
     * Holds createIcon and createNormalIcon strings plus creatable and showable flags that default
     * to false.
     */
    public static class AudioRoomTab implements Stable {
        public String k = "";
        public String t = "";
        public String createIcon = "";
        public String createNormalIcon = "";
        public String i = "";
        public boolean creatable;
        public boolean showable;
    }

    /**
     * Per-key settings: creatable, show and video flags, a min_level int and an option_levels
     * array that starts null.
     */
    public static class GameType implements Stable {
        public boolean creatable;
        public boolean show;
        public boolean video;
        public int min_level;
        public int[] option_levels;
    }

    /**
     * Reuses the Cost and Limitation types of CreateRoom and adds a message string.
     */
    public static class CreateFamily implements Stable {
        public Cost cost;
        public Limitation limitation;
        public String message = "";
    }

    public static class CreateRoom implements Stable {
        public Cost cost;
        public Limitation limitation;
    }

    /**
     * Both type and count are strings, so a numeric count has to be parsed by the reader.
     */
    public static class Cost implements Stable {
        public String type = "";
        public String count = "";
    }

    /**
     * A level int plus a message string that starts empty.
     */
    public static class Limitation implements Stable {
        public int level;
        public String message = "";
    }

    /**
     * Groups text_limit bounds, an at_limit count and three boolean flags.
     */
    public static class Feed implements Stable {
        public String feed_type_2_sort = "";
        public TextLimit text_limit;
        public int at_limit;
        public boolean show_near;
        public boolean show_activity;
        public boolean with_subject;
    }

    public static class Location implements Stable {
        public String search = "";
        public String reverse = "";
    }

    /**
     * wolf_home has no initializer, so it starts null rather than "".
     */
    public static class Display implements Stable {
        public String wolf_home;
    }

    /**
     * Minimum and maximum ints for posts and for comments; all default to 0.
     */
    public static class TextLimit implements Stable {
        public int post_min;
        public int post_max;
        public int comment_min;
        public int comment_max;
    }

    public static class Rank implements Stable {
        public boolean show_audio_rank;
    }
}
