/*
 * Describes one catalogue gift: its type key, names, images, prices, category code, tags,
 * animation, ranking values and rebate data. The static helpers test a category code against fixed
 * values. getName chooses a localized name by the same rules as the category entries in
 * GiftManifest.
 */
package com.cybemex.lib_common.old.common.exhibition.gift.model;

import android.text.TextUtils;

import com.garteria.ApkToolKit;
import com.cybemex.lib_common.old.effect.gifts.CustomGiftAnim;
import com.cybemex.lib_common.old.model.RoomGiftRebate;
import com.mirezo.action.Keepable;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GiftManifestItem implements Keepable {

    public String gift_type;
    public String name;
    public HashMap<String, String> name_i18n;
    public String image;
    public String localImage;
    public List<GiftManifestItemPrice> price;
    public int status;
    public int from_rev;
    public int cat_type;
    public int min_vip_level;
    public GiftOption option;
    public List<GiftManifestItemTag> tag;
    public CustomGiftAnim animate;
    /**
     * Starts at 1000 unless something assigns it.
     */
    public int popular = 1000;
    public int priority;
    public HashMap<String, Float> sort_sub;
    public RoomGiftRebate rebateInfo;
    public String rebateMsg;


    /**
     * These three checks compare against 1, 2 and 3 respectively, so a code outside that range
     * satisfies none of them.
     */
    public static boolean isNormalGift(int cat_type) {
        return cat_type == 1;
    }

    public static boolean isPropGift(int cat_type) {
        return cat_type == 2;
    }

    public static boolean isVipGift(int cat_type) {
        return cat_type == 3;
    }

    /**
     * Exact zh-CN returns name. Otherwise, with a non-empty name_i18n, a language containing en
     * takes the en entry if present, then an exact language key match wins, and name is the last
     * fallback. For instance, language ja with {ja: X, en: Y} returns X, because ja does not
     * contain en.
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

    /**
     * One price entry made of a type string and a count.
     */
    public static class GiftManifestItemPrice implements Keepable {

        public String type;
        public int count;

    }

    public static class GiftManifestItemTagName implements Keepable {

        public String f;
        public String j;

    }

    public static class GiftManifestItemTag implements Keepable {

        public GiftManifestItemTagName name;
        public String startColor;
        public String endColor;

    }

    public static class GiftOption implements Keepable {

        /**
         * Starts as an immutable empty list, so adding to it throws UnsupportedOperationException;
         * assign a new list instead.
         */
        public List<Integer> multi = Collections.emptyList();

    }

}
