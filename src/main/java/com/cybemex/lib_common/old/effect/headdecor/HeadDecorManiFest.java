/*
 * Manifest of head decoration boxes with a revision number; getItem finds one entry by its
 * avatar_box_type.
 */
package com.cybemex.lib_common.old.effect.headdecor;

import android.text.TextUtils;

import com.mirezo.ToolKit;
import com.mirezo.action.Keepable;

import java.util.List;

public class HeadDecorManiFest implements Keepable {
    public int rev = 0;
    public List<HeadDecorManiFestItem> avatar_boxs;

    /**
     * Returns the first entry whose type equals the argument, or null when the list is null or
     * empty or nothing matches; TextUtils.equals lets a null type match an entry whose type is
     * null.
     */
    public HeadDecorManiFestItem getItem(String type) {
        if (ToolKit.isEmpty(avatar_boxs)) {
            return null;
        }
        for (HeadDecorManiFestItem item : avatar_boxs) {
            if (TextUtils.equals(item.avatar_box_type, type)) {
                return item;
            }
        }
        return null;
    }

    public static class HeadDecorManiFestItem implements Keepable {
        public int status;
        public String avatar_box_type;
        public String open_status;
        public String name;
        public String image;
        public HeadDecorAnimData animate;
    }
}
