/*
 * Login screen that hosts the login option view and, on demand, the ID-login fragment. onCreate
 * wires the buttons and reads the LOGIN_WAY extra to jump straight to ID or phone login. It then
 * chooses between fast-login and social options and finally searches the launching intent for an
 * app-jump link. A link that does not require login is handled at once and marked consumed;
 * otherwise it is handed on through getIntentParams. Lifecycle calls, back presses and activity
 * results are forwarded to loginOtherView.
 */
package com.cybemex.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.FragmentManager;

import com.BaseTools;
import com.garteria.ToastToolKit;
import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.ReportRobot;
import com.cybemex.lib_common.component.BaseBindingActivity;
import com.cybemex.lib_common.old.AppGotoManager;
import com.cybemex.lib_common.old.model.AVIMSystemData;
import com.cybemex.lib_common.old.utils.Utils;
import com.cybemex.lib_tools.network.parser.GsonTurnToolKit;
import com.cybemex.lib_tools.view.UIDecoration;
import com.cybemex.login.databinding.ActivityLoginBinding;
import com.cybemex.login.event.LoginEvent;

import io.SP;

public class LoginActivity extends BaseBindingActivity {

    /****** View ********/
    private ActivityLoginBinding binding;

    private String loginWay;

    /****** OTHER ********/
    private Boolean isIntentConsumption = false;//应用是否通过该activity 消费了意图


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // init runs before initView and before the intent is checked, and it may already open the
        // ID-login fragment through initLoginWay.
        init();
        initView();

        isLongIN = true;
        UIDecoration.immerse(this);
        Utils.setWindowStatusBarTheme(this, true);

        if (this.getIntent() != null) {
            intentConsump();
        }

    }

    /**
     * Looks for a jump link in two places: the extras under the AppGotoManager key, and the
     * "message" query parameter of the data Uri, which is JSON parsed into AVIMSystemData. Both
     * sources go through intentConsumpStat, so once one link is consumed, later ones are ignored.
     */
    private void intentConsump(){

        //处理Bundle中解析的action数据
        if (getIntent().getExtras() != null) {
            String string = getIntent().getExtras().getString(AppGotoManager.Companion.getSAppGotoKey());

            intentConsumpStat(string);
        }


        //处理Uri中解析的action数据
        if (getIntent().getData() != null) {
            // Only a message whose isAppGoto() is true has its value.url passed on.
            AVIMSystemData data = GsonTurnToolKit.turn(getIntent().getData().getQueryParameter("message"), AVIMSystemData.class);
            if (data.isAppGoto()) {
                intentConsumpStat(data.value.url);
            }

        }
    }



    /**
     * Acts only on a non-empty link while nothing has been consumed yet. The link is split into a
     * map by BaseTools.parseUrlToMap. If its needLogin value is exactly "true", nothing happens
     * here; for needLogin=false or no needLogin at all, AppGotoManager handles the whole intent
     * now.
     */
    private void intentConsumpStat(String string){
        if (!TextUtils.isEmpty(string) && !isIntentConsumption) {
            String login = BaseTools.parseUrlToMap(string).get("needLogin");
            if (TextUtils.equals(login ,"true")){
                //需要登录后执行
            }else {
                AppGotoManager.Companion.handleIntent(this, getIntent());
                isIntentConsumption = true;
            }
        }
    }


    /**
     * The stored password is read from SP under LoginEvent.LOGIN_PASSWORD. If either loginWay or
     * that password is empty, the social options are shown; when both are present, the Facebook
     * option is hidden instead.
     */
    private void initView() {
        String password = SP.get().get(LoginEvent.LOGIN_PASSWORD);
        if ( TextUtils.isEmpty(loginWay)
                || TextUtils.isEmpty(password)) {
            hideFastLogIn();
        }else {
            binding.loginOtherView.hideFB();
        }
    }


    /**
     * Shows the Facebook entry and hides loading. For LOGIN_1 or LOGIN_2 it also shows the
     * matching login type; any other value gets only the first two steps.
     */
    public void hideFastLogIn() {
        binding.loginOtherView.showFB();
        hideLoading();
        if (TextUtils.equals(loginWay, "LOGIN_1")) {
            binding.loginOtherView.showIDTYPE();
        } else if (TextUtils.equals(loginWay, "LOGIN_2")) {
            binding.loginOtherView.showFbTYPE();
        } else if (TextUtils.equals(loginWay, "LOGIN_3")) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        binding.loginOtherView.onResume();
        MainApplication.get().finishOther(hashCode());
    }



    @Override
    protected boolean needShowTipsDialog() {
        return false;
    }


    private void init() {
        // The protocol checkbox state is refreshed first, because initLoginWay below may call
        // loginByID, which checks agree() before opening the fragment.
        binding.loginOtherView.refreshProtocolCheckedState();
        binding.btnIdLogin.setOnClickListener((View v1) -> {
            loginByID();
        });

        binding.btnFbLogin.setOnClickListener((View v2) -> {
            binding.loginOtherView.loginByFB();
        });

        binding.loginOtherView.toMainLoginUI();


        initLoginWay();
    }

    private void playAnim() {
        // Plays the bundled raw video and restarts it on each completion, so it loops.
        binding.videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.normalvideo));
        binding.videoView.setOnCompletionListener(mediaPlayer -> {
            binding.videoView.start();
        });
    }

    private void initLoginWay() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra falls back to LOGIN_DEFAULT, which matches no case and leaves the
            // main login UI unchanged.
            int loginWay = intent.getIntExtra(LoginConstant.LOGIN_WAY, LoginConstant.LOGIN_DEFAULT);
            switch (loginWay) {
                case LoginConstant.LOGIN_BY_ID: {
                    loginByID();
                }
                break;
                case LoginConstant.LOGIN_BY_PHONE: {
                    binding.loginOtherView.loginByPhone();
                }
                break;
                default: {

                }
                break;
            }
        }
    }


    /**
     * 通过账号密码登录
     */
    private void loginByID() {
        ReportRobot.robot.reportIDLogin();
        // Without agreement to the login protocol, only a toast is shown and no fragment is
        // opened.
        if (!binding.loginOtherView.agree()) {
            ToastToolKit.showShort(R.string.str_read_and_agree_login_protocol);
            return;
        }

        LoginByIDFragment loginModelFragment = new LoginByIDFragment();
        // Replaces the content of fl_login_root and adds the transaction to the back stack under
        // the fragment's TAG, so onBackPressed can pop it.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_login_root, loginModelFragment, LoginByIDFragment.TAG)
                .addToBackStack(LoginByIDFragment.TAG)
                .commit();
    }

    /**
     * Starts a plain login with no LOGIN_WAY extra, so initLoginWay does nothing.
     */
    public static void Launch(Context context) {
        Intent launch = new Intent(context, LoginActivity.class);
        context.startActivity(launch);
    }

    public static void LaunchToPhoneLogin(Context context) {
        Intent launch = new Intent(context, LoginActivity.class);
        // LOGIN_BY_PHONE makes initLoginWay open phone login straight away.
        launch.putExtra(LoginConstant.LOGIN_WAY, LoginConstant.LOGIN_BY_PHONE);
        context.startActivity(launch);
    }

    @Override
    public void onBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // While any fragment is attached, back pops the stack instead of leaving, then re-reads
        // the protocol checkbox state for the view shown again.
        if (!fragmentManager.getFragments().isEmpty()) {
            fragmentManager.popBackStack();
            binding.loginOtherView.refreshProtocolCheckedState();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (binding != null) {
            binding.loginOtherView.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        binding.loginOtherView.onDestroy();
    }


    /**
     * Tells the base class what to carry on with after login, in priority order: a
     * PARAMS_ACTIVITY_LOGIN_NEXT string on its own if present; null if a jump link was already
     * consumed here; otherwise the intent extras, possibly null, with the Uri's jump url added as
     * PARAMS_ACTIVITY_APP_GO. For example, an intent with only a data Uri whose message is an
     * app-goto yields a new Bundle holding just that url.
     */
    @Override
    protected Bundle getIntentParams() {
        Intent intent = getIntent();
        if (intent != null) {
            //不支持意图拦截-> 登录之后的后续拉起App操作
            String string = intent.getStringExtra("PARAMS_ACTIVITY_LOGIN_NEXT");
            if (!TextUtils.isEmpty(string)) {
                Bundle bundle = new Bundle();
                bundle.putString("PARAMS_ACTIVITY_LOGIN_NEXT", string);
                return bundle;
            }

            //如果意图被消费，则返回Null
            if (isIntentConsumption) {
                return null;
            }

            Bundle bundle = null;
            if (getIntent().getExtras() != null) {
                bundle = getIntent().getExtras();
            }

            if (getIntent().getData() != null) {

                Uri uri = getIntent().getData();
                if (uri != null) {
                    AVIMSystemData data = GsonTurnToolKit.turn(uri.getQueryParameter("message"), AVIMSystemData.class);
                    if (data.isAppGoto()) {                                                 //存在跳转APP的链接
                        String url = data.value.url;
                        if (bundle == null) {
                            bundle = new Bundle();
                        }
                        bundle.putString("PARAMS_ACTIVITY_APP_GO", url);
                    }
                }
            }

            return bundle;
        }
        return null;
    }

    /**
     * Paints each button's text with a horizontal three-stop gradient whose width is text size
     * times character count. For example, a 40 px size and 5 characters give a 200 px span with
     * the middle stop at 100 px, and CLAMP holds the end colour beyond it.
     */
    private void setTextViewStyles(Button btn1, Button btn2) {
        int startColor = 0xffffD3F4;
        int middleColor = 0xffE9CBF4;
        int endColor = 0xff3385F2;
        LinearGradient mLinearGradient1 = new LinearGradient(0, 0,
                btn1.getPaint().getTextSize() * (btn1.getText().length()), 0, new int[]{
                startColor, middleColor, endColor},
                new float[]{0, 0.5f, 1f}, Shader.TileMode.CLAMP);
        btn1.getPaint().setShader(mLinearGradient1);
        LinearGradient mLinearGradient2 = new LinearGradient(0, 0,
                btn2.getPaint().getTextSize() * (btn2.getText().length()), 0, new int[]{
                startColor, middleColor, endColor},
                new float[]{0, 0.5f, 1f}, Shader.TileMode.CLAMP);
        btn2.getPaint().setShader(mLinearGradient2);
        // invalidate redraws both buttons so the new shaders take effect.
        btn1.invalidate();
        btn2.invalidate();
    }

    /**
     * Copies the caller's extras and data Uri into the new intent, so a pending jump link reaches
     * this screen's intentConsump and getIntentParams.
     */
    public static void Launch(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);

        //PARAMS_ACTIVITY_APP_GO 应用跳转
        if (activity.getIntent() != null) {
            if (activity.getIntent().getExtras() != null) {
                intent.putExtras(activity.getIntent().getExtras());
            }

            if (activity.getIntent().getData() != null) {
                intent.setData(activity.getIntent().getData());
            }
        }

        activity.startActivity(intent);
    }
}
