package cybemex.project.voice.dialog;

import android.content.Context;
import android.text.TextUtils;

import com.cybemex.lib_common.dialog.PasswordDialog;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;

/**
 * Sets the room's four-digit password from the settings screen; an empty entry removes it.
 */
public class VoiceSettingPasswordDialog extends PasswordDialog {

    public VoiceSettingPasswordDialog(Context context, String password) {
        super(context);
        onConfirm(newPassword -> {
            if (!TextUtils.equals(newPassword, password)) {
                RoomSocketEngineHelper.sendChangePassword(newPassword);
            }
        });
    }
}
