/*
 * Holds the revisioned list of room owner head decorations, each with display fields and a
 * HeadDecorAnimData animation, and finds one by owner_effect_type.
 */
package com.cybemex.lib_common.old.effect.roomheaddecor;

import android.text.TextUtils;

import com.cybemex.lib_common.old.effect.headdecor.HeadDecorAnimData;
import com.mirezo.ToolKit;
import com.mirezo.action.Keepable;

import java.util.List;

public class RoomHeadDecorManiFest implements Keepable {

    /**
     * Compared with the server manifest's rev by RoomHeadDecorEffectsManager to decide whether
     * resources must be downloaded again.
     */
    public int rev = 0;
    public List<RoomHeadDecorManiFestItem> owner_effects;

    public static class RoomHeadDecorManiFestItem implements Keepable {
        public HeadDecorAnimData animate;
        public int status;
        public String open_status;
        public String image;
        public String name;
        public String owner_effect_type;
    }

    /**
     * The first match wins; returns null when ToolKit.isEmpty reports the list empty or when
     * nothing matches.
     */
    public RoomHeadDecorManiFestItem getItem(String type) {
        if (ToolKit.isEmpty(owner_effects)) {
            return null;
        }
        for (RoomHeadDecorManiFestItem it : owner_effects) {
            if (TextUtils.equals(it.owner_effect_type, type)) {
                return it;
            }
        }
        return null;
    }
}
