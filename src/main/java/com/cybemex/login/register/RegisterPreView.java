/*
 * Drives the first register step: the user picks a dial code, enters a phone number, a
 * verification code and a password twice, and agrees to the protocol. The VerifyCodeView base
 * class gets its buttons, country picker and requests through the overrides here, which build
 * requests flagged as registration. After the code is verified, the entered fields are packed into
 * a RegisterRequest, and the register screen is launched with it.
 */
package com.cybemex.login.register;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;

import com.cybemex.lib_common.country_code.CountryCode;
import com.cybemex.lib_common.logic.LogicUtils;
import com.cybemex.lib_common.old.utils.MessageUtils;
import com.cybemex.lib_common.old.web.WebViewManager;
import com.cybemex.lib_tools.view.LTextView;
import com.cybemex.login.LoginApplication;
import com.cybemex.login.R;
import com.cybemex.login.RegisterActivity;
import com.cybemex.login.databinding.ActivityRegisterPreBinding;
import com.cybemex.login.verify.VerifyCodeRequest;
import com.cybemex.login.verify.VerifyCodeResponse;
import com.cybemex.login.verify.VerifyCodeView;

public class RegisterPreView extends VerifyCodeView {

    private ActivityRegisterPreBinding binding;
    private String countryCode;

    public RegisterPreView(Context context) {
        super(context);
    }

    public RegisterPreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RegisterPreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView(Context context) {
        // The binding is inflated before super.initView is called, so the getters below already
        // return bound views if the base class uses them there.
        binding = ActivityRegisterPreBinding.inflate(getActivity().getLayoutInflater(), this, true);

        binding.ivBack.setOnClickListener((v) -> finish());

        super.initView(context);

        // Each toggle is stored at once, and onResume reads the stored value back, so the checkbox
        // shows it when the screen returns.
        binding.cbLoginProtocol.setOnCheckedChangeListener((buttonView, isChecked) -> {
            LoginApplication.getContext().storeProtocol(isChecked);
        });

        binding.tvProtocol1.setText(Html.fromHtml(MessageUtils.getString(R.string.str_login_protocol_agree1)));
        binding.tvProtocol1.setOnClickListener((v) -> {
            WebViewManager.toProtocol(getContext());
        });
    }

    @Override
    protected VerifyCodeRequest getVerifyCodeRequest() {
        String code = LogicUtils.getText(binding.tvPhone.getText());
        String phone = LogicUtils.getText(binding.etPhone.getText());
        VerifyCodeRequest request = new VerifyCodeRequest(code, phone);
        // Marks the request as a registration, as getCheckCodeRequest does too.
        request.setRegister(true);
        return request;
    }

    @Override
    protected VerifyCodeRequest getCheckCodeRequest() {
        String code = LogicUtils.getText(binding.tvPhone.getText());
        String phone = LogicUtils.getText(binding.etPhone.getText());
        String verify_code = LogicUtils.getText(binding.etVerifyCode.getText());
        String new_password = LogicUtils.getText(binding.etPsw.getText());
        String confirm = LogicUtils.getText(binding.etConfirmPsw.getText());
        VerifyCodeRequest request = new VerifyCodeRequest(code, phone, verify_code, new_password, confirm);
        request.setRegister(true);
        return request;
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
        // The send button also shows the countdown, since both getters return the same view.
        return binding.btnVerifyCode;
    }

    @Override
    protected View getSelectCountryCodeView() {
        return binding.llCountry;
    }

    @Override
    protected void onSelectCode(CountryCode.CodeInfo codeInfo) {
        // The dial code is shown to the user, while the raw code is kept in countryCode for the
        // register request.
        binding.tvPhone.setText(codeInfo.obtainCode());
        binding.tvCurrentCountry.setText(codeInfo.getZh_name());
        this.countryCode = codeInfo.getCode();
    }

    @Override
    protected boolean isAgreeProtocol() {
        return binding.cbLoginProtocol.isChecked();
    }

    @Override
    protected void onVerifySuccess(VerifyCodeResponse response) {
        RegisterRequest request = new RegisterRequest();
        // The phone is the shown dial code text followed by the typed number, joined as plain
        // text; for example, "44" and "7700900" become "447700900".
        request.setPhone(LogicUtils.getText(binding.tvPhone.getText()) + LogicUtils.getText(binding.etPhone.getText()));
        request.setCode(LogicUtils.getText(binding.etVerifyCode.getText()));
        request.setPassword(LogicUtils.getText(binding.etPsw.getText()));
        request.setrPassword(LogicUtils.getText(binding.etConfirmPsw.getText()));
        // This stays null unless onSelectCode has run.
        request.setCountry_code(this.countryCode);
        RegisterActivity.Launch(getContext(), request);
    }

    @Override
    protected void onVerifyFailure(VerifyCodeResponse response) {

    }

    @Override
    public void onResume() {
        binding.cbLoginProtocol.setChecked(LoginApplication.getContext().readProtocol());
    }
}
