/*
 * Dialog built on the shared hint layout through view binding. Callers fill the title, the message
 * and the text of both buttons from string resources, and each button runs the Runnable given with
 * it. The button handlers do not dismiss the dialog themselves, so any dismissal has to happen
 * inside the action.
 */
package cybemex.project.voice.dialog;

import android.content.Context;

import androidx.annotation.StringRes;

import com.R;
import com.cybemex.lib_common.databinding.LayoutAppHintDialogBinding;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;

/**
 * Title, tip text and a confirm and a cancel button, each running the caller's action.
 */
public class TipsDialog extends SafeDialog {

    private final LayoutAppHintDialogBinding binding;

    public TipsDialog(Context context) {
        super(context, R.style.DarkDialog);
        binding = LayoutAppHintDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    public void setTitles(@StringRes int title) {
        binding.tvTitle.setText(title);
    }

    public void setTips(@StringRes int tips) {
        binding.tvMsg.setText(tips);
    }

    public void setConfirm(@StringRes int text, Runnable action) {
        binding.btnSure.setText(text);
        // The Runnable is only stored in the click handler; a null action raises
        // NullPointerException only when the button is tapped.
        binding.btnSure.setOnClickListener(v -> action.run());
    }

    public void setCancel(@StringRes int text, Runnable action) {
        binding.btnCancel.setText(text);
        binding.btnCancel.setOnClickListener(v -> action.run());
    }

    @Override
    protected void release() {
    }
}
