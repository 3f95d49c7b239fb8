/*
 * Checks a price type or exhibition type string against ExhibitionsConstant values.
 * TextUtils.equals returns false for a null input unless the constant is also null, so callers can
 * pass null without checking first.
 */
package com.cybemex.lib_common.old.common.exhibition;

import android.text.TextUtils;

public class ExhibitionsUtils {

    public static boolean priceTypeIsGold(String priceType) {
        return TextUtils.equals(priceType, ExhibitionsConstant.PRICE_TYPE_GOLD);
    }

    public static boolean priceTypeIsDiamond(String priceType) {
        return TextUtils.equals(priceType, ExhibitionsConstant.PRICE_TYPE_DIAMOND);
    }

    public static boolean isCard(String exhibitionType) {
        return TextUtils.equals(exhibitionType, ExhibitionsConstant.EXHIBITIONS_TYPE_CARD);
    }

    public static boolean isSouvenir(String exhibitionType) {
        return TextUtils.equals(exhibitionType, ExhibitionsConstant.EXHIBITIONS_TYPE_SOUVENIR);
    }
}
