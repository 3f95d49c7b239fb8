/*
 * Describes a room's background settings: the current image with its type, the default
 * backgrounds, uploaded images, a cover and upload limits. The type constants are what the
 * CurImageItem predicates compare against, so a new type value is only recognized once it has both
 * a constant and a predicate. The nested classes are non-static inner classes.
 */
package com.cybemex.lib_common.old.model.voice.model;

import android.text.TextUtils;

import com.mirezo.action.Keepable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * * cur_image: {
 * * type: "blur_avatar | default | custom",
 * * url: "/root/voice/room/background/debug/432cb7086b14df1932e6be2180cdf1, 6.jpg",
 * * image_id: "vX6jAIH0ld1517995627",
 * *
 * * },
 * * default_bg: [
 * * "/root/voice/room/background/default/0.jpg",
 * * "/root/voice/room/background/default/1.jpg",
 * * "/root/voice/room/background/default/2.jpg",
 * * "/root/voice/room/background/default/3.jpg",
 * * "/root/voice/room/background/default/4.jpg",
 * * "/root/voice/room/background/default/5.jpg",
 * * "/root/voice/room/background/default/6.jpg",
 * * "/root/voice/room/background/default/7.jpg",
 * * "/root/voice/room/background/default/8.jpg",
 * * "/root/voice/room/background/default/9.jpg",
 * * "/root/voice/room/background/default/10.jpg"
 * * ],
 * * images: [
 * * {
 * * url: "/root/voice/room/background/debug/432cb7086b14df1932e6be2180cdf1, 6.jpg",
 * * image_id: "vX6jAIH0ld1517995627",
 * * }
 * * ],
 * * cover: {
 * * url: "/room_cover/els.jpg",
 * * image_id: "",
 * * }
 */
public class VoiceRoomBackGroundApiResult implements Keepable {
    public static final String BLUR_AVATAR = "blur_avatar";
    public static final String CUSTOM = "custom";
    /**
     * No predicate in CurImageItem checks COVER.
     */
    public static final String COVER = "cover";
    public static final String DEFAULT = "default";
    public CurImageItem current;
    public ArrayList<String> default_bg;
    public ArrayList<ImageItem> images;
    public Cover cover;
    /**
     * Defaults kept when nothing sets them: five images, and zero for both upload counters.
     */
    public int max_image = 5;
    //允许用户上传次数
    public int upload_limit = 0;
    public int upload_times = 0;

    public class CurImageItem implements Keepable {
        public String type;
        public String url;
        public String image_id;

        /**
         * Each predicate is an exact, null-safe match, so at most one is true; a null or unknown
         * type makes all three false.
         */
        public boolean isBlur() {
            return TextUtils.equals(BLUR_AVATAR, type);
        }

        public boolean isSystem() {
            return TextUtils.equals(DEFAULT, type);
        }

        public boolean isCustom() {
            return TextUtils.equals(CUSTOM, type);
        }
    }

    public class ImageItem implements Keepable {
        public String url;
        public String image_id;
    }

    public class Cover implements Keepable, Serializable {
        public String url;
        public String image_id;
    }

}
