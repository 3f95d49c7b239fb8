/*
 * Phone-number login screen that fills its country code from the device's country, keeps the
 * selected country in the main context, and builds a LoginRequest from the typed phone and
 * password. On start it finds a default country, shows it and stores it. onResume then reads the
 * stored country back. Choosing a country opens CountryCodeActivity, and the result comes back
 * through onActivityResult. doLogin requires the protocol agreement before it hands over to the
 * base class. Login results are routed through postToUI and passed to onLogin.
 */
package com.cybemex.login.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garteria.ToastToolKit;
import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.ReportUtils;
import com.cybemex.lib_common.country_code.CountryCode;
import com.cybemex.lib_common.country_code.CountryCodeActivity;
import com.cybemex.lib_common.country_code.NationManager;
import com.cybemex.lib_common.logic.LogicUtils;
import com.cybemex.lib_tools.LConstants;
import com.cybemex.lib_tools.old.support.ConstInfo;
import com.cybemex.login.CaptchaHelper;
import com.cybemex.login.R;
import com.cybemex.login.RegisterPreActivity;
import com.cybemex.login.databinding.FragmentLoginByPhoneBinding;
import com.cybemex.login.event.LoginEvent;
import com.cybemex.login.forget.ForgetPasswordActivity;
import com.cybemex.login.model.LoginRequest;
import com.cybemex.login.model.LoginResponse;
import com.cybemex.login.presenter.LoginContract;
import com.cybemex.login.presenter.LoginPresenter;

import io.SP;

import java.util.List;

public class LoginPhoneView extends LoginBaseView {

    /**
     * Country currently shown. It is set from the stored login country or from the picker result,
     * and it is passed to the picker when the country row is clicked.
     */
    private CountryCode.CodeInfo codeInfo;

    private FragmentLoginByPhoneBinding binding;

    public LoginPhoneView(@NonNull Context context) {
        super(context);
    }

    public LoginPhoneView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginPhoneView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public LoginPresenter getPresenter() {
        // A new presenter instance is created on every call.
        return new LoginPresenter();
    }

    @Override
    public LoginContract.LoginViewContract getContract() {
        return new LoginContract.LoginViewContract() {
            @Override
            public void handleLoginResult(LoginResponse result) {
                // The result goes through postToUI before onLogin works with the views.
                postToUI(() -> onLogin(result));
            }
        };
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initView(Context context) {
        // The captcha helper is set up before the layout is inflated, so it exists before any
        // click listener can fire.
        captchaHelper = new CaptchaHelper();
        captchaHelper.init(context);

        // Passing true attaches the inflated layout to this view as its child.
        binding = FragmentLoginByPhoneBinding.inflate(getActivity().getLayoutInflater(), this, true);
        binding.loginOtherView.toOtherUI();

        binding.ivBack.setOnClickListener(v -> back());
        binding.btnLogin.setOnClickListener(v -> doLogin());
        binding.llCountry.setOnClickListener(v -> {
            CountryCodeActivity.LaunchAllCode(getActivity(), LConstants.START_COUNTRY_CODE, codeInfo);
        });
        binding.tvRegister.setOnClickListener(v -> {
            RegisterPreActivity.Launch(getContext());
            ReportUtils.INSTANCE.reportRegisterView();
        });
        binding.tvForgetPsw.setOnClickListener(v -> ForgetPasswordActivity.Launch(getContext()));


        // When the device country matches a known code, the code and name are shown and
        // countryCode is set. onSelectCode then shows them again and stores the country, so the
        // next initData in onResume reads back the same country.
        CountryCode.CodeInfo defaultCountryInfo = getDefaultCountryInfo(context);
        if (defaultCountryInfo != null) {
            binding.tvPhone.setText(defaultCountryInfo.obtainCode());
            binding.tvCurrentCountry.setText(defaultCountryInfo.getZh_name());
            countryCode = defaultCountryInfo.getCode();
            onSelectCode(defaultCountryInfo);
        }

    }

    /**
     * Walks every group and every entry, and returns the first entry whose code equals the device
     * country code. It returns null when nothing matches, and then initView leaves the fields
     * unchanged.
     */
    private CountryCode.CodeInfo getDefaultCountryInfo(Context context) {
        String countryCode = ConstInfo.getCountryCode(context);
        List<CountryCode> codes = NationManager.getInstance().getCountryCodes();
        for (CountryCode code : codes) {
            List<CountryCode.CodeInfo> codeInfos = code.getData();
            for (CountryCode.CodeInfo item : codeInfos) {
                if (TextUtils.equals(item.getCode(), countryCode)) {
                    return item;
                }
            }
        }
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the stored login country on each resume. A country saved by onSelectCode, for
        // example after the picker, is shown again, while a null stored value leaves the current
        // text as it is.
        initData();

        binding.loginOtherView.onResume();
    }

    private void initData() {
        CountryCode.CodeInfo info = MainApplication.get().getMainContext().getLoginCountry();
        if (info != null) {
            this.codeInfo = info;
            inflateCode(info);
        }
    }

    @Override
    protected LoginRequest getLoginRequest() {
        // The country code is read from the text shown in tvPhone, not from codeInfo. The request
        // therefore carries exactly what inflateCode or initView put on screen.
        countryCode = LogicUtils.getText(binding.tvPhone.getText());
        logId = obtainPhone();
        logPassword = obtainPsw();
        return new LoginRequest(countryCode, logId, logPassword, false);
    }

    @Override
    protected void doLogin() {
        // Login is blocked with a toast until the agreement in loginOtherView is accepted. Only
        // then does the base doLogin run.
        if (!binding.loginOtherView.agree()) {
            ToastToolKit.showShort(R.string.str_read_and_agree_login_protocol);
            return;
        }
        super.doLogin();
    }

    @Override
    protected LoginRequest getFastLoginRequest() {
        // Fast login takes the country code, id and password saved earlier under the LoginEvent
        // keys, and ignores the current contents of the input fields.
        countryCode = SP.get().get(LoginEvent.LOGIN_COUNTRY_CODE_NEW);
        logId = SP.get().get(LoginEvent.LOGIN_ID);
        logPassword = SP.get().get(LoginEvent.LOGIN_PASSWORD);
        return new LoginRequest(countryCode, logId, logPassword, false);
    }

    private String obtainPhone() {
        return LogicUtils.getText(binding.etPhone.getText());
    }

    private String obtainPsw() {
        return LogicUtils.getText(binding.etPsw.getText());
    }


    @SuppressLint("SetTextI18n")
    private void onSelectCode(CountryCode.CodeInfo codeInfo) {
        this.codeInfo = codeInfo;
        inflateCode(this.codeInfo);
        MainApplication.get().getMainContext().storeLoginCountry(this.codeInfo);
    }


    @SuppressLint("SetTextI18n")
    private void inflateCode(CountryCode.CodeInfo codeInfo) {
        binding.tvPhone.setText(codeInfo.obtainCode());
        binding.tvCurrentCountry.setText(codeInfo.getZh_name());
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result from the country picker with its RESULT_CODE and non-null data is handled;
        // every other result is ignored. The selected entry is read from the "COUNTRY_CODE" extra.
        if (requestCode == LConstants.START_COUNTRY_CODE) {
            if (resultCode == CountryCodeActivity.RESULT_CODE) {
                if (data != null) {
                    onSelectCode((CountryCode.CodeInfo) data.getSerializableExtra("COUNTRY_CODE"));
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The child login view is released after the base class cleanup.
        binding.loginOtherView.onDestroy();
    }
}
