/*
 * Describes a background image state: the current selection, uploaded images, default background
 * urls, a cover image and upload quota counters. CurImageItem classifies the current selection by
 * comparing its type with the string constants below. The three nested classes are inner, not
 * static, so each instance is tied to an enclosing BackGroundApiResult.
 */
package com.cybemex.lib_common.old.model;

import android.text.TextUtils;

import com.mirezo.action.Keepable;

import java.io.Serializable;
import java.util.ArrayList;

public class BackGroundApiResult implements Keepable {
    public class CurImageItem implements Keepable {
        public String url;
        public String type;
        public String image_id;

        /**
         * TextUtils.equals returns false for a null type, so an item without a type answers false
         * to all three checks; none of the checks compares against COVER.
         */
        public boolean isBlur() {
            return TextUtils.equals(BackGroundApiResult.BLUR_AVATAR, type);
        }

        public boolean isSystem() {
            return TextUtils.equals(BackGroundApiResult.DEFAULT, type);
        }

        public boolean isCustom() {
            return TextUtils.equals(BackGroundApiResult.CUSTOM, type);
        }
    }

    /**
     * Cover is the only nested type that also implements Serializable.
     */
    public class Cover implements Keepable, Serializable {
        public String url;
        public String image_id;
    }

    public class ImageItem implements Keepable {
        public String url;
        public String image_id;
    }

    // Keys of type
    public static final String DEFAULT = "default";
    public static final String CUSTOM = "custom";
    public static final String BLUR_AVATAR = "blur_avatar";
    public static final String COVER = "cover";
    // 默认最大上传数 5
    public int max_image = 5;

    // 默认上传几次需要付费 0 次才付费
    public int upload_limit = 0;

    // 已经上传几次了
    public int upload_times = 0;

    public CurImageItem current;

    public ArrayList<ImageItem> images;

    public ArrayList<String> default_bg;

    public Cover cover;
}
