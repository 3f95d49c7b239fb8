/*
 * Validates a login request before handing it to the model, and routes each outcome back to the
 * view. A failed check never reaches the model; it is wrapped in a CheckException inside a
 * LoginResponse and sent to the view directly. The model instead reports its result through
 * dispatchLoginResult.
 */
package com.cybemex.login.presenter;

import com.cybemex.lib_common.mvp.BasePresenter;
import com.cybemex.login.CheckUtils;
import com.cybemex.login.exception.CheckException;
import com.cybemex.login.exception.CheckResult;
import com.cybemex.login.model.LoginModel;
import com.cybemex.login.model.LoginRequest;
import com.cybemex.login.model.LoginResponse;
import com.cybemex.login.view.LoginBaseView;

public class LoginPresenter extends BasePresenter<LoginModel, LoginBaseView, LoginContract.LoginPresenterContract> {

    @Override
    public LoginModel getModel() {
        return new LoginModel(this);
    }

    @Override
    public LoginContract.LoginPresenterContract getContract() {
        return new LoginContract.LoginPresenterContract() {
            @Override
            public void dispatchLoginRequest(LoginRequest request) {
                CheckResult result = check(request);
                if (result.valid()) {
                    mModel.getContract().executeLogin(request);
                } else {
                    LoginBaseView view = getView();
                    // The view can be gone by the time a result arrives, so the response is
                    // dropped rather than delivered to null.
                    if (view != null) {
                        view.getContract().handleLoginResult(new LoginResponse(new CheckException(result.error())));
                    }
                }
            }

            @Override
            public void dispatchLoginResult(LoginResponse response) {
                LoginBaseView view = getView();
                if (view != null) {
                    view.getContract().handleLoginResult(response);
                }
            }
        };
    }

    /**
     * Checks the user ID or the phone, depending on isUseID, then the password; the first failing
     * CheckResult is returned, so an invalid phone skips the password check.
     */
    private CheckResult check(LoginRequest request) {
        CheckResult result = null;
        if (request.isUseID()) {
            result = CheckUtils.checkUID(request.getUid());
        } else {
            result = CheckUtils.checkPhone(request.getPhone());
        }
        if (!result.valid()) {
            return result;
        }
        result = CheckUtils.checkPassword(request.getPsw());
        return result;
    }
}
