/*
 * Validates a register request and forwards it to the model, returning either the validation
 * failure or the model's result to the view if it is still attached.
 */
package com.cybemex.login.register;

import com.cybemex.lib_common.mvp.BasePresenter;
import com.cybemex.login.CheckUtils;
import com.cybemex.login.exception.CheckException;
import com.cybemex.login.exception.CheckResult;

public class RegisterPresenter extends BasePresenter<RegisterModel, RegisterView, RegisterContract.RegisterPresenterContract> {

    @Override
    public RegisterModel getModel() {
        return new RegisterModel(this);
    }

    @Override
    public RegisterContract.RegisterPresenterContract getContract() {
        return new RegisterContract.RegisterPresenterContract() {
            @Override
            public void dispatchRegisterRequest(RegisterRequest request) {
                CheckResult result = check(request);
                if (result.valid()) {
                    mModel.getContract().executeRegister(request);
                } else {
                    RegisterView view = getView();
                    if (view != null) {
                        // Validation errors skip the model and reach the view as a
                        // RegisterResponse wrapping a CheckException.
                        view.getContract().handleRegisterResult(new RegisterResponse(new CheckException(result.error())));
                    }
                }
            }

            @Override
            public void dispatchRegisterResult(RegisterResponse response) {
                RegisterView view = getView();
                // A detached view drops the result silently.
                if (view != null) {
                    view.getContract().handleRegisterResult(response);
                }
            }
        };
    }

    /**
     * Checks run in order: phone, password, then password against its confirmation; the first
     * invalid result is returned, so a bad phone hides any password errors.
     */
    private CheckResult check(RegisterRequest request) {
        CheckResult result;
        result = CheckUtils.checkPhone(request.getPhone());
        if (!result.valid()) {
            return result;
        }
        result = CheckUtils.checkPassword(request.getPassword());
        if (!result.valid()) {
            return result;
        }
        result = CheckUtils.checkConfirm(request.getPassword(), request.getrPassword());
        return result;
    }
}
