/*
 * Describes card decorations as a revision number and a list of items, each found by its
 * card_effect_type and carrying its frame animation.
 */
package com.cybemex.lib_common.old.effect.carddecor;

import android.text.TextUtils;

import com.mirezo.ToolKit;
import com.mirezo.action.Keepable;

import java.util.List;

/**
 * 卡片装饰清单
 */

public class CardDecorManifest implements Keepable {

    public int rev = 0;
    public List<CardDecorManiFestItem> card_effects;

    /**
     * Returns null when ToolKit.isEmpty reports the list empty or when no item matches; otherwise
     * the first match wins. TextUtils.equals lets a null type match an item whose card_effect_type
     * is null.
     */
    public CardDecorManiFestItem getItem(String type) {
        if (ToolKit.isEmpty(card_effects))
            return null;
        for (CardDecorManiFestItem item : card_effects) {
            if (TextUtils.equals(item.card_effect_type, type)) {
                return item;
            }
        }
        return null;
    }

    public static class CardDecorManiFestItem implements Keepable {
        public int status;//装饰总状态

        public String card_effect_type;//类型标识

        public String name;//名字

        public String image;//缩略图

        public String open_status;//开启状态

        /**
         * Frame data for this decoration, as defined in CardDecorAnimData.
         */
        public CardDecorAnimData animate;//帧动画定义文件
    }
}
