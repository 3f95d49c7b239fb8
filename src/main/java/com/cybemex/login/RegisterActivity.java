/*
 * Registration screen whose view is filled from a RegisterRequest handed over as a serializable
 * intent extra; Launch writes the request under the key that generateView reads.
 */
package com.cybemex.login;

import android.content.Context;
import android.content.Intent;

import com.cybemex.lib_common.component.BaseMvpActivity;
import com.cybemex.lib_common.mvp.BaseView;
import com.cybemex.login.register.RegisterRequest;
import com.cybemex.login.register.RegisterView;

public class RegisterActivity extends BaseMvpActivity {

    @Override
    protected BaseView generateView() {
        RegisterView view = new RegisterView(this);
        Intent intent = getIntent();
        if (null != intent) {
            // When the extra is absent the lookup gives null, and that null still reaches
            // inflateData.
            RegisterRequest request = (RegisterRequest) intent.getSerializableExtra("REGISTER_DATA");
            view.inflateData(request);
        }
        return view;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public static void Launch(Context context, RegisterRequest request) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra("REGISTER_DATA", request);
        context.startActivity(intent);
    }
}
