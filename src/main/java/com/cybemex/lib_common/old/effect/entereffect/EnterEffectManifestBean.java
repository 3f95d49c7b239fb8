/*
 * Enter-effect manifest: a revision number, default 0, and a list of effect items looked up by
 * type. Each item has a type, names, a status and animation settings.
 */
package com.cybemex.lib_common.old.effect.entereffect;

import android.text.TextUtils;

import com.mirezo.ToolKit;
import com.mirezo.action.Keepable;

import java.util.List;

public class EnterEffectManifestBean implements Keepable {

    public int rev;
    public List<EnterEffectManiFestItem> enter_effects;

    public EnterEffectManifestBean() {
        this.rev = 0;
    }


    /**
     * Returns the first item whose enter_effect_type equals type, using null-safe equality.
     * Returns null when the list is null, empty or has no match.
     */
    public EnterEffectManiFestItem getItem(String type) {
        if (ToolKit.isEmpty(enter_effects)) {
            return null;
        }
        for (EnterEffectManiFestItem item : enter_effects) {
            if (TextUtils.equals(item.enter_effect_type, type)) {
                return item;
            }
        }
        return null;
    }

    public static class EnterEffectManiFestItem implements Keepable {
        public String enter_effect_type;
        public String name;
        public String name_tw;
        public int status;
        public EnterEffectAnimBean animate;
        public String open_status;
    }

}
