/*
 * Shows a full-screen dark dialog with one text field. Confirming passes the trimmed input to the
 * listener given at construction and then closes the dialog; cancelling only closes it.
 */
package com.cybemex.lib_common.dialog;

import android.content.Context;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.databinding.DialogFriendApplyBinding;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import com.cybemex.lib_tools.view.UIDecoration;

public class FriendApplyDialog extends SafeDialog {

    private final Context context;
    private final OnInputSureListener listener;
    private DialogFriendApplyBinding binding;

    /**
     * initView must run before initListener, because the click listeners are attached to views of
     * the binding that initView inflates.
     */
    public FriendApplyDialog(Context context, OnInputSureListener listener) {
        super(context, R.style.DarkDialog);
        this.context = context;
        this.listener = listener;
        initView();
        initListener();
    }

    private void initListener() {
        binding.cancel.setOnClickListener(v -> dismiss());
        binding.sure.setOnClickListener(v -> {
            // Trimming drops leading and trailing whitespace, so input made only of spaces reaches
            // the listener as an empty string.
            String text = binding.input.getEditableText().toString().trim();
            if (listener != null) {
                listener.onInputSure(text);
            }
            dismiss();
        });
    }

    private void initView() {
        binding = DialogFriendApplyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        UIDecoration.decorateWindowFullScreen(getWindow());
    }

    @Override
    protected void release() {

    }

    public interface OnInputSureListener {
        void onInputSure(String reason);
    }

}
