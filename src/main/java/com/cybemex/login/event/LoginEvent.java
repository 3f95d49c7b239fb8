/*
 * Carries a login-state change as two strings. The type is tested against LOG_IN or LOG_OUT, and
 * the channel against the literals CHANNEL_WX, CHANNEL_FB and CHANNEL_GOOGLE. The class also holds
 * public string keys for stored login fields.
 */
package com.cybemex.login.event;

import android.text.TextUtils;

import com.cybemex.lib_tools.action.Stable;

public class LoginEvent implements Stable {

    public static final String LOG_IN = "LOG_IN";

    public static final String LOG_OUT = "LOG_OUT";

    public static final String LOGIN_1 = "LOGIN_1";
    public static final String LOGIN_2 = "LOGIN_2";
    public static final String LOGIN_3 = "LOGIN_3";
    private final String channel;

    private final String type;

    public static String LOGIN_NAME = "LOGIN_NAME"; //昵称

    public static String LOGIN_ID = "LOGIN_ID"; //id号

    public static String LOGIN_HEAD = "LOGIN_HEAD"; //头像

    public static String LOGIN_NAME_LIST = "LOGIN_ID_LIST"; //账户列表

    public static String LOGIN_PASSWORD = "LOGIN_PASSWORD"; //登录密码

    public static String LOGIN_COUNTRY_CODE_NEW = "LOGIN_COUNTRY_CODE_NEW"; //国家码

    public static String LOGIN_WAY = "LOGIN_WAY"; //登录方式

    /**
     * Both values are stored as given. A null type or channel makes the matching checks below
     * return false, because TextUtils.equals treats null safely.
     */
    public LoginEvent(String type, String channel) {
        this.type = type;
        this.channel = channel;
    }

    public boolean isLogin() {
        return TextUtils.equals(type, LOG_IN);
    }

    public boolean isLogout() {
        return TextUtils.equals(type, LOG_OUT);
    }

    /**
     * Channel checks compare against inline literals, not constants, so a channel matches only
     * when it is exactly that text.
     */
    public boolean isWX() {
        return TextUtils.equals(channel, "CHANNEL_WX");
    }

    public boolean isFB() {
        return TextUtils.equals(channel, "CHANNEL_FB");
    }

    public boolean isGoogle() {
        return TextUtils.equals(channel, "CHANNEL_GOOGLE");
    }
}
