package cybemex.project.common.dialog;

import android.content.Context;
import android.view.View;

import com.R;
import com.cybemex.lib_common.databinding.LayoutBaseCustomDialogBinding;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;

/**
 * A dialog frame with a title slot, a content slot and a row of one, two or three buttons
 * (layout_base_custom_dialog). Subclasses fill the slots and choose the buttons.
 */
public class BaseCustomDialog extends SafeDialog {

    private final LayoutBaseCustomDialogBinding mBinding;

    public BaseCustomDialog(Context context) {
        this(context, false);
    }

    /**
     * @param light true for the lightly dimmed dialog theme, false for the dark one
     */
    public BaseCustomDialog(Context context, boolean light) {
        super(context, light ? R.style.LightDialog : R.style.DarkDialog);
        mBinding = LayoutBaseCustomDialogBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        mBinding.dialogOnlyConfirm.setOnClickListener(v -> dismiss());
        setButtonType(0);
    }

    public void addTitleView(View view) {
        mBinding.baseCustonDialogTitle.removeAllViews();
        mBinding.baseCustonDialogTitle.addView(view);
    }

    public void addContentView(View view) {
        mBinding.baseCustonDialogContent.removeAllViews();
        mBinding.baseCustonDialogContent.addView(view);
    }

    /**
     * Shows one (1), two (2) or three (3) buttons; any other value shows none.
     */
    public void setButtonType(int type) {
        setVisible(type == 1, mBinding.oneButtonContainer, mBinding.dialogOnlyConfirm);
        setVisible(type == 2, mBinding.twoButtonContainer, mBinding.dialogCancel, mBinding.dialogConfirm);
        setVisible(type == 3, mBinding.threeButtonContainer, mBinding.threeButtonLeft,
                mBinding.threeButtonMid, mBinding.threeButtonRight);
        setVisible(type >= 1 && type <= 3, mBinding.dialogButtonContainer);
    }

    public void setButtonOnlyConfirmText(String text) {
        mBinding.dialogOnlyConfirm.setText(text);
    }

    /**
     * Replaces the single button's click action (by default it closes the dialog).
     */
    public void setOnlyButtonListener(View.OnClickListener listener) {
        mBinding.dialogOnlyConfirm.setOnClickListener(listener);
    }

    public void setOneButtonEnable(boolean enable) {
        mBinding.dialogOnlyConfirm.setEnabled(enable);
    }

    public void showDialog() {
        show();
    }

    private static void setVisible(boolean visible, View... views) {
        for (View view : views) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void release() {
    }
}
