/*
 * Holds one popularity row whose score is kept as a String. The constructor defaults score to "0"
 * and the other Strings to empty, and compareTo orders rows by score, highest first.
 */
package com.cybemex.lib_common.old.model.voice.model;

import com.mirezo.action.Keepable;

import java.io.Serializable;

public class VoicePopularBean implements Serializable, Keepable, Comparable<VoicePopularBean> {
    public String user_id;
    public String id;
    public String score;
    public String sex;
    public String name;
    public String image;
    public long last_time;

    public VoicePopularBean() {
        this.user_id = "";
        this.id = "";
        this.score = "0";
        this.sex = "";
        this.name = "";
        this.image = "";
        this.last_time = 0L;
    }

    /**
     * 热度的数量
     */
    public String getFormatScore() {
        return score;
    }

    @Override
    public String toString() {
        return "VoicePopularBean{" +
                "user_id='" + user_id + '\'' +
                ", id='" + id + '\'' +
                ", score='" + score + '\'' +
                ", sex='" + sex + '\'' +
                ", name='" + name + '\'' +
                ", image='" + image + '\'' +
                ", last_time=" + last_time +
                '}';
    }

    @Override
    public int compareTo(VoicePopularBean o) {
        try {
            final int me = Integer.parseInt(this.score);
            final int that = Integer.parseInt(o.score);
            return -(me - that);
        } catch (Exception e) {
            return -this.score.compareTo(o.score);
        }

    }
}
