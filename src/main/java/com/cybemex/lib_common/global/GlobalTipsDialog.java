/*
 * Modal prompt that cannot be cancelled by back or outside taps. In tourist mode it shows a login
 * tip with a close icon; otherwise it shows a re-login message with no close icon. Confirm sends a
 * logout through UnifiedBridgeHelper and then dismisses. A static isShowing flag, shared by all
 * instances, stops a second dialog from appearing while one is open.
 */
package com.cybemex.lib_common.global;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import com.cybemex.lib_common.old.common.union.UnifiedBridgeHelper;

public class GlobalTipsDialog extends SafeDialog {
    /**
     * Static, so it is shared by every instance; while it is true, show on any instance does
     * nothing.
     */
    private static boolean isShowing = false;

    public GlobalTipsDialog(Context context, boolean isTourist) {
        super(context, R.style.DarkDialog);
        init(isTourist);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }


    private void init(boolean isTourist) {
        setContentView(R.layout.dlalog_global_tips);
        View ivClose = findViewById(R.id.iv_close);
        TextView tvContent = findViewById(R.id.tv_content);
        if(!isTourist){
            tvContent.setText(R.string.str_re_log_in);
            ivClose.setVisibility(View.GONE);
        }else{
            tvContent.setText(R.string.str_tour_login_tips);
            ivClose.setVisibility(View.VISIBLE);
        }

        findViewById(R.id.iv_close).setOnClickListener(v -> {
            dismiss();
        });
        findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            UnifiedBridgeHelper.sendLogoutToRn();
            dismiss();
        });
    }

    @Override
    protected void release() {
    }

    @Override
    public void show() {
        // Returning early means a second dialog built while one is visible is never shown.
        if (isShowing) {
            return;
        }
        super.show();
        isShowing = true;
    }

    @Override
    public void dismiss() {
        // Cleared before super.dismiss, so the flag resets even if dismissing the window fails
        // afterwards.
        isShowing = false;
        super.dismiss();
    }

    @Override
    public void hide() {
        super.hide();
        // hide also clears the flag, so a new dialog can be shown after this one is only hidden.
        isShowing = false;
    }
}
