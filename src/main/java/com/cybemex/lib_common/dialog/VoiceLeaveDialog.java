/*
 * Shows a fixed-size confirmation dialog with a title, a message, and confirm and cancel buttons.
 * The constructors store the texts and listeners, then build the views, size the window and wire
 * the buttons, in that order. A button with no listener simply dismisses. A supplied listener
 * replaces that behaviour, so it must dismiss the dialog itself. setConfirmClickListener and
 * negative adjust the buttons after construction.
 */
package com.cybemex.lib_common.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.garteria.view.ScreenUtils;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;

public class VoiceLeaveDialog extends SafeDialog {

    private TextView tvTitle;
    private TextView tvMsg;
    private View btnSure;
    private View btnCancel;

    private final Context mContext;
    private String title;
    private String msg;
    private View.OnClickListener confirmClickListener;
    private View.OnClickListener cancelClickListener;

    public VoiceLeaveDialog(Context context, String title, String msg) {
        this(context,title,msg, null,null,false);
    }

    public VoiceLeaveDialog(Context context, String title, String msg, View.OnClickListener confirmClickListener) {
        this(context,title,msg, confirmClickListener,null,false);
    }

    /**
     * The inMic argument is accepted but not read here.
     */
    public VoiceLeaveDialog(Context context, String title, String msg, View.OnClickListener confirmClickListener, View.OnClickListener cancelClickListener, boolean inMic) {
        super(context, R.style.DarkDialog2);
        this.mContext = context;
        this.title = title;
        this.msg = msg;
        this.confirmClickListener = confirmClickListener;
        this.cancelClickListener = cancelClickListener;
        // Back presses and outside taps are both disabled, so the buttons are the only way out.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        init();
    }

    /**
     * Leaves title and msg null, so both text views start without text. It also skips the
     * non-cancelable setup, so this variant keeps the dialog's default cancel behaviour.
     */
    public VoiceLeaveDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        init();
    }

    private void init() {
        initView();
        initWindow();
        initListener();
    }

    private void initView() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_leave, null);
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        setContentView(contentView);

        tvTitle = contentView.findViewById(R.id.tv_title);
        tvMsg = contentView.findViewById(R.id.tv_msg);
        btnSure = contentView.findViewById(R.id.btn_sure);
        btnCancel = contentView.findViewById(R.id.btn_cancel);

        tvTitle.setText(title);
        tvMsg.setText(msg);
    }

    private void initWindow() {
        int dialogWidth = ScreenUtils.dip2px(340);

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();

        // Same rule as the other dialogs, with a 340dp width: that width if more than a quarter of
        // the screen remains, otherwise 95% of the screen width.
        int defaultLeftMarginWidth = (int) (ScreenUtils.getScreenWidth() * 0.25f);
        if (ScreenUtils.getScreenWidth() - dialogWidth > defaultLeftMarginWidth) {
            layoutParams.width = dialogWidth;
        } else {
            layoutParams.width = (int) (ScreenUtils.getScreenWidth() * 0.95f);
        }
        getWindow().setAttributes(layoutParams);
    }

    /**
     * Re-runs initListener, which re-applies both buttons. The cancel button keeps its stored
     * listener, or dismissal if none was given.
     */
    public void setConfirmClickListener(View.OnClickListener confirmClickListener) {
        this.confirmClickListener = confirmClickListener;
        initListener();
    }

    private void initListener() {
        // A null listener falls back to plain dismissal, so a dialog built with the three-argument
        // constructor always closes on either button.
        btnSure.setOnClickListener(confirmClickListener == null ? v -> dismiss() : confirmClickListener);
        btnCancel.setOnClickListener(cancelClickListener == null ? v -> dismiss() : cancelClickListener);
    }

    /**
     * GONE also removes the cancel button from the layout, so the remaining views reflow without
     * its space.
     */
    public void negative(boolean showNegative) {
        if (showNegative) {
            btnCancel.setVisibility(View.VISIBLE);
        } else {
            btnCancel.setVisibility(View.GONE);
        }
    }

    @Override
    protected void release() {

    }
}
