/*
 * Emotion package descriptor: type, name, remote zip and thumbnail locations, a revision number,
 * its items, a client-side selection flag, and special_type and vip_level codes that default to 0.
 */
package com.cybemex.lib_common.old.model.emotion;

import com.mirezo.action.Keepable;

import java.util.ArrayList;

public class EmotionPackage implements Keepable {
    public String type;
    public String remote_zip;
    public String name;
    public String thumbnail_url;
    public String thumbnail_name;
    public long rev;
    public ArrayList<EmotionPackageItem> list;
    public boolean isSelected;
    public int special_type =0;
    public int vip_level=0;

    /**
     * One emotion in a package, naming its parent package type, its own type, and its thumbnail
     * and resource files.
     */
    public static class EmotionPackageItem implements Keepable {
        public String parent_type;
        public String child_type;
        public String child_thumbnail_name;
        public String child_thumbnail_url;
        public String child_resource_url;
        public String child_resource_name;
        public String child_name;

    }
}
