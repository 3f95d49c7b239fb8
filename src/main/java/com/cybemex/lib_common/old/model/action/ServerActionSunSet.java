/*
 * Night-fall data: a duration, a nested parts list, a day index, and a tip in two Chinese script
 * variants.
 */
package com.cybemex.lib_common.old.model.action;

import com.garteria.ApkToolKit;
import com.mirezo.action.Keepable;

import java.util.List;

/**
 * 天黑消息
 */
public class ServerActionSunSet implements Keepable {
    public int duration;
    public List<List<String>> parts;
    public ServerActionSunSetTips tips;
    public int day_index;

    public static class ServerActionSunSetTips implements Keepable {
        public String zh_tw = "";
        public String zh_cn = "";

        /**
         * Returns zh_cn when ApkToolKit.isCN() is true and zh_tw otherwise. Both default to empty,
         * so a missing tip reads as an empty string.
         */
        public String getTip() {
            if (ApkToolKit.isCN()) {
                return zh_cn;
            }
            return zh_tw;
        }
    }
}
