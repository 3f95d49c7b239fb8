/*
 * Runs one purchase flow. A static preparePay call starts the activity with a product id and type
 * in the intent; onCreate reads them and shows a pay-type picker, and the picked type builds a
 * PayHelper that does the payment. The helper reports back through one shared listener, whose
 * callbacks move to the UI thread to toggle the loading dialog and show a result dialog, and
 * failures are also reported with the intent's data. Retry buttons on the result dialogs call back
 * into the current helper, and finish or onDestroy releases it.
 */
package com.cybemex.lib_common.old.common.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.garteria.RxToolKit;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.ReportUtils;
import com.cybemex.lib_common.logic.LogicUtils;
import com.cybemex.lib_common.old.common.activity.SafeActivity;
import com.cybemex.lib_common.old.common.event.WebViewEvent;
import com.cybemex.lib_common.old.common.pay.google.v2.GooglePayV2InAppHelper;
import com.cybemex.lib_common.old.common.pay.google.v2.GooglePayV2SubscriptionsHelper;
import com.cybemex.lib_common.old.common.pay.wechat.WeChatPayHelper;
import com.cybemex.lib_common.old.utils.IntentDataHelper;
import com.cybemex.lib_common.old.utils.MessageUtils;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_tools.view.UIDecoration;
import com.orhanobut.logger.Logger;

public class PayActivity extends SafeActivity {

    /**
     * Overwritten from the intent in onCreate; createPayHelper reads both fields, so it depends on
     * onCreate having run first.
     */
    private String mProductID;
    private String mProductType;
    private PayDialog mPayTypeSelectDialog;
    /**
     * Result dialog for billing failures; its retry shows loading and calls repay on the helper.
     */
    private PayResultDialog mPayGoogleResultDialog;
    /**
     * Result dialog for server-side outcomes, used for both success and server errors; its retry
     * asks the helper to report to the server again instead of paying again.
     */
    private PayResultDialog mPayServerResultDialog;
    private PayLoadingDialog mPayLoadingDialog;
    /**
     * Set only after a type is confirmed and the login checks pass, and reset to null on release,
     * so every use checks for null.
     */
    private PayHelper mPayHelper;

    public PayActivity() {
        mProductID = "";
        mProductType = "";
    }

    /**
     * Shared by both Google helpers. Callbacks may arrive off the main thread, so each UI change
     * is wrapped in runOnUiThreadSafely. Each failure path hides loading, shows the matching
     * result dialog, then reports the failure.
     */
    private final PayHelperListener mGooglePayHelperListener = new PayHelperListener() {
        @Override
        public void onErrorFromGoogle(String reason) {
            Logger.d(PayUtils.PAY_TAG, "onErrorFromGoogle: " + reason);
            runOnUiThreadSafely(()->{
                setLoading(false);
                googlePayError(reason);
                reportRechargeFail(reason);
            });
        }

        // canRetry goes straight through to the server dialog's retry button visibility.
        @Override
        public void onErrorFromServer(int responseCode, String reason,boolean canRetry) {
            Logger.d(PayUtils.PAY_TAG, "onErrorFromServer: " + responseCode + ", reason=" + reason + ",retry=" + canRetry);
            runOnUiThreadSafely(()->{
                setLoading(false);
                serverPayError(responseCode, reason, canRetry);
                reportRechargeFail(reason);
            });
        }

        @Override
        public void onErrorFromServer(int responseCode, String reason) {
            Logger.d(PayUtils.PAY_TAG, "onErrorFromServer: " + responseCode + ", reason=" + reason);
            runOnUiThreadSafely(() -> {
                setLoading(false);
                // The two-argument server error always offers a retry button.
                serverPayError(responseCode, reason,true);
                reportRechargeFail(reason);
            });
        }


        @Override
        public void onSuccess() {
            Logger.d(PayUtils.PAY_TAG, "onSuccess: ");
            runOnUiThreadSafely(()->{
                //通知WebView
                RxToolKit.Emit(new WebViewEvent.WebViewPayResultEvent(0,"Success"));
                setLoading(false);
                successPay();
            });
        }

        @Override
        public void onStart() {
            Logger.d(PayUtils.PAY_TAG, "onStart: ");
            // Only shows loading; it is hidden again by onSuccess or one of the error callbacks.
            runOnUiThreadSafely(()->setLoading(true));
        }

        @Override
        public void onDestroy() {

        }
    };

    /**
     * Skips showing an already visible dialog and dismissing a hidden one, and does nothing before
     * onCreate has built the dialog.
     */
    private void setLoading(boolean loading) {
        if (mPayLoadingDialog != null) {
            if (loading && !mPayLoadingDialog.isShowing()) {
                mPayLoadingDialog.show();
            } else if (!loading && mPayLoadingDialog.isShowing()) {
                mPayLoadingDialog.dismiss();
            }
        }
    }

    /**
     * Reads type and product id from the intent again, substituting empty strings for nulls, and
     * also passes mProductID as a separate argument.
     */
    private void reportRechargeFail(String reason) {
        Intent it = getIntent();
        String type = IntentDataHelper.getType(it);
        String productId = IntentDataHelper.getProductId(it);
        ReportUtils.INSTANCE.rechargeFail(mProductID,type == null ? "" : type,productId == null ? "" : productId,reason,GlobalUserState.INSTANCE.isTourist());
    }

    /**
     * GOOGLE picks the in-app or subscription helper by mProductType ("inapp" or "subs"); WECHAT
     * builds a helper with PAY_DATE_PAYTEST and a null listener. Any other type, or GOOGLE with
     * another product type, returns null, and the caller then skips pay.
     */
    private PayHelper createPayHelper(String type) {
        PayHelper helper = null;
        switch (type) {
            case PayUtils.GOOGLE:
                if (TextUtils.equals(mProductType,"inapp")) {
                    Logger.d(PayUtils.PAY_TAG, "select INAPP, mProductID is " + mProductID);
                    helper = new GooglePayV2InAppHelper(this, mProductID, mGooglePayHelperListener);
                }
                if (TextUtils.equals(mProductType,"subs")) {
                    Logger.d(PayUtils.PAY_TAG, "select SUBS, mProductID is " + mProductID);
                    helper = new GooglePayV2SubscriptionsHelper(this,mProductID,mGooglePayHelperListener);
                }
                break;
            case PayUtils.WECHAT:
                helper = new WeChatPayHelper(this, PayUtils.PAY_DATE_PAYTEST, null);
                break;
            default:
                break;
        }
        return helper;
    }

    private void successPay() {
        Logger.d(PayUtils.PAY_TAG, "successPay");
        // If a result dialog is already showing, the new result is dropped rather than replacing
        // the one on screen.
        if (mPayServerResultDialog == null) return;
        if (mPayServerResultDialog.isShowing()) return;
        mPayServerResultDialog.isSuccess(true);
        mPayServerResultDialog.show();
    }

    private void googlePayError(String reason) {
        Logger.d(PayUtils.PAY_TAG, "googlePayError, reason is: " + reason);
        // Billing errors use the separate Google dialog, so their retry calls repay rather than
        // re-reporting to the server.
        if (mPayGoogleResultDialog == null) return;
        if (mPayGoogleResultDialog.isShowing()) return;
        mPayGoogleResultDialog.isSuccess(false);
        mPayGoogleResultDialog.setReason(reason);
        mPayGoogleResultDialog.show();
    }

    private void serverPayError(int responseCode, String reason) {
        serverPayError(responseCode,reason,false);
    }

    private void serverPayError(int responseCode, String reason, boolean needRetryButton) {
        Logger.d(PayUtils.PAY_TAG, "serverPayError, code is: " + responseCode + ", reason is: " + reason);
        if (mPayServerResultDialog == null) return;
        if (mPayServerResultDialog.isShowing()) return;
        mPayServerResultDialog.isSuccess(false);
        // Set after isSuccess(false), which had just set the fail title, so the hint string is
        // what shows.
        mPayServerResultDialog.setTitle(MessageUtils.getString(R.string.dialog_hint));
        mPayServerResultDialog.setReason(reason);
        mPayServerResultDialog.needReTryButton(needRetryButton);
        mPayServerResultDialog.show();
    }

    @Override
    protected void onActivityWindowInitFinish() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UIDecoration.setStatusBarColor(this, android.R.color.transparent);
        // The product fields must be filled before any helper is built; createPayHelper only runs
        // later, when the picker is confirmed.
        mProductID = IntentDataHelper.getProductId(getIntent());
        mProductType = IntentDataHelper.getType(getIntent());
        mPayLoadingDialog = new PayLoadingDialog(this);
        // Dismissing either result dialog by cancel finishes the activity; retry here shows
        // loading first because repay restarts the purchase.
        mPayGoogleResultDialog = new PayResultDialog(this, this::finish, ()->{
            setLoading(true);
            if (mPayHelper != null) {
                Logger.d(PayUtils.PAY_TAG,"repay");
                mPayHelper.repay();
            }
        });
        mPayServerResultDialog = new PayResultDialog(this, this::finish, () -> {
            if (mPayHelper != null) {
                Logger.d(PayUtils.PAY_TAG,"retryReportServer");
                mPayHelper.retryReportServer();
            }
        });
        // Closing the picker without a confirmed type finishes the activity; confirming delivers
        // the chosen type to the second callback.
        mPayTypeSelectDialog = new PayDialog(this, () -> {
            Logger.d(PayUtils.PAY_TAG, "onCreate: Dismiss Pay Dialog");
            this.finish();
        }, (type) -> {
            Logger.d(PayUtils.PAY_TAG, "onCreate: Select Type is " + type);
            // The dialog clears its notify flag before calling this, so this dismiss does not run
            // the finish callback above.
            if (mPayTypeSelectDialog != null) {
                mPayTypeSelectDialog.dismiss();
            }
            // Tourist users never reach payment; the activity just closes.
            if (LogicUtils.isTour(GlobalUserState.getGlobalState().getUserId())) {
                Logger.d(PayUtils.PAY_TAG,"intercept Tour");
                this.finish();
                return;
            }
            // A user with an empty id or token is also turned away before any helper is created.
            if (TextUtils.isEmpty(GlobalUserState.getGlobalState().getUserId()) || TextUtils.isEmpty(GlobalUserState.getGlobalState().getToken())) {
                Logger.d(PayUtils.PAY_TAG,"intercept Tour");
                this.finish();
                return;
            }
            mPayHelper = createPayHelper(type);
            if (mPayHelper != null) {
                Logger.d(PayUtils.PAY_TAG,"start pay");
                mPayHelper.pay();
            }
        });
        mPayTypeSelectDialog.show();
    }

    public static void preparePay(Context context, String payID){
        // Defaults the product type to "inapp", which selects the in-app Google helper.
        preparePay(context,payID,"inapp");
    }

    public static void preparePay(Context context,String payID,String type) {
        Intent it = new Intent(context, PayActivity.class);
        IntentDataHelper.setProductId(it, payID);
        IntentDataHelper.setType(it,type);
        context.startActivity(it);
    }

    /**
     * Releases the helper as soon as the activity finishes; onDestroy repeats the check, and the
     * null reset here keeps it from releasing the same helper twice.
     */
    @Override
    public void finish() {
        super.finish();
        if (mPayHelper != null) {
            mPayHelper.release();
            mPayHelper = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.d(PayUtils.PAY_TAG,"onDestroy: ");
        if (mPayHelper != null) {
            mPayHelper.release();
            mPayHelper = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The helper gets the first claim on activity results; only results it does not consume
        // reach the superclass.
        if (mPayHelper != null && mPayHelper.onActivityResult(requestCode,resultCode,data)) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
