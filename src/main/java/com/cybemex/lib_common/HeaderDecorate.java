/*
 * Builds one client-description map per call and writes it into each kind of outgoing request: URL
 * query parameters, OkHttp headers, socket handshake headers, WebView headers and a React Native
 * Bundle. The map is rebuilt every time, so the language, the time zone and the key set through
 * setHeaderPrivacyKey are current at each call. The token forms read the token from
 * GlobalUserState at call time and add it under x-access-token after the client description.
 */
package com.cybemex.lib_common;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.garteria.TimeZoneToolKit;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_tools.network.old.IHeaderDecorate;
import com.cybemex.lib_tools.network.old.RequestTaskUtils;
import com.cybemex.lib_tools.network.old.TransportConfig;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Request;

/**
 * The app's global request decoration: every HTTP request, socket handshake, web page and RN
 * bundle carries the client description (app, platform, sv, version, language, time zone), and
 * the "WithToken" forms add the user's token.
 */
public class HeaderDecorate implements IHeaderDecorate {

    private static final String TOKEN = "x-access-token";

    /**
     * Empty until setHeaderPrivacyKey is called, and clientParams leaves the privacy-key entry out
     * while it is empty or null.
     */
    private String privacyKey = "";

    /**
     * The client description, e.g. {app=werewolf, pt=android, sv=118, v=120, lg=en, tz=+08:00}, plus
     * the privacy key once set.
     */
    private Map<String, String> clientParams() {
        // LinkedHashMap keeps insertion order, so headers and query parameters come out in the
        // same order on every call.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("app", RequestTaskUtils.APP_TYPE);
        params.put("pt", "android");
        params.put(TransportConfig.SV_KEY, TransportConfig.SV_VALUE);
        params.put("v", String.valueOf(MainApplication.get().getBC_VERSION_CODE()));
        params.put("lg", Locale.getDefault().getLanguage());
        params.put("tz", TimeZoneToolKit.GetCurrentTimeZone());
        if (!TextUtils.isEmpty(privacyKey)) {
            params.put("privacy-key", privacyKey);
        }
        return params;
    }

    @Override
    public void setHeaderPrivacyKey(String key) {
        this.privacyKey = key;
    }

    /**
     * Adds the client description to the query, so the result always has one.
     */
    @Override
    public String decorateUrl(String url) {
        if (url == null) {
            return null;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : clientParams().entrySet()) {
            // The URL form drops app and privacy-key, so only pt, sv, v, lg and tz are appended.
            // appendQueryParameter adds to an existing query rather than replacing a parameter of
            // the same name.
            if (!"app".equals(entry.getKey()) && !"privacy-key".equals(entry.getKey())) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.build().toString();
    }

    @Override
    public Request.Builder decorateHttpRequestHeader(Request.Builder request) {
        for (Map.Entry<String, String> entry : clientParams().entrySet()) {
            // header replaces any value already set under the same name, so a caller's own entry
            // for one of these keys is overwritten.
            request.header(entry.getKey(), entry.getValue());
        }
        return request;
    }

    @Override
    public Request.Builder decorateHttpRequestHeaderWithToken(Request.Builder request) {
        decorateHttpRequestHeader(request);
        String token = GlobalUserState.getGlobalState().getToken();
        // Without a token the request carries only the client description, and no token header is
        // added.
        if (token != null) {
            request.header(TOKEN, token);
        }
        return request;
    }

    @Override
    public Map<String, List<String>> decorateSocketHeader(Map<String, List<String>> headers) {
        for (Map.Entry<String, String> entry : clientParams().entrySet()) {
            // Each value becomes a one-element list and replaces any list already in the map under
            // that key.
            headers.put(entry.getKey(), Collections.singletonList(entry.getValue()));
        }
        return headers;
    }

    @Override
    public Map<String, String> decorateWebViewHeader(Map<String, String> headers) {
        decorateWebViewHeaderWithOutToken(headers);
        // The token goes in after the client description and overwrites any x-access-token the
        // caller had put in headers.
        headers.put(TOKEN, GlobalUserState.getGlobalState().getToken());
        return headers;
    }

    @Override
    public Map<String, String> decorateWebViewHeaderWithOutToken(Map<String, String> headers) {
        headers.putAll(clientParams());
        return headers;
    }

    @Override
    public Bundle decorateBundleForReactNative(Bundle bundle) {
        for (Map.Entry<String, String> entry : clientParams().entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        bundle.putString(TOKEN, GlobalUserState.getGlobalState().getToken());
        return bundle;
    }
}
