/*
 * Result dialog used for both outcomes. isSuccess switches between a success icon and a failure
 * area that holds the reason and buttons, and setTitle, setReason and needReTryButton adjust the
 * failure view. Cancel, or any other dismissal, runs the dismiss callback; retry dismisses without
 * it and then runs the retry callback. show resets that flag, so each new showing reports its
 * dismissal again.
 */
package com.cybemex.lib_common.old.common.pay;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import com.cybemex.lib_common.old.utils.MessageUtils;

public class PayResultDialog extends SafeDialog implements View.OnClickListener {

    private boolean isSuccess = false;

    private final TextView mTitle;
    private final Button mRetry;
    private final Button mCancel;
    private final ImageView mSuccessView;
    private final View mFailContainer;
    private final TextView mFailReason;

    private final Runnable mRetryRunnable;
    private final Runnable mDismissRunnable;

    /**
     * Cleared only by retry; show sets it back so the next dismissal is reported.
     */
    private boolean needReportDismiss = true;

    public PayResultDialog(Context context, Runnable dismiss, Runnable retry) {
        super(context, R.style.DarkDialogAllowDismiss);
        setContentView(R.layout.dialog_pay_state_layout);
        mTitle = findViewById(R.id.pay_state_title);
        mSuccessView = findViewById(R.id.pay_state_success);
        mFailContainer = findViewById(R.id.pay_btn_container);
        mFailReason = findViewById(R.id.pay_state_fail_reason);
        mRetry = findViewById(R.id.pay_retry);
        mCancel = findViewById(R.id.pay_cancel);
        mCancel.setText(MessageUtils.getString(R.string.str_cancel));
            mRetry.setOnClickListener(this);
            mCancel.setOnClickListener(this);
        mRetryRunnable = retry;
        mDismissRunnable = dismiss;
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    /**
     * Hiding retry also restyles cancel with white text and another background, and a later call
     * with true does not undo that styling.
     */
    public void needReTryButton(boolean need) {
    	if (need) {
    		mRetry.setVisibility(View.VISIBLE);
		} else {
    		mRetry.setVisibility(View.GONE);
    		mCancel.setText(MessageUtils.getString(R.string.str_cancel));
    		mCancel.setTextColor(getContext().getResources().getColor(R.color.mdtp_white));
    		mCancel.setBackgroundResource(R.drawable.user_temp_dialog_kick_btn_bg);
		}
	}

    /**
     * Call this before setTitle on failures, since it resets the title to the success or fail
     * string.
     */
    public void isSuccess(boolean success) {
        this.isSuccess = success;
        if (success) {
            mTitle.setText(MessageUtils.getString(R.string.pay_state_success));
            mSuccessView.setVisibility(View.VISIBLE);
            mFailContainer.setVisibility(View.GONE);
            mFailReason.setVisibility(View.GONE);
        } else {
            mTitle.setText(MessageUtils.getString(R.string.pay_state_fail));
            mSuccessView.setVisibility(View.GONE);
            mFailContainer.setVisibility(View.VISIBLE);
            mFailReason.setVisibility(View.VISIBLE);
        }
    }

    public void setReason(String reason) {
        mFailReason.setText(reason);
    }

    @Override
    protected void release() {

    }

    @Override
    public void show() {
        super.show();
        needReportDismiss = true;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (needReportDismiss && mDismissRunnable != null) {
            mDismissRunnable.run();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.pay_retry) {
            // Cleared before dismiss so the retry path does not also run the dismiss callback; the
            // retry callback runs only after the dialog is gone.
            needReportDismiss = false;
            this.dismiss();
            if (mRetryRunnable != null) {
                mRetryRunnable.run();
            }
        } else if (id == R.id.pay_cancel) {
            this.dismiss();
        }
    }
}
