/*
 * Chooses the base address for a request by intent and builds relative paths for a few endpoints.
 * GetRequestURL returns AUDIO_HTTP_URL only for type_audio and HTTP_URL for empty, null or any
 * other value; GetDefaultURL does the same for the intent last stored with updateCurIntent, which
 * starts empty and so gives HTTP_URL.
 */
package com.cybemex.lib_tools.network.old;

import android.text.TextUtils;

/**
 * URL管理器
 */
public class URLManager {

    private static final String EMPTY_INTENT = "";
    private static volatile String curIntent = EMPTY_INTENT;                  //当前拉取的INTENT

    //获取当前INTENT
    private static String getCurIntent() {
        return curIntent;
    }

    //更新当前INTENT
    public static void updateCurIntent(String intent) {
        curIntent = intent;
    }

    //获取路由
    public static String GetRequestURL(String type) {
        if (TextUtils.isEmpty(type)) {
            return NetworkConstant.HTTP_URL;
        }
        switch (type) {
            case "type_audio":
                return NetworkConstant.AUDIO_HTTP_URL;
            case "type_default":
                return NetworkConstant.HTTP_URL;
            default:
                return NetworkConstant.HTTP_URL;
        }
    }

    //返回默认URL
    public static String GetDefaultURL() {
        return GetRequestURL(getCurIntent());
    }

    //拉黑
    public static String GetBlackListURL(String param) {
        return "/block/add/" + param;
    }

    //查询战绩
    public static String GetStandingsURL(String param) {
        // param is placed unchanged as the access_token query value, and getUrlAttrs1 returns an
        // empty string, so nothing follows it.
        return "/game_record" + "?access_token=" + param + TransportConfig.getUrlAttrs1();
    }

    //断线信息
    public static String GetDisConnectInfoURL() {
        return "/server/disconnectInfo";
    }

    //逃跑
    public static String GetEscapeURL() {
        return "/server/escape";
    }

}
