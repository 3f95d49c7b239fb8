/*
 * Password-recovery form built on VerifyCodeView. The base class drives sending and checking a
 * verification code, while this subclass supplies the buttons, the country picker and requests
 * built from its fields. Both requests are marked as non-registration, and the check request also
 * carries the new password and the device identifiers. After a successful check it either stores
 * the returned user and opens the main screen, or opens phone login when no user comes back.
 */
package com.cybemex.login.forget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.cybemex.lib_common.country_code.CountryCode;
import com.cybemex.lib_common.logic.LogicUtils;
import com.cybemex.lib_tools.view.LTextView;
import com.cybemex.login.LoginActivity;
import com.cybemex.login.LoginApplication;
import com.cybemex.login.databinding.ActivityForgetPasswordBinding;
import com.cybemex.login.verify.VerifyCodeRequest;
import com.cybemex.login.verify.VerifyCodeResponse;
import com.cybemex.login.verify.VerifyCodeView;

public class ForgetPasswordView extends VerifyCodeView {

    private ActivityForgetPasswordBinding binding;

    public ForgetPasswordView(Context context) {
        super(context);
    }

    public ForgetPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ForgetPasswordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView(Context context) {
        // Every getter below dereferences binding, so inflation comes first and super.initView
        // runs last.
        binding = ActivityForgetPasswordBinding.inflate(getActivity().getLayoutInflater(), this, true);
        binding.ivBack.setOnClickListener(v -> finish());
        super.initView(context);
    }

    @Override
    protected View getSendVerifyCodeBtn() {
        return binding.btnVerifyCode;
    }

    @Override
    protected View getCheckVerifyCodeBtn() {
        return binding.btnNext;
    }

    @Override
    protected LTextView getCountDownTextView() {
        // This is the same view as the send button, so the countdown is shown on the button that
        // sends the code.
        return binding.btnVerifyCode;
    }

    @Override
    protected View getSelectCountryCodeView() {
        return binding.llCountry;
    }

    @Override
    protected void onSelectCode(CountryCode.CodeInfo codeInfo) {
        // tvPhone shows the chosen country code, and both request builders read it back as the
        // code prefix.
        binding.tvPhone.setText(codeInfo.obtainCode());
        binding.tvCurrentCountry.setText(codeInfo.getZh_name());
    }

    @Override
    protected VerifyCodeRequest getVerifyCodeRequest() {
        String code = LogicUtils.getText(binding.tvPhone.getText());
        String phone = LogicUtils.getText(binding.etPhone.getText());
        VerifyCodeRequest verifyCodeRequest = new VerifyCodeRequest(code, phone);
        verifyCodeRequest.setRegister(false);
        return verifyCodeRequest;
    }

    @Override
    protected VerifyCodeRequest getCheckCodeRequest() {
        String code = LogicUtils.getText(binding.tvPhone.getText());
        String phone = LogicUtils.getText(binding.etPhone.getText());
        String verifyCode = LogicUtils.getText(binding.etVerifyCode.getText());
        String psw = LogicUtils.getText(binding.etPsw.getText());
        // Unlike the send request, this one carries the entered code, the new password and the
        // device identifiers.
        VerifyCodeRequest verifyCodeRequest = new VerifyCodeRequest(code, phone, verifyCode, psw);
        verifyCodeRequest.setRegister(false);
        verifyCodeRequest.setAdId(LoginApplication.getContext().getAdId());
        verifyCodeRequest.setGoogleAdId(LoginApplication.getContext().getGoogleAdId());
        verifyCodeRequest.setAndroidId(LoginApplication.getContext().getAndroidId());
        return verifyCodeRequest;
    }

    @Override
    protected boolean isAgreeProtocol() {
        return true;
    }

    @Override
    protected void onVerifySuccess(VerifyCodeResponse response) {
        // The user data is stored, then its id, before the route /app/activity_main opens. finish
        // runs after either branch, so this screen leaves the back stack.
        if (response.getUserBean() != null) {
            LoginApplication.getContext().storeUserData(response.getUserBean());
            LoginApplication.getContext().storeUserId(response.getUserBean().getId());
            startActivity("/app/activity_main");
        } else {
            LoginActivity.LaunchToPhoneLogin(getContext());
        }
        finish();
    }

    @Override
    protected void onVerifyFailure(VerifyCodeResponse response) {

    }

}
