/*
 * Builds web page URLs and opens them in WebViewActivity. Most methods join
 * URLManager.GetDefaultURL(), a path, an access_token query holding the current GlobalUserState
 * token, and the extra attributes from TransportConfig.getUrlAttrs1(). The protocol and privacy
 * pages use the MainApplication base URL and add no token. getFamilyRankUrl only returns the
 * string, while each to* method loads its page. The record, task and recharge pages pass open_box
 * as an extra third argument to the loader.
 */
package com.cybemex.lib_common.old.web;

import android.content.Context;

import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_tools.network.old.TransportConfig;
import com.cybemex.lib_tools.network.old.URLManager;

public class WebViewManager {

    public static String getFamilyRankUrl() {
        // The query already starts with share_version and channel, so access_token is joined with
        // & here rather than with ? as in the other pages.
        String url = URLManager.GetDefaultURL() +
            "/rank_wolf?share_version=3&channel=group_v3" +
            "&access_token=" + GlobalUserState.getGlobalState().getToken() +
            TransportConfig.getUrlAttrs1();
        return url;
    }

    public static void toStore(Context context) {
        // The store has no page of its own and opens the recharge page.
        toRecharge(context);
    }

    public static void toPayFAQ(Context context) {
        String url = URLManager.GetDefaultURL() +
                "/pay_faq" +
                "?access_token=" + GlobalUserState.getGlobalState().getToken() +
                TransportConfig.getUrlAttrs1()
        ;
        WebViewActivity.load(context, url);
    }

    public static void toVideo(Context context) {
        String url = URLManager.GetDefaultURL() +
                "/blog" +
                "?access_token=" + GlobalUserState.getGlobalState().getToken() +
                TransportConfig.getUrlAttrs1()
        ;
        WebViewActivity.load(context, url);
    }

    public static void toRecord(Context context) {
        String url = URLManager.GetDefaultURL() +
                "/game_record" +
                "?access_token=" + GlobalUserState.getGlobalState().getToken() +
                TransportConfig.getUrlAttrs1();
        // The extra open_box argument is also passed by toTask and toRecharge. The other pages use
        // the two-argument load.
        WebViewActivity.load(context, url, "open_box");

    }

    public static void toTask(Context context) {
        String url = URLManager.GetDefaultURL() +
                "/task" +
                "?access_token=" + GlobalUserState.getGlobalState().getToken() +
                TransportConfig.getUrlAttrs1();
        WebViewActivity.load(context, url, "open_box");
    }

    public static void toRecharge(Context context) {
        String url = URLManager.GetDefaultURL() +
                "/recharge" +
                "?access_token=" + GlobalUserState.getGlobalState().getToken() +
                TransportConfig.getUrlAttrs1();
        WebViewActivity.load(context, url, "open_box");
    }

    public static void toProtocol(Context context) {
        // This page and the privacy page get no token and no URL attributes, unlike the pages
        // built from GetDefaultURL.
        String url = MainApplication.get().getUrl() + "/avatar/aggrement";
        WebViewActivity.load(context, url);
    }

    public static void toPrivacy(Context context) {
        String url = MainApplication.get().getUrl() + "/avatar/privacy";
        WebViewActivity.load(context, url);
    }

    public static void toRankWolf(Context context) {
        String url = URLManager.GetDefaultURL() +
                "/rank_wolf" +
                "?access_token=" + GlobalUserState.getGlobalState().getToken() +
                TransportConfig.getUrlAttrs1();
        WebViewActivity.load(context, url);
    }

    public static void toUrl(Context context, String urlPath) {
        // urlPath is inserted unchanged before ?access_token, so it should start with / and hold
        // no query of its own. For example, /task gives base/task?access_token=<token> plus the
        // attributes, and a path that already contains ? would give a URL with a second ?.
        String url = URLManager.GetDefaultURL() +
                urlPath +
                "?access_token=" + GlobalUserState.getGlobalState().getToken() +
                TransportConfig.getUrlAttrs1();
        WebViewActivity.load(context, url);
    }

    public static void toRoomRank(Context context) {
        String url = URLManager.GetDefaultURL() +
                "/rank_audio" +
                "?access_token=" + GlobalUserState.getGlobalState().getToken() +
                TransportConfig.getUrlAttrs1();
        WebViewActivity.load(context, url);
    }

}
