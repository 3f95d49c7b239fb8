/*
 * Runs the login sequence for LoginPresenter. It first fetches a captcha configuration for the
 * login route, shows a captcha through the view's captchaHelper when one is required, then logs in
 * by uid or by full phone number through LoginAPI. Each outcome that is reached is sent to the
 * presenter's dispatchLoginResult as a LoginResponse. The captcha validate string is written onto
 * the same LoginRequest that doLogin later reads.
 */
package com.cybemex.login.model;

import com.netease.nis.captcha.CaptchaConfiguration;
import com.cybemex.lib_common.mvp.BaseModel;
import com.cybemex.login.CaptchaBean;
import com.cybemex.login.LoginAPI;
import com.cybemex.login.presenter.LoginContract;
import com.cybemex.login.presenter.LoginPresenter;
import com.mirezo.action.ApiResult;

public class LoginModel extends BaseModel<LoginPresenter, LoginContract.LoginModelContract> {

    public LoginModel(LoginPresenter presenter) {
        super(presenter);
    }

    @Override
    public LoginContract.LoginModelContract getContract() {
        // A new contract object is built on each call and keeps no state of its own; all its data
        // lives on the request.
        return new LoginContract.LoginModelContract() {

            @Override
            public void executeLogin(LoginRequest request) {
                checkCaptcha(request, (bean, e) -> {
                    // captcha config request failed: report the error instead of crashing
                    if (bean == null) {
                        mPresenter.getContract().dispatchLoginResult(new LoginResponse(e));
                        return;
                    }
                    // Mode 1 uses show and mode 2 uses showNoSense. In both, the validate string
                    // is stored on the request before doLogin runs.
                    if (bean.need_verify) {
                        // If need_verify is true but mode is neither 1 nor 2, neither branch runs,
                        // so doLogin is not called and no result is dispatched.
                        if (bean.mode == 1) {
                            mPresenter.getView().captchaHelper
                                    .show(bean.captcha_id, CaptchaConfiguration.LangType.LANG_ZH_CN.ordinal(), validate -> {
                                        request.setCaptcha_result(validate);
                                        doLogin(request);
                                    });
                        } else if (bean.mode == 2) {
                            mPresenter.getView().captchaHelper
                                    .showNoSense(bean.captcha_id, CaptchaConfiguration.LangType.LANG_ZH_CN.ordinal(), validate -> {
                                        request.setCaptcha_result(validate);
                                        doLogin(request);
                                    });
                        }

                    } else {
                        doLogin(request);
                    }
                });
            }

        };
    }

    /**
     * The config path follows the same useID test as doLogin: uid_v2 for uid login and login_v2
     * for phone login.
     */
    private void checkCaptcha(LoginRequest request, ApiResult<CaptchaBean> listener) {
        if (request.isUseID()) {
            LoginAPI.getCaptchaConfig("/auth/login/uid_v2", listener);
        } else {
            LoginAPI.getCaptchaConfig("/account/login_v2", listener);
        }
    }

    private void doLogin(LoginRequest request) {
        String adId = request.getAdId();
        String googleAdId = request.getGoogleAdId();
        String androidId = request.getAndroidId();
        String psw = request.getPsw();
        if (request.isUseID()) {
            LoginAPI.loginByUID(request.getUid(), psw,
                    adId, googleAdId, androidId,
                    request.getCaptcha_result(), (bean, e) -> {
                        // The error and the user are passed on exactly as the API returned them,
                        // so the response holds whichever one was supplied.
                        LoginResponse response = new LoginResponse(e, bean);
                        mPresenter.getContract().dispatchLoginResult(response);
                    });
        } else {
            // Phone login sends getAllPhone, which joins the country code and number. For example,
            // +1 and 5550100 give +15550100.
            LoginAPI.loginByPhone(request.getAllPhone(), psw,
                    adId, googleAdId, androidId,
                    request.getCaptcha_result(), (bean, e) -> {
                        LoginResponse response = new LoginResponse(e, bean);
                        mPresenter.getContract().dispatchLoginResult(response);
                    });
        }
    }
}
