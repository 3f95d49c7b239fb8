/*
 * Holds a role manifest and role configuration split into three groups, people, werewolf and
 * extra, each a list of typed items with a localized display. The display methods and findType
 * scan these groups by type with the null-safe TextUtils.equals and return the first match. show()
 * chooses one of three display strings from the language reported by ApkToolKit.GetApkLanguage().
 */
package com.cybemex.lib_common.old.model.action;

import android.text.TextUtils;

import com.garteria.ApkToolKit;
import com.cybemex.lib_common.old.effect.manifest.WereWolfManifest;
import com.mirezo.action.Keepable;

import java.util.ArrayList;
import java.util.List;

public class ServerActionHighConfig implements Keepable {

    public WereWolfManifest role_list;

    public WereWolfHighConfigParts parts;

    public static class WereWolfHighConfigParts implements Keepable {

        /**
         * Each group starts as an empty ArrayList. A group left untouched is scanned without error
         * and yields the fallback value.
         */
        public List<WereWolfHighConfigPartsItem> people = new ArrayList<>(0);

        public List<WereWolfHighConfigPartsItem> werewolf = new ArrayList<>(0);

        public List<WereWolfHighConfigPartsItem> extra = new ArrayList<>(0);

        public String peopleDisplay(String type) {
            return getDisplay(people, type);
        }

        public String werewolfDisplay(String type) {
            return getDisplay(werewolf, type);
        }

        /**
         * Collects the type of every people item in list order, keeping duplicates and nulls.
         * werewolf and extra items are not included.
         */
        public List<String> getAllGods() {
            List<String> result = new ArrayList<>();
            for (WereWolfHighConfigPartsItem item : people) {
                result.add(item.type);
            }
            return result;
        }

        /**
         * Searches people, then werewolf, then extra. A type present in two groups resolves to the
         * earlier group's item. Returns null when nothing matches. A null type matches an item
         * whose type is null.
         */
        public WereWolfHighConfigPartsItem findType(String type) {
            for (WereWolfHighConfigPartsItem item : people) {
                if (TextUtils.equals(item.type, type)) {
                    return item;
                }
            }
            for (WereWolfHighConfigPartsItem item : werewolf) {
                if (TextUtils.equals(item.type, type)) {
                    return item;
                }
            }
            for (WereWolfHighConfigPartsItem item : extra) {
                if (TextUtils.equals(item.type, type)) {
                    return item;
                }
            }
            return null;
        }

        public String extraDisplay(String type) {
            return getDisplay(extra, type);
        }

        /**
         * Returns the show() text of the first item whose type matches, or "" if none matches. The
         * matched item's display must be non-null.
         */
        private String getDisplay(List<WereWolfHighConfigPartsItem> items, String type) {
            for (WereWolfHighConfigPartsItem item : items) {
                if (TextUtils.equals(item.type, type)) {
                    return item.display.show();
                }
            }
            return "";
        }

    }

    public static class WereWolfHighConfigPartsItem implements Keepable {

        public String type;

        public WereWolfHighConfigPartsItemDisplay display;

        public List<String> peer = new ArrayList<>(0);

        public List<String> extra = new ArrayList<>(0);
    }

    public static class WereWolfHighConfigPartsItemDisplay implements Keepable {

        public String zh_CN = "";

        public String zh_TW = "";

        public String zh_EN = "";

        /**
         * Checks run case-sensitively in the order CN, TW, EN, so a language containing both "CN"
         * and "EN" gets zh_CN. A null or empty language, or one that contains none of the three,
         * gets zh_TW.
         */
        public String show() {
            String type = ApkToolKit.GetApkLanguage();
            if (TextUtils.isEmpty(type)) {
                return zh_TW;
            }
            if (type.contains("CN")) {
                return zh_CN;
            }
            if (type.contains("TW")) {
                return zh_TW;
            }
            if (type.contains("EN")) {
                return zh_EN;
            }
            return zh_TW;
        }
    }
}
