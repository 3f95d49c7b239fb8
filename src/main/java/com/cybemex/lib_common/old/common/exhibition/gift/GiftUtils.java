/*
 * Classifies a pair of location strings by whether each contains the substring "screen", returning
 * -1, 0 or 1 for a curve-path decision.
 */
package com.cybemex.lib_common.old.common.exhibition.gift;

import android.text.TextUtils;

public class GiftUtils {

    /**
     * Returns -1 if either end is empty, 1 if both ends are screens, otherwise 0.
     */
    public static int NeedCurvePathAnimator(String from, String to) {
        if (TextUtils.isEmpty(from) || TextUtils.isEmpty(to)) {
            return -1;
        }
        // Matching is by substring, so "full_screen" counts as a screen; for example, ("screen_a",
        // "seat") returns 0.
        if (from.contains("screen") || to.contains("screen")) {
            if (from.contains("screen") && !to.contains("screen")) {
                return 0;
            }
            if (!from.contains("screen") && to.contains("screen")) {
                return 0;
            }
            return 1;
        }
        return 0;
    }

}
