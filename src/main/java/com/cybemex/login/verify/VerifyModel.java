/*
 * Runs the network side of verification through LoginAPI and reports every reply back through the
 * presenter's dispatch…Result methods. A register send first fetches a captcha config, may show a
 * captcha through the view's CaptchaHelper, and then requests the code with the captcha's validate
 * value. Other sends request the code directly. Checking a code calls the verify endpoint for
 * registration and the reset-password endpoint otherwise.
 */
package com.cybemex.login.verify;

import com.netease.nis.captcha.CaptchaConfiguration;
import com.cybemex.lib_common.mvp.BaseModel;
import com.cybemex.login.CaptchaBean;
import com.cybemex.login.LoginAPI;
import com.cybemex.login.forget.ChangePswResponse;
import com.mirezo.action.ApiResult;

public class VerifyModel<P extends VerifyPresenter, CONTRACT extends VerifyContract.VerifyModelContract>
        extends BaseModel<VerifyPresenter, VerifyContract.VerifyModelContract> {

    public VerifyModel(VerifyPresenter presenter) {
        super(presenter);
    }

    /**
     * Fetches the captcha config for the "/account/regCode_v2" path and passes it to the given
     * callback.
     */
    private void checkCaptcha(ApiResult<CaptchaBean> result) {
        LoginAPI.getCaptchaConfig("/account/regCode_v2", result);
    }

    @Override
    public VerifyContract.VerifyModelContract getContract() {
        return new VerifyContract.VerifyModelContract() {
            @Override
            public void getVerifyCode(VerifyCodeRequest request) {
                if (request.isRegister()) {
                    checkCaptcha((bean, e) -> {
                        // A null config ends the flow here with a response built from the call's
                        // exception.
                        if (bean == null) {
                            mPresenter.getContract().dispatchGetVerifyCodeResult(new VerifyCodeResponse(e));
                            return;
                        }
                        // Both captcha styles use the view's captchaHelper, so the presenter's
                        // view must be a VerifyCodeView. The language is passed as the ordinal of
                        // the captcha library's LANG_ZH_CN value. A mode other than 1 or 2 makes
                        // no code request.
                        if (bean.need_verify) {
                            // mode 1: visible captcha, mode 2: invisible captcha
                            if (bean.mode == 1) {
                                ((VerifyCodeView) mPresenter.getView()).captchaHelper.show(bean.captcha_id, CaptchaConfiguration.LangType.LANG_ZH_CN.ordinal(), (vResult) -> {
                                    doRegister(request, vResult);
                                });
                            } else if (bean.mode == 2) {
                                ((VerifyCodeView) mPresenter.getView()).captchaHelper.showNoSense(bean.captcha_id, CaptchaConfiguration.LangType.LANG_ZH_CN.ordinal(), (validate) -> {
                                    doRegister(request, validate);
                                });
                            }
                        } else {
                            // No captcha is needed, so the code is requested with an empty
                            // validate value.
                            doRegister(request, "");
                        }
                    });
                } else {
                    // A null result is passed on as is; the presenter turns it into a
                    // ServerException response.
                    LoginAPI.getVerifyCode2(request.getAllPhone(), new ApiResult<VerifyCodeResponse>() {
                        @Override
                        public void onResult(VerifyCodeResponse result, Exception e) {
                            mPresenter.getContract().dispatchGetVerifyCodeResult(result);
                        }
                    });
                }
            }

            @Override
            public void checkVerifyCode(VerifyCodeRequest request) {
                if (request.isRegister()) {
                    LoginAPI.verifyCode(request, new ApiResult<VerifyCodeResponse>() {
                        @Override
                        public void onResult(VerifyCodeResponse result, Exception e) {
                            if (result == null) {
                                mPresenter.getContract().dispatchCheckVerifyCodeResult(new VerifyCodeResponse(e));
                            } else {
                                mPresenter.getContract().dispatchCheckVerifyCodeResult(result);
                            }
                        }
                    });
                } else {
                    LoginAPI.resetPassword(request, new ApiResult<VerifyCodeResponse>() {
                        @Override
                        public void onResult(VerifyCodeResponse result, Exception e) {
                            // The failure is built as a ChangePswResponse, which must be a
                            // VerifyCodeResponse subtype since it is passed where one is expected.
                            if (result == null) {
                                mPresenter.getContract().dispatchCheckVerifyCodeResult(new ChangePswResponse(e));
                            } else {
                                mPresenter.getContract().dispatchCheckVerifyCodeResult(result);
                            }
                        }
                    });
                }
            }
        };
    }

    /**
     * Requests the code for the full number with the captcha's validate value. Like the direct
     * path, it forwards the result even when null and leaves the presenter to replace it.
     */
    private void doRegister(VerifyCodeRequest request, String validate) {
        LoginAPI.getVerifyCode(request.getAllPhone(), validate, new ApiResult<VerifyCodeResponse>() {
            @Override
            public void onResult(VerifyCodeResponse result, Exception e) {
                mPresenter.getContract().dispatchGetVerifyCodeResult(result);
            }
        });
    }
}
