// Stand-in for NetEase Yidun's com.netease.nis.captcha.CaptchaConfiguration. Only the listener
// matters to the stand-in Captcha; the other settings are accepted and not kept.
package com.netease.nis.captcha;

import android.content.Context;

public class CaptchaConfiguration {
    final CaptchaListener listener;

    private CaptchaConfiguration(CaptchaListener listener) {
        this.listener = listener;
    }

    public enum LangType {
        LANG_ZH_CN,
        LANG_ZH_TW
    }

    public enum ModeType {
        MODE_INTELLIGENT_NO_SENSE
    }

    public static class Builder {
        private CaptchaListener listener;

        /**
         * The id is dropped here, so nothing is looked up by it; the real builder keeps it to pick
         * which captcha Yidun loads.
         */
        public Builder captchaId(String captchaId) {
            return this;
        }

        public Builder mode(ModeType mode) {
            return this;
        }

        public Builder listener(CaptchaListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder timeout(long timeoutMs) {
            return this;
        }

        public Builder languageType(LangType languageType) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder backgroundDimAmount(float dimAmount) {
            return this;
        }

        public Builder touchOutsideDisappear(boolean disappear) {
            return this;
        }

        public Builder useDefaultFallback(boolean useFallback) {
            return this;
        }

        public Builder failedMaxRetryCount(int count) {
            return this;
        }

        public CaptchaConfiguration build(Context context) {
            return new CaptchaConfiguration(listener);
        }
    }
}
