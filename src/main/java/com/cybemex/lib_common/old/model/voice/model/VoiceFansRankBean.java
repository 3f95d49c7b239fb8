/*
 * Holds one fan-rank row: user id, time, score, like count and an Info with name and image.
 */
package com.cybemex.lib_common.old.model.voice.model;

import com.mirezo.action.Keepable;

import java.io.Serializable;

public class VoiceFansRankBean implements Serializable, Keepable {
    public String user_id;
    public int time;
    public int score;
    public int like;
    /**
     * Created eagerly so toString can read ui.name and ui.image; those two may still be null and
     * then print as "null".
     */
    public Info ui = new Info();

    @Override
    public String toString() {
        return "VoicePopularBean{" +
                "user_id='" + user_id + '\'' +
                ", name='" + ui.name + '\'' +
                ", image='" + ui.image + '\'' +
                ", like='" + like + '\'' +
                ", time=" + time +
                '}';
    }

    public static class Info implements Serializable, Keepable {
        public String name;
        public String image;
    }
}
