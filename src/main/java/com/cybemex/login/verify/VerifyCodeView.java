/*
 * Base for verification screens: it wires the send, check and country-code controls a subclass
 * supplies, sends their requests to the presenter, and reacts to the presenter's callbacks. A send
 * makes the send button unclickable until the reply. Success then starts a countdown that
 * re-enables the button when it ends, while failure re-enables it at once. The chosen country is
 * kept in a field, handed to the subclass, and stored through the main context so the next view
 * starts with it.
 */
package com.cybemex.login.verify;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import com.garteria.ToastToolKit;
import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.country_code.CountryCode;
import com.cybemex.lib_common.country_code.CountryCodeActivity;
import com.cybemex.lib_common.mvp.BaseView;
import com.cybemex.lib_common.old.view.CountDownView;
import com.cybemex.lib_tools.LConstants;
import com.cybemex.lib_tools.view.LTextView;
import com.cybemex.login.CaptchaHelper;
import com.cybemex.login.R;

public abstract class VerifyCodeView<P extends VerifyPresenter, CONTRACT extends VerifyContract.VerifyViewContract>
        extends BaseView<VerifyPresenter, VerifyContract.VerifyViewContract> {

    /**
     * Length handed to each new CountDownView; a subclass can change it before a countdown starts.
     */
    protected int COUNT_DOWN_TIME = 60;

    private CountryCode.CodeInfo codeInfo;
    private CountDownView countDownView;
    /**
     * Public because VerifyModel reaches it through the view to show a captcha. It is set only in
     * initView, so that must run before a register send.
     */
    public CaptchaHelper captchaHelper;

    public VerifyCodeView(Context context) {
        super(context);
    }

    public VerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public VerifyCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public VerifyPresenter getPresenter() {
        return new VerifyPresenter();
    }

    /**
     * Each callback defers its work through postToUI instead of touching the buttons and toasts
     * directly from the presenter's call.
     */
    @Override
    public VerifyContract.VerifyViewContract getContract() {
        return new VerifyContract.VerifyViewContract() {
            @Override
            public void onVerifyCodeSent() {
                postToUI(() -> {
                    disableVerifyCodeBtn();
                });
            }

            @Override
            public void handleVerifyCodeResult(VerifyCodeResponse result) {
                postToUI(() -> {
                    onGetVerifyCode(result);
                });
            }

            @Override
            public void onCheckRequestSent() {
                postToUI(() -> {
                    disableCheckBtn();
                });
            }

            @Override
            public void handleCheckVerifyCodeResult(VerifyCodeResponse result) {
                postToUI(() -> {
                    onVerifyCode(result);
                });
            }
        };
    }

    /**
     * Each control lookup is null-checked, so a subclass may return null to leave that control
     * out. On Android, setting a click listener also makes a view clickable, which is why only
     * setClickable is toggled afterwards.
     */
    @Override
    public void initView(Context context) {
        captchaHelper = new CaptchaHelper();
        captchaHelper.init(context);
        LTextView countdownTv = getCountDownTextView();
        if (countdownTv != null) {
            countdownTv.setText(R.string.str_get_verify_code);
        }
        View verifyCodeBtn = getSendVerifyCodeBtn();
        if (verifyCodeBtn != null) {
            verifyCodeBtn.setOnClickListener(v -> getVerifyCode());
        }
        View checkBtn = getCheckVerifyCodeBtn();
        if (checkBtn != null) {
            checkBtn.setOnClickListener(v -> checkVerifyCode());
        }
        View selectView = getSelectCountryCodeView();
        if (selectView != null) {
            selectView.setOnClickListener(v -> {
                CountryCodeActivity.LaunchAllCode(getActivity(), LConstants.START_COUNTRY_CODE, codeInfo);
            });
        }
        initData();
    }

    /**
     * Restores the country saved earlier by selectCodeInfo. With none saved the field stays null
     * and onSelectCode is not called.
     */
    private void initData() {
        CountryCode.CodeInfo codeInfo = MainApplication.get().getMainContext().getLoginCountry();
        if (codeInfo != null) {
            this.codeInfo = codeInfo;
            onSelectCode(codeInfo);
        }
    }

    protected void disableVerifyCodeBtn() {
        View btn = getSendVerifyCodeBtn();
        if (btn != null) {
            btn.setClickable(false);
        }
    }

    protected void enableVerifyCodeBtn() {
        View btn = getSendVerifyCodeBtn();
        if (btn != null) {
            btn.setClickable(true);
        }
    }

    protected void disableCheckBtn() {
        View btn = getCheckVerifyCodeBtn();
        if (btn != null) {
            btn.setClickable(false);
        }
    }

    protected void enableCheckBtn() {
        View btn = getCheckVerifyCodeBtn();
        if (btn != null) {
            btn.setClickable(true);
        }
    }

    protected void getVerifyCode() {
        final VerifyCodeRequest verifyCodeRequest = getVerifyCodeRequest();
        mPresenter.getContract().dispatchGetVerifyCodeRequest(verifyCodeRequest);
    }


    /**
     * Shows the message when msg() reports one. It then either starts the countdown, leaving the
     * send button unclickable until it ends, or re-enables the send button right away.
     */
    protected void onGetVerifyCode(VerifyCodeResponse result) {
        if (result.msg()) {
            ToastToolKit.showShort(result.getMsg());
        }
        if (result.success()) {
            startCountDown();
        } else {
            enableVerifyCodeBtn();
        }
    }

    /**
     * Cancels any running countdown first so only one drives the text view. On finish the callback
     * restores the button text and re-enables sending.
     */
    private void startCountDown() {
        if (countDownView != null) {
            countDownView.cancel();
        }
        final LTextView countDownTextView = getCountDownTextView();
        if (countDownTextView == null) {
            return;
        }
        countDownView = new CountDownView(countDownTextView, COUNT_DOWN_TIME, () -> {
            countDownTextView.setText(R.string.str_get_verify_code);
            enableVerifyCodeBtn();
        });
        countDownView.setCountDownRule(R.string.str_verify_code_rule);
        countDownView.start();
    }

    /**
     * Protocol consent is checked before any request is built; without it only a toast is shown
     * and the presenter is not called.
     */
    protected void checkVerifyCode() {
        if (isAgreeProtocol()) {
            final VerifyCodeRequest checkCodeRequest = getCheckCodeRequest();
            mPresenter.getContract().dispatchCheckVerifyCodeRequest(checkCodeRequest);
        } else {
            ToastToolKit.showShort(R.string.str_read_and_agree_login_protocol);
        }
    }

    /**
     * Re-enables the check button before branching, so both onVerifySuccess and onVerifyFailure
     * run with it clickable again.
     */
    protected void onVerifyCode(VerifyCodeResponse result) {
        if (result.msg()) {
            ToastToolKit.showShort(result.getMsg());
        }
        enableCheckBtn();
        if (result.success()) {
            onVerifySuccess(result);
        } else {
            onVerifyFailure(result);
        }
    }

    /**
     * Stops the countdown so its finish callback does not run on a destroyed view;
     * onDetachedFromWindow does the same on detach.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownView != null) {
            countDownView.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (countDownView != null) {
            countDownView.cancel();
        }
    }

    /**
     * Handles only the country picker launched in initView. Both START_COUNTRY_CODE and
     * CountryCodeActivity.RESULT_CODE must match, and the choice is read from the "COUNTRY_CODE"
     * extra.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == LConstants.START_COUNTRY_CODE
                && resultCode == CountryCodeActivity.RESULT_CODE) {
            if (data != null) {
                CountryCode.CodeInfo codeInfo = (CountryCode.CodeInfo) data.getSerializableExtra("COUNTRY_CODE");
                selectCodeInfo(codeInfo);
            }
        }
    }

    /**
     * Persists the choice so initData restores it the next time a view is set up.
     */
    private void selectCodeInfo(CountryCode.CodeInfo codeInfo) {
        this.codeInfo = codeInfo;
        onSelectCode(codeInfo);
        MainApplication.get().getMainContext().storeLoginCountry(codeInfo);
    }

    protected abstract View getSendVerifyCodeBtn();

    protected abstract VerifyCodeRequest getVerifyCodeRequest();

    protected abstract View getSelectCountryCodeView();

    protected abstract LTextView getCountDownTextView();

    protected abstract boolean isAgreeProtocol();

    protected abstract View getCheckVerifyCodeBtn();

    protected abstract VerifyCodeRequest getCheckCodeRequest();

    protected abstract void onSelectCode(CountryCode.CodeInfo codeInfo);

    protected abstract void onVerifyFailure(VerifyCodeResponse result);

    protected abstract void onVerifySuccess(VerifyCodeResponse result);
}
