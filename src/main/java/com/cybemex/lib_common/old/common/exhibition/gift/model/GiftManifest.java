/*
 * Models a gift catalogue as a revision number, a list of category entries and a list of gift
 * items. A gift type lookup scans the item list. Each category entry picks its display name from
 * the app language that ApkToolKit reports, and falls back to its default name when no localized
 * entry applies.
 */
package com.cybemex.lib_common.old.common.exhibition.gift.model;

import android.text.TextUtils;

import com.garteria.ApkToolKit;
import com.mirezo.action.Keepable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GiftManifest implements Keepable {

    public int rev;
    public List<GiftManifestCatTypeItem> cat_types;
    public List<GiftManifestItem> gifts;

    /**
     * Linear scan that returns the first item whose gift_type equals giftType. TextUtils.equals is
     * null-safe, so a null giftType matches the first item with a null gift_type. Returns null
     * when gifts is null or nothing matches.
     */
    public GiftManifestItem find(String giftType) {
        if (gifts != null) {
            for (GiftManifestItem item : gifts) {
                if (TextUtils.equals(giftType, item.gift_type)) {
                    return item;
                }
            }
        }
        return null;
    }

    public static class GiftManifestCatTypeItem implements Keepable {

        public int cat_type;
        public String name;
        public boolean enabled = false;
        /**
         * Maps a language code to a name. getName treats a null map and an empty map alike and
         * falls back to name.
         */
        public Map<String, String> name_i18n = new HashMap<>();

        /**
         * Resolution order: a language of exactly zh-CN returns name. Otherwise, any language
         * containing en prefers the en entry, then an exact key match wins, and name is the last
         * fallback. For example, en-US with {en: Rose} gives Rose, while fr with only an en entry
         * gives name.
         */
        public String getName() {
            if (TextUtils.equals(ApkToolKit.GetApkLanguage(), "zh-CN")) {
                return this.name;
            } else {
                if (this.name_i18n != null && this.name_i18n.size() > 0) {
                    if (ApkToolKit.GetApkLanguage().contains("en") && this.name_i18n.containsKey("en")) {
                        return this.name_i18n.get("en");
                    }
                    for (Map.Entry<String, String> entry : this.name_i18n.entrySet()) {
                        String language = entry.getKey();
                        String name = entry.getValue();
                        if (TextUtils.equals(ApkToolKit.GetApkLanguage(), language)) {
                            return name;
                        }
                    }
                    return this.name;
                } else {
                    return this.name;
                }
            }
        }

    }

}
