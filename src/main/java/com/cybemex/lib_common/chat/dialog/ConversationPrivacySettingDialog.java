/*
 * Shows a modal dialog where the current user chooses whether strangers may chat with them. The
 * constructor builds the views with both options disabled, then requests the user's profile. When
 * the profile arrives, the matching option is checked, the server's privacy bits are copied into
 * privacy, and the options are enabled. Confirm sends the edited bits and closes only on success;
 * before the profile has loaded it simply closes. Each server callback is wrapped in runSafely
 * from the base dialog.
 */
package com.cybemex.lib_common.chat.dialog;

import android.content.Context;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.garteria.ToastToolKit;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.AppDecorateKt;
import com.cybemex.lib_common.old.api.ApiManager;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import com.cybemex.lib_datasource.GlobalUserState;

public class ConversationPrivacySettingDialog extends SafeDialog {

    /**
     * Sentinel meaning the privacy bits have not been loaded; while privacy holds it, confirm
     * closes without calling the server.
     */
    private static final int NONE = -9999;
    private final RadioGroup radioGroup;
    private final Button confirm;
    private final Button cancel;
    private final RadioButton radio1;
    private final RadioButton radio2;

    /**
     * Bit field copied from the server's privacy state and edited in place by the radio listener;
     * it stays NONE until the profile request succeeds.
     */
    private int privacy = NONE;

    public ConversationPrivacySettingDialog(Context context) {
        super(context, R.style.AppCompatCommDialog);
        setContentView(R.layout.layout_conversation_privacy_setting);
        // Back press and outside taps do not close it, so only confirm, cancel or a failed profile
        // load dismisses the dialog.
        setCancelable(false);
        radioGroup = findViewById(R.id.radiogroup);
        radioGroup.setEnabled(false);
        confirm = findViewById(R.id.button1);
        cancel = findViewById(R.id.button2);
        radio1 = findViewById(R.id.radio1);
        radio2 = findViewById(R.id.radio2);
        // Both options start disabled so the user cannot pick one before the current value is
        // known; the success branch below enables them.
        radio1.setEnabled(false);
        radio2.setEnabled(false);
        confirm.setOnClickListener(view -> {
            // On a server error the dialog stays open and shows the message, so the user can
            // confirm again.
            if (privacy != NONE) {
                ApiManager.UpdateUserPrivacy(privacy, (integer, e) -> runSafely(() -> {
                    if (e == null) {
                        dismiss();
                    } else {
                        ToastToolKit.showShort(e.getMessage());
                    }
                }));
            } else {
                dismiss();
            }
        });
        cancel.setOnClickListener(view -> dismiss());
        AppDecorateKt.decorateDialog(getWindow());
        // On failure there is no state to edit, so the error is shown and the dialog closes.
        ApiManager.GetUserInfoApi("simple", GlobalUserState.getGlobalState().getUserId(), (result, e) -> runSafely(() -> {
            if (e == null) {
                if (result.privacy.enableStrangeChat()) {
                    radio1.setChecked(true);
                } else {
                    radio2.setChecked(true);
                }
                // The whole state is kept so that other bits survive the edit. Example: a state of
                // 0x05 becomes 0x45 when the first option is chosen, and 0x45 & ~0x40 gives 0x05
                // again for the second.
                privacy = result.privacy.state;
                // bit 0x40 toggles strange chat
                radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
                    if (group.getCheckedRadioButtonId() == R.id.radio1) {
                        privacy = privacy | 0x40;
                    } else {
                        privacy = privacy & (~0x40);
                    }
                });
                radio1.setEnabled(true);
                radio2.setEnabled(true);
                radioGroup.setEnabled(true);

            } else {
                ToastToolKit.showShort(e.getMessage());
                dismiss();
            }
        }));
    }

    /**
     * Left empty because the dialog holds nothing here that needs freeing.
     */
    @Override
    protected void release() {

    }
}
