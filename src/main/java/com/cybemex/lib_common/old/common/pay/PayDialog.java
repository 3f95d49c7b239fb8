/*
 * Pay-type picker with two selectable rows, of which the WeChat row is hidden. Tapping a row
 * clears every row and selects it. Confirm passes the selected row's type to the type callback, or
 * shows a toast when nothing is selected. Any dismissal, including back or a tap outside, runs the
 * dismiss callback unless confirm has already delivered a type.
 */
package com.cybemex.lib_common.old.common.pay;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.garteria.ToastToolKit;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import com.cybemex.lib_common.old.utils.MessageUtils;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class PayDialog extends SafeDialog implements View.OnClickListener {

    private static final String TAG = "GooglePay_Dialog";

    private final PayItemView mWeChatPay;
    private final PayItemView mGooglePay;
    private final List<PayItemView> mAllPayView;
    private final Button mConfirm;

    private final Action1<String> mTypeListener;
    private final Runnable mDismissRunnable;

    /**
     * Cleared on a confirm with a selection, so the host can dismiss without the dismiss callback
     * running; it is never set back to true.
     */
    private boolean needNotify = true;

    public PayDialog(Context context, Runnable dismiss, Action1<String> types) {
        super(context, R.style.DarkDialogAllowDismiss);
        mDismissRunnable = dismiss;
        mTypeListener = types;
        setContentView(R.layout.dialog_pay_layout);
        mAllPayView = new ArrayList<>();
        mWeChatPay = findViewById(R.id.wechat_pay);
            mWeChatPay.updateView(PayUtils.WECHAT, R.drawable.icon_wechat_pay, R.string.pay_by_wechat);
        // Hidden but still kept in mAllPayView, so clearing and searching the selection still
        // cover it.
        mWeChatPay.setVisibility(View.GONE);
        mGooglePay = findViewById(R.id.google_pay);
            mGooglePay.updateView(PayUtils.GOOGLE, R.drawable.icon_googleplay, R.string.pay_by_google);
        mConfirm = findViewById(R.id.pay_confirm);
        mAllPayView.add(mWeChatPay);
        mAllPayView.add(mGooglePay);
        mConfirm.setOnClickListener(this);
        mGooglePay.setOnClickListener(this);
        mWeChatPay.setOnClickListener(this);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (needNotify && mDismissRunnable != null) {
            mDismissRunnable.run();
        }
    }

    private void clearSelectedState(){
        for (PayItemView view : mAllPayView) {
            view.setSelect(false);
        }
    }

    /**
     * Returns the first selected row in list order, or null when none is selected.
     */
    private PayItemView getSelectedView() {
        for (PayItemView view : mAllPayView) {
            if (view.isSelected()) {
                return view;
            }
        }
        return null;
    }

    @Override
    protected void release() {
        // After this, getSelectedView finds nothing, so confirm would only show the error toast.
        mAllPayView.clear();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.pay_confirm) {
            PayItemView select = getSelectedView();
            if (mTypeListener != null) {
                if (select != null) {
                    needNotify = false;
                    mTypeListener.call(select.getType());
                } else {
                    ToastToolKit.showShort(MessageUtils.getString(R.string.pay_select_error));
                }
            } else {
                // With no type listener, confirm just dismisses, which runs the dismiss callback.
                dismiss();
            }
        } else if (id == R.id.wechat_pay) {
            clearSelectedState();
            mWeChatPay.setSelect(true);
        } else if (id == R.id.google_pay) {
            clearSelectedState();
            mGooglePay.setSelect(true);
        }
    }
}
