/*
 * String keys for twelve zodiac-sign dialog styles, each a sign name followed by _dialog; the
 * Chinese comments give each sign's name.
 */
package cybemex.project.common.tool;

public class ConstellationConstants {

    public static final String TIAN_CHENG = "libra_dialog"; //天秤
    public static final String MO_JIE = "capricornus_dialog"; //魔羯
    public static final String SHI_ZI = "leo_dialog"; //狮子
    public static final String SHUANG_ZI = "gemini_dialog"; //双子
    public static final String JU_XIE = "cancer_dialog"; //巨蟹
    /**
     * The value is spelled vrigo_dialog, and any code matching this key must use that exact
     * string.
     */
    public static final String CHU_NV = "vrigo_dialog"; //处女
    public static final String JIN_NIU = "taurus_dialog"; //金牛
    public static final String SHUANG_YU = "pisces_dialog"; //双鱼
    public static final String SHE_SHOU = "sagittarius_dialog"; //射手
    public static final String SHUI_PING = "aquarius_dialog"; //水瓶
    public static final String TIAN_XIE = "scorpio_dialog"; //天蝎
    public static final String BAI_YANG = "aries_dialog"; //白羊

}
