/*
 * Shows a recharge web page in a WebView and connects it to Google Play billing. onCreate
 * configures the WebView, loads the recharge URL with the user's token and decorated headers, and
 * exposes a JavaScript object named WereWolf. Through WereWolf the page asks for prices with
 * getPros, answered by sendBill calling getProsCallBack, and starts purchases with buy or
 * purchase, which hand off to PayActivity. Pay results and bridge commands arrive over RxToolKit
 * events registered in initListener and are pushed into the page as JavaScript calls. onDestroy
 * tears down the WebView and the event subscriptions.
 */
package com.cybemex.lib_common.old.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;
import com.garteria.PLog;
import com.garteria.RxToolKit;
import com.garteria.transport.HttpTransportUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.common.activity.SafeActivity;
import com.cybemex.lib_common.old.common.event.WebViewEvent;
import com.cybemex.lib_common.old.common.pay.PayActivity;
import com.cybemex.lib_common.old.common.pay.google.v2.BillingManager;
import com.cybemex.lib_common.old.common.union.UnifiedBridgeJSEvent;
import com.cybemex.lib_common.old.common.union.UnifiedBridgeModel;
import com.cybemex.lib_common.old.utils.KtUtils;
import com.cybemex.lib_common.old.utils.MessageUtils;
import com.cybemex.lib_common.old.utils.ReportEventUtils;
import com.cybemex.lib_common.old.utils.ViewTools;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_tools.network.old.GlobalDecorateManager;
import com.cybemex.lib_tools.network.old.URLManager;
import com.cybemex.lib_tools.old.support.GsonHelper;
import com.orhanobut.logger.Logger;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RechargeActivity extends SafeActivity {
    private static final String TAG = "RechargeActivity";

    /**
     * Stores the hint under the TAG key, which onCreate reads back to set the title.
     */
    public static void Launch(Context context, String hint) {
        Intent intent = new Intent(context, RechargeActivity.class);
        intent.putExtra(TAG, hint);
        context.startActivity(intent);
    }

    public static void Launch(Context context) {
        Launch(context, MessageUtils.getString(R.string.str_please_recharge));
    }

    @Override
    protected void onActivityWindowInitFinish() {

    }

    private WebView mWebView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_small);
        mWebView = findViewById(R.id.id_webview);
        String hint = getIntent().getStringExtra(TAG);
        TextView title = findViewById(R.id.title);
        // A null or empty hint falls back to the default recharge prompt, the same text the
        // one-argument Launch passes.
        if (TextUtils.isEmpty(hint)) {
            title.setText(R.string.str_please_recharge);
        } else {
            title.setText(hint);
        }
        findViewById(R.id.id_close).setOnClickListener((v) -> {
            finish();
        });
        // Tapping the surrounding container closes the page, just like the close button.
        findViewById(R.id.id_container).setOnClickListener((v) -> {
            finish();
        });
        mWebView.setDrawingCacheEnabled(true);
        WebSettings setting = mWebView.getSettings();
        setting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Mixed-content mode exists only from Lollipop on, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        setting.setJavaScriptEnabled(true);
        setting.setPluginState(WebSettings.PluginState.ON);
        setting.setUseWideViewPort(true);
        setting.setSupportZoom(false);
        setting.setCacheMode(WebSettings.LOAD_DEFAULT);
        setting.setDomStorageEnabled(true);
        setting.setAppCacheEnabled(true);
        setting.setAllowFileAccess(true);
        setting.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
        setting.setTextZoom(100); // 防止WebView被系统更改字体影响;
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                PLog.i(TAG, "onPageStarted: ");
                runOnUiThreadSafely(() -> {

                });
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                PLog.i(TAG, "onPageFinished: ");
                runOnUiThreadSafely(() -> {

                });
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                PLog.i(TAG, "shouldOverrideUrlLoading: ");
                // Every navigation is reloaded in this same WebView and reported as handled, so
                // links are not passed to another app.
                runOnUiThreadSafely(() -> {
                    mWebView.loadUrl(url);
                });
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                PLog.i(TAG, "onReceivedError: " + errorCode);
                runOnUiThreadSafely(() -> {

                });
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                Log.i(TAG, "shouldInterceptRequest: WebView view, String url[" + Thread.currentThread() + "]");
                // Interception runs only on API 16 to 19; outside that range, and for empty or
                // non-https URLs, the WebView loads the resource itself.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN || Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                    return super.shouldInterceptRequest(view, url);
                }
                if (TextUtils.isEmpty(url)) {
                    return super.shouldInterceptRequest(view, url);
                }
                if (url.startsWith("https")) {
                    okhttp3.Response response = null;
                    try {
                        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(url);
                        // Adds the decorator's HTTP headers to the request; if no decorator is set
                        // this call throws and the catch below falls back.
                        GlobalDecorateManager.INSTANCE.getHeaderDecorate().decorateHttpRequestHeader(builder);
                        okhttp3.Request request = builder.build();
                        response = HttpTransportUtils.execute(request);
                        InputStream inputStream = response.body().byteStream();
                        // The MIME type is rebuilt from the response Content-Type, e.g. text/html;
                        // the encoding comes from a header named encoding and defaults to UTF-8.
                        // The body stream is left open because the WebView reads from it.
                        String mimeType = response.body().contentType().type() + "/" + response.body().contentType().subtype();
                        String contentEncoding = response.header("encoding", "UTF-8");
                        return new WebResourceResponse(mimeType, contentEncoding, inputStream);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Closing the response on failure releases it before the WebView loads the
                        // resource on its own.
                        if (response != null) {
                            response.close();
                        }
                        return super.shouldInterceptRequest(view, url);
                    }
                } else {
                    return super.shouldInterceptRequest(view, url);
                }
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                Log.i(TAG, "shouldInterceptRequest: WebView view, WebResourceRequest request");
                return super.shouldInterceptRequest(view, request);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
        });
        ViewTools.webViewDebug(mWebView);
        // Methods marked @JavascriptInterface are called on a WebView background thread, so buy
        // and purchase switch to the UI thread before starting the pay flow, while reportEvent and
        // getPros run on that background thread.
        mWebView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void reportEvent(String event) {
                ReportEventUtils.reportType(event);
            }

            @JavascriptInterface
            public void buy(String proID) {
                runOnUiThreadSafely(() -> {
                    PLog.i(TAG,"buy: " + proID);
                    KtUtils.INSTANCE.findSkuDetails(proID);
                    PayActivity.preparePay(RechargeActivity.this, proID);
                });
            }

            @JavascriptInterface
            public void purchase(String proID,String type) {
                runOnUiThreadSafely(() -> {
                    PLog.i(TAG,"purchase productId=" + proID + " type= " + type);
                    // Unlike buy, purchase passes the page-supplied type on to
                    // PayActivity.preparePay.
                    KtUtils.INSTANCE.findSkuDetails(proID);
                    PayActivity.preparePay(RechargeActivity.this, proID, type);
                });
            }

            @JavascriptInterface
            public void getPros(String pros) {
                PLog.e(TAG, "getPros: " + pros);
                // The prices reach the page later, from the billing callback, through
                // getProsCallBack.
                sendBill(pros);
            }

        }, "WereWolf");
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        // The token and a fixed channel go in the query string, e.g.
        // <base>/recharge?access_token=<token>&channel=roomrecharge.
        String url = URLManager.GetDefaultURL() + "/recharge" + "?access_token=" + GlobalUserState.getGlobalState().getToken() + "&channel=roomrecharge";
        Map<String, String> header = new HashMap<>();
        // Both the extra WebView headers and the URL rewrite need a header decorator; without one
        // the plain URL is loaded with an empty header map.
        if (GlobalDecorateManager.INSTANCE.getHeaderDecorate() != null) {
            GlobalDecorateManager.INSTANCE.getHeaderDecorate().decorateWebViewHeader(header);
        }
        PLog.i(TAG, "loadUrl = " + url + "\n" + header);
        if (GlobalDecorateManager.INSTANCE.getHeaderDecorate() != null) {
            url = GlobalDecorateManager.INSTANCE.getHeaderDecorate().decorateUrl(url);
            mWebView.loadUrl(url, header);
        } else {
            mWebView.loadUrl(url, header);
        }
        // Subscriptions are keyed to this activity so that onDestroy can remove them all with one
        // UnRegister call.
        initListener();
    }

    private void initListener() {
        // Each WebViewPayResultEvent is forwarded to the page as a payCallBack call.
        RxToolKit.Build(this, WebViewEvent.WebViewPayResultEvent.class)
                .action((event) -> {
                    post(() -> {
                        loadPayResult(event.getCode(), event.getMessage());
                    });
                }).register();

        RxToolKit.Build(this, UnifiedBridgeJSEvent.class)
                .action((event) -> {
                    post(() -> {
                        sendNativeCommend(event.getCommend());
                    });
                }).register();
    }

    private void loadPayResult(int code, String message) {
        if (mWebView != null) {
            // Code and message go into single-quoted JavaScript string arguments, e.g. code 0 and
            // message ok give javascript: payCallBack('0','ok').
            String callback = "javascript: payCallBack('" + code + "','" + message + "'" + ")";
            Logger.d(TAG, "loadPayResult: " + callback);
            mWebView.loadUrl(callback);
        }
    }

    private void sendNativeCommend(String command) {
        if (mWebView != null) {
            Logger.d(TAG, "sendNativeCommend " + command);
            // JSONObject.quote turns the command into a double-quoted, escaped JavaScript string
            // literal, e.g. hello becomes "hello".
            mWebView.loadUrl("javascript:sendNativeCommend(" + JSONObject.quote(command) + ")");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears child views and history, pauses the WebView and releases it before the event
        // subscriptions are removed.
        mWebView.removeAllViews();
        mWebView.clearHistory();
        mWebView.onPause();
        mWebView.destroyDrawingCache();
        mWebView.destroy();
        RxToolKit.UnRegister(this);
    }

    // 拿到当前的商品的价格
    private void sendBill(String pros) {
        // Expects pros to be a JSON array of product id strings, e.g. ["a","b"]; if parsing fails
        // partway, the ids read before the failure are still queried.
        List<String> billids = new ArrayList<>();
        try {
            JsonArray array = new JsonParser().parse(pros).getAsJsonArray();
            for (JsonElement element : array) {
                billids.add(element.getAsString());
                PLog.e(TAG, "sendBill: " + element.getAsString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            PLog.e(TAG, "error when sendBill:" + e.getMessage());
        }
        BillingManager billingManager = new BillingManager(this, null);
        // Only in-app product details are requested; a non-OK response or an empty result list
        // ends here without any reply to the page.
        billingManager.querySkuDetailsAsync(BillingClient.SkuType.INAPP, billids, (result, skuDetailsList) -> {
            if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                return;
            }
            // Stores the returned details in KtUtils before building the reply; buy and purchase
            // later call KtUtils.findSkuDetails with a product id.
            KtUtils.INSTANCE.setSkuDetails(skuDetailsList);
            ArrayList<UnifiedBridgeModel.JSBillData> billData = new ArrayList<>();
            if (skuDetailsList.isEmpty()) {
                return;
            }
            for (SkuDetails skuDetails : skuDetailsList) {
                PLog.e(TAG, "onSkuDetailsResponse: " + skuDetails);
                UnifiedBridgeModel.JSBillData data = new UnifiedBridgeModel.JSBillData();
                data.id = skuDetails.getSku();
                data.price = skuDetails.getPrice();
                try {
                    // Thousands separators are removed so the page gets a plain number string,
                    // e.g. 1,299.00 becomes 1299.00.
                    data.price = data.price.replace(",", "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                billData.add(data);
            }

            List<UnifiedBridgeModel.JSBillData> datas = new ArrayList<>();
            // Rebuilds the list in the order the page asked for: requesting [b, a] returns b then
            // a even if billing listed a first; ids with no details are left out, and a repeated
            // id repeats its entry.
            for (String id : billids) {
                for (UnifiedBridgeModel.JSBillData d : billData) {
                    if (TextUtils.equals(id, d.id)) {
                        datas.add(d);
                        break;
                    }
                }
            }
            String jsonData = GsonHelper.createJson(datas);
            PLog.e(TAG, "getProsCallBack: " + jsonData);
            if (mWebView != null) {
                // The JSON array goes inside single quotes as the first argument, with the literal
                // android as the second.
                mWebView.loadUrl("javascript:getProsCallBack('" + jsonData + "','android')");
            }
        });
    }
}
