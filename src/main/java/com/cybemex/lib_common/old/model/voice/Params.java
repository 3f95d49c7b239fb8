/*
 * Holds room and feature settings as public or private fields with a few accessors. The only
 * derived logic is the song-ID list: five_minutes_sing_music_ids is a comma-separated string that
 * getCanChangeNameSongIDs splits on each call, and canChangeName checks an ID against that result.
 * Several private fields have getters but no setters, so no code here changes them after their
 * initializers.
 */
package com.cybemex.lib_common.old.model.voice;

import android.text.TextUtils;

import com.mirezo.action.Keepable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Params implements Keepable {
    public RoomState pk_state;
    public RoomState des_state;
    public Feed feed;
    public FM fm;
    public KTV ktv;
    public long cache_room_msg_duration;
    public String five_minutes_sing_music_ids;//可以修改名称的歌曲ID获取
    private List<VoiceTopic> audio_room_types;
    private boolean mini_mode = false;
    private Active active;//活动
    private boolean purchase_room = false;
    private int room_price = 0;

    public String room_reset_duration = "7天";

    /**
     * Non-static inner class, so each instance is tied to an enclosing Params object.
     */
    public class RoomState {
        public String name = "";
        public String icon = "";
        public String url = "";
    }

    public static class KTV implements Serializable {
        public int max_count = 30;
        public int per_user_count = 5;
    }

    public static class FM implements Serializable, Keepable {
        public List<Integer> audience_options;
        public List<Integer> guest_options;
    }

    /**
     * Splits on commas with no trimming, and String.split drops trailing empty pieces: "12,34,"
     * gives [12, 34], while "12, 34" gives [12, " 34"]. The list from Arrays.asList is fixed-size,
     * so callers cannot add or remove entries; a null or empty source returns a new mutable empty
     * list.
     */
    public List<String> getCanChangeNameSongIDs() {
        if (!TextUtils.isEmpty(five_minutes_sing_music_ids)) {
            return Arrays.asList(five_minutes_sing_music_ids.split(","));
        }
        return new ArrayList<>();
    }

    public int getRoom_price() {
        return room_price;
    }

    /**
     * Re-splits the source string on every call; with "12, 34" the ID "34" is not found because of
     * the leading space.
     */
    public boolean canChangeName(String id) {
        return getCanChangeNameSongIDs().contains(id);
    }

    public boolean isMini_mode() {
        return mini_mode;
    }

    public boolean isPurchase_room() {
        return purchase_room;
    }

    public static class Feed implements Serializable, Keepable {
        public int at_limit = 100;
        public boolean with_subject = true;
        public TextLimit text_limit;

        public static class TextLimit implements Serializable, Keepable {
            public int post_min = 0;
            public int post_max = 500;
            public int comment_min = 0;
            public int comment_max = 300;
        }
    }

    public static class VoiceTopic implements Keepable {
        private String k;
        private String t;
        private String i;
        private String ai;//入口名称

        public VoiceTopic() {
        }

        public VoiceTopic(String key, String description, String imageUrl, String ai) {
            this.k = key;
            this.t = description;
            this.i = imageUrl;
            this.ai = ai;
        }

        public String getType() {
            return k;
        }

        public String getDescription() {
            return t;
        }

        public String getImageUrl() {
            return i;
        }

        public String getAi() {
            return ai;
        }
    }

    //轮询活动列表接口返回结构
    public static class ActiveBean implements Keepable {
        public String img = "";
        public String jumpUrl = "";
    }

    public static class ActiveListResult implements Keepable {
        public List<ActiveBean> activeConfig = Collections.emptyList();
    }

    /**
     * Returns the same list object as getAudio_room_types, which may be null.
     */
    public List<VoiceTopic> getTopics() {
        return this.audio_room_types;
    }

    public List<VoiceTopic> getAudio_room_types() {
        return audio_room_types;
    }

    public static class Active implements Keepable {
        public boolean enable_change;
        public List<Integer> active_options;
    }

    public Active getActive() {
        return active;
    }
}
