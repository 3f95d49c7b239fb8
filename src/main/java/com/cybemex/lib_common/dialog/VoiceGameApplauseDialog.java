/*
 * Shows a confirm dialog with sure and cancel buttons; sure calls the OnOkClickedListener if one
 * is set and then dismisses, while cancel and the back key only dismiss. The window width is
 * capped at 380 dp when the screen is wider than that by more than a quarter of its width,
 * otherwise it is 95% of the screen width.
 */
package com.cybemex.lib_common.dialog;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.garteria.view.ScreenUtils;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import com.mirezo.action.Destroyable;

public class VoiceGameApplauseDialog extends SafeDialog implements Destroyable {

    private View btnSure;
    private View btnCancel;
    private final Context mContext;
    /**
     * Optional; read at click time, so it may be set after construction.
     */
    private OnOkClickedListener onOkClickedListener;

    public VoiceGameApplauseDialog(Context context) {
        this(context, R.style.radius_dialog);
    }

    public VoiceGameApplauseDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
        init();
    }

    /**
     * Views must exist before initWindow and initListener run.
     */
    private void init() {
        initView();
        initWindow();
        initListener();
    }


    private void initView() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_voice_applause, null);
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        // The content view is made focusable above so it can get this event; back closes the
        // dialog and is consumed.
        contentView.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                this.dismiss();
                return true;
            }
            return false;
        });

        setContentView(contentView);
        btnSure = contentView.findViewById(R.id.btn_sure);
        btnCancel = contentView.findViewById(R.id.btn_cancel);
    }

    private void initWindow() {
        int dialogMaxWidth = ScreenUtils.dip2px(380);
        WindowManager.LayoutParams p = getWindow().getAttributes();
        int widthGap = (int) (ScreenUtils.getScreenWidth() * 0.25f);
        // E.g. at density 2.75 the cap is 1045 px: on a 1080 px screen 35 is not above 270, so the
        // width is 1026 px; on a 2560 px screen 1515 > 640, so the 1045 px cap is used.
        if ((ScreenUtils.getScreenWidth() - dialogMaxWidth) > widthGap) {
            p.width = dialogMaxWidth;
        } else {
            p.width = (int) (ScreenUtils.getScreenWidth() * 0.95f);
        }


        getWindow().setAttributes(p);
    }

    private void initListener() {
        btnSure.setOnClickListener(v -> {
            // The callback runs before dismiss.
            if (onOkClickedListener != null) onOkClickedListener.onOkClicked();
            dismiss();
        });
        btnCancel.setOnClickListener(v -> {
            dismiss();
        });
    }

    public interface OnOkClickedListener {
        void onOkClicked();
    }

    public void setOnOkClickedListener(OnOkClickedListener l) {
        this.onOkClickedListener = l;
    }


    @Override
    protected void release() {

    }

    @Override
    public void destroy() {
    }
}
