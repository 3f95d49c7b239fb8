/*
 * Non-cancelable permission prompt built on SafeDialog with the DarkDialog2 style. The confirm
 * button runs the caller's listener, or simply dismisses when none is given, and the cancel button
 * always dismisses. Content is inflated first, then the window width is sized, then listeners are
 * bound, because the listeners need the buttons found during inflation.
 */
package com.cybemex.lib_common.old.floatwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.garteria.view.ScreenUtils;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;

public class FloatWindowPermissionDialog extends SafeDialog {

    private View btnSure, btnCancel;
    private final Context mContext;

    private final View.OnClickListener confirmClickListener;

    public FloatWindowPermissionDialog(Context context, View.OnClickListener confirmClickListener) {
        super(context, R.style.DarkDialog2);
        mContext = context;
        this.confirmClickListener = confirmClickListener;
        // Neither back press nor touches outside close the dialog; only the buttons do.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        init();
    }

    private void init() {
        initView();
        initWindow();
        initListener();
    }


    private void initWindow() {
        // Example at 3px per dp: maxWidth is 1020. On a 1080px screen the 60px margin is not above
        // 270, so the width is 1026 (95%). On a 1600px screen the 580px margin exceeds 400, so the
        // width is 1020.
        int maxWidth = ScreenUtils.dip2px(340);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        if ((ScreenUtils.getScreenWidth() - maxWidth) > (int) (ScreenUtils.getScreenWidth() * 0.25f)) {
            params.width = maxWidth;
        } else {
            params.width = (int) (ScreenUtils.getScreenWidth() * 0.95f);
        }
        getWindow().setAttributes(params);


    }

    private void initView() {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_float_window_permission, null);
        rootView.setFocusable(true);
        rootView.setFocusableInTouchMode(true);
        setContentView(rootView);
        btnSure = rootView.findViewById(R.id.btn_sure);
        btnCancel = rootView.findViewById(R.id.btn_cancel);
    }

    private void initListener() {
        // A supplied confirm listener replaces the dismiss, so it must close the dialog itself if
        // needed.
        btnSure.setOnClickListener(confirmClickListener == null ? (v) -> {
            dismiss();
        } : confirmClickListener);
        btnCancel.setOnClickListener((v) -> {
            dismiss();
        });
    }

    @Override
    protected void release() {

    }

}
