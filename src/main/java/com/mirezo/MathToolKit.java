/*
 * Formats a long count divided by 1000, rounded to two decimals.
 */
package com.mirezo;

import java.math.BigDecimal;

public class MathToolKit {

    /**
     * 将数字除以1000后四舍五入保留两位小数
     */
    public static String twoDigitsAfterDecimalPoint(long counts) {
        try {
            // Scale 3 shifts the decimal point: 12345 becomes 12.345, which rounds half up to
            // "12.35".
            BigDecimal b = BigDecimal.valueOf(counts, 3);
            return b.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
