/*
 * Declares the register flow's callbacks: the view handles a RegisterResponse, the presenter
 * dispatches requests and results, and the model executes a RegisterRequest.
 */
package com.cybemex.login.register;

public interface RegisterContract {

    interface RegisterViewContract {
        void handleRegisterResult(RegisterResponse response);
    }

    interface RegisterPresenterContract {
        void dispatchRegisterResult(RegisterResponse response);

        void dispatchRegisterRequest(RegisterRequest request);
    }

    interface RegisterModelContract {
        void executeRegister(RegisterRequest request);
    }
}
