/*
 * Holds only a nested item type that pairs a package type with a revision number.
 */
package com.cybemex.lib_common.old.model.emotion;

import com.mirezo.action.Keepable;

public class EmotionPackageUpdate implements Keepable {

    public static class EmotionPackageUpdateItem implements Keepable {
        public String type;
        public long rev;
    }
}
