/*
 * Full-screen activity that opens a web page in a transparent WebView with JavaScript enabled and
 * lets the page call native code. load starts it with the URL as an intent extra and can also
 * store an onFinish callback in TransportHelper. onCreate reads back the ON_FINISH and ON_CREATE
 * callbacks, configures the WebView, registers the JavaScript bridge, and loads the URL. Headers
 * and the URL are rewritten by GlobalDecorateManager's header decorate when one is set. onDestroy
 * destroys the WebView and then runs the onFinish callback.
 */
package com.cybemex.lib_common.global;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.garteria.transport.TransportHelper;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.common.activity.SafeActivity;
import com.cybemex.lib_common.old.common.dialog.BoxAwardDialog;
import com.cybemex.lib_common.old.common.union.UnifiedBridge;
import com.cybemex.lib_common.old.model.AwardInfo;
import com.cybemex.lib_common.old.utils.Utils;
import com.cybemex.lib_common.old.utils.ViewTools;
import com.cybemex.lib_common.old.web.WebNativeHandler;
import com.cybemex.lib_tools.network.old.GlobalDecorateManager;
import com.cybemex.lib_tools.network.parser.GsonParser;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;

public class GlobalWebTipsActivity extends SafeActivity {
    private static final String TAG = "GlobalWebTipsActivity";
    public static final String LOAD_URL = "LOAD_URL";
    private static final String ON_FINISH = "ON_FINISH";
    private static final String ON_CREATE = "ON_CREATE";
    /**
     * Handles every command string the page sends, with this activity as its host.
     */
    private final WebNativeHandler nativeHandler = new WebNativeHandler();
    private WebView mWebView;
    private TextView tvTips;
    private Runnable onFinish;
    private Runnable onCreate;
    private String mUrl;
    private BoxAwardDialog mBoxAwardDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d(TAG, "onCreate");
        // Both callbacks are looked up by key and cast to Runnable. The null checks before running
        // them allow for either one being absent.
        onFinish = (Runnable) TransportHelper.getTransport(ON_FINISH);
        onCreate = (Runnable) TransportHelper.getTransport(ON_CREATE);
        mUrl = getIntent().getStringExtra(LOAD_URL);
        setContentView(R.layout.activity_global_tips_webview);
        Utils.setWindowStatusBarColor(this, R.color.color_translucent_background);
        mWebView = findViewById(R.id.webview);
        tvTips = findViewById(R.id.tv_tips);
        ImageView ivBack = findViewById(R.id.back);
        ivBack.setOnClickListener((v) -> {
            finish();
        });

        mWebView.setDrawingCacheEnabled(true);
        WebSettings mWebSettings = mWebView.getSettings();
        // Compatibility mode lets a secure page load some insecure subresources instead of
        // blocking all of them.
        mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setUseWideViewPort(true);//缩放至屏幕的大小
        mWebSettings.setSupportZoom(false);
        mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setAppCacheEnabled(true);
        mWebSettings.setAllowFileAccess(true);
        // Points the app cache at the application's cache directory, in step with
        // setAppCacheEnabled above.
        mWebSettings.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
        mWebSettings.setTextZoom(100);
        mWebView.setWebViewClient(new CustomClient());
        //Webview远程debug
        ViewTools.webViewDebug(mWebView);
        // A transparent background plus zero alpha lets the page draw over the activity's
        // translucent window.
        mWebView.setBackgroundColor(Color.TRANSPARENT); // 设置背景色
        mWebView.getBackground().setAlpha(0); // 设置填充透明度 范围：0-255
        // Methods annotated with JavascriptInterface are called on a WebView background thread.
        // That is why both post their work to the UI thread before touching views or dialogs.
        mWebView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void sendJSCommend(String args) {
                runOnUiThreadSafely(() -> {
                    Logger.d(TAG, "sendJSCommend json =" + args);
                    nativeHandler.handleJSCommand(args, GlobalWebTipsActivity.this);
                    UnifiedBridge.EmitReceive(args);
                });
            }

            @JavascriptInterface
            public void showSuccessDialog(final String data) {
                runOnUiThreadSafely(() -> {
                    Logger.d(TAG, "data:" + data);
                    // 显示奖励弹窗
                    if (mBoxAwardDialog != null && mBoxAwardDialog.isShowing()) {
                        return;
                    }
                    ArrayList<AwardInfo> awardInfoList = GsonParser.parseToList(data, AwardInfo.class);
                    mBoxAwardDialog = new BoxAwardDialog(GlobalWebTipsActivity.this, false, awardInfoList);
                    if (!isFinishing()) {
                        mBoxAwardDialog.showBoxAwardDialog();
                    }
                });
            }
        }, "WereWolf");

        // Headers start empty and are filled only by the header decorate. The same decorate also
        // rewrites the URL, so pages load the decorated URL whenever a decorate exists.
        HashMap<String, String> headers = new HashMap<>();
        if (GlobalDecorateManager.INSTANCE.getHeaderDecorate() != null) {
            GlobalDecorateManager.INSTANCE.getHeaderDecorate().decorateWebViewHeader(headers);
        }
        Logger.d(TAG, "loadUrl = " + mUrl + "\n" + headers);
        if (GlobalDecorateManager.INSTANCE.getHeaderDecorate() != null) {
            String url = GlobalDecorateManager.INSTANCE.getHeaderDecorate().decorateUrl(mUrl);
            mWebView.loadUrl(url, headers);
        } else {
            mWebView.loadUrl(mUrl, headers);
        }
        // Runs after loadUrl returns. Loading is asynchronous, so the page may not have started
        // rendering yet.
        if (onCreate != null) {
            onCreate.run();
        }
    }

    /**
     * Starts the activity without storing any finish callback.
     */
    public static void load(Context context, String url) {
        Intent intent = new Intent(context, GlobalWebTipsActivity.class);
        intent.putExtra(LOAD_URL, url);
        context.startActivity(intent);
    }

    /**
     * The callback is stored before startActivity, so it is already in TransportHelper when
     * onCreate looks up ON_FINISH.
     */
    public static void load(Context context, String url, Runnable onFinish) {
        Intent intent = new Intent(context, GlobalWebTipsActivity.class);
        intent.putExtra(LOAD_URL, url);
        TransportHelper.putTransportable(ON_FINISH, onFinish);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        Logger.d(TAG, "onDestroy");
        super.onDestroy();
        // The WebView is destroyed after the activity's own teardown. The finish callback runs
        // last, after the page is gone.
        mWebView.destroy();
        if (onFinish != null) {
            onFinish.run();
        }
    }

    private void loadError() {
    }

    private void hideError() {
    }

    @Override
    protected void onActivityWindowInitFinish() {
    }

    /**
     * Shows the loading indicator when a page starts and hides it when the page finishes. Both
     * error callbacks log the code or response and call loadError.
     */
    private class CustomClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Logger.d(TAG, "onPageStarted " + url);
            showLoading();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Logger.d(TAG, "onPageFinished");
            hideLoading();
            hideError();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Logger.d(TAG, "onReceivedError: " + errorCode);
            loadError();
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            Logger.d(TAG, "onReceivedHttpError: " + errorResponse);
            loadError();
        }
    }
}
