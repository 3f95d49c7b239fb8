/*
 * Shows the in-room recharge web page in a WebView and bridges it to native billing. onCreate
 * configures the WebView, loads the default host's /recharge page with the user token and
 * decorated headers, and exposes a JavaScript object whose methods act only while the current page
 * is on the default host. Price requests from the page go through sendBill, which queries Google
 * Play billing and returns ordered prices to getProsCallBack; buy and purchase hand off to
 * PayActivity. Pay results and bridge commands that arrive as RxToolKit events are pushed back
 * into the page as JavaScript URLs.
 */
package cybemex.project.common.recharge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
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

import androidx.constraintlayout.widget.ConstraintLayout;

import com.R;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;
import com.garteria.PLog;
import com.garteria.RxToolKit;
import com.garteria.transport.HttpTransportUtils;
import com.garteria.view.ScreenUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.cybemex.lib_common.old.common.activity.SafeActivity;
import com.cybemex.lib_common.old.common.event.WebViewEvent;
import com.cybemex.lib_common.old.common.pay.PayActivity;
import com.cybemex.lib_common.old.common.pay.google.v2.BillingManager;
import com.cybemex.lib_common.old.common.union.UnifiedBridgeJSEvent;
import com.cybemex.lib_common.old.common.union.UnifiedBridgeModel;
import com.cybemex.lib_common.old.model.ResetShopBean;
import com.cybemex.lib_common.old.utils.KtUtils;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_tools.network.old.GlobalDecorateManager;
import com.cybemex.lib_tools.network.old.URLManager;
import com.cybemex.lib_tools.network.parser.GsonTurnToolKit;
import com.cybemex.lib_tools.old.support.GsonHelper;
import com.orhanobut.logger.Logger;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import com.cybemex.lib_common.old.utils.ReportEventUtils;
import cybemex.project.common.utils.Utils;
import com.cybemex.lib_common.old.utils.ViewTools;

/**
 * 房间内充值界面
 */
public class RechargeActivity extends SafeActivity {
    private static final String TAG = "RechargeActivity";
    private WebView mWebView;
    /**
     * Written on each page start and read by the JavaScript bridge methods, which WebView calls on
     * a thread other than the UI thread, hence volatile.
     */
    private volatile boolean mPageOnDefaultHost;

    /**
     * Matches host (case-insensitive) and scheme against URLManager's default URL; port and path
     * are ignored. The same host over http when the default is https gives false, as does an empty
     * url or an empty default URL.
     */
    private static boolean isDefaultHost(String url) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(URLManager.GetDefaultURL())) {
            return false;
        }
        Uri target = Uri.parse(url);
        Uri base = Uri.parse(URLManager.GetDefaultURL());
        return base.getHost() != null && base.getHost().equalsIgnoreCase(target.getHost())
                && base.getScheme() != null && base.getScheme().equalsIgnoreCase(target.getScheme());
    }

    /**
     * Starts the screen only when Utils.isForeground reports it is not already in front. If the
     * caller is an Activity whose class name contains "ExhibitionsActivity", that caller is
     * finished after the start.
     */
    public static void Launch(Context context) {
        if (!Utils.isForeground(context, RechargeActivity.class.getName())) {
            Intent intent = new Intent(context, RechargeActivity.class);
            context.startActivity(intent);
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                String name = activity.getComponentName().getClassName();
                if (name.contains("ExhibitionsActivity")) {
                    activity.finish();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_small);
        mWebView = findViewById(R.id.web_view);
        // Both the close icon and the surrounding container close the screen.
        findViewById(R.id.iv_close).setOnClickListener(v -> finish());
        findViewById(R.id.id_container).setOnClickListener(v -> finish());

        mWebView.setDrawingCacheEnabled(true);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);

        webSettings.setUseWideViewPort(true);// 关键点
        webSettings.setSupportZoom(false);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAllowFileAccess(true);

        String cacheDir = getApplicationContext().getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(cacheDir);
        webSettings.setTextZoom(100);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                PLog.i(TAG, "onPageStarted: ");
                // Recomputed for every navigation, so the bridge stops acting as soon as the page
                // moves off the default host.
                mPageOnDefaultHost = isDefaultHost(url);
                runOnUiThreadSafely(() -> {
                });
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                PLog.i(TAG, "onPageFinished: ");
                runOnUiThreadSafely(() -> {

                });
            }

            // Returning true after loading the URL in this same WebView keeps every link inside
            // it, and each such load passes through onPageStarted again.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                PLog.i(TAG, "shouldOverrideUrlLoading: ");
                runOnUiThreadSafely(() -> mWebView.loadUrl(url));
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                PLog.i(TAG, "onReceivedError: " + errorCode);
                runOnUiThreadSafely(() -> {
                });
            }

            // Before API 16 and above API 19 this falls straight through to the default. On 16 to
            // 19 each https resource is fetched with OkHttp using the globally decorated headers,
            // and the charset comes from an "encoding" response header, or UTF-8 without one. If
            // any step throws, for example a body with no content type, the response is closed and
            // WebView loads the resource itself.
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                Log.i(TAG, "shouldInterceptRequest: WebView view, String url[" + Thread.currentThread() + "]");
                // 仅在 API 16-19 上由 OkHttp 代为加载 https 资源
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN || Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                    return super.shouldInterceptRequest(view, url);
                }
                if (TextUtils.isEmpty(url)) {
                    return super.shouldInterceptRequest(view, url);
                }
                if (url.startsWith("https")) {
                    Response response = null;
                    try {
                        Request.Builder builder = new Request.Builder().url(url);
                        GlobalDecorateManager.INSTANCE.getHeaderDecorate().decorateHttpRequestHeader(builder);
                        response = HttpTransportUtils.execute(builder.build());
                        InputStream resInputStream = response.body().byteStream();
                        String contentType = response.body().contentType().type() + "/" + response.body().contentType().subtype();
                        String encoding = response.header("encoding", "UTF-8");
                        return new WebResourceResponse(contentType, encoding, resInputStream);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (response != null) {
                            response.close();
                        }
                    }
                }
                return super.shouldInterceptRequest(view, url);
            }

            // The default implementation of this overload forwards to the String overload above,
            // so newer devices still pass through its version check.
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                Log.i(TAG, "shouldInterceptRequest: WebView view, WebResourceRequest request");
                return super.shouldInterceptRequest(view, request);
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {

        });
        ViewTools.webViewDebug(mWebView);
        //javascript交互
        Object withThiz = new Object() {
            @JavascriptInterface
            public void reportEvent(String eventId) {
                if (!mPageOnDefaultHost) {
                    return;
                }
                ReportEventUtils.reportType(eventId);
            }

            @JavascriptInterface
            public void buy(final String id) {
                if (!mPageOnDefaultHost) {
                    return;
                }
                runOnUiThreadSafely(() -> {
                    PLog.i(TAG, "buy: " + id);
                    // The SKU is looked up first, and PayActivity then prepares the purchase for
                    // this activity.
                    KtUtils.INSTANCE.findSkuDetails(id);
                    PayActivity.preparePay(RechargeActivity.this, id);
                });
            }

            @JavascriptInterface
            public void purchase(String id, String type) {
                if (!mPageOnDefaultHost) {
                    return;
                }
                runOnUiThreadSafely(() -> {
                    PLog.i(TAG, "purchase productId=" + id + " type= " + type);
                    KtUtils.INSTANCE.findSkuDetails(id);
                    PayActivity.preparePay(RechargeActivity.this, id, type);
                });
            }

            /*js指令*/
            @JavascriptInterface
            public void sendJSCommend(String data) {
                PLog.i(TAG, "sendJSCommend:" + data);
                if (!mPageOnDefaultHost) {
                    return;
                }
                if (!TextUtils.isEmpty(data)) {
                    // The page sends JSON whose params carry a height in dp, and the WebView is
                    // resized to it.
                    ResetShopBean bean = GsonTurnToolKit.turn(data, ResetShopBean.class);
                    updateWebViewHeight(bean.getParams().getHeight());
                }
            }

            /*支付调*/
            @JavascriptInterface
            public void getPros(String json) {
                PLog.e(TAG, "getPros: " + json);
                if (!mPageOnDefaultHost) {
                    return;
                }
                sendBill(json);
            }

        };
        // Page scripts reach the methods above under the name "WereWolf".
        mWebView.addJavascriptInterface(withThiz, "WereWolf");
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        // setBackgroundColor has just installed a background drawable, so getBackground is
        // non-null here.
        mWebView.getBackground().setAlpha(0); // 设置填充透明度 范围：0-255

        // The token and channel travel as query parameters. The log line below prints only the
        // base URL and path, so the token is not written to the log.
        String url = URLManager.GetDefaultURL() + "/recharge?access_token=" + GlobalUserState.getGlobalState().getToken() + "&channel=roomrecharge";
        HashMap<String, String> headerMap = new HashMap<>();
        if (GlobalDecorateManager.INSTANCE.getHeaderDecorate() != null) {
            GlobalDecorateManager.INSTANCE.getHeaderDecorate().decorateWebViewHeader(headerMap);
        }
        PLog.i(TAG, "loadUrl = " + URLManager.GetDefaultURL() + "/recharge");
        if (GlobalDecorateManager.INSTANCE.getHeaderDecorate() != null) {
            // With no header decorator, the plain URL is loaded with an empty header map.
            mWebView.loadUrl(GlobalDecorateManager.INSTANCE.getHeaderDecorate().decorateUrl(url), headerMap);
        } else {
            mWebView.loadUrl(url, headerMap);
        }
        initListener();

    }

    /**
     * Both subscriptions post their work through post(), so the WebView is touched on the main
     * thread; onDestroy unregisters them.
     */
    private void initListener() {
        RxToolKit.Build(this, WebViewEvent.WebViewPayResultEvent.class).action(e ->
                post(() -> loadPayResult(e.getCode(), e.getMessage()))
        ).register();

        RxToolKit.Build(this, UnifiedBridgeJSEvent.class).action(e ->
                post(() -> sendNativeCommend(e.getCommend()))
        ).register();
    }

    private void loadPayResult(int code, String message) {
        if (mWebView != null) {
            // Both arguments go inside single quotes, so the message is escaped; a message it's
            // becomes it\'s in the script.
            String url = "javascript: payCallBack('" + code + "','" + escapeJs(message) + "')";
            Logger.d(TAG, "loadPayResult: " + url);
            mWebView.loadUrl(url);
        }
    }

    private void sendNativeCommend(String commend) {
        if (mWebView != null) {
            Logger.d(TAG, "sendNativeCommend " + commend);
            mWebView.loadUrl("javascript:" + "sendNativeCommend('" + escapeJs(commend) + "')");
        }
    }

    /**
     * 转义后可安全放入 JS 单引号字符串中
     */
    private static String escapeJs(String value) {
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r");
    }

    /**
     * Runs on the view's queue and assumes the WebView sits in a ConstraintLayout, since the
     * layout params are cast to that type.
     */
    private void updateWebViewHeight(int dip) {
        mWebView.post(() -> {
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) mWebView.getLayoutParams();
            int px = ScreenUtils.dip2px(dip);
            lp.height = px;
            mWebView.setLayoutParams(lp);
        });
    }

    @Override
    protected void onActivityWindowInitFinish() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is cleared, paused and destroyed after super.onDestroy, then the event
        // subscriptions are dropped.
        mWebView.removeAllViews();
        mWebView.clearHistory();
        mWebView.onPause();
        mWebView.destroyDrawingCache();
        mWebView.destroy();

        RxToolKit.UnRegister(this);
    }

    /**
     * The page passes a JSON array of product id strings. A parse error is logged and the query
     * still runs with whatever ids were read before the error.
     */
    private void sendBill(String json) {
        final List<String> ids = new ArrayList<>();
        try {
            final JsonArray array = new JsonParser().parse(json).getAsJsonArray();
            for (JsonElement element : array) {
                ids.add(element.getAsString());
                PLog.e(TAG, "sendBill: " + element.getAsString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            PLog.e(TAG, "error when sendBill:" + e.getMessage());
        }

        // A new BillingManager is made for each call, and it queries in-app product details
        // asynchronously.
        final BillingManager mBillingManager = new BillingManager(RechargeActivity.this, null);
        mBillingManager.querySkuDetailsAsync(BillingClient.SkuType.INAPP, ids, (billingResult, skuDetailsList) -> {
            // With a non-OK result, or an empty details list, the page gets no callback at all.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                KtUtils.INSTANCE.setSkuDetails(skuDetailsList);
                final List<UnifiedBridgeModel.JSBillData> list = new ArrayList<>();
                if (skuDetailsList.isEmpty()) {
                    return;
                }
                for (SkuDetails details : skuDetailsList) {
                    PLog.e(TAG, "onSkuDetailsResponse: " + details);
                    final UnifiedBridgeModel.JSBillData data = new UnifiedBridgeModel.JSBillData();
                    data.id = details.getSku();
                    data.price = details.getPrice();
                    try {
                        // Grouping commas are dropped from the localized price, so 1,299.00
                        // becomes 1299.00.
                        data.price = data.price.replace(",", "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    list.add(data);
                }

                // 按网页请求的顺序返回商品
                List<UnifiedBridgeModel.JSBillData> result = new ArrayList<>();
                // Rebuilds the list in the order the page asked for. With ids [b, a] and details
                // [a, b] the result is [b, a]; ids with no details are left out, and a repeated id
                // is listed again.
                for (String productId : ids) {
                    for (UnifiedBridgeModel.JSBillData data : list) {
                        if (TextUtils.equals(productId, data.id)) {
                            result.add(data);
                            break;
                        }
                    }
                }

                String json1 = GsonHelper.createJson(result);
                PLog.e(TAG, "getProsCallBack: " + json1);
                if (mWebView != null) {
                    // The JSON is escaped for the single-quoted argument, and the second argument
                    // tells the page the platform is android.
                    mWebView.loadUrl("javascript:" + "getProsCallBack('" + escapeJs(json1) + "','android')");
                }
            }
        });
    }

}
