/*
 * Screen for setting a new password. It validates the two password fields locally, then sends the
 * new password and the device identifiers from LoginApplication to LoginAPI.changePassword. A
 * loading indicator covers the request. On success it shows the server message and closes; on
 * failure it shows the exception message.
 */
package com.cybemex.login.forget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garteria.ToastToolKit;
import com.cybemex.lib_common.component.BaseMvpActivity;
import com.cybemex.lib_common.logic.LogicUtils;
import com.cybemex.lib_common.mvp.BaseView;
import com.cybemex.login.CheckUtils;
import com.cybemex.login.LoginAPI;
import com.cybemex.login.LoginApplication;
import com.cybemex.login.databinding.ActivityChangePasswordBinding;
import com.cybemex.login.exception.CheckResult;

public class ChangePasswordActivity extends BaseMvpActivity {

    private ActivityChangePasswordBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityChangePasswordBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        init();
    }

    private void init() {
        binding.ivBack.setOnClickListener(v -> finish());
        binding.btnConfirm.setOnClickListener(v -> changePassword());
    }

    private void changePassword() {
        CheckResult result = check();
        if (result.valid()) {
            showLoading();
            LoginAPI.changePassword(LogicUtils.getText(binding.etPsw.getText()),
                    LoginApplication.getContext().getAdId(), LoginApplication.getContext().getGoogleAdId(),
                    LoginApplication.getContext().getAndroidId(),
                    (bean, e) -> post(() -> {
                        // Runs inside the runnable given to post, not directly in the network
                        // callback. Loading is hidden before either branch, so if both bean and e
                        // are null, nothing is shown and the screen stays open.
                        hideLoading();
                        if (bean != null) {
                            ToastToolKit.showShort(bean.getMsg());
                            finish();
                        } else if (e != null) {
                            ToastToolKit.showShort(e.getMessage());
                        }
                    }));
        } else {
            ToastToolKit.showShort(result.error());
        }
    }

    /**
     * Checks stop at the first failure, so only one error is shown at a time. The new password is
     * checked first, then the confirmation on its own, then whether the two match.
     */
    private CheckResult check() {
        String psw = LogicUtils.getText(binding.etPsw.getText());
        String confirmPsw = LogicUtils.getText(binding.etConfirmPsw.getText());
        CheckResult result = CheckUtils.checkPassword(psw);
        if (!result.valid()) {
            return result;
        }
        result = CheckUtils.checkPassword2(confirmPsw);
        if (!result.valid()) {
            return result;
        }
        return CheckUtils.checkConfirm(psw, confirmPsw);
    }

    @Override
    protected BaseView generateView() {
        return null;
    }

    public static void Launch(Context context) {
        context.startActivity(new Intent(context, ChangePasswordActivity.class));
    }

}
