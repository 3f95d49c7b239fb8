/*
 * Wraps a Google Play BillingClient bound to one Activity and reports outcomes through a
 * BillingManagerObserver callback interface rather than return values. Each public request
 * (product detail lookup, purchase launch, purchase queries, consumption) goes through
 * executeServiceRequest. That method runs the request immediately when the connection flag is set,
 * and otherwise starts a connection and runs the request once setup succeeds. Purchase results
 * arrive asynchronously in onPurchasesUpdated because the client is built with this object as its
 * listener. Consumption keeps a set of tokens in flight so the same token is not submitted twice
 * before its response returns. Once destroy has ended a ready connection and cleared the client,
 * executeServiceRequest ignores further requests.
 */
package com.cybemex.lib_common.old.common.pay.google.v2;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 1: 创建对象,
 * 2：queryPurchases() 先查看是否有隐藏订单
 * 3：queryPurchases() 再查看是否有有效订阅(未结束)
 * 4: querySkuDetailsAsync() 获取商品详情
 * 5: initiatePurchaseFlow() 商品购买
 * 6: consumeAsync() 消耗商品
 * <p>
 * <p>
 * 要注意的是：用户购买的时候，要考虑网络情况，反复提交请求的问题
 */
public class BillingManager implements PurchasesUpdatedListener {

    private static final String TAG = "GooglePay";

    /**
     * A reference to BillingClient
     **/
    private BillingClient mBillingClient;
    /**
     * Set true by a successful setup callback and false on disconnect or setup failure;
     * executeServiceRequest reads it to decide whether to connect before running a request.
     */
    private boolean mIsServiceConnected;
    /**
     * Cleared on each successful query result, but the list handed to the observer comes from the
     * query result itself, not from this field.
     */
    private final List<Purchase> mPurchases = new ArrayList<>();

    /**
     * Serves as the context for building the client, as the host of the purchase screen, and as
     * the value returned by getContext.
     */
    private final Activity mActivity;
    private final BillingManagerObserver mBillingManagerObserver;
    /**
     * Tokens sent for consumption whose response has not come back yet. The set is created lazily
     * on the first consumeAsync call, and an entry is removed using the token reported in the
     * response.
     */
    private Set<String> mTokensToBeConsumed;

    /**
     * Only builds the client; no connection starts until the first request passes through
     * executeServiceRequest.
     */
    public BillingManager(Activity activity, BillingManagerObserver observer) {
        Logger.d(TAG, "Creating Billing client.");
        mActivity = activity;
        mBillingManagerObserver = observer;
        mBillingClient = BillingClient.newBuilder(activity)
                .setListener(BillingManager.this)
                .enablePendingPurchases()
                .build();
    }

    /**
     * Called by the billing client after a launched purchase flow ends. Only OK forwards the
     * purchases list. Every other code, including a user cancel, is forwarded as
     * onPurchasesUpdatedError with that same code, so the named branches differ only in their log
     * text.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        int responseCode = billingResult.getResponseCode();
        Logger.d(TAG, "onPurchasesUpdated: responseCode=" + responseCode + ", debugMessage=" + billingResult.getDebugMessage());
        if (responseCode == BillingResponseCode.OK) {
            Logger.d(TAG, "onPurchasesUpdated - success, purchases=" + purchases);
            if (mBillingManagerObserver != null) {
                // The list is forwarded as received, without a null check.
                mBillingManagerObserver.onPurchasesUpdated(purchases);
            }
        } else if (responseCode == BillingResponseCode.USER_CANCELED) {
            Logger.d(TAG, "onPurchasesUpdated() - User cancelled the purchase - skipping");
            if (mBillingManagerObserver != null) {
                mBillingManagerObserver.onPurchasesUpdatedError(BillingResponseCode.USER_CANCELED);
            }
        } else if (responseCode == BillingResponseCode.ITEM_ALREADY_OWNED) {
            Logger.d(TAG, "onPurchasesUpdated() - The user already owns this item - skipping");
            if (mBillingManagerObserver != null) {
                mBillingManagerObserver.onPurchasesUpdatedError(BillingResponseCode.ITEM_ALREADY_OWNED);
            }
        } else if (responseCode == BillingResponseCode.DEVELOPER_ERROR) {
            Logger.d(TAG, "onPurchasesUpdated() - Developer error means that Google Play does not recognize the configuration. " +
                    "If you are just getting started, make sure you have configured the application correctly in the " +
                    "Google Play Console. The SKU product ID must match and the APK you are using must be signed with release keys. - skipping");
            if (mBillingManagerObserver != null) {
                mBillingManagerObserver.onPurchasesUpdatedError(BillingResponseCode.DEVELOPER_ERROR);
            }
        } else {
            Logger.d(TAG, "onPurchasesUpdated() - error, resultCode: " + responseCode);
            if (mBillingManagerObserver != null) {
                mBillingManagerObserver.onPurchasesUpdatedError(responseCode);
            }
        }
    }

    /**
     * Looks up the product's details first, because the flow parameters need a SkuDetails object
     * rather than an id. The flow launches only when the first returned detail has exactly skuId
     * as its sku. An empty, null or non-matching response ends with no observer callback at all.
     */
    public void initiatePurchaseFlow(final String skuId, final String billingType) {
        Logger.d(TAG, "initiatePurchaseFlow, skuId: " + skuId + ", billingType: " + billingType);
        // The detail query and the launch below each go through executeServiceRequest, so either
        // one can start a connection attempt if the flag is false at that moment.
        querySkuDetailsAsync(billingType, skuId, (billingResult, list) -> {
            Logger.d(TAG, "onSkuDetailsResponse, code is: [" + billingResult.getResponseCode() + "] details " + list);
            if (list != null && list.size() > 0) {
                SkuDetails details = list.get(0);
                if (details != null && TextUtils.equals(details.getSku(), skuId)) {
                    executeServiceRequest(() -> {
                        Logger.d(TAG, "initiatePurchaseFlow: sku=" + skuId);
                        final BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                .setSkuDetails(details)
                                .build();

                        // OK here only means the purchase screen was shown; the purchase outcome
                        // itself arrives later in onPurchasesUpdated, while any other code is
                        // reported as onPurchaseFlowError.
                        final BillingResult result = mBillingClient.launchBillingFlow(mActivity, billingFlowParams);
                        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            Logger.d(TAG, "initiatePurchaseFlow is ok, will call onPurchasesUpdated()");
                        } else {
                            Logger.d(TAG, "initiatePurchaseFlow is error, tip user");
                            if (mBillingManagerObserver != null) {
                                mBillingManagerObserver.onPurchaseFlowError(result.getResponseCode());
                            }
                        }
                    });
                }
            }
        });
    }

    public Context getContext() {
        return mActivity;
    }

    /**
     * The connection is ended and the client cleared only when the client reports itself ready;
     * otherwise the client reference is kept.
     */
    public void destroy() {
        Logger.d(TAG, "Destroying the manager.");
        if (mBillingClient != null) {
            if (mBillingClient.isReady()) {
                mBillingClient.endConnection();
                mBillingClient = null;
            }
        }
    }

    /**
     * 获取商品具体信息
     *
     * @param skuType
     * @param sku
     * @param listener
     */
    public void querySkuDetailsAsync(@BillingClient.SkuType final String skuType, final String sku,
                                     final SkuDetailsResponseListener listener) {
        // Deferred until a connection exists; the response goes straight to the caller's listener,
        // not to the observer. The single id is wrapped in a one-element list because the params
        // builder takes a list.
        executeServiceRequest(() -> {
            final List<String> skuList = new ArrayList<>();
            skuList.add(sku);
            SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skuList).setType(skuType).build();
            mBillingClient.querySkuDetailsAsync(params, listener);
        });
    }

    /**
     * Same as the single-id overload, except the caller's list is passed to the builder as given.
     */
    public void querySkuDetailsAsync(@BillingClient.SkuType final String skuType, final List<String> skuList,
                                     final SkuDetailsResponseListener listener) {
        executeServiceRequest(() -> {
            SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skuList).setType(skuType).build();
            mBillingClient.querySkuDetailsAsync(params, listener);
        });
    }

    /**
     * Consume the purchase with the given token.
     *
     * @param listener
     */
    public void consumeAsync(String purchaseToken, ConsumeResponseListener listener) {
        // If we've already scheduled to consume this token - no action is needed
        if (mTokensToBeConsumed == null) {
            // Created on first use, so the very first call never takes the duplicate branch.
            mTokensToBeConsumed = new HashSet<>();
        } else if (mTokensToBeConsumed.contains(purchaseToken)) {
            Logger.d(TAG, "Token was already scheduled to be consumed - skipping...");
            return;
        }
        // The token is recorded before the request is queued. For example, two quick calls with
        // the same token send one consume request, and the second call returns early.
        mTokensToBeConsumed.add(purchaseToken);
        executeServiceRequest(() -> {
            Logger.d(TAG, "consumeAsync: begin");
            ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build();
            mBillingClient.consumeAsync(consumeParams, (billingResult, s) -> {
                Logger.d(TAG, "consumeAsync code is " + billingResult);
                Logger.d(TAG, "consumeAsync has result remove purchaseToken");
                if (mTokensToBeConsumed != null) {
                    // Removal uses the token carried by the response, so once any response
                    // arrives, success or failure, the same token can be submitted again.
                    mTokensToBeConsumed.remove(s);
                }
                if (listener != null) {
                    listener.onConsumeResponse(billingResult, s);
                }
            });
        });
    }

    /**
     * Turns the consume response into observer callbacks: OK gives onConsumeSuccess with the
     * token, and any other code gives onConsumeError with that code.
     */
    public void consumeAsync(String purchaseToken) {
        Logger.d(TAG, "start consumeAsync ");
        consumeAsync(purchaseToken, (billingResult, s) -> {
            int responseCode = billingResult.getResponseCode();
            if (responseCode == BillingClient.BillingResponseCode.OK) {
                Logger.d(TAG, "consumeAsync, code is " + responseCode);
                if (mBillingManagerObserver != null) {
                    mBillingManagerObserver.onConsumeSuccess(purchaseToken);
                }
            } else {
                Logger.d(TAG, "consumeAsync error");
                if (mBillingManagerObserver != null) {
                    mBillingManagerObserver.onConsumeError(responseCode);
                }
            }
        });
    }

    /**
     * Handle a result from querying of purchases and report an updated list to the observer.
     *
     * @param result
     */
    private void onQueryPurchasesFinished(Purchase.PurchasesResult result) {
        // Re-checks both the client and the response code. A result that arrives after destroy
        // cleared the client is reported as onPurchasesQueryError with the result's code instead
        // of as a list.
        Logger.d(TAG, "onQueryPurchasesFinished, code is " + result.getResponseCode());
        // Have we been disposed of in the meantime? If so, or bad result code, then quit
        if (mBillingClient == null || result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            Logger.d(TAG, "Billing client was null or result code (" + result.getResponseCode() + ") was bad - quitting");
            if (mBillingManagerObserver != null) {
                mBillingManagerObserver.onPurchasesQueryError(result.getResponseCode());
            }
            return;
        }
        Logger.d(TAG, "onQueryPurchasesFinished, successful.");
        // Report the new list of purchases to the observer
        mPurchases.clear();
        if (mBillingManagerObserver != null) {
            // A null list is replaced with an empty one, so on success the observer always
            // receives a non-null list.
            if (result.getPurchasesList() == null) {
                mBillingManagerObserver.onPurchasesQuery(new ArrayList<>(0));
            } else {
                mBillingManagerObserver.onPurchasesQuery(result.getPurchasesList());
            }
        }
    }

    /**
     * Checks if subscriptions are supported for current client
     * <p>
     * Note: This method does not automatically retry for RESULT_SERVICE_DISCONNECTED.
     * </p>
     */
    public boolean areSubscriptionsSupported() {
        // A synchronous call on the client; the query methods below call it only from inside
        // executeServiceRequest.
        final BillingResult billingResult = mBillingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS);
        int responseCode = billingResult.getResponseCode();
        if (responseCode != BillingResponseCode.OK) {
            Logger.d(TAG, "areSubscriptionsSupported() got an error response: " + responseCode);
        }
        return responseCode == BillingResponseCode.OK;
    }

    /**
     * Queries owned one-time products. A null result is reported as ERROR and a non-OK code as
     * that code; an OK result goes on to onQueryPurchasesFinished.
     */
    public void queryPurchasesInApp() {
        Logger.d(TAG, "start queryPurchasesInApp");
        executeServiceRequest(() -> {
            final long time = System.currentTimeMillis();
            final Purchase.PurchasesResult purchasesResult = mBillingClient.queryPurchases(BillingClient.SkuType.INAPP);
            if (purchasesResult == null) {
                Logger.d(TAG, "queryPurchasesInApp, purchasesResult is null");
                if (mBillingManagerObserver != null) {
                    mBillingManagerObserver.onPurchasesQueryError(BillingResponseCode.ERROR);
                }
                return;
            }
            Logger.d(TAG, "Querying In-app purchases elapsed time: " + (System.currentTimeMillis() - time) + "ms");
            if (purchasesResult.getResponseCode() == BillingResponseCode.OK) {
                Logger.d(TAG, "queryPurchasesInApp is ok");
                onQueryPurchasesFinished(purchasesResult);
            } else {
                Logger.d(TAG, "queryPurchasesInApp error, code: " + purchasesResult.getResponseCode());
                if (mBillingManagerObserver != null) {
                    mBillingManagerObserver.onPurchasesQueryError(purchasesResult.getResponseCode());
                }
            }
        });
    }

    /**
     * Same shape as the in-app query but for subscriptions, with a feature check first; an
     * unsupported device gets FEATURE_NOT_SUPPORTED and no query is made.
     */
    public void queryPurchasesSubs() {
        executeServiceRequest(new Runnable() {
            @Override
            public void run() {
                final long time = System.currentTimeMillis();
                if (areSubscriptionsSupported()) {
                    final Purchase.PurchasesResult subscriptionResult = mBillingClient.queryPurchases(BillingClient.SkuType.SUBS);
                    if (subscriptionResult == null) {
                        Logger.d(TAG, "subscriptionResult is null");
                        if (mBillingManagerObserver != null) {
                            mBillingManagerObserver.onPurchasesQueryError(BillingResponseCode.ERROR);
                        }
                        return;
                    }
                    Logger.d(TAG, "Querying subscriptions elapsed time: " + (System.currentTimeMillis() - time) + "ms");
                    if (subscriptionResult.getResponseCode() == BillingResponseCode.OK) {
                        onQueryPurchasesFinished(subscriptionResult);
                    } else {
                        Logger.d(TAG, "Got an error response trying to query subscription purchases");
                        if (mBillingManagerObserver != null) {
                            mBillingManagerObserver.onPurchasesQueryError(subscriptionResult.getResponseCode());
                        }
                    }
                } else {
                    Logger.d(TAG, "queryPurchases() got an error response code: " + BillingResponseCode.FEATURE_NOT_SUPPORTED);
                    if (mBillingManagerObserver != null) {
                        mBillingManagerObserver.onPurchasesQueryError(BillingResponseCode.FEATURE_NOT_SUPPORTED);
                    }
                }
            }
        });
    }

    /**
     * Reports one-time products and subscriptions as a single list by appending the subscription
     * purchases to the in-app result's list.
     */
    public void queryPurchases() {
        executeServiceRequest(new Runnable() {
            @Override
            public void run() {
                final long time = System.currentTimeMillis();
                final Purchase.PurchasesResult purchasesResult = mBillingClient.queryPurchases(BillingClient.SkuType.INAPP);
                Logger.d(TAG, "Querying purchases elapsed time: " + (System.currentTimeMillis() - time) + "ms");
                // When subscriptions are supported, only the subscription code decides: an OK
                // subscription result passes the combined list on whatever the in-app code was,
                // and a failed one reports its code and stops. When they are unsupported, the
                // in-app code alone decides.
                if (areSubscriptionsSupported()) {
                    Purchase.PurchasesResult subsPurchasesResult = mBillingClient.queryPurchases(BillingClient.SkuType.SUBS);
                    Logger.d(TAG, "Querying purchases and subscriptions elapsed time: " + (System.currentTimeMillis() - time) + "ms");
                    Logger.d(TAG, "Querying subscriptions result code: " + subsPurchasesResult.getResponseCode() + " res: " + subsPurchasesResult.getPurchasesList().size());
                    if (subsPurchasesResult.getResponseCode() == BillingResponseCode.OK) {
                        purchasesResult.getPurchasesList().addAll(subsPurchasesResult.getPurchasesList());
                    } else {
                        Logger.d(TAG, "Got an error response trying to query subscription purchases");
                        if (mBillingManagerObserver != null) {
                            mBillingManagerObserver.onPurchasesQueryError(subsPurchasesResult.getResponseCode());
                        }
                        return;
                    }
                } else if (purchasesResult.getResponseCode() == BillingResponseCode.OK) {
                    Logger.d(TAG, "Skipped subscription purchases query since they are not supported");
                } else {
                    Logger.d(TAG, "queryPurchases() got an error response code: " + purchasesResult.getResponseCode());
                    if (mBillingManagerObserver != null) {
                        mBillingManagerObserver.onPurchasesQueryError(purchasesResult.getResponseCode());
                    }
                    return;
                }
                onQueryPurchasesFinished(purchasesResult);
            }
        });
    }

    /**
     * 启动一个服务，并且进行连接
     *
     * @param executeOnSuccess
     */
    private void startServiceConnection(final Runnable executeOnSuccess) {
        // Starts an asynchronous connection. The queued request runs inside the setup callback
        // only on OK, and only if destroy has not cleared the client meanwhile; on failure the
        // request is dropped and the observer gets onSetupError.
        Logger.d(TAG, "Starting setup.");
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {
                Logger.d(TAG, "onBillingServiceDisconnected: ");
                // Only the flag is reset here; the next request through executeServiceRequest
                // starts a new connection.
                mIsServiceConnected = false;
            }

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                int responseCode = billingResult.getResponseCode();
                Logger.d(TAG, "Setup finished. Response code: " + responseCode + ", Debug Message: " + billingResult.getDebugMessage());
                if (responseCode == BillingResponseCode.OK) {
                    mIsServiceConnected = true;
                    if (mBillingManagerObserver != null) {
                        // Fires on every successful setup, so an observer sees it again after each
                        // reconnect.
                        mBillingManagerObserver.onSetupFinished();
                    }
                    if (executeOnSuccess != null) {
                        if (mBillingClient != null) {
                            executeOnSuccess.run();
                        }
                    }
                } else {
                    mIsServiceConnected = false;
                    if (mBillingManagerObserver != null) {
                        mBillingManagerObserver.onSetupError(responseCode);
                    }
                }
            }
        });
    }

    /**
     * Gate for every client call. A cleared client drops the request, a connected one runs it on
     * the calling thread, and otherwise a connection starts with the request as its success
     * action. Requests made while a connection is still being set up each start their own attempt.
     */
    public void executeServiceRequest(final Runnable runnable) {
        if (mBillingClient == null) {
            return;
        }
        if (mIsServiceConnected) {
            runnable.run();
        } else {
            // If billing service was disconnected, we try to reconnect 1 time.
            Logger.d(TAG, "billing service is disconnected, so reconnect");
            startServiceConnection(runnable);
        }
    }

    /**
     * Every outcome of the manager is delivered through these callbacks, and each int parameter
     * carries a BillingResponseCode value.
     */
    public interface BillingManagerObserver {
        /**
         * 连接服务器完毕
         */
        public void onSetupFinished();

        /**
         * 连接服务器出错
         *
         * @param code
         */
        public void onSetupError(int code);

        /**
         * 订单打开(提交)出错。(稍后应该调用：queryPurchases()方法检查订单情况)(也可以当成网络中断)
         *
         * @param code
         */
        public void onPurchaseFlowError(int code);

        /**
         * 订单状态更改
         *
         * @param list
         */
        public void onPurchasesUpdated(List<Purchase> list);

        /**
         * 订单状态获取出错(应该给予用户提示，之后再调用进行检查 queryPurchases())
         *
         * @param code
         */
        public void onPurchasesUpdatedError(int code);

        /**
         * 拉取所有的订单
         *
         * @param list
         */
        public void onPurchasesQuery(List<Purchase> list);

        /**
         * 拉取所有的订单出错
         *
         * @param code
         */
        public void onPurchasesQueryError(int code);

        /**
         * 消耗成功
         *
         * @param purchaseToken
         */
        public void onConsumeSuccess(String purchaseToken);


        /**
         * 消耗时出错了
         *
         * @param code
         */
        public void onConsumeError(int code);
    }
}
