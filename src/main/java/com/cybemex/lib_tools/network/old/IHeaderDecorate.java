/*
 * Contract for decorating outgoing traffic across transports: URLs, OkHttp request builders with
 * or without a token, socket and WebView header maps, and React Native bundles; each method
 * returns the decorated object for callers to use.
 */
package com.cybemex.lib_tools.network.old;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

import okhttp3.Request;

public interface IHeaderDecorate {

    void setHeaderPrivacyKey(String key);

    String decorateUrl(String url);

    Request.Builder decorateHttpRequestHeader(Request.Builder request);

    Request.Builder decorateHttpRequestHeaderWithToken(Request.Builder request);

    Map<String, List<String>> decorateSocketHeader(Map<String, List<String>> headers);

    Map<String, String> decorateWebViewHeader(Map<String, String> headers);

    Map<String, String> decorateWebViewHeaderWithOutToken(Map<String, String> headers);

    Bundle decorateBundleForReactNative(Bundle bundle);
}
