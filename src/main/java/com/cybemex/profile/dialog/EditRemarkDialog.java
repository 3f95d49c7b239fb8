/*
 * Dialog for editing a friend's remark: the caller can prefill the input with setCurRemark and
 * registers an OnOptClickListener to get the outcome. Save passes a non-empty remark of at most 20
 * characters to the listener. Clear reports removal of the remark. Both then empty the input and
 * dismiss, while close only dismisses.
 */
package com.cybemex.profile.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.WindowManager;

import com.garteria.ToastToolKit;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import com.cybemex.lib_common.old.utils.MessageUtils;
import com.cybemex.lib_tools.view.UIDecoration;
import com.cybemex.profile.R;
import com.cybemex.profile.databinding.DialogEditRemarkBinding;

/**
 * 设置好友备注
 */
public class EditRemarkDialog extends SafeDialog {

    private DialogEditRemarkBinding binding;

    private OnOptClickListener listener;

    /**
     * The view is inflated before listeners are attached, because initListener reads its buttons
     * from the binding.
     */
    public EditRemarkDialog(Context context) {
        super(context, R.style.DarkDialog);
        initView();
        initListener();
    }

    public void setOnOptClickListener(OnOptClickListener listener) {
        this.listener = listener;
    }

    private void initListener() {
        binding.close.setOnClickListener((view) -> dismiss());

        // Clearing does not look at the input; the listener is told to remove the remark whatever
        // the field holds.
        binding.clear.setOnClickListener((view -> {
            hideKeyboard(binding.input);
            if (listener != null) listener.onFriendRemarkClear();
            binding.input.setText("");
            dismiss();
        }));

        binding.save.setOnClickListener((view) -> {
            String remark = binding.input.getEditableText().toString();
            if (!TextUtils.isEmpty(remark)) {
                // Length counts Java chars, so a 21-character remark shows the limit tip and
                // leaves the dialog open with its text intact.
                if (remark.length() > 20) {
                    ToastToolKit.showShort(MessageUtils.getString(R.string.str_input_remark_tip));
                } else {
                    hideKeyboard(binding.input);
                    if (listener != null) listener.onFriendRemarkSave(remark);
                    binding.input.setText("");
                    dismiss();
                }
            } else {
                // Empty input, including a field never edited, shows a prompt instead of saving.
                ToastToolKit.showShort(MessageUtils.getString(R.string.str_input_remark));
            }
        });
    }

    private void initView() {
        binding = DialogEditRemarkBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        UIDecoration.decorateWindowFullScreen(getWindow());
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    protected void release() {

    }

    public void setCurRemark(String remark) {
        binding.input.setText(remark);
        // Setting the selection to the text length puts the cursor after the prefilled remark,
        // e.g. index 5 for "Alice".
        binding.input.setSelection(binding.input.getEditableText().toString().length());
    }

    public interface OnOptClickListener {

        void onFriendRemarkSave(String remark);

        void onFriendRemarkClear();
    }
}
