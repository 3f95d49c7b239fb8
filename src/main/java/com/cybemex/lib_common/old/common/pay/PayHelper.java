/*
 * Base for payment back ends. Subclasses implement pay, repay, re-reporting to the server,
 * activity-result handling and release, and report through the listener given at construction.
 * googleError turns a billing response code into text via GooglePayUtils before passing it on, and
 * both error helpers do nothing when the listener is null.
 */
package com.cybemex.lib_common.old.common.pay;

import android.content.Intent;

import com.cybemex.lib_common.old.common.pay.google.GooglePayUtils;

public abstract class PayHelper {

    protected String mType;
    protected PayHelperListener mPayListener;

    public PayHelper(String type, PayHelperListener listener){
        mType = type;
        mPayListener = listener;
    }

    public abstract void pay();

    public abstract boolean onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract void repay();

    public abstract void retryReportServer();

    protected void googleError(int code) {
        if (mPayListener != null) {
            mPayListener.onErrorFromGoogle(GooglePayUtils.googleBillingResponseCodeTranslate(code));
        }
    }

    protected void serverError(int code, String reason) {
        if (mPayListener != null) {
            mPayListener.onErrorFromServer(code, reason);
        }
    }

    public abstract void release();
}
