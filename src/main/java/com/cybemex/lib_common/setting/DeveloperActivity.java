/*
 * Provides a developer screen that stays behind a password panel until a stored dev-mode flag is
 * set. Once the flag is set it shows controls for the server URL, a debug switch, a dark theme
 * switch and a web page opener. onCreate attaches the listeners before initData, so initData's
 * setChecked calls reach the switch listeners; those listeners act only when the switch is
 * pressed, so only user toggles take effect. Choosing a URL from the popup, which is created on
 * first use, fills both the API input and the web input through onItemClick, and the current URL
 * is filled the same way at start. Saving an API URL posts a logout event, stores the URL, clears
 * the database and finishes all activities.
 */
package com.cybemex.lib_common.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.garteria.ToastToolKit;
import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.component.BaseMvpActivity;
import com.cybemex.lib_common.databinding.ActivityDeveloperBinding;
import com.cybemex.lib_common.dialog.UrlPopup;
import com.cybemex.lib_common.logic.LogicUtils;
import com.cybemex.lib_common.mvp.BaseView;
import com.cybemex.lib_common.old.common.union.UnifiedBridgeHelper;
import com.cybemex.lib_common.old.common.union.event.RNNativeEvent;
import com.cybemex.lib_common.old.web.WebViewActivity;

import org.greenrobot.eventbus.EventBus;

public class DeveloperActivity extends BaseMvpActivity implements UrlPopup.OnItemClickListener {

    /**
     * The trimmed password input is compared with this value, and a match turns dev mode on
     * through LogicUtils.
     */
    private static final String developer_pwd = "8192";

    private UrlPopup urlPopup;

    private ActivityDeveloperBinding binding;

    public static void launch(Context context) {
        Intent intent = new Intent(context, DeveloperActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected BaseView generateView() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDeveloperBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initListener();
        initData();
    }

    private void initData() {
        // If dev mode is already enabled, the password panel is skipped.
        boolean developerMode = LogicUtils.isDevMode();
        binding.pwdLayout.setVisibility(developerMode ? View.GONE : View.VISIBLE);
        binding.developerLayout.setVisibility(developerMode ? View.VISIBLE : View.GONE);
        binding.debugSwitch.setChecked(MainApplication.get().isDebug());
        binding.currentUrl.setText(String.format("Current url: %s", MainApplication.get().getUrl()));
        // Prefills both inputs with the current URL, the same way a pick from the popup does.
        onItemClick(MainApplication.get().getUrl());
        binding.switchDarkTheme.setChecked(MainApplication.get().isDark());
    }

    private void initListener() {
        binding.back.setOnClickListener(view -> finish());

        binding.confirm.setOnClickListener(view -> {
            String pwd = binding.inputPwd.getEditableText().toString().trim();
            // A wrong password gives no feedback; the password panel just stays visible.
            if (TextUtils.equals(pwd, developer_pwd)) {
                openDeveloper();
            }
        });

        binding.debugSwitch.setOnCheckedChangeListener((compoundButton, open) -> {
            // isPressed tells a user toggle apart from the programmatic setChecked in initData,
            // which would otherwise show a toast every time the screen opens.
            if (binding.debugSwitch.isPressed()) {
                openDebug(open);
            }
        });

        binding.selectUrl.setOnClickListener(view -> {
            // Created on the first tap and reused after that; this activity receives the chosen
            // URLs in onItemClick.
            if (urlPopup == null) {
                urlPopup = new UrlPopup(this);
                urlPopup.setOnItemClickListener(this);
            }
            urlPopup.showAsDropDown(binding.selectUrl);
        });

        binding.save.setOnClickListener(view -> {
            // The URL is set on MainApplication before the logout event is posted and before
            // LogicUtils stores it. Local data is then cleared and all activities are finished.
            String url = binding.inputUrl.getEditableText().toString().trim();
            MainApplication.get().setUrl(url);
            EventBus.getDefault().post(new RNNativeEvent.LogOutEvent());
            LogicUtils.storeAppAPI(url);
            MainApplication.get().getMainContext().clearDatabase();
            MainApplication.get().finishAll();
        });

        binding.switchDarkTheme.setOnCheckedChangeListener((compoundButton, dark) -> {
            if (binding.switchDarkTheme.isPressed()) {
                darkTheme(dark);
            }
        });

        binding.btnCp.setOnClickListener(view -> {

        });

        binding.btnSing.setOnClickListener(view -> {

        });

        binding.btnLanguage.setOnClickListener(view -> {

        });

        binding.webSave.setOnClickListener(v -> WebViewActivity.load(DeveloperActivity.this,binding.inputWeb.getText().toString()));
    }

    @Override
    public void onItemClick(String url) {
        binding.inputUrl.setText(url);
        // Puts the cursor after the text in each field.
        binding.inputUrl.setSelection(url.length());

        binding.inputWeb.setText(url);
        binding.inputWeb.setSelection(url.length());
    }

    /**
     * Stores the flag, swaps the two panels in place without reopening the screen, and notifies
     * the RN side through UnifiedBridgeHelper.
     */
    private void openDeveloper() {
        LogicUtils.setDevMode(true);
        binding.pwdLayout.setVisibility(View.GONE);
        binding.developerLayout.setVisibility(View.VISIBLE);
        UnifiedBridgeHelper.sendOpenDevToRN();
    }

    /**
     * Reports the new switch position with a toast.
     */
    private void openDebug(boolean open) {
        if (open) {
            ToastToolKit.showShort("open debug successfully");
        } else {
            ToastToolKit.showShort("close debug successfully");
        }
    }

    /**
     * Applies or resets the theme through MainApplication, depending on the new switch state.
     */
    private void darkTheme(boolean dark) {
        if (dark) {
            MainApplication.get().darkTheme();
        } else {
            MainApplication.get().resetTheme();
        }
    }
}
