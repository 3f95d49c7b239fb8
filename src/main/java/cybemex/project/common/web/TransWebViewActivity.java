/*
 * Loads a URL passed in the intent into a WebView and exposes a JavaScript object named "WereWolf"
 * to the page. Through that object the page can report events, start purchases, open app links,
 * enter rooms, show award dialogs, open a profile, forward commands to the bridge, and request
 * product prices. JavaScript interface methods are invoked off the main thread, so most bridge
 * methods wrap their work in runOnUiThreadSafely. A price request flows from getPros to sendBill,
 * which asks Google Play Billing for the products and calls the page's getProsCallBack. Room entry
 * runs from toRoom to enterRoom to GameHandler, and its callback shows and hides the loading
 * dialog.
 */
package cybemex.project.common.web;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.R;
import com.alibaba.fastjson.JSONObject;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;
import com.garteria.PLog;
import com.garteria.ToastToolKit;
import com.garteria.transport.TransportHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.cybemex.lib_common.activity.PersonalInfoActivity;
import com.cybemex.lib_common.brigde.game.EnterGameCallback;
import com.cybemex.lib_common.brigde.game.GameActionBean;
import com.cybemex.lib_common.brigde.game.GameHandler;
import com.cybemex.lib_common.old.AppGotoManager;
import com.cybemex.lib_common.old.common.dialog.BoxAwardDialog;
import com.cybemex.lib_common.old.common.pay.PayActivity;
import com.cybemex.lib_common.old.common.pay.google.v2.BillingManager;
import com.cybemex.lib_common.old.common.union.UnifiedBridge;
import com.cybemex.lib_common.old.common.union.UnifiedBridgeModel;
import com.cybemex.lib_common.old.model.AwardInfo;
import com.cybemex.lib_common.old.model.FortuneResult;
import com.cybemex.lib_common.old.utils.KtUtils;
import com.cybemex.lib_common.old.web.WebNativeHandler;
import com.cybemex.lib_common.old.web.WebNativeParams;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_tools.network.old.GlobalDecorateManager;
import com.cybemex.lib_tools.network.parser.GsonParser;
import com.cybemex.lib_tools.old.support.GsonHelper;
import com.cybemex.lib_tools.view.LoadingDialog;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cybemex.project.common.activity.BaseRoomActivity;
import com.cybemex.lib_common.old.utils.ReportEventUtils;
import cybemex.project.common.utils.Utils;
import com.cybemex.lib_common.old.utils.ViewTools;

public class TransWebViewActivity extends BaseRoomActivity {

    private static final String TAG = "TransWebViewActivity";

    /**
     * The intent extra key under which load() stores the page URL; onCreate reads it back into
     * mUrl.
     */
    public static final String LOAD_URL = "LOAD_URL";

    private WebView mWebView;
    private String mUrl;
    private TextView mLoading;
    private LoadingDialog loadingDialog;

    private WebNativeHandler nativeHandler = new WebNativeHandler();

    @Override
    protected void onActivityWindowInitFinish() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d(TAG, "onCreate");
        Intent intent = getIntent();
        mUrl = intent.getStringExtra(LOAD_URL);
        setContentView(R.layout.activity_trans_webview);
        Utils.setWindowStatusBarColor(this, R.color.color_99222222);
        mWebView = findViewById(R.id.webview);
        mWebView.setBackgroundColor(getResources().getColor(R.color.color_00000000));
        mLoading = findViewById(R.id.loading);
        // The close button and the back key both just finish the activity.
        findViewById(R.id.close).setOnClickListener(v -> {
            finish();
        });
        mWebView.setDrawingCacheEnabled(true);
        WebSettings settings = mWebView.getSettings();
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // setMixedContentMode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // JavaScript must be enabled, or the page could not call the interface registered below.
        settings.setJavaScriptEnabled(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(false);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
        // Fixes text zoom at 100 percent, so page text is not scaled by a different zoom setting.
        settings.setTextZoom(100);
        mWebView.setWebViewClient(new CustomClient());
        ViewTools.webViewDebug(mWebView);

        // The anonymous object is registered under the name "WereWolf". Only its
        // @JavascriptInterface methods can be called from the page, for example
        // window.WereWolf.buy("id").
        mWebView.addJavascriptInterface(new Object(){
                                            @JavascriptInterface
                                            public void reportEvent(String event) {
                                                ReportEventUtils.reportType(event);
                                            }
            @JavascriptInterface
            public void buy(String productId) {
                runOnUiThreadSafely(() -> {
                    Logger.d(TAG, "buy: " + productId);
                    KtUtils.INSTANCE.findSkuDetails(productId);
                    PayActivity.preparePay(TransWebViewActivity.this, productId);
                });
            }

            @JavascriptInterface
            public void appGoto(String url) {
                Logger.d(TAG, "appGoto: " + url);
                runOnUiThreadSafely(() -> {
                    if (!TextUtils.isEmpty(url)) {
                        String finalUrl = url;
                        if (!url.contains("&type=") && !url.contains("?type=")) {
                            finalUrl = url + "&type=1";
                        }

                        Intent intent = AppGotoManager.Companion.getAppGotoIntent(TransWebViewActivity.this, finalUrl);
                        if (intent != null) {
                            startActivity(intent);
                        }
                        finish();
                    }
                });
            }
                                         @JavascriptInterface
                                         public void purchase(String proId, String ctaType) {
                                             runOnUiThreadSafely(() -> {
                                                 Logger.d(TAG, "purchase productId=" + proId + " type= " + ctaType);
                                                 KtUtils.INSTANCE.findSkuDetails(proId);
                                                 PayActivity.preparePay(TransWebViewActivity.this, proId, ctaType);
                                             });
                                         }

                                         @JavascriptInterface
                                         public void enterRoomWithFrom(String roomId, String roomType, String roomSecret, String from) {
                                             runOnUiThreadSafely(() -> {
                                                 Logger.d(TAG, "enterRoom roomId=" + roomId + " roomType =" + roomType + ",from=" + from);
                                                 toRoom(roomId, roomType, roomSecret);
                                             });
                                         }

                                         @JavascriptInterface
                                         public void enterRoom(String roomId, String roomType, String roomSecret) {
                                             runOnUiThreadSafely(() -> {
                                                 Logger.d(TAG, "enterRoom roomId=" + roomId + " roomType =" + roomType);
                                                 toRoom(roomId, roomType, roomSecret);
                                             });
                                         }

                                         @JavascriptInterface
                                         public void showSuccessDialog(String data) {
                                             runOnUiThreadSafely(() -> {
                                                 Logger.d(TAG, "data:" + data);
                                                 List<AwardInfo> mAwardInfos = JSONObject.parseArray(data, AwardInfo.class);
                                                 BoxAwardDialog mBoxAwardDialog = new BoxAwardDialog(TransWebViewActivity.this, false, (ArrayList<AwardInfo>) mAwardInfos);
                                                 if (!isFinishing()) {
                                                     mBoxAwardDialog.showBoxAwardDialog();
                                                 }
                                             });
                                         }

                                         @JavascriptInterface
                                         public void fortuneResult(String data) {
                                             runOnUiThreadSafely(() -> {
                                                 Logger.d(TAG, "fortuneResult:" + data);
                                                 FortuneResult fortuneResult = GsonHelper.getGson().fromJson(data, FortuneResult.class);
                                                 BoxAwardDialog mBoxAwardDialog = new BoxAwardDialog(TransWebViewActivity.this, false, fortuneResult);
                                                 mBoxAwardDialog.showBoxAwardDialog();
                                             });
                                         }

                                         @JavascriptInterface
                                         public void showUserInfo(String userId) {
                                             runOnUiThreadSafely(() -> {
                                                 Logger.d(TAG, "userId" + userId);
                                                 if (!TextUtils.isEmpty(userId)) {
                                                     PersonalInfoActivity.Launch(TransWebViewActivity.this, userId, true);
                                                 }
                                             });
                                         }

                                         @JavascriptInterface
                                         public void sendJSCommendToRN(String data) {
                                             runOnUiThreadSafely(() -> {
                                                 Logger.d(TAG, "sendJSCommendToRN json=" + data);
                                                 if (!TextUtils.isEmpty(data)) {
                                                     WebNativeParams webNativeParams = GsonParser.parseToBean(data, WebNativeParams.class);
                                                     if (webNativeParams != null && "app_goto".equals(webNativeParams.action)) {
                                                         String url = webNativeParams.params.url;
                                                         String finalUrl = url;
                                                         if (!url.contains("&type=") && !url.contains("?type=")) {
                                                             finalUrl = url + "&type=1";
                                                         }

                                                         Intent intent = AppGotoManager.Companion.getAppGotoIntent(TransWebViewActivity.this, finalUrl);
                                                         if (intent != null) {
                                                             startActivity(intent);
                                                         }
                                                         finish();
                                                         return;
                                                     }
                                                 }
                                                 UnifiedBridge.Api().SendCommendIntoRNDirectly(data);
                                             });
                                         }

                                         @JavascriptInterface
                                         public void sendJSCommend(String data) {
                                             runOnUiThreadSafely(() -> {
                                                 Logger.d(TAG, "sendJSCommend json =" + data);
                                                 if (data.contains("openShareModal")) {
                                                     TransportHelper.putTransportable("web_view", mWebView);
                                                 } else if (data.contains("ACTION_CLOSE_VIEW")) {
                                                     finish();
                                                 }
                                                 UnifiedBridge.EmitReceive(data);
                                             });
                                         }

                                         @JavascriptInterface
                                         public void getPros(String data) {
                                             PLog.e(TAG, "getPros: " + data);
                                             sendBill(data);
                                         }

                                         @JavascriptInterface
                                         public void setAd(boolean showAd) {
                                             // 安卓不管
                                         }
                                     }
                , "WereWolf");
        // The decorator, when present, fills these headers; they are sent with the initial page
        // load only.
        HashMap<String, String> headers = new HashMap<>();
        if (GlobalDecorateManager.INSTANCE.getHeaderDecorate() != null) {
            GlobalDecorateManager.INSTANCE.getHeaderDecorate().decorateWebViewHeader(headers);
        }
        if (GlobalDecorateManager.INSTANCE.getHeaderDecorate() != null) {
            // The decorated URL gets "&room_id=" plus the current room id when the user is in a
            // room, so "…?a=1" becomes "…?a=1&room_id=55" for room 55. Without a decorator, the
            // URL loads as given with no room id added.
            String finalUrl = GlobalDecorateManager.INSTANCE.getHeaderDecorate().decorateUrl(mUrl);
            if (!TextUtils.isEmpty(GlobalUserState.getGlobalState().getCurRoomId())) {
                finalUrl += "&room_id=" + GlobalUserState.getGlobalState().getCurRoomId();
            }
            mWebView.loadUrl(finalUrl, headers);
        } else {
            if (!TextUtils.isEmpty(GlobalUserState.getGlobalState().getCurRoomId())) {
                GlobalUserState.getGlobalState().getCurRoomId();
            }
            mWebView.loadUrl(mUrl, headers);
        }
    }

    /**
     * Entry point for callers: it puts the URL under LOAD_URL and starts this activity.
     */
    public static void load(Context context, String url) {
        Intent intent = new Intent(context, TransWebViewActivity.class);
        intent.putExtra(LOAD_URL, url);
        context.startActivity(intent);
    }

    /**
     * Builds the room request from the global user id and token, plus the type and password
     * supplied by the page.
     */
    private void toRoom(String roomId, String type, String password) {
        GameActionBean bean = new GameActionBean(roomId);
        bean.setUserId(GlobalUserState.getGlobalState().getUserId());
        bean.setToken(GlobalUserState.getGlobalState().getToken());
        bean.setType(type);
        bean.setPassword(password);
        enterRoom(bean);
    }

    /**
     * GameHandler calls beforeEnter and afterEnter around the entry, which shows and hides the
     * loading dialog. A non-empty error message is shown as a toast.
     */
    private void enterRoom(GameActionBean bean) {
        GameHandler handler = new GameHandler();
        handler.enterRoom(bean, this, new EnterGameCallback() {
            @Override
            public void beforeEnter() {
                showLoading();
            }

            @Override
            public void afterEnter(String roomId, String errMessage) {
                hideLoading();
                if (!TextUtils.isEmpty(errMessage)) {
                    ToastToolKit.showShort(errMessage);
                }
            }
        });
    }

    @Override
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.Builder(this).setCancelable(false).setShowMessage(false).create();
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        Logger.d(TAG, "onDestroy");
        super.onDestroy();
        // Releases the WebView after the activity's own teardown.
        mWebView.destroy();
    }

    /**
     * Shows the mLoading text when a page starts and hides it when the page finishes. Load errors
     * are only logged and never reported to the user.
     */
    private class CustomClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            Logger.d(TAG, "onPageStarted " + url);
            runOnUiThreadSafely(() -> {
                mLoading.setVisibility(View.VISIBLE);
            });
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            Logger.d(TAG, "onPageFinished");
            runOnUiThreadSafely(() -> {
                mLoading.setVisibility(View.GONE);
            });
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Logger.d(TAG, "onReceivedError: " + errorCode);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            Logger.d(TAG, "onReceivedHttpError: " + errorResponse);
        }

    }

    /**
     * bill must be a JSON array of product id strings, for example ["gem_10","gem_50"]. If parsing
     * fails partway, the ids collected so far, possibly none, are still queried.
     */
    private void sendBill(String bill) {
        List<String> skuIds = new ArrayList<>();
        try {
            JsonParser parser = new JsonParser();
            JsonArray jsonElements = parser.parse(bill).getAsJsonArray();
            for (JsonElement element : jsonElements) {
                skuIds.add(element.getAsString());
                PLog.e(TAG, "sendBill: " + element.getAsString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            PLog.e(TAG, "error when sendBill:"+e.getMessage());
        }



        // A new BillingManager is created for each request, with null as its second argument.
        BillingManager billingManager = new BillingManager(this,null);
        billingManager.querySkuDetailsAsync(BillingClient.SkuType.INAPP, skuIds, (billingResult, skuDetailsList) -> {
            // Only an OK response produces a reply; on any other code the page never receives
            // getProsCallBack.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                // Stores the returned details in KtUtils before building the reply.
                KtUtils.INSTANCE.setSkuDetails(skuDetailsList);

                List<UnifiedBridgeModel.JSBillData> billList = new ArrayList<>();
                // With no details returned, the page is not called back at all.
                if (skuDetailsList.isEmpty()) {
                    return;
                }
                for (SkuDetails skuDetails : skuDetailsList) {
                    PLog.e(TAG, "onSkuDetailsResponse: "+ skuDetails);
                    UnifiedBridgeModel.JSBillData billData = new UnifiedBridgeModel.JSBillData();
                    billData.id = skuDetails.getSku();
                    billData.price = skuDetails.getPrice();
                    try {
                        // Removes thousands separators from the formatted price, so "$1,299.99"
                        // becomes "$1299.99".
                        billData.price = billData.price.replace(",", "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    billList.add(billData);
                }
                // keep the order in which the page asked for the products
                List<UnifiedBridgeModel.JSBillData> finalBillList = new ArrayList<>();
                // Requesting [b, a] when details come back as [a, b] gives [b, a]. An id with no
                // details is left out, and a repeated id appears once for each time it was
                // requested.
                for (String skuId : skuIds) {
                    for (UnifiedBridgeModel.JSBillData data : billList) {
                        if (TextUtils.equals(skuId, data.id)) {
                            finalBillList.add(data);
                            break;
                        }
                    }
                }
                String finalBillString = GsonHelper.createJson(finalBillList);
                PLog.e(TAG, "getProsCallBack: " + finalBillString);
                if (mWebView != null) {
                    // The JSON is placed inside single quotes in a javascript: URL, so the page
                    // receives it as a string argument followed by "android".
                    mWebView.loadUrl("javascript:getProsCallBack('" + finalBillString + "','android')");
                }
            }
        });
    }

}
