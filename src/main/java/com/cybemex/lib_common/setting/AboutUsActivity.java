/*
 * Shows the app's about screen: the version text, links to the protocol and privacy pages, and two
 * contact rows whose taps copy a contact value to the clipboard and show a toast. onCreate
 * attaches the listeners, then fills the texts, then sets up a hidden developer panel whose
 * visibility comes from a stored boolean under the key in TAG. The panel is unlocked by a sequence
 * of taps on the mail row and the version text, counted in two instance fields. The flag is then
 * stored, so later visits show the panel at once.
 */
package com.cybemex.lib_common.setting;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;

import com.garteria.ToastToolKit;
import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.component.BaseActivity;
import com.cybemex.lib_common.databinding.ActivityAboutUsBinding;
import com.cybemex.lib_common.old.utils.MessageUtils;
import com.cybemex.lib_common.old.web.WebViewManager;
import com.cybemex.lib_tools.old.support.AppUtil;
import com.cybemex.lib_tools.old.support.ConstInfo;

import io.SP;

public class AboutUsActivity extends BaseActivity {

    private static final String TAG = "Developer_Mode";
    private ActivityAboutUsBinding binding;

    /**
     * Counts taps on the mail row. It sets the threshold before version taps count and, halved,
     * how many version taps unlock the panel. Both counters start at zero each time the activity
     * is created.
     */
    private int mailNumber = 0;
    private int versionNumber = 0;

    public static void launch(Context context) {
        Intent intent = new Intent(context,AboutUsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAboutUsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initListener();
        initData();
        initDeveloper();
    }

    private void initListener() {
        binding.ivLogo.setOnClickListener(v -> DeveloperActivity.launch(this));

        binding.back.setOnClickListener(v -> this.finish());

        binding.terms.setOnClickListener(v -> WebViewManager.toProtocol(this));

        binding.terms2.setOnClickListener(v -> WebViewManager.toPrivacy(this));

        binding.officialWhatsAppValue.setOnClickListener(v -> {
            toCopy(MessageUtils.getString(R.string.str_official_whats_app_value));
            ToastToolKit.showShort(MessageUtils.getString(R.string.str_copy_success));
        });

        binding.officialMessengerValue.setOnClickListener(v -> {
            toCopy(MessageUtils.getString(R.string.str_official_messenger_value));
            ToastToolKit.showShort(MessageUtils.getString(R.string.str_copy_success));
        });

        // Returning true consumes the long press, so the short click that opens DeveloperActivity
        // does not also fire.
        binding.ivLogo.setOnLongClickListener(v -> {
            MainApplication.get().uploadLog();
            ToastToolKit.showShort("upload");
            return true ;
        });
    }

    /**
     * The copied text is the contact string resource, while the row itself shows the generic
     * underlined copy label set in initData.
     */
    private void toCopy(String copy) {
        ClipboardManager manager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("official", copy);
        manager.setPrimaryClip(clipData);
    }

    private void initData() {
        String versionCode = ConstInfo.getAppVersionCode(this);
        String versionName = AppUtil.getVersionName(this);

        binding.version.setText(MessageUtils.getString(R.string.str_app_version, versionName, versionCode));

        binding.officialWhatsAppValue.setText(getUnderlineText(MessageUtils.getString(R.string.str_official_copy_link)));
        binding.officialMessengerValue.setText(getUnderlineText(MessageUtils.getString(R.string.str_official_copy_link)));
    }

    /**
     * Underlines the whole text with a single span running from 0 to its length.
     */
    private SpannableString getUnderlineText(String text) {
        SpannableString value = new SpannableString(text);
        value.setSpan(new UnderlineSpan(), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return value;
    }

    private void initDeveloper() {
        boolean isDeveloperMode = SP.get().getBoolean(TAG);

        binding.developerLayout.setVisibility(isDeveloperMode ? View.VISIBLE : View.GONE);

        binding.officialMailLayout.setOnClickListener(v -> mailNumber++);

        // Version taps count only after at least six mail taps, and the panel unlocks when their
        // count equals mailNumber / 2 in integer division. For example, 6 mail taps and then 3
        // version taps give 3 == 3; with 7 mail taps the target is still 3. Because the test is
        // equality, going past the target does nothing unless more mail taps raise it.
        binding.version.setOnClickListener(v -> {
            if (mailNumber >= 2 * 3) {
                versionNumber++;
                if (versionNumber == mailNumber / 2) {
                    // Storing the flag makes the next initDeveloper show the panel without
                    // repeating the tap sequence.
                    SP.get().store(TAG, true);
                    binding.developerLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        binding.developerLayout.setOnClickListener(v -> {

        });
    }

}
