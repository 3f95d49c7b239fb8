/*
 * startCheck stores the token and config, tells the observer a check has started and asks
 * BillingManager for in-app purchases; the answer comes back through onPurchasesQuery. Purchases
 * in the PURCHASED state are either reported at once or shown in GooglePayManagerDialog, whose
 * confirm leads to reportOrders and whose cancel ends the check. reportOrders sends each purchase
 * to the server on a worker thread and consumes it when the server reports success. The check ends
 * through endCheck, which clears mChecking and notifies the observer on the UI thread. This
 * happens on an empty result, a query or setup error, a dialog cancel, or once reporting is done.
 */
package com.cybemex.lib_common.old.common.pay.google;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.android.billingclient.api.Purchase;
import com.garteria.ThreadToolKit;
import com.garteria.UIActuator;
import com.cybemex.lib_common.old.common.pay.google.v2.BillingManager;
import com.cybemex.lib_common.old.model.PurchaseResult;
import com.cybemex.lib_tools.network.old.RequestTask;
import com.cybemex.lib_tools.network.old.RequestTaskCallBack;
import com.cybemex.lib_tools.old.support.GsonHelper;
import com.orhanobut.logger.Logger;
import com.mirezo.action.Destroyable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Looks for paid in-app purchases that were never consumed, reports them to the server again and
 * consumes those the server accepts. In the foreground the user confirms the list first.
 */
public class GooglePayManager implements BillingManager.BillingManagerObserver, GooglePayManagerDialogObserver, Destroyable {

    private static final String TAG = "GooglePayManager";

    /**
     * onCheckingStart runs on the thread that called startCheck; onCheckingEnd runs later on the
     * UI thread, from endCheck.
     */
    public interface CheckingObserver {
        void onCheckingStart();

        void onCheckingEnd();
    }

    /**
     * Fluent options for one check. backGround defaults to true, which sends the found orders
     * straight to the server without asking the user.
     */
    public static class CheckConfig {
        private boolean forReact = false;
        private boolean backGround = true;

        public CheckConfig setForReact(boolean forReact) {
            this.forReact = forReact;
            return this;
        }

        public CheckConfig setBackGround(boolean backGround) {
            this.backGround = backGround;
            return this;
        }

        public boolean isBackGround() {
            return backGround;
        }

        @NonNull
        @Override
        public String toString() {
            return "CheckConfig{forReact=" + forReact + ", backGround=" + backGround + '}';
        }
    }

    /**
     * One unconsumed purchase; purchaseTime is in milliseconds.
     */
    public static class PayOrderHolder {
        public final String orderId;
        public final long purchaseTime;
        private final Purchase purchase;

        /**
         * Keeps the Purchase itself because reporting needs its signature and original JSON, and
         * consuming needs its token.
         */
        PayOrderHolder(Purchase purchase) {
            this.purchase = purchase;
            this.orderId = purchase.getOrderId();
            this.purchaseTime = purchase.getPurchaseTime();
        }
    }

    private final Activity mActivity;
    private CheckingObserver mObserver;
    private final BillingManager mBillingManager;
    /**
     * Set in startCheck and cleared only inside the UI post from endCheck, so isChecking stays
     * true until that post has run.
     */
    private boolean mChecking = false;
    /**
     * Token of the latest startCheck; reportOrders copies it before going to the worker, so a
     * later startCheck does not change a report that is already running.
     */
    private String mToken;
    /**
     * Null until startCheck; onPurchasesQuery treats null the same as a background check.
     */
    private CheckConfig mConfig;

    public GooglePayManager(Activity activity, CheckingObserver observer) {
        mActivity = activity;
        mObserver = observer;
        // The manager gets this object as its observer, so query, setup and consume results all
        // arrive through the callbacks below.
        mBillingManager = new BillingManager(activity, this);
    }

    public boolean isChecking() {
        return mChecking;
    }

    /**
     * userId is only logged. The token and config are stored before the query starts, because the
     * callbacks read them.
     */
    public void startCheck(String userId, String token, CheckConfig config) {
        Logger.d(TAG, "startCheck: " + userId + ", " + config);
        mChecking = true;
        mToken = token;
        mConfig = config;
        if (mObserver != null) {
            mObserver.onCheckingStart();
        }
        mBillingManager.queryPurchasesInApp();
    }

    /**
     * Posted so that mChecking and onCheckingEnd change on the UI thread even when called from the
     * worker at the end of reportOrders.
     */
    private void endCheck() {
        UIActuator.post(() -> {
            mChecking = false;
            if (mObserver != null) {
                mObserver.onCheckingEnd();
            }
        });
    }

    @Override
    public void onPurchasesQuery(List<Purchase> list) {
        final List<PayOrderHolder> holders = new ArrayList<>();
        for (Purchase purchase : list) {
            // Purchases in other states are skipped and left to a later check.
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                holders.add(new PayOrderHolder(purchase));
            }
        }
        // Nothing to report, so the check ends without a dialog.
        if (holders.isEmpty()) {
            endCheck();
            return;
        }
        // The dialog is used only when a config exists with backGround false and the activity is
        // not finishing. For example, setBackGround(false) with a live activity shows the dialog,
        // while the same config on a finishing activity reports directly.
        if (mConfig == null || mConfig.isBackGround() || mActivity.isFinishing()) {
            reportOrders(holders);
        } else {
            // The dialog is built and shown on the UI thread and calls back to this object on
            // confirm or cancel.
            UIActuator.post(() -> new GooglePayManagerDialog(mActivity, holders, this).show());
        }
    }

    @Override
    public void onPayManagerDialogConfirm(@NonNull List<? extends PayOrderHolder> data) {
        reportOrders(data);
    }

    @Override
    public void onPayManagerDialogCancel() {
        endCheck();
    }

    /**
     * Reports the orders one after another on a worker thread, then ends the check.
     */
    private void reportOrders(List<? extends PayOrderHolder> holders) {
        // Read on the calling thread, before the worker starts.
        final String token = mToken;
        ThreadToolKit.postIntoWorkerPool(() -> {
            for (PayOrderHolder holder : holders) {
                JSONObject data = new JSONObject();
                try {
                    data.put("signature", holder.purchase.getSignature());
                    data.put("data", holder.purchase.getOriginalJson());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Sends {signature, data} with the user's token as a non-GET request;
                // executeInCurThread runs it on this worker before the loop moves to the next
                // order.
                RequestTask.create().isGet(false).withToken(token).request("/avatar/pay/google").load(data)
                        .action(new RequestTaskCallBack() {
                            @Override
                            public void onSuccess(String response) {
                                PurchaseResult result = GsonHelper.getGson().fromJson(response, PurchaseResult.class);
                                // Consumes only when the first entry of the server's purchase list
                                // has the success op_result. In every other case the purchase
                                // stays unconsumed and can be found again by a later check.
                                if (result != null && !result.purchase.isEmpty()
                                        && result.purchase.get(0).getOp_result() == GooglePayUtils.SERVER_PAY_SUCCESS) {
                                    mBillingManager.consumeAsync(holder.purchase.getPurchaseToken());
                                }
                            }

                            @Override
                            public void onFailed(int code, String message) {
                                // A failed report is only logged; the purchase is not consumed.
                                Logger.d(TAG, holder.orderId + " report failed: " + message);
                            }

                            @Override
                            public void onError(Exception e) {
                                Logger.d(TAG, holder.orderId + " report error: " + e);
                            }
                        }).build().executeInCurThread();
            }
            // Runs after every order has been sent, but consumeAsync results may still come in
            // later through onConsumeSuccess or onConsumeError.
            endCheck();
        });
    }

    @Override
    public void onPurchasesQueryError(int code) {
        // A failed query ends the check with nothing reported.
        Logger.d(TAG, "onPurchasesQueryError: " + code);
        endCheck();
    }

    @Override
    public void onSetupError(int code) {
        // Billing setup failed, so no query result will come; end the check here.
        Logger.d(TAG, "onSetupError: " + code);
        endCheck();
    }

    /**
     * The query is requested in startCheck, so finishing setup needs no action here.
     */
    @Override
    public void onSetupFinished() {
    }

    /**
     * No purchase flow is started from this class, so the flow and update callbacks do nothing.
     */
    @Override
    public void onPurchaseFlowError(int code) {
    }

    @Override
    public void onPurchasesUpdated(List<Purchase> list) {
    }

    @Override
    public void onPurchasesUpdatedError(int code) {
    }

    @Override
    public void onConsumeSuccess(String purchaseToken) {
        Logger.d(TAG, "onConsumeSuccess: " + purchaseToken);
    }

    @Override
    public void onConsumeError(int code) {
        Logger.d(TAG, "onConsumeError: " + code);
    }

    @Override
    public void destroy() {
        mObserver = null;
        mBillingManager.destroy();
    }
}
