/*
 * Runs captcha verification through the imported captcha SDK, either as a pop-up or in intelligent
 * no-sense mode. init must come first, because it stores the Context that both show methods pass
 * to the configuration builder and that showToast uses. Each show method builds a configuration
 * whose listener is a new RNCaptchaListener bound to the caller's Callback. It then initialises
 * the SDK singleton with that configuration and posts validate to the main thread. Only a
 * non-empty validate token ever reaches the Callback; errors and closes are just logged.
 */
package com.cybemex.login;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.garteria.PLog;
import com.netease.nis.captcha.Captcha;
import com.netease.nis.captcha.CaptchaConfiguration;
import com.netease.nis.captcha.CaptchaListener;

public class CaptchaHelper {

    /**
     * Static so the nested static RNCaptchaListener can log with it.
     */
    private static String TAG = "CaptchaHelper";

    private Context mContext = null;
    // 背景灰度值,默认为0.5
    private float dimAmount = 0.5f;
    // 智能模式下默认的错误重新的最大次数
    private int failedMaxRetryCount = 3;
    // 点击灰色区域,验证码消失掉
    private boolean isTouchOutsideDisappear = true;
    //国际化类型
    private CaptchaConfiguration.LangType langType = CaptchaConfiguration.LangType.LANG_ZH_TW;

    public CaptchaHelper() {

    }

    /**
     * Call before show or showNoSense; until then mContext is null, and that null is what gets
     * passed to build.
     */
    public void init(Context context) {
        mContext = context;
    }

    /**
     * 显示验证码弹窗
     *
     * @param captchaId id
     * @param promise   promise
     *                  1.弹窗验证码
     */
    public void show(String captchaId, int languageIndex, final Callback promise) {

        //初始化SDK配置信息
        CaptchaConfiguration configuration;
        // languageIndex indexes LangType.values() directly, so an index below 0 or at or past the
        // constant count throws ArrayIndexOutOfBoundsException before anything is posted. SDK
        // debug output follows PLog.needLog.
        configuration = new CaptchaConfiguration.Builder()
                .captchaId(captchaId)
                .listener(new RNCaptchaListener(promise))
                .languageType(CaptchaConfiguration.LangType.values()[languageIndex])
                .debug(PLog.needLog)
                .backgroundDimAmount(dimAmount)
                .touchOutsideDisappear(isTouchOutsideDisappear)
                .build(mContext);
        //获取实例
        final Captcha captcha = Captcha.getInstance().init(configuration);
        //验证
        new Handler(Looper.getMainLooper()).post(captcha::validate);
    }

    /**
     * 无感知验证
     *
     * @param captchaId id
     * @param promise   promise
     */

    public void showNoSense(String captchaId, int languageIndex, final Callback promise) {
        //初始化SDK配置信息
        CaptchaConfiguration configuration;
        // Differs from show by selecting no-sense mode, a 10000 ms timeout, the SDK's default
        // fallback and failedMaxRetryCount, which is 3. Language, debug, dimming and touch-outside
        // settings match show.
        configuration = new CaptchaConfiguration.Builder()
                .captchaId(captchaId)
                .mode(CaptchaConfiguration.ModeType.MODE_INTELLIGENT_NO_SENSE)
                .listener(new RNCaptchaListener(promise))
                .timeout(10000L)
                .languageType(CaptchaConfiguration.LangType.values()[languageIndex])
                .debug(PLog.needLog)
                .backgroundDimAmount(dimAmount)
                .touchOutsideDisappear(isTouchOutsideDisappear)
                .useDefaultFallback(true)
                .failedMaxRetryCount(failedMaxRetryCount)
                .build(mContext);

        //获取实例
        final Captcha captcha = Captcha.getInstance().init(configuration);

        //验证
        new Handler(Looper.getMainLooper()).post(captcha::validate);
    }


    /**
     * Adapts SDK events to the Callback. onValidate forwards only the validate token, dropping
     * result and message; the other events never touch the Callback.
     */
    public static class RNCaptchaListener implements CaptchaListener {
        private Callback callback;

        public RNCaptchaListener(Callback callback) {
            this.callback = callback;
        }

        /**
         * Does nothing when the listener was built with a null Callback.
         */
        private void sendJsonToRn(final String validate) {
            if (callback != null) {
                callback.invoke(validate);
            }
        }

        @Override
        public void onValidate(String result, String validate, String message) {
            // A null or empty validate counts as a failed check: it is only logged, and no
            // Callback call is made.
            if (!TextUtils.isEmpty(validate)) {
                sendJsonToRn(validate);
            } else {
                Log.e(TAG, "onValidate wrong! validate:" + validate + " 错误信息:" + message);
            }
        }

        @Override
        public void onError(int errorCode, String message) {
            // Errors are only logged; the Callback is not invoked.
            Log.e(TAG, "验证出错，错误码:" + errorCode + " 错误信息:" + message);
        }

        @Override
        public void onClose(Captcha.CloseType closeType) {
            Log.d(TAG, "onClose: " + closeType);
        }

        @Override
        public void onReady() {

        }
    }


    /**
     * Receives the non-empty validate token, and nothing else, from RNCaptchaListener.
     */
    public interface Callback {
        void invoke(String data);
    }

    /**
     * Depends on the Context stored by init.
     */
    private void showToast(String s) {
        Toast.makeText(mContext, s, Toast.LENGTH_SHORT).show();
    }
}
