// Stand-in for NetEase Yidun's com.netease.nis.captcha.Captcha (the real one loads a captcha page
// from Yidun's servers). There is no captcha server here, so validate() reports an error through
// the listener and no captcha is ever passed.
package com.netease.nis.captcha;

public class Captcha {
    private static final int ERROR_NO_SERVER = -1;
    private static final Captcha instance = new Captcha();

    private CaptchaConfiguration configuration;

    private Captcha() {
    }

    public static Captcha getInstance() {
        return instance;
    }

    public Captcha init(CaptchaConfiguration configuration) {
        this.configuration = configuration;
        return this;
    }

    public void validate() {
        if (configuration != null && configuration.listener != null) {
            configuration.listener.onError(ERROR_NO_SERVER, "captcha server not reachable");
        }
    }

    /** The captcha window never opens, so it is never closed. */
    public enum CloseType {
    }
}
