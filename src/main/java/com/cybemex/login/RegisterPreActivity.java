/*
 * Screen that hosts a RegisterPreView through the shared MVP activity base; Launch starts it from
 * any context with a plain intent carrying no extras.
 */
package com.cybemex.login;

import android.content.Context;
import android.content.Intent;

import com.cybemex.lib_common.component.BaseMvpActivity;
import com.cybemex.lib_common.mvp.BaseView;
import com.cybemex.login.register.RegisterPreView;

public class RegisterPreActivity extends BaseMvpActivity {

    private static final String TAG = "RegisterPreActivity";

    @Override
    protected BaseView generateView() {
        return new RegisterPreView(this);
    }

    public static void Launch(Context context) {
        Intent intent = new Intent(context, RegisterPreActivity.class);
        context.startActivity(intent);
    }
}
