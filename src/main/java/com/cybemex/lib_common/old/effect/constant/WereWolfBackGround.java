/*
 * Describes one werewolf-scene background as parsed data: a localized name, a price, and two
 * frame-animation sets, one simple and one full. Each set holds frame lists for sunset, sunup and
 * the two transitions between them.
 */
package com.cybemex.lib_common.old.effect.constant;

import com.garteria.ApkToolKit;
import com.cybemex.lib_common.old.effect.gifts.CustomGiftAnim;
import com.mirezo.action.Keepable;

import java.util.List;

public class WereWolfBackGround implements Keepable {
    public String type;
    public WereWolfBackGroundName name;
    public WereWolfBackGroundAnimate simple_frames;//精简 帧动画
    public WereWolfScenePrice price;
    public WereWolfBackGroundAnimate all_frames;

    /**
     * The price starts as an empty object, so a freshly built background has a non-null price.
     */
    public WereWolfBackGround() {
        this.price = new WereWolfScenePrice();
    }

    /**
     * 特效名字
     *
     * @return 返回本地化名字
     */
    public String getName() {
        // Picks the simplified text when ApkToolKit.isCN() is true and the traditional text
        // otherwise. An empty string comes back only when name itself is null, so a missing
        // variant still yields null.
        if (name != null) {
            if (ApkToolKit.isCN()) {
                return name.zh_hans;
            } else {
                return name.zh_hant;
            }
        }
        return "";
    }

    public static class WereWolfBackGroundDisplayItem {
        public String type;
        public String name;
        public String countType;
        public int count;
    }

    public static class WereWolfBackGroundAnimate implements Keepable {
        public List<CustomGiftAnim.CustomAnimFrame> sunset;
        public List<CustomGiftAnim.CustomAnimFrame> sunup;
        public List<CustomGiftAnim.CustomAnimFrame> up_to_set;
        public List<CustomGiftAnim.CustomAnimFrame> set_to_up;
        public long frame_time;
    }

    public static class WereWolfBackGroundName implements Keepable {
        public String zh_hans;
        public String zh_hant;
    }

}
