/*
 * Queries existing subscription purchases through a BillingManager, reports each one not yet
 * recorded locally to the server, then runs a GooglePayV2OrderTask. startTask begins the query,
 * and the result arrives in onPurchasesQuery, which does all its work on a worker thread.
 * Purchases found in either local store are skipped, as are all purchases when there is no user
 * token or the user is a tourist. A successful report records the order id in the assist store so
 * later runs skip it. The remaining observer callbacks only log or do nothing.
 */
package com.cybemex.lib_common.old.common.pay.google.v2;

import android.app.Activity;
import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.garteria.ThreadToolKit;
import com.cybemex.lib_common.helper.PayAssitDaoHelper;
import com.cybemex.lib_common.helper.PayOrderDaoHelper;
import com.cybemex.lib_common.old.common.pay.bean.GooglePaySubsOrderAssitHelper;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_tools.network.old.EmptyRequestTaskCallBack;
import com.cybemex.lib_tools.network.old.RequestTask;
import com.orhanobut.logger.Logger;
import com.mirezo.action.Destroyable;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询订阅订单，并将尚未上报的订单提交给服务器
 */
public class GooglePaySubsV2Task implements BillingManager.BillingManagerObserver, Destroyable {

    private static final String TAG = "GooglePay_SubsV2Task";
    private BillingManager mBillingManager;


    public GooglePaySubsV2Task(Activity activity) {
        mBillingManager = new BillingManager(activity, this);
    }

    /**
     * Only subscriptions are queried; BillingManager opens the connection on demand, so this can
     * be called right after construction.
     */
    public void startTask() {
        mBillingManager.queryPurchasesSubs();
    }

    @Override
    public void destroy() {
        mBillingManager.destroy();
    }

    @Override
    public void onPurchasesQuery(List<Purchase> list) {
        Logger.d(TAG, "onPurchasesQuery: " + list);
        ThreadToolKit.postIntoWorkerPool(() -> {
            final PayOrderDaoHelper payOrderDaoHelper = new PayOrderDaoHelper();
            final GooglePaySubsOrderAssitHelper orderAssitHelper = new GooglePaySubsOrderAssitHelper(new PayAssitDaoHelper());
            for (Purchase purchase : list) {
                try {
                    final String orderId = purchase.getOrderId();
                    if (payOrderDaoHelper.containsOrderId(orderId)) {
                        Logger.d(TAG, orderId + " has contains in OrderDB");
                        continue;
                    }

                    if (orderAssitHelper.contains(orderId)) {
                        Logger.d(TAG, orderId + " has contains in OrderAssitDB");
                        continue;
                    }

                    // The user state is read again for each purchase, and a missing token or
                    // tourist account skips the purchase without recording anything.
                    final String token = GlobalUserState.getGlobalState().getToken();
                    if (TextUtils.isEmpty(token) || GlobalUserState.getGlobalState().isTourist()) {
                        continue;
                    }

                    final JSONObject receipt = new JSONObject(purchase.getOriginalJson());
                    final JSONObject data = new JSONObject();
                    data.put("receipt", receipt);
                    // executeInCurThread runs the request on this worker thread, so purchases are
                    // reported one after another.
                    RequestTask.create().isGet(false).request("/vip/werewolf/active_android").withToken(token).load(data).action(new EmptyRequestTaskCallBack() {
                        @Override
                        public void onSuccess(String result) {
                            Logger.d(TAG, orderId + " report success");
                            // Only success records the id; after a failure nothing is stored, so
                            // the same purchase is reported again on the next run.
                            orderAssitHelper.insert(orderId);
                        }

                        @Override
                        public void onFailed(int code, String message) {
                            Logger.d(TAG, orderId + " report error");
                        }

                        @Override
                        public void onError(Exception e) {
                            Logger.d(TAG, orderId + " report error");
                        }
                    }).build().executeInCurThread();
                } catch (JSONException e) {
                    // A purchase whose JSON cannot be parsed is skipped, and the loop moves on to
                    // the next one.
                    e.printStackTrace();
                }
            }
            // Runs on the same worker thread once the loop ends, regardless of how the individual
            // reports went.
            new GooglePayV2OrderTask(true).run();
        });
    }

    @Override
    public void onPurchasesQueryError(int code) {
        // A failed query ends the task here; no report is sent and the order task does not run.
        Logger.d(TAG, "onPurchasesQueryError: " + code);
    }

    @Override
    public void onSetupFinished() {
    }

    @Override
    public void onSetupError(int code) {
    }

    @Override
    public void onPurchasesUpdated(List<Purchase> list) {
        Logger.d(TAG, "onPurchasesUpdated: " + list);
    }

    @Override
    public void onPurchaseFlowError(int code) {
        Logger.d(TAG, "onPurchaseFlowError: " + code);
    }

    @Override
    public void onPurchasesUpdatedError(int code) {
        Logger.d(TAG, "onPurchasesUpdatedError: " + code);
    }

    @Override
    public void onConsumeSuccess(String purchaseToken) {
        Logger.d(TAG, "onConsumeSuccess");
    }

    @Override
    public void onConsumeError(int code) {
        Logger.d(TAG, "onConsumeError: " + code);
    }
}
