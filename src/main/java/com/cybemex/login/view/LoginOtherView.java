/*
 * Consent checkbox and third-party login entry points for phone, Google, WeChat and Facebook.
 * initView registers with EventBus, creates the WeChat API, inflates the layout, saves checkbox
 * changes through LoginApplication.storeProtocol and sets up the Facebook callback. Each public
 * loginBy method checks agree() before starting. Results arrive in three ways: Google through
 * onActivityResult, WeChat codes as WXEvents on EventBus, and Facebook through callbackManager.
 * Each result is sent to LoginAPI with the ad and device identifiers, and onLogin saves the
 * returned user and opens the main route. LoginIDView embeds this view for its agree(),
 * refreshProtocolCheckedState and toOtherUI calls.
 */
package com.cybemex.login.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.garteria.ToastToolKit;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.cybemex.lib_common.ReportRobot;
import com.cybemex.lib_common.bean.UserBean;
import com.cybemex.lib_common.mvp.BasePresenter;
import com.cybemex.lib_common.mvp.BaseView;
import com.cybemex.lib_common.old.web.WebViewManager;
import com.cybemex.lib_share.ShareProvider;
import com.cybemex.login.LoginAPI;
import com.cybemex.login.LoginApplication;
import com.cybemex.login.LoginByPhoneFragment;
import com.cybemex.login.LoginConstant;
import com.cybemex.login.R;
import com.cybemex.login.event.LoginEvent;
import com.cybemex.login.event.WXEvent;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.SP;

import java.util.Arrays;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginOtherView extends BaseView {

    private static final String TAG = "LoginOtherView";
    private ViewGroup btnPhone;
    private ViewGroup btnGoogle;
    private ViewGroup btnWeChat;
    private CheckBox cbProtocol;
    /**
     * Set just before a WeChat request is sent; onEvent ignores WXEvents while it is false and
     * clears it after handling one.
     */
    private boolean isSender = false;
    /**
     * Created in initView with ShareProvider.WX_ID and used by loginByWX to send the auth request.
     */
    IWXAPI api;
    /**
     * Created in init; onActivityResult passes every non-Google request code to it.
     */
    private CallbackManager callbackManager;
    private TextView tvloginProtocol,tvloginProtocol2;

    public LoginOtherView(Context context) {
        super(context);
    }

    public LoginOtherView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginOtherView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }



    @Override
    public void initView(Context context) {
        // Registers for WXEvent and LoginEvent; both onDestroy and onDetachedFromWindow
        // unregister.
        EventBus.getDefault().register(this);
        api = WXAPIFactory.createWXAPI(getContext(), ShareProvider.WX_ID, false);
        LayoutInflater.from(context).inflate(R.layout.layout_login_other, this, true);
        btnPhone = findViewById(R.id.btn_login_phone);
        btnGoogle = findViewById(R.id.btn_login_google);
        btnWeChat = findViewById(R.id.btn_login_wechat);
        cbProtocol = findViewById(R.id.cb_login_protocol);
        // Each change is saved right away; refreshProtocolCheckedState reads the saved value back
        // into the box.
        cbProtocol.setOnCheckedChangeListener((buttonView, isChecked) -> {
            LoginApplication.getContext().storeProtocol(isChecked);
        });
        Log.e("Checked:",cbProtocol.isChecked() +"");
        tvloginProtocol = findViewById(R.id.tv_login_protocol);
        tvloginProtocol2 = findViewById(R.id.tv_protocol_and);
        findViewById(R.id.tv_protocol_1).setOnClickListener(view -> WebViewManager.toProtocol(getContext()));
        findViewById(R.id.tv_login_protocol2).setOnClickListener(view -> WebViewManager.toPrivacy(getContext()));


        // init runs before the click listeners, so the Facebook callback is registered before any
        // login can start.
        init();
        initClickListener();
    }



    private void initClickListener() {
        btnGoogle.setOnClickListener((view) -> loginByGoogle());
        btnWeChat.setOnClickListener((view) -> loginByWX());
        btnPhone.setOnClickListener((view) -> loginByPhone());
    }

    public void loginByPhone() {
        // The report is sent before the consent check, so taps that are refused are still counted.
        ReportRobot.robot.reportPhoneLogin();
        if (!agree()) {
            ToastToolKit.showShort(R.string.str_read_and_agree_login_protocol);
            return;
        }
        // Replaces the contents of fl_login_root and adds the change to the back stack, so Back
        // returns to this screen.
        LoginByPhoneFragment fragment = new LoginByPhoneFragment();
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_login_root, fragment, "LoginByPhoneFragment")
                .addToBackStack("LoginByPhoneFragment")
                .commit();
    }
    public View getBtnPhone(){
        return btnPhone;
    }

    /**
     * White protocol text for the main login screen; toOtherUI switches it to a dark color.
     */
    public void toMainLoginUI() {
        tvloginProtocol.setTextColor(Color.WHITE);
        tvloginProtocol2.setTextColor(Color.WHITE);
    }
    public void toOtherUI() {
        // INVISIBLE keeps each button's layout space, so the protocol row does not shift.
        btnGoogle.setVisibility(INVISIBLE);
        btnPhone.setVisibility(INVISIBLE);
        btnWeChat.setVisibility(INVISIBLE);
        tvloginProtocol.setTextColor(Color.parseColor("#3B3E47"));
        tvloginProtocol2.setTextColor(Color.parseColor("#3B3E47"));
    }

    public void loginByGoogle() {
        ReportRobot.robot.reportGoogleLogin();
        if (!agree()) {
            ToastToolKit.showShort(R.string.str_read_and_agree_login_protocol);
            return;
        }
        loginGoogle();
    }

    public void loginByFB() {
        // Ends any current Facebook session before the report and the consent check, so even a
        // refused tap logs out.
        LoginManager.getInstance().logOut();
        ReportRobot.robot.reportFBLogin();
        if (!agree()) {
            ToastToolKit.showShort(R.string.str_read_and_agree_login_protocol);
            return;
        }
        // LOGIN_WAY is saved as "LOGIN_3" before any Facebook result arrives.
        SP.get().store(LoginEvent.LOGIN_WAY, "LOGIN_3");
        // Asks only for public_profile; the outcome reaches the callback registered in init
        // through onActivityResult.
        LoginManager.getInstance().logInWithReadPermissions(getActivity(), Arrays.asList("public_profile"));
    }

    public void loginByWX() {
        ReportRobot.robot.reportWeXinLogin();
        if (!agree()) {
            ToastToolKit.showShort(R.string.str_read_and_agree_login_protocol);
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        // Requests the snsapi_userinfo scope, with a fresh random UUID as state for each request,
        // which is logged.
        req.scope = "snsapi_userinfo";
        req.state = String.valueOf(UUID.randomUUID());
        Logger.d("reqstate: " + req.state);
        // Set before sending so that the WXEvent this request produces is accepted by onEvent.
        isSender = true;
        // When sendReq returns false the user sees share_error and no WXEvent is waited on.
        boolean sendReq = api.sendReq(req);
        if (!sendReq) { // 失败
            ToastToolKit.showShort(com.cybemex.lib_share.R.string.share_error);
        }
    }

    public boolean agree() {
        // Reads the live checkbox state, not the stored protocol value.
        return cbProtocol.isChecked();
    }

    private void loginWX(String code) {
        String adId = LoginApplication.getContext().getAdId();
        String googleAdId = LoginApplication.getContext().getGoogleAdId();
        String androidId = LoginApplication.getContext().getAndroidId();
        showLoading();
        // The callback is posted to the UI before hiding loading; success goes to onLogin, and a
        // failure shows the exception message.
        LoginAPI.loginByWeChat(code, adId, googleAdId, androidId, (user, e) -> {
            postToUI(() -> {
                hideLoading();
                if (e == null) {
                    onLogin(user);
                } else {
                    ToastToolKit.showShort(e.getMessage());
                }
            });
        });
    }

    private void loginFB(String token) {
        String adId = LoginApplication.getContext().getAdId();
        String googleAdId = LoginApplication.getContext().getGoogleAdId();
        String androidId = LoginApplication.getContext().getAndroidId();
        showLoading();
        // Same flow as loginWX, but with the Facebook access token from the registered callback.
        LoginAPI.loginByFB(token, adId, googleAdId, androidId, (user, e) -> {
            postToUI(() -> {
                hideLoading();
                if (e == null) {
                    onLogin(user);
                } else {
                    ToastToolKit.showShort(e.getMessage());
                }
            });
        });
    }

    private void loginGoogle() {
        // Reuses the last signed-in Google account when there is one. Otherwise it starts the
        // sign-in intent with GOOGLE_LOGIN_CODE, and the result comes back through
        // onActivityResult into onGoogleLogin.
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(getContext());
        if (account != null) {
            handleGoogleLogin(account);
        } else {
            GoogleSignInClient googleSignInClient = getGoogleSinInClient();
            Intent signInIntent = googleSignInClient.getSignInIntent();
            // Started from the host activity, so that activity's onActivityResult must pass the
            // result on to this view.
            getActivity().startActivityForResult(signInIntent, LoginConstant.GOOGLE_LOGIN_CODE);
        }
    }

    private void logoutGoogle() {
        GoogleSignInClient googleSignInClient = getGoogleSinInClient();
        // Completion is only logged; success or failure does not change any state here.
        googleSignInClient.signOut().addOnCompleteListener(task -> {
            Logger.d(TAG, "logout google success");
        });
    }

    private GoogleSignInClient getGoogleSinInClient() {
        // Requests an ID token, which handleGoogleLogin reads with getIdToken() and sends to
        // LoginAPI.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
                .build();
        return GoogleSignIn.getClient(getActivity(), gso);
    }

    private void onGoogleLogin(Intent data) {
        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
        try {
            // getResult throws ApiException for a failed sign-in; a null account without an
            // exception shows str_google_login_error.
            GoogleSignInAccount account = task.getResult(ApiException.class);
            if (account != null) {
                handleGoogleLogin(account);
            } else {
                ToastToolKit.showShort(R.string.str_google_login_error);
            }
        } catch (ApiException e) {
            e.printStackTrace();
            Logger.d(TAG, "google login error: " + e);
            int statusCode = e.getStatusCode();
            // A cancelled sign-in is only logged; any other status code shows
            // str_google_login_error2.
            if (statusCode == GoogleSignInStatusCodes.SIGN_IN_CANCELLED) {
                Log.e(TAG, "google login canceled");
            } else {
                ToastToolKit.showShort(R.string.str_google_login_error2);
            }
        }
    }

    private void handleGoogleLogin(GoogleSignInAccount account) {
        Logger.d(TAG, "account: " + account);
        String token = account.getIdToken();
        String adId = LoginApplication.getContext().getAdId();
        String googleAdId = LoginApplication.getContext().getGoogleAdId();
        String androidId = LoginApplication.getContext().getAndroidId();
        showLoading();
        LoginAPI.loginByGoogle(token, adId, googleAdId, androidId, (result, e) -> {
            hideLoading();
            if (e == null) {
                onLogin(result);
            } else {
                ToastToolKit.showShort(e.getMessage());
            }
        });
    }

    private void onLogin(UserBean result) {
        // A null user returns quietly; callers have already hidden the loading indicator.
        if (result == null) {
            return;
        }
        LoginApplication.getContext().storeUserData(result);
        // Opens the main screen by route path, then finishes the host.
        startActivity("/app/activity_main");
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only GOOGLE_LOGIN_CODE is handled here; every other request code goes to the Facebook
        // callbackManager once it exists.
        if (requestCode == LoginConstant.GOOGLE_LOGIN_CODE) {
            onGoogleLogin(data);
        } else if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregisters here as well as in onDestroy, so the subscription does not outlive the
        // view's attachment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        refreshProtocolCheckedState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WXEvent event) {
        // WXEvents not started by this view are ignored. An empty code skips the login but still
        // clears isSender, so only one event is handled per request.
        if (!isSender) {
            return;
        }
        if (!TextUtils.isEmpty(event.code)) {
            loginWX(event.code);
        }
        isSender = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        // Only Google logout events are acted on; all other LoginEvents are ignored.
        if (event.isGoogle()) {
            if (event.isLogout()) {
                logoutGoogle();
            }
        }
    }

    public void refreshProtocolCheckedState() {
        // Loads the saved consent value; if this changes the box, the change listener writes the
        // same value back.
        cbProtocol.setChecked(LoginApplication.getContext().readProtocol());
    }
    private void init() {
        callbackManager = CallbackManager.Factory.create();
        // Registers with the LoginManager singleton. Success passes the access token to loginFB,
        // while cancel and error are only logged.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                String token = loginResult.getAccessToken().getToken();
                Logger.d("FacebookCallback onSuccess");
                loginFB(token);
            }

            @Override
            public void onCancel() {
                Logger.d("FacebookCallback onCancel");
            }

            @Override
            public void onError(FacebookException e) {
                Logger.d("FacebookCallback onError: " + e);
            }
        });

    }

    public void showFB() {
        // showFB and hideFB switch btnPhone between VISIBLE and INVISIBLE.
        btnPhone.setVisibility(VISIBLE);
    }
    public void hideFB() {
        btnPhone.setVisibility(INVISIBLE);
    }
    public void showIDTYPE() {
        // Shows the tv_google_type label; showFbTYPE does the same for tv_fb_type.
        findViewById(R.id.tv_google_type).setVisibility(VISIBLE);
    }
    public void showFbTYPE() {
        findViewById(R.id.tv_fb_type).setVisibility(VISIBLE);
    }

    @Override
    public BasePresenter getPresenter() {
        // This view uses no presenter or contract, so both getters return null.
        return null;
    }

    @Override
    public Object getContract() {
        return null;
    }
}
