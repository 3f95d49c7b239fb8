/*
 * Twelve string constants, one per zodiac sign, each a lowercase sign name ending in _dialog; the
 * trailing Chinese comments give the sign each field stands for.
 */
package com.cybemex.lib_common.old.utils;

public class ConstellationConstants {

    public static final String BAI_YANG = "aries_dialog";//白羊座
    public static final String JIN_NIU = "taurus_dialog";//金牛座
    public static final String SHUANG_ZI = "gemini_dialog";// 双子座
    public static final String JU_XIE = "cancer_dialog";// 巨蟹座
    public static final String SHI_ZI = "leo_dialog";// 狮子座
    public static final String CHU_NV = "vrigo_dialog";// 处女座
    public static final String TIAN_CHENG = "libra_dialog";// 天秤座
    public static final String TIAN_XIE = "scorpio_dialog";// 天蝎座
    public static final String SHE_SHOU = "sagittarius_dialog";// 射手座
    public static final String MO_JIE = "capricornus_dialog";// 魔羯座
    public static final String SHUI_PING = "aquarius_dialog";// 水瓶座
    public static final String SHUANG_YU = "pisces_dialog";// 双鱼座
}
