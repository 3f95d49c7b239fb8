/*
 * Runs a Google Play Billing in-app purchase of a single product and consumes whatever is bought.
 * pay() opens a connection, queries the product id gas as an INAPP type, and launches the purchase
 * screen for the first result. Purchase updates reach purchasesUpdatedListener, which consumes
 * each purchase by its token so the product can be bought again. One billing client and one
 * listener are built per instance and shared by both paths.
 */
package com.cybemex.lib_common.pay;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.BillingClient;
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

import java.util.ArrayList;
import java.util.List;

public class NewPayHelper {

    /**
     * Passed to the billing client builder and cast to Activity when the purchase flow is
     * launched, so the value must be an Activity.
     */
    private Context context;

    //监听结果
    private final PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
            // Purchases are handled only on an OK response with a non-null list. For any other
            // result the response code is read and nothing more happens.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
                for (Purchase purchase : list) {
                    //消耗商品
                    ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                    ConsumeResponseListener consumeResponseListener = new ConsumeResponseListener() {
                        @Override
                        public void onConsumeResponse(BillingResult billingResult, String s) {
                            billingResult.getResponseCode();
                        }
                    };
                    billingClient.consumeAsync(consumeParams, consumeResponseListener);
                }
            } else {
                billingResult.getResponseCode();
            }
        }
    };

    /**
     * The listener above receives every purchase update from this client, and pending purchases
     * are enabled before build.
     */
    private final BillingClient billingClient = BillingClient.newBuilder(context).setListener(purchasesUpdatedListener)
            .enablePendingPurchases().build();

    public void pay() {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // The product query runs only after a successful setup. Any other setup result,
                // and a later disconnect, does nothing.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    List<String> skus = new ArrayList<>();
                    skus.add("gas");
                    SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                    params.setSkusList(skus).setType(BillingClient.SkuType.INAPP);
                    billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                        @Override
                        public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                            // 未查到商品时不发起购买
                            if (list == null || list.isEmpty()) {
                                return;
                            }
                            // Only the first returned SkuDetails is bought. Since a single id was
                            // queried, that item is gas.
                            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails(list.get(0)).build();
                            billingClient.launchBillingFlow((Activity) context, billingFlowParams).getResponseCode();
                        }
                    });
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }
}
