/*
 * Process-wide mutable build and service settings held as public static fields, mostly empty or
 * zero until assigned elsewhere, plus helpers that compare APP_TYPE against the two known type
 * constants.
 */
package cybemex.project;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class ProjectConfig {
    public static String APP_NAME = "";
    /**
     * Defaults to the same value as APP_TYPE_WEREWOLF, so isWereWolf is true and isKuaiWan false
     * until APP_TYPE is reassigned.
     */
    public static String APP_TYPE = "werewolf";
    public static String APP_TYPE_KUAIWAN = "werewolf_cn";
    public static String APP_TYPE_WEREWOLF = "werewolf";
    public static String APP_CHANNEL = "";
    public static int APP_ICON = 0;
    public static int APP_SHARE_ICON = 0;
    public static int WATER_MARK = 0;
    public static int QR_CODE_SHOW = 0;
    public static String APP_FAMILY_MSG = "";
    public static boolean DEBUG_ABLE = false;
    public static boolean UPLOAD_LOG = false;
    public static String HIG_SERVER = "";
    public static String SOBOT_KEY = "";
    public static String CODE_PUSH_KEY = "";
    public static String WECHAT_APPID = "";
    public static String WECHAT_APPKEY = "";
    public static String QQ_APPID = "";
    public static String QQ_APPKEY = "";
    public static String BG_SPLASH_NAME = "";
    public static String LEANCLOUD_APPID = "";
    public static String LEANCLOUD_APPKEY = "";
    public static String KTVAppId = "";
    public static String KTVAppKey = "";
    public static String KTVAccountType = "";
    public static boolean LEANCLOUD_SUPPORT_CUSTOM_SERVER = true;

    public static String LEANCLOUD_US_APPID = "";
    public static String LEANCLOUD_US_APPKEY = "";

    public static boolean ShareFromJS = false;
    public static boolean NEED_SHOW_PRIVATE_ROOM_BUTTON_IN_CHAT=true;

    public static boolean isWereWolf() {
        // TextUtils.equals treats two nulls as equal, so a null APP_TYPE matches only if the
        // constant is also null.
        return TextUtils.equals(APP_TYPE_WEREWOLF, APP_TYPE);
    }

    public static boolean isKuaiWan() {
        return TextUtils.equals(APP_TYPE_KUAIWAN, APP_TYPE);
    }

    public static String shareCode = "";
    public static String shareType = "";
    /**
     * A single shared mutable list instance exposed directly to callers.
     */
    public static List<String> EXCLUDE_USERID = new ArrayList<>();

    @Deprecated
    public static String APP_API = "";

}
