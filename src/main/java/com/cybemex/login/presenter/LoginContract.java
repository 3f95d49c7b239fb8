/*
 * Groups the login flow's callback interfaces: the view takes a LoginResponse, the presenter
 * dispatches requests and results, and the model executes a LoginRequest.
 */
package com.cybemex.login.presenter;

import com.cybemex.login.model.LoginRequest;
import com.cybemex.login.model.LoginResponse;

public interface LoginContract {

    interface LoginViewContract {
        void handleLoginResult(LoginResponse response);
    }

    interface LoginPresenterContract {
        void dispatchLoginResult(LoginResponse response);

        void dispatchLoginRequest(LoginRequest request);
    }

    interface LoginModelContract {
        void executeLogin(LoginRequest request);
    }
}
