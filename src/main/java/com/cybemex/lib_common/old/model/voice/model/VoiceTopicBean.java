package com.cybemex.lib_common.old.model.voice.model;

import com.mirezo.action.Keepable;

import java.io.Serializable;

public class VoiceTopicBean implements Serializable, Keepable {
    /**
     * Nested theme data; the theme field stays null until assigned.
     */
    public static class Theme implements Serializable {
        public int version;
        public String background;
    }

    public String type;
    public String title;
    public String url;
    public Theme theme;
}
