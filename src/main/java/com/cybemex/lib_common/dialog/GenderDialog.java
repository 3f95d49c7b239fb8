/*
 * Offers a two-choice gender picker in a full-screen dark dialog. Either choice reports a numeric
 * code and a localized label to the listener set through setGenderListener, then closes the
 * dialog.
 */
package com.cybemex.lib_common.dialog;

import android.content.Context;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.databinding.DialogGenderBinding;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import com.cybemex.lib_common.old.utils.MessageUtils;
import com.cybemex.lib_tools.view.UIDecoration;

public class GenderDialog extends SafeDialog {

    private DialogGenderBinding binding;
    /**
     * May stay null; a tap then only closes the dialog without reporting anything.
     */
    private OnGenderListener listener;

    public GenderDialog(Context context) {
        super(context, R.style.DarkDialog);

        initView();
        initListener();
    }

    public void setGenderListener(OnGenderListener listener) {
        this.listener = listener;
    }

    private void initListener() {
        binding.ivClose.setOnClickListener(v -> dismiss());
        binding.genderFemale.setOnClickListener(v -> {
            if (listener != null) {
                // Female is reported as code 2 and male as code 1, each with its label read from
                // string resources.
                listener.onGender(2, MessageUtils.getString(R.string.sex_female));
            }
            dismiss();
        });
        binding.genderMale.setOnClickListener(v -> {
            if (listener != null) {
                listener.onGender(1, MessageUtils.getString(R.string.sex_male));
            }
            dismiss();
        });
    }

    /**
     * Inflates the binding and sets it as content before the window is made full-screen;
     * initListener relies on this binding already existing.
     */
    private void initView() {
        binding = DialogGenderBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        UIDecoration.decorateWindowFullScreen(getWindow());
    }

    public interface OnGenderListener {
        void onGender(int sex, String name);
    }

    @Override
    protected void release() {
    }

}
