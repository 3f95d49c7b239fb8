/*
 * Sits between VerifyCodeView and VerifyModel. It validates each request with CheckUtils before
 * passing it to the model, tells the view a request is under way so it can block repeat taps, and
 * forwards model replies to the view. Validation failures never reach the model; they go to the
 * view as a response built from a CheckException. Each step that talks to the view skips it when
 * getView() is null.
 */
package com.cybemex.login.verify;

import com.cybemex.lib_common.ReportUtils;
import com.cybemex.lib_common.mvp.BasePresenter;
import com.cybemex.login.CheckUtils;
import com.cybemex.login.exception.CheckException;
import com.cybemex.login.exception.CheckResult;
import com.cybemex.login.exception.ServerException;

public class VerifyPresenter<M extends VerifyModel, V extends VerifyCodeView, CONTRACT extends VerifyContract.VerifyPresenterContract> extends BasePresenter<VerifyModel, VerifyCodeView, VerifyContract.VerifyPresenterContract> {

    @Override
    public VerifyModel getModel() {
        return new VerifyModel(this);
    }

    @Override
    public VerifyContract.VerifyPresenterContract getContract() {
        return new VerifyContract.VerifyPresenterContract() {

            @Override
            public void dispatchGetVerifyCodeRequest(VerifyCodeRequest request) {
                // Sending a code needs only a valid phone; code and psw are not checked yet.
                CheckResult result = checkPhone(request.getPhone());
                if (result.valid()) {
                    // The model call is made before the view is told, and it is made even when no
                    // view is attached.
                    mModel.getContract().getVerifyCode(request);
                    VerifyCodeView view = getView();
                    if (view != null) {
                        view.getContract().onVerifyCodeSent();
                    }
                } else {
                    VerifyCodeView view = getView();
                    if (view != null) {
                        VerifyCodeResponse response = new VerifyCodeResponse(new CheckException(result.error()));
                        view.getContract().handleVerifyCodeResult(response);
                    }
                }
            }

            @Override
            public void dispatchGetVerifyCodeResult(VerifyCodeResponse result) {
                VerifyCodeView view = getView();
                if (view != null) {
                    // A null reply, which the model forwards from some API callbacks, becomes a
                    // ServerException response so the view always gets an object to read.
                    if (result != null) {
                        view.getContract().handleVerifyCodeResult(result);
                    } else {
                        view.getContract().handleVerifyCodeResult(new VerifyCodeResponse(new ServerException()));
                    }
                }
            }

            @Override
            public void dispatchCheckVerifyCodeRequest(VerifyCodeRequest request) {
                // Reported on every check tap before validation, so invalid taps are counted too.
                ReportUtils.INSTANCE.reportRegisterTap();
                CheckResult result = check(request);
                if (result.valid()) {
                    mModel.getContract().checkVerifyCode(request);
                    VerifyCodeView view = getView();
                    if (view != null) {
                        view.getContract().onCheckRequestSent();
                    }
                } else {
                    VerifyCodeView view = getView();
                    if (view != null) {
                        VerifyCodeResponse response = new VerifyCodeResponse(new CheckException(result.error()));
                        view.getContract().handleCheckVerifyCodeResult(response);
                    }
                }
            }

            @Override
            public void dispatchCheckVerifyCodeResult(VerifyCodeResponse result) {
                VerifyCodeView view = getView();
                if (view != null) {
                    if (result != null) {
                        view.getContract().handleCheckVerifyCodeResult(result);
                    }else {
                        view.getContract().handleCheckVerifyCodeResult(new VerifyCodeResponse(new ServerException()));

                    }
                }
            }

        };
    }

    private CheckResult checkPhone(String phone) {
        return CheckUtils.checkPhone(phone);
    }

    /**
     * Returns the first failing CheckResult in this order: phone, code, psw, then for register the
     * confirm format and the psw/confirm match. If all pass it returns the last result, which is
     * valid. For example, a register request whose confirm differs from psw passes the first four
     * checks and returns checkConfirm's failure, while a non-register request never looks at
     * confirm.
     */
    private CheckResult check(VerifyCodeRequest request) {
        CheckResult result;
        result = CheckUtils.checkPhone(request.getPhone());
        if (!result.valid())
            return result;
        result = CheckUtils.checkCode(request.getCode());
        if (!result.valid())
            return result;
        result = CheckUtils.checkPassword(request.getPsw());
        if (!result.valid())
            return result;
        if (request.isRegister()) {
            result = CheckUtils.checkPassword2(request.getConfirm());
            if (!result.valid())
                return result;
            result = CheckUtils.checkConfirm(request.getPsw(), request.getConfirm());
        }
        return result;
    }

}
