/*
 * Models the red-packet cover configuration: a version number, a reload flag and a list of Data
 * groups. Each group names a cover type with localized names and conditions and holds its list of
 * resource items; getItemData finds one group by cover type.
 */
package com.cybemex.lib_common.old.engine.redpacketcover;

import android.text.TextUtils;

import com.mirezo.ToolKit;
import com.mirezo.action.Keepable;

import java.util.List;

/**
 * 红包封面配置
 */
public class RedPacketCoverManiFest implements Keepable {
    /**
     * RedPacketCoverEffectsManager compares this with the locally stored version to decide between
     * saving a new manifest and checking the stored one.
     */
    public int version;
    public boolean reload;
    public List<Data> data;

    /**
     * local names an app resource and image names a downloaded file; getRedPacketCoverBitmap tries
     * local first and falls back to image.
     */
    public static class RedPacketCoverManiFestItem implements Keepable {
        /**
         * Fields initialised to "" stay empty rather than null when nothing sets them, while name
         * fields with no initialiser stay null.
         */
        public String cover_type = "";
        public String name = "";
        public String condition = "";

        public String cover_condition_zh_hant = "";
        public String cover_condition_zh_hans = "";
        public String cover_condition_English = "";
        public String cover_condition_Malay = "";
        public String resouce_type;
        public String cover_name_zh_hans;
        public String cover_name_zh_hant;
        public String cover_name_English;
        public String cover_name_Malay;
        public String cover_name_Vietnamese;
        public String cover_condition_Vietnamese = "";

        public String cover_name_Indonesian;
        public String cover_condition_Indonesian = "";

        public String cover_name_Thai;
        public String cover_condition_Thai = "";

        public String local;
        public String image;

    }

    public static class Data implements Keepable {
        public String cover_type;
        public String name;
        public String condition;
        public String cover_name_English;
        public String cover_name_Malay;
        public String cover_name_Vietnamese;
        public String cover_name_Indonesian;
        public String cover_name_Thai;
        public List<RedPacketCoverManiFestItem> resouces;

        public String cover_condition_English = "";
        public String cover_condition_Malay = "";
        public String cover_condition_Vietnamese = "";
        public String  cover_condition_Indonesian = "";
        public String  cover_condition_Thai = "";
    }

    /**
     * Scans the list in order and returns the first group whose cover_type equals coverType, or
     * null when data is empty or nothing matches; TextUtils.equals treats two nulls as equal, so a
     * null coverType matches a group whose cover_type is null.
     */
    public Data getItemData(String coverType) {
        if (ToolKit.isEmpty(data)) {
            return null;
        }
        // The loop variable shadows the field, which is why the list is read through this.data.
        for (Data data : this.data) {
            if (TextUtils.equals(data.cover_type, coverType)) {
                return data;
            }
        }
        return null;
    }
}
