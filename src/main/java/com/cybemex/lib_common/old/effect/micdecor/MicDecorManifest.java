/*
 * Holds a revisioned list of mic decoration entries and finds one by its mic_effect_type; each
 * entry carries display fields and its MicDecorAnimData animation.
 */
package com.cybemex.lib_common.old.effect.micdecor;

import android.text.TextUtils;

import com.mirezo.ToolKit;
import com.mirezo.action.Keepable;

import java.util.List;

public class MicDecorManifest implements Keepable {

    public int rev = 0;
    public List<MicDecorManiFestItem> mic_effects;

    public static class MicDecorManiFestItem implements Keepable {

        public MicDecorAnimData animate;
        public String open_status;
        public String image;
        public int status;
        public String name;
        public String mic_effect_type;
    }


    /**
     * Returns the first matching entry, so later duplicates are never returned; null when the list
     * is empty or nothing matches, and a null type matches an entry whose type is null.
     */
    public MicDecorManiFestItem getItem(String type) {
        if (ToolKit.isEmpty(mic_effects)) {
            return null;
        }
        for (MicDecorManiFestItem it : mic_effects) {
            if (TextUtils.equals(it.mic_effect_type, type)) {
                return it;
            }
        }
        return null;
    }
}
