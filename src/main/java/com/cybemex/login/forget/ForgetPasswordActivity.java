/*
 * Password-recovery screen with no layout of its own. Its content comes from the
 * ForgetPasswordView returned by generateView, and Launch opens it from any Context.
 */
package com.cybemex.login.forget;

import android.content.Context;
import android.content.Intent;

import com.cybemex.lib_common.component.BaseMvpActivity;
import com.cybemex.lib_common.mvp.BaseView;

public class ForgetPasswordActivity extends BaseMvpActivity {

    private static final String TAG = "ForgetPasswordActivity";

    @Override
    protected BaseView generateView() {
        return new ForgetPasswordView(this);
    }

    public static void Launch(Context context) {
        context.startActivity(new Intent(context, ForgetPasswordActivity.class));
    }

}
