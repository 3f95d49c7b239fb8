/*
 * Shows a bare progress spinner with no title on a transparent window, and it cannot be cancelled
 * by the user; release has nothing of its own to free.
 */
package com.cybemex.lib_common.old.common.pay;

import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

import com.cybemex.lib_common.old.common.dialog.SafeDialog;

/**
 * Spinner shown while a payment runs; back and outside touches do not close it.
 */
public class PayLoadingDialog extends SafeDialog {

    public PayLoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
        if (getWindow() != null) {
            // Without the transparent background only the spinner shows, not the dialog's default
            // frame.
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * The spinner holds no resources, so nothing is freed here.
     */
    @Override
    protected void release() {
    }
}
