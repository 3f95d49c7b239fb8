/*
 * Shared keys and values for the login module: the LOGIN_WAY extra and its three values choose the
 * opening screen, alongside channel names, a request code and a data key.
 */
package com.cybemex.login;

public interface LoginConstant {

    int LOGIN_DEFAULT = 0x1000;

    String LOGIN_WAY = "LOGIN_WAY";

    int LOGIN_BY_ID = 0x1001;

    int LOGIN_BY_PHONE = 0x1002;

    String CHANNEL_FB = "CHANNEL_FB";

    String CHANNEL_WX = "CHANNEL_WX";

    String CHANNEL_GOOGLE = "CHANNEL_GOOGLE";

    int GOOGLE_LOGIN_CODE = 0x1A0A;

    String GOOGLE_TOKEN = "YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com";

    String REGISTER_DATA = "REGISTER_DATA";
}
