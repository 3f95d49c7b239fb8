/*
 * Collects a code of up to four characters through one edit text and mirrors each character into
 * one of four text boxes. Tapping the box container opens the keyboard. The confirm listener
 * receives the field's text through LogicUtils.getText, while the close button and back press run
 * the cancel listener once one has been set through onCancel.
 */
package com.cybemex.lib_common.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.WindowManager;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.databinding.DialogPasswordBinding;
import com.cybemex.lib_common.logic.LogicUtils;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import com.cybemex.lib_tools.view.UIDecoration;

public class PasswordDialog extends SafeDialog {

    private final Context mContext;

    private DialogPasswordBinding binding;

    /**
     * Kept so that onBackPressed can run the same cancel callback that onCancel attaches to the
     * close button.
     */
    private OnCancelListener onCancel;

    public PasswordDialog(Context context) {
        super(context, R.style.DarkDialog);
        this.mContext = context;

        initView();
        initListener();
    }

    private void initListener() {
        binding.searchClose.setOnClickListener(v -> dismiss());
        binding.passwordContainer.setOnClickListener(v -> showKeyboard(binding.editText));
        binding.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s == null) {
                    return;
                }
                String content = s.toString();
                Editable editable = binding.editText.getText();
                // Input longer than four characters is cut to its first four. For example, typing
                // a fifth character after "1234" rewrites the text to "1234", and the cursor is
                // clamped to at most the new length of 4.
                if (content.length() > 4) {
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    content = editable.toString().substring(0, 4);
                    // setText fires onTextChanged again with the four-character text, which then
                    // skips this branch.
                    binding.editText.setText(content);
                    editable = binding.editText.getText();
                    int newLen = editable.length();
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    Selection.setSelection(editable, selEndIndex);
                }
                handleInput(content);

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Replaces the confirm button's click handler on each call; the listener must be non-null
     * because it is called without a check.
     */
    public void onConfirm(OnConfirmListener listener) {
        binding.search.setOnClickListener(v -> {
            listener.onConfirm(LogicUtils.getText(binding.editText.getText()));
            dismiss();

        });
    }

    public void onCancel(OnCancelListener listener) {
        onCancel = listener;
        // Replaces the plain dismiss handler installed in initListener, so closing also notifies
        // the listener.
        binding.searchClose.setOnClickListener(v -> {
            listener.onCancel();
            dismiss();
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (onCancel != null) {
            onCancel.onCancel();
        }
    }

    private void initView() {
        binding = DialogPasswordBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        UIDecoration.decorateWindowFullScreen(getWindow());

        // Resizes the window for the keyboard and keeps the keyboard hidden when the dialog first
        // appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    private void handleInput(String value) {
        // Boxes are cleared first so that deleted characters disappear from their boxes.
        clearInput();
        if (!TextUtils.isEmpty(value)) {
            if (value.length() > 4) {
                value = value.substring(0, 4);
                handleInputInner(value);
            } else {
                handleInputInner(value);
            }
        }
    }

    /**
     * Fills the boxes in order until substring runs past the end of the value. For "12", boxes 1
     * and 2 get "1" and "2", then substring(2, 3) throws, and the catch leaves boxes 3 and 4
     * empty.
     */
    private void handleInputInner(String value) {
        try {
            binding.passwordText1.setText(value.substring(0, 1));
            binding.passwordText2.setText(value.substring(1, 2));
            binding.passwordText3.setText(value.substring(2, 3));
            binding.passwordText4.setText(value.substring(3, 4));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void clearInput() {
        binding.passwordText1.setText("");
        binding.passwordText2.setText("");
        binding.passwordText3.setText("");
        binding.passwordText4.setText("");
    }

    public interface OnConfirmListener {
        public void onConfirm(String code);
    }

    public interface OnCancelListener {
        void onCancel();
    }

    @Override
    protected void release() {
    }

}
