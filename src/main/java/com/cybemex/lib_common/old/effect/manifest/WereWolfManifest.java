/*
 * Holds the werewolf role manifest: a version number and a list of roles, each with display text
 * per locale, plus a lookup of a role by its type.
 */
package com.cybemex.lib_common.old.effect.manifest;

import android.text.TextUtils;

import com.mirezo.action.Keepable;

import java.util.ArrayList;
import java.util.List;

public class WereWolfManifest implements Keepable {
    /**
     * New instances start at version 0 with an empty, non-null roles list, which findItem loops
     * over directly.
     */
    public int version = 0;
    public List<WereWolfManifestItem> roles = new ArrayList<WereWolfManifestItem>(0);

    /**
     * Returns the first role whose type matches by TextUtils.equals. A null or empty type, or no
     * match, returns null, so callers must check the result.
     */
    public WereWolfManifestItem findItem(String type) {
        if (TextUtils.isEmpty(type)) {
            return null;
        }
        for (WereWolfManifestItem item : roles) {
            if (TextUtils.equals(item.type, type)) {
                return item;
            }
        }
        return null;
    }


    public static class WereWolfManifestItem implements Keepable {
        public String type;
        public WereWolfManifestItemDisplay display;
    }

    /**
     * Holds one optional display entry per locale, chosen by field name. A locale without a field
     * here has no entry.
     */
    public static class WereWolfManifestItemDisplay implements Keepable {
        public WereWolfManifestItemDisplayItem zh_CN;
        public WereWolfManifestItemDisplayItem zh_TW;
        public WereWolfManifestItemDisplayItem EN;
        public WereWolfManifestItemDisplayItem ID;
        public WereWolfManifestItemDisplayItem VI;
        public WereWolfManifestItemDisplayItem MS;
        public WereWolfManifestItemDisplayItem TH;
    }

    public static class WereWolfManifestItemDisplayItem implements Keepable {
        public String target;

        /**
         * 角色名称
         */
        public String name;

        /**
         * 描述
         */
        public String description;

        /**
         * 图标
         */
        public String icon;

        /**
         * 展示方式，支持card模式以及flag模式
         */
        public String display;

        /**
         * flag模式信息
         */
        public WereWolfManifestItemDisplayItemFlag flag;

        /**
         * card模式信息
         */
        public WereWolfManifestItemDisplayItemCard card;
    }

    /**
     * Holds the left, mark and right text pieces used by the flag display mode.
     */
    public static class WereWolfManifestItemDisplayItemFlag implements Keepable {
        public String left;
        public String mark;
        public String right;
    }

    public static class WereWolfManifestItemDisplayItemCard implements Keepable {
        public String name;

        public String icon;

    }
}
