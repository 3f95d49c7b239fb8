/*
 * Text helpers for TextView display: checking for CJK ideographs, wrapping flagged stretches of
 * text in HTML font tags, making a range of a TextView clickable, and shortening counts to k and m
 * forms. setTextSpanClick builds an anonymous ClickSpan to run its callback, and
 * formatPopularCount picks the unit before delegating the rounding to formatCount.
 */
package com.mirezo;

import android.graphics.Color;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class TextToolKit {

    private static final int UNIT_K = 1000,
            UNIT_M = 1000000,
            UNIT_B = UNIT_M * 1000;
    /**
     * Both factors are cast to long before multiplying, because 10^12 exceeds the int range;
     * UNIT_B, at 10^9, still fits in an int.
     */
    private static final long UNIT_T = (long) UNIT_M * (long) UNIT_M;

    /**
     * 是否为汉字
     */
    public static boolean isChinese(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            // Every char must fall within the CJK Unified Ideographs range checked here, so any
            // digit, letter or punctuation mark makes the result false.
            if (!(0x4E00 <= c && c <= 0x9FA5))
                return false;
        }
        return true;
    }

    /**
     * 利用html标签颜色,根据指定开始标志和结束标志获取数据并着色
     *
     * @param inputText 被处理的原字符
     * @param colorCode html颜色码('<font color=%s>')
     * @param colorFlag 目标对象两侧指定的标志
     * @return 处理后的字符串
     */
    public static String setTextColorByFlag(CharSequence inputText, String colorCode, String colorFlag) {
        if (inputText == null)
            return null;

        try {

            if (TextUtils.isEmpty(inputText)) {
                return inputText.toString();
            }
            String str = inputText.toString();
            // A start flag found at or after index length-2 is not treated as opening a segment;
            // the rest of the text is then appended as plain text.
            int maxlength = str.length() - 2;

            // Text that does not contain the flag falls through to the final return unchanged,
            // without HTML decoding.
            if (str.contains(colorFlag)) {
                StringBuilder sb = new StringBuilder();
                int lasti = 0, newi = 0;
                while (newi < maxlength) {
                    newi = str.indexOf(colorFlag, lasti);
                    if (newi < 0 || newi >= maxlength) {
                        // Plain stretches go through Html.fromHtml and are appended as text, so
                        // entities decode and tags are dropped, while each flagged stretch is
                        // copied raw inside the font tag.
                        sb.append(Html.fromHtml(str.substring(lasti)));
                        System.out.println("没开始");
                        break;
                    }
                    int endi = str.indexOf(colorFlag, newi + 1);
                    if (endi > 0) {
                        if (newi > lasti) {
                            //开始标志前为普通字符串
                            sb.append(Html.fromHtml(str.substring(lasti, newi)));
                            System.out.println("跨越了");
                        }
                        lasti = endi + 1;
                        // Example with flag "#": "a#b#c" gives "a", then "<font
                        // color=X>#b#</font>", then "c" from the next pass, where no further flag
                        // is found; the flags stay in the output.
                        sb.append("<font color=" + colorCode + ">" + str.substring(newi, lasti) + "</font>");
                    } else {
                        // 有开始标志但没有结束标志，剩余部分按普通字符串处理
                        sb.append(Html.fromHtml(str.substring(lasti)));
                        System.out.println("有开始没结束");
                        break;
                    }
                }
                return sb.toString();
            }
        } catch (Exception e) {
            // Any exception also falls back to returning the input unchanged.
            Log.e("TextToolKit", "error:" + e.getMessage());
            e.printStackTrace();
        }
        return inputText.toString();
    }

    /**
     * 将文字中 start 到 end 的部分设为可点击的着色带下划线文字，点击时执行 runnable
     */
    public static void setTextSpanClick(TextView tv, String string, String textColorMove, int start, int end, final Runnable runnable) {
        try {
            SpannableString s = new SpannableString(string);
            // Color.parseColor throws for an unknown color string, and setSpan throws for a start
            // or end outside the text; either lands in the catch, which shows the plain string.
            CharacterStyle cs = new ClickSpan(Color.parseColor(textColorMove), true) {
                @Override
                public void onClick(View widget) {
                    runnable.run();
                }
            };
            // INCLUSIVE_EXCLUSIVE covers characters from start up to end-1.
            s.setSpan(cs, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tv.setMovementMethod(LinkMovementMethod.getInstance());// 需要设定，否则无效果
            // A transparent highlight hides the press background LinkMovementMethod would draw
            // when the span is tapped.
            tv.setHighlightColor(tv.getContext().getResources().getColor(android.R.color.transparent));
            tv.setText(s);
        } catch (Exception e) {
            tv.setText(string);
        }
    }

    /**
     * Paints its text in the given color, optionally underlined. Its own onClick does nothing, so
     * setTextSpanClick subclasses it to run the callback. colorId receives the ARGB int produced
     * by Color.parseColor.
     */
    public static class ClickSpan extends ClickableSpan {
        private final int colorId;
        private final boolean isUnderline;

        /**
         * @param colorId     文字颜色
         * @param isUnderline 是否显示下划线
         */
        ClickSpan(int colorId, boolean isUnderline) {
            this.colorId = colorId;
            this.isUnderline = isUnderline;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(colorId);
            ds.setUnderlineText(isUnderline);
        }

        @Override
        public void onClick(View widget) {

        }
    }

    /**
     * 设置带缩写的热度
     */
    public static String formatPopularCount(long count) {
        // Non-positive counts give "0" and counts below 1000 are shown exactly. Counts below a
        // million get one decimal and "k", and anything larger gets "m", so a billion shows as
        // "1000.0m".
        if (count <= 0) {
            return "0";
        }
        if (count < UNIT_K) {
            return String.valueOf(count);
        }

        if (count < UNIT_M) {
            // Example: 1999 becomes 1.999f, which shows as "1.9k" because RoundingMode.DOWN
            // truncates instead of rounding.
            return formatCount(count * 1.0f / UNIT_K, "k");
        }

        return formatCount(count * 1.f / UNIT_M, "m");
    }

    public static String formatCount(float count, String unit) {
        DecimalFormat df = new DecimalFormat("#0.0");
        df.setRoundingMode(RoundingMode.DOWN);
        // Going through Float.toString uses the float's short decimal form: 2300 gives 2.3f,
        // stored as slightly under 2.3, which would truncate to "2.2" as a raw double but formats
        // as "2.3k" here.
        return df.format(Double.parseDouble(Float.toString(count))) + unit;
    }

    /**
     * 两个小数位
     * @param count
     * @return
     */
    public static String formatCount2(double count) {
        // HALF_UP with pattern "#0.00" keeps a leading zero and two decimals: 0.125 gives "0.13"
        // and 0.5 gives "0.50".
        DecimalFormat df = new DecimalFormat("#0.00");
        df.setRoundingMode(RoundingMode.HALF_UP);
        return df.format(count);
    }

}
