package cybemex.project.voice.dialog;

import android.content.Context;

import com.R;
import com.cybemex.lib_common.databinding.LayoutDialogSystemBinding;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;

/**
 * A notice the server pushes into the room (system_msg of type "dialog").
 */
public class VoiceSystemDialog extends SafeDialog {

    public VoiceSystemDialog(Context context, String content) {
        super(context, R.style.DarkDialog);
        LayoutDialogSystemBinding binding = LayoutDialogSystemBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.systemDialogTitle.setText(R.string.dialog_hint);
        binding.systemDialogMsg.setText(content);
        binding.systemDialogButton.setOnClickListener(v -> dismiss());
        binding.touchOutside.setOnClickListener(v -> dismiss());
    }

    /**
     * Shows the notice; with a duration (seconds) above 0 it closes itself after that time.
     */
    public void showDialog(int duration) {
        show();
        if (duration > 0) {
            runSafely(this::dismiss, duration * 1000L);
        }
    }

    @Override
    protected void release() {
    }
}
