/*
 * Implements the PayHelper contract without any payment behaviour: pay, repay, retryReportServer
 * and release have empty bodies, and onActivityResult always returns false, so no activity result
 * is ever claimed and the listener is never called.
 */
package com.cybemex.lib_common.old.common.pay.wechat;

import android.app.Activity;
import android.content.Intent;

import com.cybemex.lib_common.old.common.pay.PayHelper;
import com.cybemex.lib_common.old.common.pay.PayHelperListener;

public class WeChatPayHelper extends PayHelper {

    private final Activity mActivity;
    private final String mType;
    private final PayHelperListener mPayHelperListener;

    public WeChatPayHelper(Activity activity, String type, PayHelperListener listener) {
        super(type, listener);
        this.mActivity = activity;
        this.mType = type;
        this.mPayHelperListener = listener;
    }

    @Override
    public void repay() {

    }

    @Override
    public void retryReportServer() {

    }

    @Override
    public void pay() {

    }

    @Override
    public void release() {

    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
