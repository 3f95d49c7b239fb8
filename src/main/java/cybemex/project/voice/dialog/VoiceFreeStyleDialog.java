/*
 * Shows a free-mode request with a countdown. Confirming sends acceptance through
 * VoiceSocketHelper, while cancelling or the countdown running out sends a rejection; either way
 * the dialog is then dismissed. The countdown starts in show and is cancelled and dropped in
 * dismiss, so it cannot fire after the dialog has closed.
 */
package cybemex.project.voice.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.R;
import com.cybemex.lib_common.old.VoiceSocketHelper;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;

import com.cybemex.lib_common.old.view.CountDownView;

/**
 * The host asks this seat to go on free mic: accept or decline before the countdown ends (the
 * end declines).
 */
public class VoiceFreeStyleDialog extends SafeDialog {

    private CountDownView countDownView;

    public VoiceFreeStyleDialog(Context context, int duration, int position) {
        super(context, R.style.DarkDialog);
        View content = LayoutInflater.from(context).inflate(R.layout.layout_music_dialog_start_sing, null);
        setContentView(content);
        TextView tvContent = content.findViewById(R.id.tv_content);
        tvContent.setText(R.string.str_voice_request_free_mode);
        content.findViewById(R.id.btn_sure).setOnClickListener(v -> {
            VoiceSocketHelper.acceptFreeMode();
            dismiss();
        });
        content.findViewById(R.id.btn_cancel).setOnClickListener(v -> refuse());
        // When the countdown ends it calls refuse, the same path as the cancel button.
        countDownView = new CountDownView(content.findViewById(R.id.tv_seconds), duration, this::refuse);
    }

    private void refuse() {
        VoiceSocketHelper.rejectFreeMode();
        dismiss();
    }

    @Override
    public void show() {
        super.show();
        // After a dismiss the countdown is null, so showing the same dialog again runs with no
        // countdown at all.
        if (countDownView != null) {
            countDownView.start();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The null check makes a second dismiss a no-op for the countdown, for example when the
        // countdown ends right after a tap.
        if (countDownView != null) {
            countDownView.cancel();
            countDownView = null;
        }
    }

    @Override
    protected void release() {
    }
}
