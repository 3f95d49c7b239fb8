/*
 * Hosts a WebView that shows a ranking page whose URL is passed in through the fragment arguments,
 * and connects that page to native screens. onCreateView registers the shared bridge filter and
 * event handlers, configures the WebView with its clients and a JavaScript interface object, and
 * only then loads the URL with decorated headers. Page callbacks run UI work through the base
 * fragment's post and switch an error overlay, using the isLoading and mIsErrorPage flags shared
 * with reload. onDestroyView undoes the bridge registrations and destroys the WebView, so the two
 * lifecycle methods must stay paired.
 */
package com.cybemex.lib_common.old.family.en_new;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garteria.PLog;
import com.garteria.transport.HttpTransportUtils;
import com.cybemex.lib_common.brigde.RouterService;
import com.cybemex.lib_common.component.BaseActivity;
import com.cybemex.lib_common.component.BaseMvpFragment;
import com.cybemex.lib_common.databinding.FragmentWebviewBinding;
import com.cybemex.lib_common.mvp.BaseView;
import com.cybemex.lib_common.old.AppGotoManager;
import com.cybemex.lib_common.old.common.dialog.UserDetailDialog;
import com.cybemex.lib_common.old.common.pay.PayActivity;
import com.cybemex.lib_common.old.common.union.UnifiedBridge;
import com.cybemex.lib_common.old.common.union.UnifiedBridgeFilterImpl;
import com.cybemex.lib_common.old.family.FamilyInfoActivity;
import com.cybemex.lib_common.old.model.EnterRoomPayload;
import com.cybemex.lib_common.old.utils.ReportEventUtils;
import com.cybemex.lib_common.old.utils.ViewTools;
import com.cybemex.lib_common.old.web.WebNativeHandler;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_share.analytics.adjust.ApplicationReporter;
import com.cybemex.lib_share.analytics.adjust.ApplicationReporterResult;
import com.cybemex.lib_tools.network.old.GlobalDecorateManager;
import com.cybemex.lib_tools.old.support.GsonHelper;
import com.orhanobut.logger.Logger;

import java.io.InputStream;
import java.util.HashMap;

import okhttp3.Request;
import okhttp3.Response;

public class FamilyRankFragment extends BaseMvpFragment {
    private static final String TAG = "FamilyRankFragment";
    private static final String LOAD_URL = "load_url";
    private FragmentWebviewBinding binding;
    /**
     * Set true by reload and cleared in onPageFinished; while true, taps on the error overlay do
     * not start another reload.
     */
    private boolean isLoading = false;
    /**
     * Set by onReceivedError and showErrorPage, cleared by hideErrorPage and reload;
     * onPageFinished reads it to decide whether the overlay may be hidden.
     */
    private boolean mIsErrorPage;
    private WebNativeHandler nativeHandler;
    /**
     * Created once per fragment instance and reused if the view is recreated, so the same object
     * is registered here and removed in onDestroyView.
     */
    private UnifiedBridgeFilterImpl mBridgeFilter;

    /**
     * The URL is stored under LOAD_URL and read again both by initLoadUrl and by the host check in
     * shouldOverrideUrlLoading, so fragments must be created through this method or getArguments()
     * returns null there.
     */
    public static FamilyRankFragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString(LOAD_URL, url);
        FamilyRankFragment fragment = new FamilyRankFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = FragmentWebviewBinding.inflate(inflater, container, false);
        nativeHandler = new WebNativeHandler();
        if (mBridgeFilter == null) {
            mBridgeFilter = new UnifiedBridgeFilterImpl((BaseActivity) getActivity());
        }
        // The filter and handlers are registered before the page loads so bridge events raised
        // during loading already find a receiver.
        UnifiedBridge.RegisterFilter(mBridgeFilter);
        initHandler();
        // initWebView must run before initLoadUrl so the clients and the JavaScript interface are
        // attached before the first request.
        initWebView();
        initLoadUrl();
        return binding.getRoot();
    }

    private void initHandler() {
        // Each handler is registered with this fragment as owner, so UnRegisterHandler(this) in
        // onDestroyView removes all three together.
        UnifiedBridge.RegisterHandler(this, "ACTION_SHOW_FAMILY_INFO",
                event -> {
                    Logger.d(TAG, "initHandler: " + event);
                    FamilyInfoActivity.Launch(getActivity(), event.getModel().params.optString("group_id"));
                }, false);

        UnifiedBridge.RegisterHandler(this, "game_record_user_info",
                event -> {
                    Logger.d(TAG, "initHandler: " + event);
                    new UserDetailDialog(getActivity(), event.getModel().params.optString("user_id"), -1).show();
                }, false);

        UnifiedBridge.RegisterHandler(this,
                "reportAdjuestEvent",
                event -> {
                    Log.i(TAG, "initHandler: " + event);
                    // The event params are turned back into a JSON string and parsed by Gson into
                    // ApplicationReporterResult; only its adjustCode is passed to the tracker.
                    ApplicationReporter.trackEvent(GsonHelper.getGson().fromJson(event.getModel().params.toString(), ApplicationReporterResult.class).adjustCode);
                },
                false);
    }

    /**
     * The header decorator fills the header map and also rewrites the URL; without a decorator the
     * raw URL is loaded with an empty map. These headers apply only to this first load, since
     * later in-page navigations call loadUrl(url) without extra headers.
     */
    private void initLoadUrl() {
        String url = getArguments().getString(LOAD_URL);
        HashMap<String, String> extraHeaders = new HashMap<>();
        if (GlobalDecorateManager.INSTANCE.getHeaderDecorate() != null) {
            GlobalDecorateManager.INSTANCE.getHeaderDecorate().decorateWebViewHeader(extraHeaders);
        }
        PLog.i(TAG, "loadUrl = " + url + "\n" +
                extraHeaders);
        if (GlobalDecorateManager.INSTANCE.getHeaderDecorate() != null) {
            binding.webView.loadUrl(GlobalDecorateManager.INSTANCE.getHeaderDecorate().decorateUrl(url),
                    extraHeaders);
        } else {
            binding.webView.loadUrl(url, extraHeaders);
        }
    }

    private void initWebView() {
        binding.webView.setDrawingCacheEnabled(true);
        WebSettings settings = binding.webView.getSettings();
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed-content mode exists only from API 21, so older devices keep the WebView
            // default.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setJavaScriptEnabled(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(false);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setAppCachePath(getActivity().getApplicationContext().getCacheDir().getAbsolutePath());
        // Fixing text zoom at 100 keeps the page layout independent of the system font scale
        // setting.
        settings.setTextZoom(100);
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                PLog.i(TAG, "onPageStarted: ");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                PLog.i(TAG, "onPageFinished: ");
                // The flag is read inside the posted task, so an error reported during this load
                // keeps the overlay visible after the failed page finishes.
                post(()->{
                    isLoading = false;
                    if (!mIsErrorPage) {
                        hideErrorPage();
                    }
                });
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                PLog.i(TAG, "shouldOverrideUrlLoading: ");
                Uri target = Uri.parse(url);
                String allowedHost = Uri.parse(getArguments().getString(LOAD_URL)).getHost();
                if (target.getHost() == null || !target.getHost().equalsIgnoreCase(allowedHost)) {
                    post(() -> {
                        try {
                            // Any exception from startActivity, such as no app handling the URI,
                            // is caught and only logged, so the tap simply does nothing.
                            startActivity(new Intent(Intent.ACTION_VIEW, target));
                        } catch (Exception e) {
                            PLog.i(TAG, "shouldOverrideUrlLoading: no handler for " + url);
                        }
                    });
                    return true;
                }
                // Same-host links are loaded explicitly in a posted task; returning true stops the
                // WebView from navigating on its own, so this posted loadUrl is the only
                // navigation.
                post(()->{
                    PLog.i(TAG, "shouldOverrideUrlLoading: "+url);
                    if(binding.webView != null){
                        binding.webView.loadUrl(url);
                    }

                });
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Logger.d(TAG,"onReceivedError: "+errorCode);
                // Any load error, including one for a sub-resource, sets the error flag and shows
                // the overlay.
                post(()->{
                    mIsErrorPage = true;
                    if(mIsErrorPage){
                        showErrorPage();
                    }else{
                        hideErrorPage();
                    }
                });
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                Log.i(TAG, "shouldInterceptRequest: WebView view, String url[" + Thread.currentThread() + "]:" + url);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                    if (!TextUtils.isEmpty(url)) {
                        if (url.startsWith("https")) {
                            Response response = null;
                            try {
                                Request.Builder request = new Request.Builder().url(url);
                                GlobalDecorateManager.INSTANCE.getHeaderDecorate().decorateHttpRequestHeader(request);
                                response = HttpTransportUtils.execute(request.build());
                                InputStream is = response.body().byteStream();
                                String mimeType = response.body().contentType().toString();
                                String encoding = response.header("encoding", "UTF-8");
                                // Mime type and encoding are passed as null here, and the WebView
                                // reads the body from the returned stream.
                                WebResourceResponse wRsp = new WebResourceResponse(null,
                                        null,
                                        is);
                                return wRsp;
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (response != null) {
                                    response.close();
                                }
                            }
                        }
                    } else {
                        return super.shouldInterceptRequest(view, url);
                    }
                }
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                Log.i(TAG, "shouldInterceptRequest: WebView view, WebResourceRequest request");
                return super.shouldInterceptRequest(view, request);
            }
        });
        binding.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (binding.webView == null) {
                    return;
                }
                if (binding.webView.progressbar == null) {
                    return;
                }
                if (newProgress >= 100) {
                    binding.webView.progressbar.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    if (binding.webView.progressbar.getVisibility() == View.GONE) {
                        binding.webView.progressbar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                    }
                    binding.webView.progressbar.setProgress(newProgress);//设置进度值
                }
            }
        });
        // web 开启web调试模式
        ViewTools.webViewDebug(binding.webView);
        // The object is exposed to page scripts as window.WereWolf. Interface methods are called
        // on a WebView background thread, which is why the methods that touch UI or start
        // activities wrap their work in post.
        binding.webView.addJavascriptInterface(new Object() {

            @JavascriptInterface
            public void reportEvent(String type) {
                // Runs directly on the calling bridge thread, without post.
                ReportEventUtils.reportType(type);
            }

            @JavascriptInterface
            public void finishWhenGoBack() {
                post(() -> {
                    Log.i(TAG, "finishWhenGoBack: ");
                });
            }

            @JavascriptInterface
            public void fortuneResult(String result) {

            }

            @JavascriptInterface
            public void buy(String itemData) {
                post(() -> {
                    PLog.i(TAG, "buy: " + itemData);
                    // The raw item string from the page is passed unchanged to PayActivity, which
                    // interprets it.
                    PayActivity.preparePay(getActivity(), itemData);
                });
            }

            @JavascriptInterface
            public void updateTitleColor(String color) {
            }

            @JavascriptInterface
            public void appGoto(String gotoInfo) {
                post(() -> {
                    // An empty goto string is ignored; otherwise the intent built from it is
                    // started and finish() is called right after.
                    if (!TextUtils.isEmpty(gotoInfo)) {
                        Intent intent = AppGotoManager.Companion.getAppGotoIntent(getActivity(), gotoInfo);
                        startActivity(intent);
                        finish();
                    }
                });
            }

            @JavascriptInterface
            public void setAd(boolean ad) {
            }

            @JavascriptInterface
            public void purchase(String productId, String payType) {
                post(() -> {
                    PLog.i(TAG, "purchase productId=" + productId + " type= " + payType);
                    PayActivity.preparePay(getActivity(), productId, payType);
                });
            }

            @JavascriptInterface
            public void enterRoomWithFrom(String roomId, String roomType, String roomPassword, String from) {
                post(() -> {
                    PLog.i(TAG, "enterRoom roomId=" + roomId + " roomType =" + roomType + ",from=" + from);
                    EnterRoomPayload payload = new EnterRoomPayload();
                    // A null or empty source from the page becomes an empty string, while the room
                    // fields are copied as given and the user fields come from the global user
                    // state.
                    payload.from = TextUtils.isEmpty(from) ? "" : from;
                    payload.password = roomPassword;
                    payload.type = roomType;
                    payload.roomId = roomId;
                    payload.userName = GlobalUserState.getGlobalState().getUserName();
                    payload.userId = GlobalUserState.getGlobalState().getUserId();
                    payload.userSex = GlobalUserState.getGlobalState().getUserSex();
                    payload.avatar = GlobalUserState.getGlobalState().getUserIcon();
                    payload.exp = GlobalUserState.getGlobalState().getUserExp();
                    payload.token = GlobalUserState.getGlobalState().getToken();
                });
            }

            @JavascriptInterface
            public void enterRoom(String roomId, String roomType, String roomPassword) {
                post(() -> {
                    PLog.i(TAG, "enterRoom roomId=" + roomId + " roomType =" + roomType);
                    EnterRoomPayload payload = new EnterRoomPayload();
                    // Same as enterRoomWithFrom but with the source fixed to "export".
                    payload.from = "export";
                    payload.password = roomPassword;
                    payload.type = roomType;
                    payload.roomId = roomId;
                    payload.userName = GlobalUserState.getGlobalState().getUserName();
                    payload.userId = GlobalUserState.getGlobalState().getUserId();
                    payload.userSex = GlobalUserState.getGlobalState().getUserSex();
                    payload.avatar = GlobalUserState.getGlobalState().getUserIcon();
                    payload.exp = GlobalUserState.getGlobalState().getUserExp();
                    payload.token = GlobalUserState.getGlobalState().getToken();
                });
            }

            @JavascriptInterface
            public void showUserInfo(String userId) {
                post(() -> {
                    Logger.d(TAG, "userId" + userId);
                    // Empty ids are ignored, so the page cannot open a profile screen without a
                    // user id.
                    if (!TextUtils.isEmpty(userId)) {
                        RouterService.toProfileActivity(userId);
                    }
                });
            }

            @JavascriptInterface
            public void sendJSCommendToRN(String json) {
                post(() -> {
                    PLog.i(TAG, "sendJSCommendToRN json=" + json);
                    // The same JSON goes first to the local WebNativeHandler and then straight to
                    // the RN side.
                    nativeHandler.handleJSCommand(json, getActivity());
                    UnifiedBridge.Api().SendCommendIntoRNDirectly(json);
                });
            }

            @JavascriptInterface
            public void sendJSCommend(String json) {
                post(() -> {
                    PLog.i(TAG, "sendJSCommend json =" + json);
                    // The JSON is handled locally and then emitted into UnifiedBridge instead of
                    // being sent to RN.
                    nativeHandler.handleJSCommand(json, getActivity());
                    UnifiedBridge.EmitReceive(json);
                });
            }

            @JavascriptInterface
            public void showSuccessDialog(String imageUrl) {
            }


        }, "WereWolf");

    }

    /**
     * The click listener is attached again on every show, and the flag is set here as well as in
     * onReceivedError.
     */
    protected void showErrorPage() {
        mIsErrorPage = true;
        initErrorPage();
        binding.webviewError.setVisibility(View.VISIBLE);
    }

    protected void hideErrorPage() {
        mIsErrorPage = false;
        binding.webviewError.setVisibility(View.GONE);
    }

    /**
     * Taps while a reload is in flight are ignored; isLoading stays true until onPageFinished
     * clears it.
     */
    protected void initErrorPage() {
        binding.webviewError.setOnClickListener((v) -> {
            if (!isLoading) {
                reload();
            }
        });
    }

    /**
     * Clearing the error flag before reloading lets the next onPageFinished hide the overlay,
     * unless another error arrives during the reload.
     */
    public void reload() {
        if (mIsErrorPage) {
            mIsErrorPage = false;
        }
        isLoading = true;
        binding.webView.reload();
    }

    @Override
    protected BaseView generateView() {
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        UnifiedBridge.UnRegisterHandler(this);
        UnifiedBridge.UnRegisterFilter(mBridgeFilter);
        if (binding.webView != null) {
            binding.webView.removeAllViews();
            binding.webView.clearHistory();
            binding.webView.onPause();
            binding.webView.destroyDrawingCache();
            binding.webView.destroy();
        }
    }
}
