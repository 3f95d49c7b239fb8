/*
 * Process-wide base URLs for the general API and the audio API, set directly through setHttpUrl or
 * restored by init from shared preferences under the REQUEST_NAME store.
 */
package com.cybemex.lib_tools.network.old;

import android.content.Context;
import android.text.TextUtils;

import com.cybemex.lib_tools.old.support.SharePreStoreUtils;

public class NetworkConstant {
    public static String DEV_HTTP_URL = "https://dev-api.example";
    public static String ONLINE_HTTP_URL = "https://api.example";

    public static String HTTP_URL = ""; // 动态配置的 baseUrl，init 时从缓存读取
    public static String AUDIO_HTTP_URL = ""; // 动态配置的 audioGuideUrl，init 时从缓存读取

    public static final String REQUEST_NAME = "REQUEST_NAME";
    public static final String REQUEST_AUDIO_URL_KEY = "REQUEST_AUDIO_URL";
    public static final String REQUEST_URL_KEY = "REQUEST_URL";

    /**
     * Points the audio URL at the same base, overriding any separate audio URL set before.
     */
    public static void setHttpUrl(String baseUrl) {
        HTTP_URL = baseUrl;
        AUDIO_HTTP_URL = HTTP_URL;
    }

    /**
     * The audio URL is read only once a stored base URL is found; if either is empty, that field
     * and the audio one keep their current values.
     */
    public static void init(Context context) {
        String baseUrl = SharePreStoreUtils.getString(REQUEST_NAME, context, REQUEST_URL_KEY);
        if (TextUtils.isEmpty(baseUrl)) {
            return;
        }
        HTTP_URL = baseUrl;
        String audioGuideUrl = SharePreStoreUtils.getString(REQUEST_NAME, context, REQUEST_AUDIO_URL_KEY);
        if (TextUtils.isEmpty(audioGuideUrl)) {
            return;
        }
        AUDIO_HTTP_URL = audioGuideUrl;
    }

}
