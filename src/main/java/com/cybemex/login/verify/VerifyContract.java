/*
 * Declares the three roles of the verification flow. The view calls the presenter's
 * dispatch…Request methods and the presenter calls the model. The model reports back through
 * dispatch…Result, and the presenter forwards that to the view's handle…Result methods.
 */
package com.cybemex.login.verify;

public interface VerifyContract {

    interface VerifyViewContract {
        void onVerifyCodeSent();

        void handleVerifyCodeResult(VerifyCodeResponse result);

        void onCheckRequestSent();

        void handleCheckVerifyCodeResult(VerifyCodeResponse result);
    }

    interface VerifyPresenterContract {

        void dispatchGetVerifyCodeRequest(VerifyCodeRequest request);

        void dispatchGetVerifyCodeResult(VerifyCodeResponse result);

        void dispatchCheckVerifyCodeRequest(VerifyCodeRequest request);

        void dispatchCheckVerifyCodeResult(VerifyCodeResponse result);
    }

    interface VerifyModelContract {

        void getVerifyCode(VerifyCodeRequest request);

        void checkVerifyCode(VerifyCodeRequest request);
    }
}
