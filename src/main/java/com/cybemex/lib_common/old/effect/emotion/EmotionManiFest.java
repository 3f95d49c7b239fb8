/*
 * Versioned emotion manifest: a list of emotion entries plus a lookup by type. Each entry has a
 * type key, a localized mark, image URLs, level requirements and group info.
 */
package com.cybemex.lib_common.old.effect.emotion;

import android.text.TextUtils;

import com.mirezo.action.Keepable;

import java.util.List;

public class EmotionManiFest implements Keepable {

    /** 表情包版本 */
    public int version;

    public List<Emotion> data;


    public EmotionManiFest() {
        this.version = 0;
    }

    /**
     * A linear scan returns the first entry whose type equals the argument; TextUtils.equals
     * treats two nulls as equal. Returns null when data is null or nothing matches.
     */
    public Emotion find(String type) {
        if (data != null) {
            for (Emotion emotion : data) {
                if (TextUtils.equals(type, emotion.type)) {
                    return emotion;
                }
            }
        }
        return null;
    }

    public static class Emotion implements Keepable {
        public boolean new_game;
        public String type;
        public Name mark;
        public float scaleAndroid = 1.0f;
        public boolean url_action;
        public String thumbnail;
        public String url;
        public int delay;
        public int count;
        public long duration;
        public int vip_level = 0;
        public int room_level = 0;
        public int group;
        public String group_thumb;

        public Emotion() {
        }

        /**
         * Sets every field except new_game, url_action and duration, which keep their defaults of
         * false, false and 0.
         */
        public Emotion(String type, Name mark, String thumbnail, String url, int delay, int count, float scaleAndroid, int vip_level, int room_level, int group, String group_thumb) {
            this.type = type;
            this.mark = mark;
            this.thumbnail = thumbnail;
            this.url = url;
            this.delay = delay;
            this.count = count;
            this.scaleAndroid = scaleAndroid;
            this.vip_level = vip_level;
            this.room_level = room_level;
            this.group = group;
            this.group_thumb = group_thumb;
        }

    }

    /** Field names are JSON keys read by Gson */
    public static class Name implements Keepable {
        /**
         * e starts as an empty string, while j and f start null.
         */
        public String e = "";
        public String j;
        public String f;

    }
}
