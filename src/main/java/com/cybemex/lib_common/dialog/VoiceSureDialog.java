/*
 * Shows a confirm/cancel dialog whose content view is built once in the constructor, where init
 * wires the view, sizes the window and attaches the button handlers in that order. Callers may set
 * a tip text and optional sure and cancel listeners. Each button calls its listener, if one is
 * set, and then dismisses the dialog. The back key dismisses without calling either listener.
 */
package com.cybemex.lib_common.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.garteria.view.ScreenUtils;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;

public class VoiceSureDialog extends SafeDialog {

    private final Context mContext;

    private View btnCancel;
    private View btnSure;
    private TextView tvTip;

    private OnSureListener onSureListener;
    private OnCancelListener onCancelListener;

    /**
     * Applies the radius_dialog style; the two-argument constructor does all of the setup.
     */
    public VoiceSureDialog(Context context) {
        this(context, R.style.radius_dialog);
    }

    public VoiceSureDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        init();
    }

    /**
     * A null or empty tip hides the tip view rather than showing a blank line; any other value
     * makes it visible again, so the method can be called repeatedly.
     */
    public void setTip(String tip) {
        if (!TextUtils.isEmpty(tip)) {
            tvTip.setVisibility(View.VISIBLE);
            tvTip.setText(tip);
        } else {
            tvTip.setVisibility(View.GONE);
        }
    }

    @Override
    protected void release() {

    }

    /**
     * initView must run first because initListener needs the button references it finds, and the
     * window is sized only after setContentView has attached the content.
     */
    private void init() {
        initView();
        initWindow();
        initListener();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_sure_dialog, null);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        // The focusable settings above let the view receive key events; the back key is consumed
        // and dismisses the dialog, and other keys return false so normal handling continues.
        view.setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                VoiceSureDialog.this.dismiss();
                return true;
            }
            return false;
        });
        setContentView(view);
        tvTip = view.findViewById(R.id.tv_tip);
        btnCancel = view.findViewById(R.id.btn_cancel);
        btnSure = view.findViewById(R.id.btn_sure);
    }

    private void initWindow() {
        // Uses 380 dp unless that leaves a quarter of the screen width or less as margin, in which
        // case 95 percent of the screen width is used. For example, if 380 dp is 1140 px on a 1080
        // px screen, 1080 - 1140 = -60 is not above 270, so the width becomes 1026 px.
        int width = ScreenUtils.dip2px(380);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        if (ScreenUtils.getScreenWidth() - width > ((int) (ScreenUtils.getScreenWidth() * 0.25f))) {
            attributes.width = width;
        } else {
            attributes.width = ((int) (ScreenUtils.getScreenWidth() * 0.95f));
        }
        getWindow().setAttributes(attributes);
    }

    private void initListener() {
        // The listener runs before dismiss, while the dialog is still showing.
        btnSure.setOnClickListener((v) -> {
            if (onSureListener != null) {
                onSureListener.onSure();
            }
            VoiceSureDialog.this.dismiss();
        });
        btnCancel.setOnClickListener((v) -> {
            if (onCancelListener != null) {
                onCancelListener.onCancel();
            }
            VoiceSureDialog.this.dismiss();
        });
    }

    public void setOnSureListener(OnSureListener onSureListener) {
        this.onSureListener = onSureListener;
    }

    public void setOnCancelListener(OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
    }

    public interface OnSureListener {
        void onSure();
    }

    public interface OnCancelListener {
        void onCancel();
    }
}
