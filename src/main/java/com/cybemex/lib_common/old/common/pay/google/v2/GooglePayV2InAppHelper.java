/*
 * Runs a Google Play in-app purchase for the product in mType and gets the app server to confirm
 * it before the purchase is consumed. pay and repay first query owned in-app purchases. A matching
 * purchase that was never consumed is reported to the server once and consumed, and then a new
 * purchase flow starts; if there is no match, the flow starts at once. A new purchase is saved as
 * a PayOrder row, reported with up to five retries, and consumed only after the server accepts it.
 * Accepted rows are deleted, so the rows left behind are the ones GooglePayV2OrderTask resends
 * later.
 */
package com.cybemex.lib_common.old.common.pay.google.v2;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.Purchase;
import com.garteria.thread.SafeHandler;
import com.google.gson.JsonSyntaxException;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.ReportRobot;
import com.cybemex.lib_common.helper.PayOrderDaoHelper;
import com.cybemex.lib_common.logic.LogicUtils;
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

public class GooglePayV2InAppHelper extends PayHelper implements BillingManager.BillingManagerObserver {
    private final static String TAG = "GooglePay";

    /**
     * Server callbacks are posted through this handler before they touch any state; release()
     * releases it.
     */
    private final SafeHandler mSafeHandler = new SafeHandler();

    /**
     * Created in the constructor with this class as the observer, so billing outcomes arrive in
     * the BillingManagerObserver methods below.
     */
    private final BillingManager mBillingManager;
    /**
     * Set to null by release(). Every use checks for null, so callbacks that arrive late skip the
     * database work instead of failing.
     */
    private PayOrderDaoHelper mDaoV2Helper;

    /**
     * Holds the most recent report attempt and is replaced on every attempt, including automatic
     * retries, so retryReportServer replays the latest data. It is null before the first report
     * and after release.
     */
    private ReportToServerTask mCurReportToServerTask = null;

    /**
     * Passed to initiatePurchaseFlow, so every purchase made here is a one-time in-app product
     * rather than a subscription.
     */
    private final String mProductType = BillingClient.SkuType.INAPP;

    public GooglePayV2InAppHelper(Activity activity, String orderId, PayHelperListener payListener) {
        super(orderId, payListener);
        mBillingManager = new BillingManager(activity, this);
        mDaoV2Helper = new PayOrderDaoHelper();

    }

    /**
     * Does the same as pay(): it notifies the start and then queries owned purchases.
     * onPurchasesQuery then decides whether to settle an old purchase or launch a new flow.
     */
    @Override
    public void repay() {
        if (mPayListener != null) {
            mPayListener.onStart();
        }
        mBillingManager.queryPurchasesInApp();
    }

    /**
     * Replays the last report once, with no automatic retries, and keeps its original success
     * action (consume, or start the next flow). It does nothing if no report has been made yet or
     * after release().
     */
    @Override
    public void retryReportServer() {
        if (mCurReportToServerTask != null) {
            if (mPayListener != null) {
                mPayListener.onStart();
            }
            reportToServerWithOutRetry(
                    mCurReportToServerTask.getUserId(),
                    mCurReportToServerTask.getToken(),
                    mCurReportToServerTask.getOrderId(),
                    mCurReportToServerTask.getSignature(),
                    mCurReportToServerTask.getData(),
                    mCurReportToServerTask.getSuccess()
            );
        }
    }

    @Override
    public void pay() {
        if (mPayListener != null) {
            mPayListener.onStart();
        }
        mBillingManager.queryPurchasesInApp();
    }

    /**
     * Destroys the billing client and the handler, then clears the DAO and the stored report, so
     * later callbacks and retryReportServer have nothing to act on.
     */
    @Override
    public void release() {
        mBillingManager.destroy();
        mSafeHandler.release();
        mDaoV2Helper = null;
        mCurReportToServerTask = null;
    }

    /**
     * Setup success starts nothing here; only a setup failure reaches the listener, through
     * googleError.
     */
    @Override
    public void onSetupFinished() {

    }

    @Override
    public void onSetupError(int responseCode) {
        googleError(responseCode);
    }


    /**
     * A Play in-app product stays owned until it is consumed, so the code first looks for a
     * purchase whose first SKU equals mType. Only the first match is handled, and the method then
     * returns; the new flow starts from the report's success action instead. With no match, or
     * once the DAO is null, the loop falls through and the flow starts directly.
     */
    @Override
    public void onPurchasesQuery(List<Purchase> purchases) {
        Logger.d(TAG, "onPurchasesQuery: " + purchases);
        for (final Purchase purchase : purchases) {
            if (TextUtils.equals(purchase.getSkus().get(0), mType)) {
                Logger.d(TAG, "onPurchasesQuery: Find a old Sku,report And Consume it first");
                if (mDaoV2Helper != null) {
                    // The stored row gives the user who made the purchase. Without a row, the user
                    // currently signed in is used instead.
                    final PayOrder payOrder = mDaoV2Helper.query(purchase.getOrderId());
                    if (payOrder == null) {
                        Logger.d(TAG, "onPurchasesQuery: We don't find this order in database");
                        reportToServerNotRetry(GlobalUserState.getGlobalState().getUserId(), GlobalUserState.getGlobalState().getToken(), purchase);
                    } else {
                        Logger.d(TAG, "onPurchasesQuery: We find this order in database");
                        String userId = payOrder.getUserId();
                        String token = GlobalUserState.getGlobalState().getToken();
                        // A stored order needs a non-empty user id that LogicUtils.isTour rejects,
                        // plus a current token. Otherwise the report is dropped with server code
                        // 2004 and no purchase flow starts.
                        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(token) || LogicUtils.isTour(userId)) {
                            Logger.d(TAG, "server error, userId or token is null");
                            serverError(2004, GooglePayUtils.getServerHint(2004));
                            return;
                        }
                        Logger.d(TAG, "reportToServerNotRetry");
                        reportToServerNotRetry(userId, token, purchase);
                    }
                    return;
                }
            }
        }
        Logger.d(TAG, "onPurchasesQuery: begin initiatePurchaseFlow");
        mBillingManager.executeServiceRequest(mPurchasesFlowRunnable);
    }

    /**
     * Reports an owned purchase once. The purchase is consumed only after the server accepts it,
     * and only a successful consume starts the new flow for mType; a failed consume goes to
     * googleError(6).
     */
    private void reportToServerNotRetry(String userId, String token, Purchase purchase) {
        reportToServerWithOutRetry(userId, token, purchase.getOrderId(), purchase.getSignature(), purchase.getOriginalJson(), () -> {
            mBillingManager.consumeAsync(purchase.getPurchaseToken(), (result, purchaseToken) -> {
                if (result.getResponseCode() == BillingResponseCode.OK) {
                    Logger.d(TAG, "onPurchasesQuery: consumeAsync ok");
                    mBillingManager.executeServiceRequest(mPurchasesFlowRunnable);
                } else {
                    Logger.d(TAG, "onPurchasesQuery: consumeAsync error");
                    googleError(6);
                }
            });
        });
    }

    @Override
    public void onPurchasesQueryError(int resultCode) {
        googleError(resultCode);
    }

    @Override
    public void onPurchaseFlowError(int resultCode) {
        googleError(resultCode);
    }

    /**
     * Handles the purchases returned by the purchase flow, and treats a null list as an error.
     * Each purchase whose first SKU equals mType is saved locally before it is reported. If the
     * server never confirms it, the row survives for GooglePayV2OrderTask to resend.
     */
    @Override
    public void onPurchasesUpdated(List<Purchase> purchases) {
        Logger.d(TAG, "onPurchasesUpdated: " + purchases);
        if (purchases == null) {
            googleError(6);
            return;
        }
        for (final Purchase purchase : purchases) {
            if (TextUtils.equals(purchase.getSkus().get(0), mType)) {
                // The consume is held in a runnable and run through executeServiceRequest only
                // after the server accepts the purchase. A purchase the server has not confirmed
                // therefore stays owned, and onPurchasesQuery finds it again.
                final Runnable runnable = () -> {
                    mBillingManager.consumeAsync(purchase.getPurchaseToken());
                    Logger.d(TAG, "start consumeAsync");
                };
                Logger.d(TAG, "pay success: " + purchase.getOrderId() + ", so insert it into db");
                ReportRobot.robot.report("GOOGLE_PAY_SUCCESS");
                final PayOrder order = new PayOrder();
                order.setUserId(GlobalUserState.getGlobalState().getUserId());
                // State -1 keeps in-app rows apart from subscription rows (-2), which
                // GooglePayV2OrderTask sends to a different endpoint.
                order.setOrderState(-1);
                order.setProductId(purchase.getSkus().get(0));
                order.setPackageName(purchase.getPackageName());
                order.setOrderId(purchase.getOrderId());
                order.setPurchaseTime(purchase.getPurchaseTime());
                order.setPurchaseToken(purchase.getPurchaseToken());
                order.setPurchaseData(purchase.getOriginalJson());
                order.setSignature(purchase.getSignature());
                // otherData1 starts the resend counter at "0"; GooglePayV2OrderTask raises it
                // after each failed resend and stops at 20. otherData2 keeps the token from the
                // time of purchase, which that task uses to authenticate.
                order.setOtherData1("0");
                order.setOtherData2(GlobalUserState.getGlobalState().getToken());
                // A failed insert is only logged and reported, and the server report still goes
                // ahead. In that case no local row is left to resend if every attempt fails.
                try {
                    if (mDaoV2Helper != null) {
                        this.mDaoV2Helper.insert(order);
                    }
                    Logger.d(TAG, "insert it into db success");
                } catch (Exception e) {
                    e.printStackTrace();
                    SafeUtils.run(
                            () -> {
                                Logger.d(TAG, "insert it into db error: " + e.getMessage());
                                ReportRobot.robot.report("INSERT_PAY_ORDER_FAILED");
                            }
                    );
                }
                // Sent with five automatic retries; on acceptance, the success action runs the
                // consume held in the runnable.
                reportToServerWithRetry(order.getUserId(), GlobalUserState.getGlobalState().getToken(), purchase.getOrderId(), purchase.getSignature(), purchase.getOriginalJson(), () -> mBillingManager.executeServiceRequest(runnable));
            }
        }
    }

    @Override
    public void onPurchasesUpdatedError(int resultCode) {
        googleError(resultCode);
    }

    /**
     * The only place in this class that calls mPayListener.onSuccess.
     */
    @Override
    public void onConsumeSuccess(String purchaseToken) {
        Logger.d(TAG, "onConsumeSuccess: " + purchaseToken);
        if (mPayListener != null) {
            mPayListener.onSuccess();
        }
    }

    @Override
    public void onConsumeError(int responseCode) {
        googleError(responseCode);
    }

    /**
     * Returns false: this helper does not handle activity results.
     */
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /**
     * Starts the Play purchase flow for mType as an in-app product. It runs through
     * executeServiceRequest when the query finds nothing to settle, or after an owned purchase has
     * been consumed.
     */
    final Runnable mPurchasesFlowRunnable = new Runnable() {
        @Override
        public void run() {
            mBillingManager.initiatePurchaseFlow(mType, mProductType);
        }
    };

    /**
     * A count of 5 allows five repeats after the first attempt. Attempts carry 5, 4, 3, 2, 1 and
     * 0; when the one carrying 0 fails, serverError is called, which makes six requests in all.
     */
    private void reportToServerWithRetry(String userId, String token, String orderId, String signature, String data, Runnable success) {
        reportToServer(userId, token, orderId, signature, data, success, 5);
    }

    /**
     * -1 fails needRetry at once, so the first failure goes straight to serverError.
     */
    private void reportToServerWithOutRetry(String userId, String token, String orderId, String signature, String data, Runnable success) {
        reportToServer(userId, token, orderId, signature, data, success, -1);
    }

    /**
     * The body holds the purchase signature and its original JSON as data; a JSONException is only
     * printed, and the request is still sent. Each call creates a new ReportToServerTask, stores
     * it as the current task and POSTs to /avatar/pay/google with the given token.
     */
    private void reportToServer(String userId, String token, String orderId, String signature, String data, Runnable success, int retryCount) {
        Logger.d(TAG, "reportToServer: " + userId + "," + orderId);
        JSONObject joData = new JSONObject();
        try {
            joData.put("signature", signature);
            joData.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        {
            mCurReportToServerTask = new ReportToServerTask(userId, token, orderId, signature, data, success, retryCount);
            RequestTask.create().isGet(false).withToken(token).request("/avatar/pay/google").load(joData).action(mCurReportToServerTask).build().execute();
        }
    }

    /**
     * Callback for one report attempt. It carries everything needed to send the report again:
     * retry() re-enters reportToServer with the count lowered by one, and success runs only when
     * the server accepts the purchase.
     */
    private class ReportToServerTask implements RequestTaskCallBack {
        private final String userId;
        private final String token;
        private final String orderId;
        private final String signature;
        private final String data;
        private final Runnable success;
        private final int retryCount;

        public ReportToServerTask(String userId,
                                  String token,
                                  String orderId,
                                  String signature,
                                  String data,
                                  Runnable success,
                                  int retryCount
        ) {
            this.userId = userId;
            this.token = token;
            this.orderId = orderId;
            this.signature = signature;
            this.data = data;
            this.success = success;
            this.retryCount = retryCount;
        }

        public String getUserId() {
            return userId;
        }

        public String getToken() {
            return token;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getSignature() {
            return signature;
        }

        public String getData() {
            return data;
        }

        public Runnable getSuccess() {
            return success;
        }

        public int getRetryCount() {
            return retryCount;
        }

        /**
         * Builds a new task with every field copied, including the remaining retry count.
         */
        public ReportToServerTask cloneOne() {
            Logger.d(TAG, "cloneOne Task userId=" + userId + ",orderId=" + orderId + ",signature=" + signature + ",data=" + data + ",retryCount=" + retryCount);
            return new ReportToServerTask(userId, token, orderId, signature, data, success, retryCount);
        }

        /**
         * True while attempts remain. A count of zero or below, including the -1 of a no-retry
         * report, ends the chain.
         */
        private boolean needRetry() {
            return this.retryCount > 0;
        }

        /**
         * Every failure path of this callback ends here: either one more attempt with the same
         * data, or serverError with the given code and message once no attempts remain.
         */
        private void retry(int errorCode, String reason) {
            if (needRetry()) {
                int retryCount = this.retryCount - 1;
                reportToServer(userId, token, orderId, signature, data, success, retryCount);
            } else {
                serverError(errorCode, reason);
            }
        }

        @Override
        public void onSuccess(String response) {
            mSafeHandler.post(() -> {
                try {
                    Logger.d(TAG, "report to server success, response is " + response);
                    PurchaseResult result = GsonHelper.getGson().fromJson(response, PurchaseResult.class);
                    // An empty purchase list from the server counts as failure code 2003.
                    if (result.purchase.size() == 0) {
                        Logger.d(TAG, "but purchase size is 0");
                        ReportRobot.robot.report("SERVER_RETURN_DATA_ERROR_SIZE_0");

                        retry(2003, GooglePayUtils.getServerHint(2003));

                    } else {
                        // Only the op_result of the first item decides the outcome.
                        PurchaseResult.PurchaseResultItem item = result.purchase.get(0);
                        Logger.d(TAG, "result is " + item.getOp_result());
                        switch (item.getOp_result()) {
                            // 0 and 2000 mean accepted. The local row is deleted so
                            // GooglePayV2OrderTask will not resend it; then success runs (the
                            // consume or the next flow), followed by the analytics calls.
                            case 0:
                            case 2000:
                                Logger.d(TAG, "reportToServer");
                                SafeUtils.run(() -> {
                                    if (mDaoV2Helper != null) {
                                        Logger.d(TAG, "server pay success, delete form db:" + orderId);
                                        mDaoV2Helper.delete(orderId);
                                    }
                                });
                                ReportRobot.robot.report("GOOGLE_PAY_SERVER_SUCCESS");
                                Logger.d(TAG, "reportToServer onSuccess:");
                                if (success != null) {
                                    success.run();
                                }
                                //analyse
                                ApplicationReporter.trackEvent("bs0f9m");
                                //adjust
                                if (result.adjust_report != null) {
                                    // Revenue is tracked only when the server sends both an event
                                    // token and a revenue. The same amount is then tracked a
                                    // second time under a fixed event token.
                                    if (!TextUtils.isEmpty(result.adjust_report.eventToken) && result.adjust_report.revenue != null) {
                                        ApplicationReporter.trackRevenue(result.adjust_report.eventToken,
                                                result.adjust_report.revenue.currency,
                                                result.adjust_report.revenue.amount);
                                        ApplicationReporter.trackRevenue("ixxwyv",
                                                result.adjust_report.revenue.currency,
                                                result.adjust_report.revenue.amount);
                                    }
                                }
                                break;
                            // Codes 2001 to 2006 are retried and, once attempts run out, passed on
                            // with that code's hint. Any other code is treated as 2003.
                            case 2001:
                            case 2002:
                            case 2003:
                            case 2004:
                            case 2005:
                            case 2006:
                                Logger.d(TAG, "reportToServer onError:");
                                retry(item.getOp_result(), GooglePayUtils.getServerHint(item.getOp_result()));
                                break;
                            default:
                                Logger.d(TAG, "reportToServer onError:");
                                retry(2003, GooglePayUtils.getServerHint(2003));
                                break;
                        }
                    }
                } catch (JsonSyntaxException e) {
                    // A response that is not valid JSON is treated like code 2003.
                    Logger.d(TAG, "reportToServer success, callback JsonSyntaxException:" + e);
                    e.printStackTrace();
                    retry(2003, GooglePayUtils.getServerHint(2003));
                }
            });
        }

        @Override
        public void onFailed(int errorCode, String reason) {
            mSafeHandler.post(() -> {
                Logger.d(TAG, "reportToServer onError:");
                retry(errorCode, reason);
            });
        }

        @Override
        public void onError(Exception error) {
            mSafeHandler.post(() -> {
                Logger.d(TAG, "reportToServer onError:");
                retry(-1, MessageUtils.getString(R.string.network_is_unavailable));
            });
        }
    }
}
