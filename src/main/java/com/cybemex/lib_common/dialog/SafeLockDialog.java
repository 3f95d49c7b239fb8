/*
 * Shows a light dialog anchored to the bottom, with a title and a checkbox. Confirming closes it
 * and hands the checkbox state, plus the IExhibition stored by setData, to the listener passed to
 * the constructor.
 */
package com.cybemex.lib_common.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.garteria.view.ScreenUtils;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import com.cybemex.lib_common.old.common.exhibition.IExhibition;

public class SafeLockDialog extends SafeDialog {

    private IExhibition exhibition;
    CheckBox safeCheckBox;

    public SafeLockDialog(Context context, OnSubmitListener listener) {
        super(context, R.style.LightDialog);
        setContentView(R.layout.layout_safe_lock_dialog);
        safeCheckBox = findViewById(R.id.safe_lock_check);
        // The dialog is dismissed before the callback runs. The listener must be non-null because
        // it is called without a check.
        findViewById(R.id.safe_lock_sure).setOnClickListener(v -> {
            dismiss();
            listener.onSubmit(safeCheckBox.isChecked(), exhibition);
        });

        // Tapping anywhere on the row toggles the checkbox, not only a tap on the box itself.
        findViewById(R.id.safe_lock_check_layout).setOnClickListener(v -> safeCheckBox.setChecked(!safeCheckBox.isChecked()));
        findViewById(R.id.safe_lock_cancel).setOnClickListener(v -> dismiss());

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attr = window.getAttributes();
        attr.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attr.x = 0;
        // Places the window at the bottom, full width, raised by 142dp converted to pixels.
        attr.y = ScreenUtils.dip2px(142);
        window.setAttributes(attr);
    }

    /**
     * Resets the checkbox to unchecked on each call, so a reused dialog does not carry over the
     * previous choice.
     */
    public void setData(String name, IExhibition exhibition) {
        this.exhibition = exhibition;
        safeCheckBox.setChecked(false);
        TextView textView = findViewById(R.id.safe_lock_title);
        textView.setText(name);
    }

    public interface OnSubmitListener {
        void onSubmit(boolean check, IExhibition exhibition);
    }

    @Override
    protected void release() {
    }

}
