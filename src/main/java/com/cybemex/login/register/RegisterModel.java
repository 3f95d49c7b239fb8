/*
 * Runs the register call through LoginAPI and passes its outcome to the presenter, wrapped in a
 * RegisterResponse.
 */
package com.cybemex.login.register;

import com.cybemex.lib_common.bean.UserBean;
import com.cybemex.lib_common.mvp.BaseModel;
import com.cybemex.login.LoginAPI;
import com.mirezo.action.ApiResult;

public class RegisterModel extends BaseModel<RegisterPresenter, RegisterContract.RegisterModelContract> {

    public RegisterModel(RegisterPresenter presenter) {
        super(presenter);
    }


    @Override
    public RegisterContract.RegisterModelContract getContract() {
        return new RegisterContract.RegisterModelContract() {
            @Override
            public void executeRegister(RegisterRequest request) {
                doRegister(request);
            }
        };
    }

    private void doRegister(RegisterRequest request) {
        LoginAPI.register(request, new ApiResult<UserBean>() {
            @Override
            public void onResult(UserBean userBean, Exception e) {
                // A null user gives a response carrying only the exception; otherwise the user is
                // attached too, alongside whatever exception the callback passed, which may be
                // null.
                if (userBean == null) {
                    mPresenter.getContract().dispatchRegisterResult(new RegisterResponse(e));
                } else {
                    mPresenter.getContract().dispatchRegisterResult(new RegisterResponse(e, userBean));
                }
            }
        });
    }
}
