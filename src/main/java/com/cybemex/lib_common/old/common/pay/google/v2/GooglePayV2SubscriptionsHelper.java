/*
 * Drives a Google Play subscription purchase and then confirms it with the app server. pay and
 * repay both notify the listener and ask BillingManager for subscriptions, and the query callback
 * then launches the purchase flow for the product id in mType. When BillingManager reports updated
 * purchases, each one matching mType is stored locally as a PayOrder and its original JSON is
 * posted to the server, with up to five automatic retries on request exceptions. On server success
 * the stored order is deleted and the listener gets onSuccess. The last request is kept in
 * mCurTask so that retryReportServer can send it again after a failure.
 */
package com.cybemex.lib_common.old.common.pay.google.v2;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.garteria.thread.SafeHandler;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.ReportRobot;
import com.cybemex.lib_common.helper.PayOrderDaoHelper;
import com.cybemex.lib_common.logic.SafeUtils;
import com.cybemex.lib_common.old.common.pay.PayHelper;
import com.cybemex.lib_common.old.common.pay.PayHelperListener;
import com.cybemex.lib_common.old.common.pay.google.GooglePayUtils;
import com.cybemex.lib_common.old.model.PurchaseResult;
import com.cybemex.lib_common.old.utils.MessageUtils;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_datasource.bean.PayOrder;
import com.cybemex.lib_share.analytics.adjust.ApplicationReporter;
import com.cybemex.lib_tools.network.old.RequestTask;
import com.cybemex.lib_tools.network.old.RequestTaskCallBack;
import com.cybemex.lib_tools.old.support.GsonHelper;
import com.orhanobut.logger.Logger;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GooglePayV2SubscriptionsHelper extends PayHelper implements BillingManager.BillingManagerObserver {

    private static final String TAG = "GooglePay_V2Subscription";

    private final BillingManager mBillingManager;
    private final PayOrderDaoHelper mDaoV2Helper;
    /**
     * Subscription product type handed to BillingManager when the purchase flow starts.
     */
    private final String mProductType = BillingClient.SkuType.SUBS;
    private final SafeHandler mSafeHandler = new SafeHandler();

    /**
     * Most recent server report, replaced by every reportToServer call including retries;
     * retryReportServer resends its token, body and success action, and release() clears it.
     */
    private ReportToServerTask mCurTask = null;

    public GooglePayV2SubscriptionsHelper(Activity activity, String type, PayHelperListener listener) {
        super(type, listener);
        // The helper registers itself as observer, so every billing result comes back through the
        // BillingManagerObserver methods below.
        mBillingManager = new BillingManager(activity, this);
        mDaoV2Helper = new PayOrderDaoHelper();
    }

    @Override
    public void repay() {
        if (mPayListener != null) {
            mPayListener.onStart();
        }
        mBillingManager.queryPurchasesSubs();
    }

    @Override
    public void retryReportServer() {
        if (mCurTask != null) {
            if (mPayListener != null) {
                mPayListener.onStart();
            }
            // A retry count of -1 makes needRetry() false, so this manual resend gets no automatic
            // retries and any failure goes straight to serverError.
            reportToServer(mCurTask.getToken(), mCurTask.getJsonObject(), mCurTask.getSuccess(), -1);
        }
    }

    @Override
    public void pay() {
        if (mPayListener != null) {
            mPayListener.onStart();
        }
        // The purchase does not start here; it starts in onPurchasesQuery once the subscription
        // query answers.
        mBillingManager.queryPurchasesSubs();
    }

    @Override
    public void release() {
        // After this mCurTask is null, so a later retryReportServer call does nothing.
        mBillingManager.destroy();
        mSafeHandler.release();
        mCurTask = null;
    }

    @Override
    public void onSetupFinished() {
        Logger.d(TAG, "onSetupFinished: ");
    }

    @Override
    public void onSetupError(int responseCode) {
        Logger.d(TAG, "onSetupError: " + responseCode);
        googleError(responseCode);
    }

    @Override
    public void onConsumeSuccess(String purchaseToken) {
    }

    @Override
    public void onConsumeError(int responseCode) {
    }

    @Override
    public void onPurchasesQuery(List<Purchase> purchases) {
        Logger.d(TAG, "onPurchasesQuery: " + purchases);

        // The returned list is only logged; the flow for product mType is launched through
        // executeServiceRequest whatever the list contains.
        Runnable runnable = () -> mBillingManager.initiatePurchaseFlow(mType, mProductType);
        mBillingManager.executeServiceRequest(runnable);
    }


    @Override
    public void onPurchasesQueryError(int responseCode) {
        Logger.d(TAG, "onPurchasesQueryError: " + responseCode);
        googleError(responseCode);
    }

    @Override
    public void onPurchasesUpdated(List<Purchase> purchases) {
        Logger.d(TAG, "onPurchasesUpdated: " + purchases);
        // A null list reaches the listener as a generic billing ERROR.
        if (purchases == null) {
            googleError(BillingClient.BillingResponseCode.ERROR);
            return;
        } else {
            // 保存本地
            for (Purchase purchase : purchases) {
                // Only the first SKU of each purchase is compared, so purchases for other products
                // are skipped.
                if (TextUtils.equals(mType, purchase.getSkus().get(0))) {
                    ReportRobot.robot.report("GOOGLE_PAY_SUCCESS");
                    PayOrder order = new PayOrder();
                    order.setUserId(GlobalUserState.getGlobalState().getUserId());
                    order.setOrderState(-2);
                    order.setProductId(purchase.getSkus().get(0));
                    order.setPackageName(purchase.getPackageName());
                    order.setOrderId(purchase.getOrderId());
                    order.setPurchaseTime(purchase.getPurchaseTime());
                    order.setPurchaseToken(purchase.getPurchaseToken());
                    order.setPurchaseData(purchase.getOriginalJson());
                    order.setSignature(purchase.getSignature());
                    order.setOtherData1("0");
                    // The session token stored here is read back through getOtherData2 as the
                    // token of the server request.
                    order.setOtherData2(GlobalUserState.getGlobalState().getToken());
                    // A failed local insert is only reported; the server report below still runs.
                    try {
                        // 保存到本地
                        if (this.mDaoV2Helper != null) {
                            this.mDaoV2Helper.insert(order);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        SafeUtils.run(() -> {
                            ReportRobot.robot.report("INSERT_PAY_ORDER_FAILED");
                        });
                    }
                    try {
                        // 上传服务器
                        JSONObject jsonObject = new JSONObject(purchase.getOriginalJson());
                        JSONObject sendObject = new JSONObject();
                        // The request body wraps the purchase's original JSON under the "receipt"
                        // key.
                        sendObject.put("receipt", jsonObject);
                        this.reportToServerWithRetry(
                                order.getOtherData2(),
                                sendObject,
                                () -> {
                                    // The success action runs on mSafeHandler: it deletes the
                                    // local order by its order id, tracks an event, then tells the
                                    // listener.
                                    this.mSafeHandler.post(() -> {
                                        if (this.mDaoV2Helper != null) {
                                            this.mDaoV2Helper.delete(order.getOrderId());
                                            Logger.d(TAG, "sub report success delete order");
                                        }
                                        ApplicationReporter.trackEvent("fs7mnf");
                                        if (mPayListener != null) {
                                            mPayListener.onSuccess();
                                        }
                                    });
                                });
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // If the purchase JSON cannot be parsed, nothing is sent and the listener
                        // gets a server error with the hint for code 2004.
                        this.serverError(-1, GooglePayUtils.getServerHint(2004));
                    }
                }
            }
        }
    }

    @Override
    public void onPurchaseFlowError(int responseCode) {
        Logger.d(TAG, "onPurchaseFlowError: " + responseCode);
        googleError(responseCode);
    }

    @Override
    public void onPurchasesUpdatedError(int responseCode) {
        Logger.d(TAG, "onPurchasesUpdatedError: " + responseCode);
        googleError(responseCode);
    }

    @Override
    protected void googleError(int errorType) {
        if (mPayListener != null) {
            mPayListener.onErrorFromGoogle(GooglePayUtils.googleBillingResponseCodeTranslate(errorType));
        }
    }

    @Override
    protected void serverError(int errorType, String hint) {
        if (mPayListener != null) {
            mPayListener.onErrorFromServer(errorType, hint);
        }
    }

    /**
     * Starts a report with five automatic retries; the count goes 5, 4, 3, 2, 1, 0, so there are
     * at most six requests before serverError.
     */
    private void reportToServerWithRetry(String token, JSONObject jsonObject, Runnable success) {
        reportToServer(token, jsonObject, success, 5);
    }

    private void reportToServer(String token, JSONObject jsonObject, Runnable success, int retry) {
        Logger.d(TAG, "reportToServer: " + token + "," + jsonObject);
        // Each call makes a new task carrying the remaining retry count, so a retry never reuses
        // the old task.
        mCurTask = new ReportToServerTask(token, jsonObject, success, retry);
        RequestTask.create()
                .isGet(false)
                .withToken(token)
                .request("/vip/werewolf/active_android")
                .load(jsonObject)
                .action(mCurTask)
                .build()
                .execute();
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Always false: this billing flow never handles activity results.
        return false;
    }

    /**
     * Callback for one server report; it keeps the request data so that a retry or
     * retryReportServer can resend it unchanged.
     */
    private class ReportToServerTask implements RequestTaskCallBack {

        private final int retryCount;
        private final String token;
        private final JSONObject jsonObject;
        private final Runnable success;

        public ReportToServerTask(String token, JSONObject jsonObject, Runnable success, int retry) {
            this.token = token;
            this.jsonObject = jsonObject;
            this.success = success;
            this.retryCount = retry;
        }

        public String getToken() {
            return token;
        }

        public JSONObject getJsonObject() {
            return jsonObject;
        }

        public Runnable getSuccess() {
            return success;
        }

        public int getRetryCount() {
            return retryCount;
        }

        private boolean needRetry() {
            return retryCount > 0;
        }

        /**
         * Resends only when the count is positive and the caller allows it; for example retryCount
         * 2 resends with 1, while retryCount 0 or needRetry false ends in serverError with the
         * given code and hint.
         */
        private void retry(int errorType, String hint, boolean needRetry) {
            if (needRetry() && needRetry) {
                int r = retryCount;
                r--;
                GooglePayV2SubscriptionsHelper.this.reportToServer(token, jsonObject, success, r);
            } else {
                GooglePayV2SubscriptionsHelper.this.serverError(errorType, hint);
            }
        }

        @Override
        public void onSuccess(String json) {
            GooglePayV2SubscriptionsHelper.this.mSafeHandler.post(() -> {
                if (success != null) {
                    // The success action runs before the response is parsed; revenue is tracked
                    // only when adjust_report has a non-empty eventToken and a revenue, and is
                    // sent twice, under that token and under a fixed one.
                    success.run();
                    PurchaseResult result = GsonHelper.getGson().fromJson(json, PurchaseResult.class);
                    if (result.adjust_report != null) {
                        if (!TextUtils.isEmpty(result.adjust_report.eventToken) && result.adjust_report.revenue != null) {
                            ApplicationReporter.trackRevenue(result.adjust_report.eventToken, result.adjust_report.revenue.currency, result.adjust_report.revenue.amount);
                            ApplicationReporter.trackRevenue("ixxwyv", result.adjust_report.revenue.currency, result.adjust_report.revenue.amount);
                        }
                    }
                }
            });
        }

        @Override
        public void onFailed(int errorCode, String message) {
            GooglePayV2SubscriptionsHelper.this.mSafeHandler.post(() -> {
                Logger.d(TAG, "reportToServer onError:");
                // Server-side failures are never retried; the code and message go straight to
                // serverError.
                this.retry(errorCode, message, false);
            });
        }

        @Override
        public void onError(Exception e) {
            GooglePayV2SubscriptionsHelper.this.mSafeHandler.post(() -> {
                Logger.d(TAG, "reportToServer onError:");
                // Exceptions count as network failures and are retried while the count allows,
                // with the network-unavailable string as the hint.
                this.retry(-1, MessageUtils.getString(R.string.network_is_unavailable), true);
            });
        }
    }
}
