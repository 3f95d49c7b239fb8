/*
 * Shows a dialog that asks for a reason when applying to join a family, with the family's image
 * and level at the top. The constructor builds the content, sizes the window and then wires the
 * buttons, in that order, because initListener uses views that initView finds. Sure accepts only a
 * trimmed reason of 10 to 100 characters, passes it to the OnSureListener and closes the dialog.
 * Cancel calls onCancel and closes it.
 */
package com.cybemex.lib_common.old.family.dialog;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garteria.PicassoUtils;
import com.garteria.ToastToolKit;
import com.garteria.view.ScreenUtils;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import com.cybemex.lib_common.old.utils.MessageUtils;

public class FamilyApplyInDialog extends SafeDialog {
    private final Context mContext;
    private final String mImage;
    private final String mLevel;
    private EditText etInput;
    private View tvCancel;
    private View tvSure;
    private OnSureListener listener;
    private ImageView ivFamilyImage;
    private TextView tvFamilyLevel;

    public interface OnSureListener {
        void onSureApplyIn(String content);

        /**
         * Has an empty default, so a listener needs to implement only onSureApplyIn.
         */
        default void onCancel() {
        }
    }

    public FamilyApplyInDialog(Context context, String image, String level) {
        super(context, R.style.DarkDialogAllowDismiss);
        this.mContext = context;
        this.mImage = image;
        this.mLevel = level;
        initView();
        initWindow();
        initListener();
    }

    public void setOnSureListener(OnSureListener listener) {
        this.listener = listener;
    }

    private void initListener() {
        tvCancel.setOnClickListener(view -> {
            if (listener != null) listener.onCancel();
            dismiss();
        });
        tvSure.setOnClickListener(view -> {
            // The text is trimmed before it is measured, so padding does not count. For example,
            // nine letters wrapped in spaces give length 9, which is rejected with a toast while
            // the dialog stays open.
            String content = etInput.getEditableText().toString().trim();
            int length = content.length();
            if (length < 10 || length > 100) {
                ToastToolKit.showShort(MessageUtils.getString(R.string.string_family_apply_in_reason_tip));
                return;
            }
            if (listener != null) listener.onSureApplyIn(content);
            dismiss();
        });
    }

    @Override
    protected void release() {

    }

    private void initView() {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_family_apply_in, null);
        inflate.setFocusable(true);
        inflate.setFocusableInTouchMode(true);
        // Back closes the dialog without calling onCancel, unlike the cancel button.
        inflate.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss();
                return true;
            }
            return false;
        });
        setContentView(inflate);
        // The dialog's findViewById resolves these views only because setContentView has already
        // run.
        etInput = (EditText) findViewById(R.id.et_input);
        tvCancel = findViewById(R.id.tv_cancel);
        tvSure = findViewById(R.id.tv_sure);
        ivFamilyImage = (ImageView) findViewById(R.id.id_family_info_image);
        tvFamilyLevel = (TextView) findViewById(R.id.id_family_info_level);
        tvFamilyLevel.setText(mLevel);
        PicassoUtils.loadImage(mContext, mImage, ivFamilyImage, R.mipmap.ico_family_default, null);
    }

    /**
     * The width is capped at 360 dp only when the screen has more than a quarter of its width to
     * spare. For example, on a 1600 px screen with a cap of 1080 px, the 520 px left over exceeds
     * 400, so the width is 1080. On a 1440 px screen, 360 does not exceed 360, so the dialog takes
     * the full width.
     */
    private void initWindow() {
        int maxWidth = ScreenUtils.dip2px(360.0F);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        int surplus = (int) (ScreenUtils.getScreenWidth() * 0.25F);
        if ((ScreenUtils.getScreenWidth() - maxWidth) > surplus) {
            params.width = maxWidth;
        } else {
            params.width = ScreenUtils.getScreenWidth();
        }
        getWindow().setAttributes(params);
    }
}
