/*
 * Abstract base for login views: it asks the subclass for a LoginRequest, adds ad and device
 * identifiers from LoginApplication, sends the request through the presenter's contract and
 * handles the LoginResponse. The contract built in getContract passes each result through postToUI
 * into onLogin. On success onLogin saves the user, the credentials and a recent-id list, opens the
 * main activity by class name and finishes. On failure it may show a message, clears the stored
 * password and hides the fast-login UI. Subclasses must set logId and logPassword while building a
 * request, because onLogin saves those fields.
 */
package com.cybemex.login.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.garteria.ToastToolKit;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cybemex.lib_common.mvp.BaseView;
import com.cybemex.login.CaptchaHelper;
import com.cybemex.login.LoginActivity;
import com.cybemex.login.LoginApplication;
import com.cybemex.login.event.LoginEvent;
import com.cybemex.login.model.LoginRequest;
import com.cybemex.login.model.LoginResponse;
import com.cybemex.login.presenter.LoginContract;
import com.cybemex.login.presenter.LoginPresenter;
import com.qiniu.android.utils.Json;

import io.SP;

import java.util.ArrayList;
import java.util.List;

public abstract class LoginBaseView extends BaseView<LoginPresenter, LoginContract.LoginViewContract> {
    /**
     * Set by the subclass request builders and read back in onLogin once the response arrives;
     * empty until a request has been built.
     */
    public String logId = "";
    public String logPassword = "";
    public CaptchaHelper captchaHelper;
    /**
     * Chooses the branch in onLogin: empty saves LOGIN_WAY "LOGIN_1" and updates the recent-id
     * list, while non-empty saves "LOGIN_2" and this code instead.
     */
    public String countryCode = "";

    public LoginBaseView(Context context) {
        super(context);
    }

    public LoginBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public LoginPresenter getPresenter() {
        // Each call returns a new presenter instance.
        return new LoginPresenter();
    }

    @Override
    public LoginContract.LoginViewContract getContract() {
        return new LoginContract.LoginViewContract() {
            @Override
            public void handleLoginResult(LoginResponse event) {
                // Goes through postToUI so that onLogin's view and activity work is posted through
                // BaseView rather than run directly in this callback.
                postToUI(() -> onLogin(event));
            }
        };
    }



    /**
     * Implementations must assign logId and logPassword here, since onLogin saves those fields and
     * not the request's contents.
     */
    protected abstract LoginRequest getLoginRequest();

    protected void doLogin() {
        LoginRequest request = getLoginRequest();
        request.setAdId(LoginApplication.getContext().getAdId());
        request.setGoogleAdId(LoginApplication.getContext().getGoogleAdId());
        request.setAndroidId(LoginApplication.getContext().getAndroidId());
        mPresenter.getContract().dispatchLoginRequest(request);
        // Loading is shown after dispatch and hidden again in onLogin only on failure; on success
        // the view finishes instead.
        showLoading();
    }


    protected void onLogin(LoginResponse event) {
        // A null getE() is treated as a successful login.
        if (event.getE() == null) {
            LoginApplication.getContext().storeUserData(event.userBean);
            LoginApplication.getContext().storeUserId(event.userBean.getId());

            if(TextUtils.isEmpty(countryCode)){
                SP.get().store(LoginEvent.LOGIN_WAY, "LOGIN_1");
                String value = SP.get().get(LoginEvent.LOGIN_NAME_LIST);
                Gson gson = new Gson();
                // The new list holds the current logId first, then the first five stored ids minus
                // any equal to logId. With stored [a,b,c,d,e,f] and logId c the result is
                // [c,a,b,d,e]; with logId z it is [z,a,b,c,d,e], so at most six entries are
                // written.
                ArrayList<String> msgList = new ArrayList<>();
                msgList.add(logId);
                if (!TextUtils.isEmpty(value)) {
                    List<String> list = gson.fromJson(value, new TypeToken<List<String>>() {
                    }.getType());
                    for (int i = 0; i < list.size(); i++) {
                        if (i < 5) {
                            if (!TextUtils.equals(logId, list.get(i))) {
                                msgList.add(list.get(i));
                            }
                        }
                    }
                }
                String itemJson = Json.encodeList(msgList);
                SP.get().store(LoginEvent.LOGIN_NAME_LIST, itemJson);
            }else{
                SP.get().store(LoginEvent.LOGIN_WAY, "LOGIN_2");
                SP.get().store(LoginEvent.LOGIN_COUNTRY_CODE_NEW, countryCode);
            }

            // These are written on every successful login path; LoginIDView.getFastLoginRequest
            // reads LOGIN_ID and LOGIN_PASSWORD back.
            SP.get().store(LoginEvent.LOGIN_ID, logId);
            SP.get().store(LoginEvent.LOGIN_PASSWORD, logPassword);
            SP.get().store(LoginEvent.LOGIN_NAME, event.userBean.getName());
            SP.get().store(LoginEvent.LOGIN_HEAD, event.userBean.getImage());

            try {
                // The target is looked up by name at runtime; if the class is absent, the stack
                // trace is printed and finish() still runs.
                Intent intent = new Intent(getContext(), Class.forName("com.welmeren.kako.MainActivity"));
                getContext().startActivity(intent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }

            finish();
        } else {
            // A toast appears only when msg() is true; the cleanup below runs either way.
            if (event.msg()) {
                ToastToolKit.showShort(event.getMsg());
            }
            // Removing LOGIN_PASSWORD after a failure means a later fast login will not resend the
            // rejected password.
            SP.get().clear(LoginEvent.LOGIN_PASSWORD);
            ((LoginActivity)getActivity()).hideFastLogIn();
            hideLoading();
        }
    }


    public void fastDoLogin() {
        // Binds this view when the presenter has none, so the result can come back to it even if
        // fastDoLogin runs before normal binding.
        if(mPresenter.getView() == null){
            mPresenter.bind(this);
        }
        // Same stamping and dispatch as doLogin, but it calls neither doLogin nor any override, so
        // subclass checks such as LoginIDView's protocol check are skipped.
        LoginRequest request = getFastLoginRequest();
        request.setAdId(LoginApplication.getContext().getAdId());
        request.setGoogleAdId(LoginApplication.getContext().getGoogleAdId());
        request.setAndroidId(LoginApplication.getContext().getAndroidId());
        mPresenter.getContract().dispatchLoginRequest(request);
        showLoading();
    }

    protected abstract LoginRequest getFastLoginRequest();

    /**
     * Left empty; subclasses build their UI by overriding this.
     */
    @Override
    public void initView(Context context) {

    }
}
