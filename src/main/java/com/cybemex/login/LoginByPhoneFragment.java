/*
 * MVP fragment whose view is a LoginPhoneView built on the host activity. The view reference is
 * kept so that activity results reaching the fragment are forwarded to it, and they are skipped
 * while the view has not been created.
 */
package com.cybemex.login;

import android.content.Intent;

import com.cybemex.lib_common.component.BaseMvpFragment;
import com.cybemex.lib_common.mvp.BaseView;
import com.cybemex.login.view.LoginPhoneView;

public class LoginByPhoneFragment extends BaseMvpFragment {


    /************** Field ***************/

    //标记
    public static final String TAG = "LoginByPhoneFragment";

    /************** View ***************/

    private LoginPhoneView loginPhoneView;

    @Override
    protected BaseView generateView() {
        loginPhoneView = new LoginPhoneView(getActivity());
        return loginPhoneView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (loginPhoneView != null) {
            loginPhoneView.onActivityResult(requestCode, resultCode, data);
        }
    }
}
