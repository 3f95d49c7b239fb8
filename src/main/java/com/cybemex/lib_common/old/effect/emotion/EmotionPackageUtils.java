/*
 * Converts emotion packages to and from EmojiBean database rows and computes an integer
 * percentage.
 */
package com.cybemex.lib_common.old.effect.emotion;

import com.cybemex.lib_common.old.model.emotion.EmotionPackage;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_datasource.bean.EmojiBean;
import com.cybemex.lib_tools.old.support.GsonHelper;

public class EmotionPackageUtils {

    /**
     * Copies summary fields into columns and stores the whole package as JSON, tagged with the
     * user id current at call time.
     */
    public static EmojiBean turnPackageIntoDaoEntity(EmotionPackage emotionPackage) {
        EmojiBean bean = new EmojiBean();
        bean.setName(emotionPackage.name);
        bean.setType(emotionPackage.type);
        bean.setVip_level(emotionPackage.vip_level);
        bean.setUser_id(GlobalUserState.getGlobalState().getUserId());
        bean.setRev(emotionPackage.rev);
        bean.setThumbnail(emotionPackage.thumbnail_url);
        bean.setThumbnail_name(emotionPackage.thumbnail_name);
        bean.setRemote_zip(emotionPackage.remote_zip);
        bean.setItemsJson(GsonHelper.getGson().toJson(emotionPackage));
        return bean;
    }

    /**
     * Rebuilds the package from the stored JSON alone; the other columns are not read.
     */
    public static EmotionPackage turnDaoEntityIntoPackage(EmojiBean emoji) {
        return GsonHelper.getGson().fromJson(emoji.getItemsJson(), EmotionPackage.class);
    }


    /**
     * current*100 is truncated to int before the float division, and the quotient is truncated
     * again. Example: 1.5 of 4 gives 150/4 = 37.5, returned as 37.
     */
    public static int percentChange(float current, float total) {
        return (int) ((int) (current * 100.0F) / total);
    }
}
