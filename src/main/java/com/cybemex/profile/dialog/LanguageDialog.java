/*
 * Lets the user pick the app language from radio buttons, with English, Malay and Indonesian
 * mapped to codes. initData reads the first stored language, records it in both curLanguage and
 * language, and checks the matching button. After that, the radio group listener updates only
 * language. On confirm, a changed choice clears the game mode config, stores and applies the new
 * language and refreshes the background. It then tries to relaunch the main activity in a fresh
 * task, and falls back to finishing all activities and exiting the process.
 */
package com.cybemex.profile.dialog;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.garteria.ApkToolKit;
import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.logic.LogicUtils;
import com.cybemex.lib_common.old.AppDecorateKt;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import com.cybemex.profile.R;
import com.cybemex.profile.databinding.DialogLanguageBinding;

/**
 * 语言选择
 */
public class LanguageDialog extends SafeDialog {

    private DialogLanguageBinding binding;

    private String language;
    private String curLanguage;

    public LanguageDialog(Context context) {
        super(context, R.style.DarkDialog);
        initView();
        initData();
        initListener();
    }

    private void initData() {
        // Matching uses contains and tests "ms" first, so a tag such as "ms-MY" selects Malay; a
        // value containing neither code falls back to English.
        String curLanguage = LogicUtils.getFirstLanguage();
        if (curLanguage.contains("ms")) {//马来
            this.curLanguage = "ms";
            language = "ms";
            binding.rbLanguageMalay.setChecked(true);
        } else if (curLanguage.contains("in")) {//印尼
            this.curLanguage = "in";
            language = "in";
            binding.rbLanguageIn.setChecked(true);
        } else {
            this.curLanguage = "en";
            language = "en";
            binding.rbLanguageEnglish.setChecked(true);
        }
    }

    private void initView() {
        binding = DialogLanguageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    private void initListener() {
        binding.rgLanguage.setOnCheckedChangeListener(((group, checkedId) -> {
            if (checkedId == R.id.rb_language_english) { //英语
                language = "en";
            } else if (checkedId == R.id.rb_language_malay) { //马来
                language = "ms";
            } else if (checkedId == R.id.rb_language_thailand) { //泰语
            } else if (checkedId == R.id.rb_language_in) { //印尼
                language = "in";
            } else if (checkedId == R.id.rb_language_vi) { //越南
            }
        }));

        binding.close.setOnClickListener((view) -> dismiss());

        binding.confirm.setOnClickListener((view -> {
            // Confirming the language already in use just dismisses, with no stored change and no
            // restart.
            if (!TextUtils.equals(curLanguage, language)) {
                LogicUtils.storeGameModeConfig("");
                LogicUtils.storeLanguage(language);
                ApkToolKit.changeLang(language);
                AppDecorateKt.setWerewolfBackGround(LogicUtils.getFirstJudgeSoundType());
                dismiss();
                // When restart returns false, every activity is finished and the process is
                // terminated instead.
                if (!restart()) {
                    MainApplication.get().finishAll();
                    System.exit(0);
                }
            } else {
                dismiss();
            }
        }));
    }

    //切换语言后，从新创建一遍
    private boolean restart() {
        Context context = getContext();
        try {
            // The application flag is set before launching, and NEW_TASK with CLEAR_TASK removes
            // the existing back stack so the main activity is created anew with the RESTART extra.
            MainApplication.get().setMainActivityParam(true);
            Class mActivityClass = Class.forName("com.welmeren.kako.MainActivity");
            Intent mainIntent = new Intent(context, mActivityClass);
            mainIntent.putExtra("RESTART", true);
            context.startActivity(mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            return true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected void release() {

    }
}
