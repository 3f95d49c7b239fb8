/*
 * MVP fragment whose view is a LoginIDView built on the host activity. The view reference is kept
 * so that activity results reaching the fragment are passed on to it, and they are skipped while
 * the view does not yet exist.
 */
package com.cybemex.login;

import android.content.Intent;

import com.cybemex.lib_common.component.BaseMvpFragment;
import com.cybemex.lib_common.mvp.BaseView;
import com.cybemex.login.view.LoginIDView;

public class LoginByIDFragment extends BaseMvpFragment {


    /************** Field ***************/

    //标记
    static final String TAG = "LoginModelFragment";

    /************** View ***************/

    private LoginIDView loginIDView;

    @Override
    protected BaseView generateView() {
        loginIDView = new LoginIDView(getActivity());
        return loginIDView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (loginIDView != null) {
            loginIDView.onActivityResult(requestCode, resultCode, data);
        }
    }
}
