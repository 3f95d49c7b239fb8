/*
 * Hosts a WebView page and bridges it to native features. Static launchers put the URL and title
 * options into Intent extras, and onCreate configures the WebView, registers a JavaScript
 * interface, bus listeners and bridge handlers, then loads the URL with decorated headers. Page
 * calls arrive on the interface and are handed to post, where they drive room entry, purchases,
 * dialogs, title styling and navigation. Native results go back to the page by loading javascript:
 * URLs built with escapeJsString. Loading, error and upload state live in shared fields, and
 * release undoes the registrations once, whether it is reached from finish or from onDestroy.
 */
package com.cybemex.lib_common.old.web;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.FileProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.garteria.PLog;
import com.garteria.PicassoUtils;
import com.garteria.RxToolKit;
import com.garteria.ToastToolKit;
import com.garteria.transport.HttpTransportUtils;
import com.garteria.view.ScreenUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.brigde.RouterService;
import com.cybemex.lib_common.brigde.game.EnterGameCallback;
import com.cybemex.lib_common.brigde.game.GameActionBean;
import com.cybemex.lib_common.brigde.game.GameHandler;
import com.cybemex.lib_common.component.BaseMvpActivity;
import com.cybemex.lib_common.event.AppEnterForegroundEvent;
import com.cybemex.lib_common.logic.SafeUtils;
import com.cybemex.lib_common.mvp.BaseView;
import com.cybemex.lib_common.old.AppGotoManager;
import com.cybemex.lib_common.old.api.ApiManager;
import com.cybemex.lib_common.old.common.dialog.BoxAwardDialog;
import com.cybemex.lib_common.old.common.dialog.UserDetailDialog;
import com.cybemex.lib_common.old.common.event.WebViewEvent;
import com.cybemex.lib_common.old.common.pay.PayActivity;
import com.cybemex.lib_common.old.common.pay.google.v2.BillingManager;
import com.cybemex.lib_common.old.common.union.UnifiedBridge;
import com.cybemex.lib_common.old.common.union.UnifiedBridgeFilter;
import com.cybemex.lib_common.old.common.union.UnifiedBridgeFilterImpl;
import com.cybemex.lib_common.old.common.union.UnifiedBridgeJSEvent;
import com.cybemex.lib_common.old.common.union.UnifiedBridgeModel;
import com.cybemex.lib_common.old.common.union.event.RNNativeEvent;
import com.cybemex.lib_common.old.model.AwardInfo;
import com.cybemex.lib_common.old.model.FortuneResult;
import com.cybemex.lib_common.old.model.JSActionTitleActions;
import com.cybemex.lib_common.old.utils.ImageFilePath;
import com.cybemex.lib_common.old.utils.KtUtils;
import com.cybemex.lib_common.old.utils.MessageUtils;
import com.cybemex.lib_common.old.utils.ReportEventUtils;
import com.cybemex.lib_common.old.utils.RunnableFactory;
import com.cybemex.lib_common.old.utils.ViewTools;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_share.analytics.adjust.ApplicationReporter;
import com.cybemex.lib_share.analytics.adjust.ApplicationReporterResult;
import com.cybemex.lib_share.event.ShareEvent;
import com.cybemex.lib_tools.network.old.GlobalDecorateManager;
import com.cybemex.lib_tools.network.old.TransportConfig;
import com.cybemex.lib_tools.network.old.URLManager;
import com.cybemex.lib_tools.network.parser.GsonParser;
import com.cybemex.lib_tools.old.support.GsonHelper;
import com.cybemex.lib_tools.view.UIDecoration;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.mirezo.ToolKit;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Extends BaseMvpActivity but supplies no BaseView from generateView, so all of the page logic is
 * kept in this class and its inner clients.
 */
public class WebViewActivity extends BaseMvpActivity {

    private static final String TAG = "WebViewActivity";

    public static final String TITLE_COLOR = "TITLE_COLOR";

    /**
     * TITLE_TYPE takes one of the two TITLE_TYPE_ values below. Only TITLE_TYPE_TRANSPARENT
     * changes anything, in initTitleType.
     */
    public static final String TITLE_TYPE = "TITLE_TYPE";

    public static final String TITLE_TYPE_TRANSPARENT = "TITLE_TYPE_TRANSPARENT";

    public static final String TITLE_TYPE_NORMAL = "TITLE_TYPE_NORMAL";

    /**
     * release sets this to null. The bridge callbacks, navigation and progress code check it for
     * null, so callbacks that arrive after teardown do nothing.
     */
    private WereWolfWebView mWebView;

    /**
     * True from onPageStarted, or from reload, until onPageFinished. Taps on the refresh icon and
     * on the error view are ignored while it is set.
     */
    private boolean isLoading = false;

    /**
     * Kept in step with the swipe spinner by setRefreshing.
     */
    private boolean isRefreshing = false;

    /**
     * Makes release run only once, even though both finish and onDestroy call it.
     */
    private boolean isRelease = false;

    /**
     * When true, back closes the activity at once instead of walking the WebView history. Only the
     * page's finishWhenGoBack call sets it to true.
     */
    private boolean isForceBack = false;

    private ImageView ivBack;

    private ImageView ivRefresh;

    private TextView tvTitle;

    private View titleBg;

    /**
     * Required. onCreate returns early when this extra is missing.
     */
    public static final String LOAD_URL = "LOAD_URL";
    public static final String LOAD_PAGE_TYPE = "LOAD_PAGE_TYPE";

    /**
     * When a load URL contains this query text, whole-document drawing is turned on before the
     * layout creates the WebView, so the full page, not just the visible part, can be drawn into a
     * bitmap.
     */
    public static final String NEED_DRAW = "needDraw=true";

    private View mErrorView;

    /**
     * Set when a load fails. onPageFinished reads it to choose between the error title and the
     * page's own title.
     */
    private boolean mIsErrorPage;

    private SwipeRefreshLayout mRefreshView;

    /**
     * Sees every command string from sendJSCommend and sendJSCommendToRN before the bridge does.
     */
    private WebNativeHandler nativeHandler;

    private RxPermissions mRxPermissions;

    private LinearLayoutCompat mButtonContainer;

    private BoxAwardDialog mBoxAwardDialog;

    /**
     * Created in onCreate only when still null, then registered with UnifiedBridge. release
     * unregisters this same instance.
     */
    private UnifiedBridgeFilter mBridgeFilter;

    /**
     * Used by sendBill for product detail queries. Its observer only logs the billing lifecycle
     * events.
     */
    private BillingManager mBillManager;

    /**
     * Sets the flag and the spinner together so they cannot disagree. onPageFinished calls it with
     * false to stop the spinner after any load.
     */
    private void setRefreshing(boolean isRefreshing) {
        this.isRefreshing = isRefreshing;
        mRefreshView.setRefreshing(isRefreshing);
    }

    /**
     * initTitleType reads the TITLE_TYPE extra set here and clears the title background.
     */
    public static void loadWithTransparentTitle(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(LOAD_URL, url);
        intent.putExtra(TITLE_TYPE, TITLE_TYPE_TRANSPARENT);
        context.startActivity(intent);
    }

    /**
     * initTitleColor applies this color to both the rounded title background and the status bar.
     */
    public static void loadWithTitleColor(Context context, String url, String titleColor) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(LOAD_URL, url);
        intent.putExtra(TITLE_COLOR, titleColor);
        context.startActivity(intent);
    }

    /**
     * Builds the recharge URL from the default base URL and the current user's token, opens it,
     * then records a fixed tracking event.
     */
    public static void turnIntoRechargeForRoom(Context context) {
        load(context, URLManager.GetDefaultURL() + "/recharge?access_token=" + GlobalUserState.getGlobalState().getToken() + "&source=buydelaycard");
        ApplicationReporter.trackEvent("5a1mqp");
    }

    public static void load(Context context, String loadUrl) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(LOAD_URL, loadUrl);
        context.startActivity(intent);
    }

    /**
     * Adds LOAD_PAGE_TYPE to the extras alongside the URL.
     */
    public static void load(Context context, String loadUrl, String pageType) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(LOAD_URL, loadUrl);
        intent.putExtra(LOAD_PAGE_TYPE, pageType);
        context.startActivity(intent);
    }

    /**
     * Works like turnIntoRechargeForRoom, but appends the extra query attributes from
     * TransportConfig and reports no event.
     */
    public static void loadStore(Context context) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(LOAD_URL, URLManager.GetDefaultURL() + "/recharge?access_token=" + GlobalUserState.getGlobalState().getToken() + TransportConfig.getUrlAttrs1());
        context.startActivity(intent);
    }

    /**
     * Opens the family grade page under the default base URL, with no token parameter.
     */
    public static void LoadFamilyGrade(Context context) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(LOAD_URL, URLManager.GetDefaultURL() + "/family_grade");
        context.startActivity(intent);
    }

    /**
     * initErrorPage runs first because the error view is looked up and wired only on first use.
     */
    protected void showErrorPage() {
        mIsErrorPage = true;
        initErrorPage();
        if (mErrorView != null) {
            mErrorView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Leaves the view alone if the error page was never shown, because mErrorView stays null until
     * initErrorPage runs.
     */
    protected void hideErrorPage() {
        mIsErrorPage = false;
        if (mErrorView != null) {
            mErrorView.setVisibility(View.GONE);
        }
    }

    /**
     * The early return attaches the click listener only once. Tapping the error view reloads
     * unless a load is already under way.
     */
    protected void initErrorPage() {
        if (mErrorView != null) {
            return;
        }
        mErrorView = findViewById(R.id.webview_error);
        mErrorView.setOnClickListener((v) -> {
            if (!isLoading) {
                reload();
            }
        });
    }

    /**
     * Clears the error flag before reloading, so onPageFinished takes the normal title path unless
     * a new error arrives. isLoading is also set here, so repeated taps are ignored even before
     * onPageStarted fires.
     */
    public void reload() {
        if (mIsErrorPage) {
            mIsErrorPage = false;
        }
        isLoading = true;
        if (mWebView != null) {
            mWebView.reload();
        }
    }

    /**
     * Without a LOAD_URL extra this returns right after super.onCreate, before setContentView and
     * before any listener or registration is set up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isLongIN = true;
        String loadUrl = getIntent().getStringExtra(LOAD_URL);
        if (loadUrl == null) {
            return;
        }

        // enableSlowWholeDocumentDraw only takes effect if it is called before any WebView is
        // created in the process, so it must come before setContentView inflates the layout.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && loadUrl.contains(NEED_DRAW)) {
            Log.i(TAG, "need-draw enableSlowWholeDocumentDraw");
            WebView.enableSlowWholeDocumentDraw();
        }

        setContentView(R.layout.activity_web);
        // Registers the @Subscribe methods at the end of the class. onDestroy unregisters them.
        EventBus.getDefault().register(this);
        mRxPermissions = new RxPermissions(this);
        mWebView = (WereWolfWebView) findViewById(R.id.webview);

        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivRefresh = (ImageView) findViewById(R.id.iv_action);
        mButtonContainer = findViewById(R.id.button_container);
        titleBg = findViewById(R.id.title_bg);

        ivBack.setOnClickListener((v) -> goBack());

        // The rotation animation starts only when a reload is actually issued.
        ivRefresh.setOnClickListener((v) -> {
            if (!isLoading) {
                ivRefresh.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_rotate_360));
                reload();
            }
        });
        mRefreshView = findViewById(R.id.webview_refresh);
        // A swipe turns the spinner on here, and onPageFinished turns it off again.
        mRefreshView.setOnRefreshListener(() -> {
            setRefreshing(true);
            if (mWebView != null) {
                reload();
            }
        });
        mRefreshView.setEnabled(true);
        // Returning true means the child can still scroll up, so the pull gesture starts a refresh
        // only when the page is at the top. Otherwise the pull scrolls the WebView.
        mRefreshView.setOnChildScrollUpCallback((parent, child) -> {
            return mWebView != null && mWebView.getScrollY() > 0;
        });

        // The title type is applied before the title color, so when both extras are set an
        // explicit TITLE_COLOR replaces the transparent background.
        initTitleType();
        initTitleColor();
        nativeHandler = new WebNativeHandler();
        // The drawing cache stays enabled until releaseShareBitmap and release destroy it.
        mWebView.setDrawingCacheEnabled(true);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets the WebView load some http sub-resources inside https pages.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(false);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAllowFileAccess(true);
        String cachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(cachePath);
        // A fixed text zoom of 100 percent keeps the page layout independent of the system font
        // size.
        webSettings.setTextZoom(100);
        mWebView.setWebViewClient(new CustomClient());
        mWebView.setWebChromeClient(mWebChromeClient);

        // Resets the force-back flag for this URL before the page can raise it.
        judgeShouldForceBack(loadUrl);
        ViewTools.webViewDebug(mWebView);

        // The observer below only logs. Product data for the page comes through
        // querySkuDetailsAsync in sendBill.
        mBillManager = new BillingManager(this, new BillingManager.BillingManagerObserver() {
            @Override
            public void onSetupFinished() {
                PLog.e(TAG, "onSetupFinished: ");
            }

            @Override
            public void onSetupError(int code) {
                PLog.e(TAG, "onSetupError: " + code);
            }

            @Override
            public void onPurchasesQuery(List<Purchase> purchases) {
                PLog.e(TAG, "onPurchasesQuery: ");
            }

            @Override
            public void onPurchasesQueryError(int code) {
                PLog.e(TAG, "onPurchasesQueryError: " + code);
            }

            @Override
            public void onPurchasesUpdated(List<Purchase> purchases) {
                PLog.e(TAG, "onPurchasesUpdated: ");
            }

            @Override
            public void onPurchaseFlowError(int error) {
                PLog.e(TAG, "onPurchaseFlowError: " + error);
            }

            @Override
            public void onPurchasesUpdatedError(int error) {
                PLog.e(TAG, "onPurchasesUpdatedError: " + error);
            }

            @Override
            public void onConsumeSuccess(String token) {
                PLog.e(TAG, "onConsumeSuccess: ");
            }

            @Override
            public void onConsumeError(int error) {
                PLog.e(TAG, "onConsumeError: " + error);
            }
        });
        // WebView calls these methods from page scripts on a background thread. Every method that
        // touches views or activity state wraps its work in post; reportEvent and getPros run on
        // the calling thread.
        mWebView.addJavascriptInterface(new Object() {

            @JavascriptInterface
            public void setAd(boolean isStartAd) {
            }

            @JavascriptInterface
            public void reportEvent(String type) {
                ReportEventUtils.reportType(type);
            }

            // Makes the same two calls as changeToolBarColor, but an exception from a color string
            // that UIDecoration rejects is caught and printed here.
            @JavascriptInterface
            public void updateTitleColor(String color) {
                post(() -> {
                    try {
                        titleBg.setBackground(UIDecoration.getBottomRoundRectShape(15, color));
                        UIDecoration.setStatusBarColor(WebViewActivity.this, color);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }

            // Only raises the flag. The page stays open until the next back press, which then
            // closes the activity without using the history.
            @JavascriptInterface
            public void finishWhenGoBack() {
                post(() -> {
                    Log.i(TAG, "finishWhenGoBack: ");
                    isForceBack = true;
                });
            }

            // Passes the product id to KtUtils.findSkuDetails and then to PayActivity.preparePay.
            // loadPayResult, driven by WebViewPayResultEvent in initListener, is how a pay result
            // reaches the page.
            @JavascriptInterface
            public void buy(String productId) {
                post(() -> {
                    Logger.d(TAG, "buy: " + productId);
                    KtUtils.INSTANCE.findSkuDetails(productId);
                    PayActivity.preparePay(WebViewActivity.this, productId);
                });
            }

            // Empty targets are ignored. Otherwise the target activity starts and this one
            // finishes, and finishing also runs release.
            @JavascriptInterface
            public void appGoto(String target) {
                post(() -> {
                    if (!TextUtils.isEmpty(target)) {
                        Intent intent = AppGotoManager.Companion.getAppGotoIntent(WebViewActivity.this, target);
                        startActivity(intent);
                        finish();
                    }
                });
            }

            // Follows the same flow as buy, with the purchase type passed on to preparePay.
            @JavascriptInterface
            public void purchase(String productId, String type) {
                post(() -> {
                    Logger.d(TAG, "purchase productId=" + productId + " type= " + type);
                    KtUtils.INSTANCE.findSkuDetails(productId);
                    PayActivity.preparePay(WebViewActivity.this, productId, type);
                });
            }

            // The from value is only logged. Both room entry methods end in toRoom.
            @JavascriptInterface
            public void enterRoomWithFrom(String roomId, String roomType, String roomPassword, String from) {
                post(() -> {
                    Logger.d(TAG, "enterRoom roomId=" + roomId + " roomType =" + roomType + " roomPassword=" + roomPassword + ",from=" + from);
                    toRoom(roomId, roomType, roomPassword);
                });
            }

            @JavascriptInterface
            public void enterRoom(String roomId, String roomType, String roomPassword) {
                post(() -> {
                    Logger.d(TAG, "enterRoom roomId=" + roomId + " roomType =" + roomType + " roomPassword=" + roomPassword);
                    toRoom(roomId, roomType, roomPassword);
                });
            }


            // The list is parsed and the dialog built even while the activity is finishing, but
            // the dialog is shown only if the activity is still alive. mBoxAwardDialog always
            // holds the most recent dialog.
            @JavascriptInterface
            public void showSuccessDialog(String data) {
                post(() -> {
                    Logger.d(TAG, "data:" + data);
                    java.util.ArrayList<AwardInfo> awardInfoList = GsonParser.parseToList(data, AwardInfo.class);
                    mBoxAwardDialog = new BoxAwardDialog(WebViewActivity.this, false, awardInfoList);
                    if (!isFinishing()) {
                        mBoxAwardDialog.showBoxAwardDialog();
                    }
                });
            }

            // Parses a single FortuneResult object rather than a list and shows the dialog right
            // away.
            @JavascriptInterface
            public void fortuneResult(String data) {
                post(() -> {
                    Logger.d(TAG, "fortuneResult:" + data);
                    FortuneResult fortuneResult = GsonHelper.getGson().fromJson(data, FortuneResult.class);
                    mBoxAwardDialog = new BoxAwardDialog(WebViewActivity.this, false, fortuneResult);
                    mBoxAwardDialog.showBoxAwardDialog();
                });
            }

            // Empty ids are ignored. The profile screen is started with the button container's
            // context.
            @JavascriptInterface
            public void showUserInfo(String userId) {
                post(() -> {
                    Logger.d(TAG, "userId" + userId);
                    if (!TextUtils.isEmpty(userId)) {
                        RouterService.toProfileActivity(mButtonContainer.getContext(), userId);
                    }
                });
            }

            // Lets the native handler see the command, then forwards the same raw string to the RN
            // side through SendCommendIntoRNDirectly, without the action checks that sendJSCommend
            // applies.
            @JavascriptInterface
            public void sendJSCommendToRN(String command) {
                post(() -> {
                    Logger.d(TAG, "sendJSCommendToRN json=" + command);
                    nativeHandler.handleJSCommand(command, WebViewActivity.this);
                    UnifiedBridge.Api().SendCommendIntoRNDirectly(command);
                });
            }

            // Room entry actions stop here and never reach UnifiedBridge.EmitReceive.
            // INIT_RIGHT_COMPONENT rebuilds the title buttons and is still emitted, as are all
            // other actions and commands that do not parse into a model.
            @JavascriptInterface
            public void sendJSCommend(String command) {
                post(() -> {
                    Logger.d(TAG, "sendJSCommend json =" + command);
                    nativeHandler.handleJSCommand(command, WebViewActivity.this);
                    UnifiedBridgeModel model = UnifiedBridgeModel.TurnToUnifiedBridgeModel(command);
                    if (model != null) {
                        // enterAudioRoom and enterRoom read the same three params. A missing key
                        // comes back as the optString default instead of failing.
                        if ("enterAudioRoom".equals(model.action)) {
                            String roomId = model.params.optString("roomId");
                            String roomType = model.params.optString("roomType");
                            String roomPassword = model.params.optString("roomPassword");
                            toRoom(roomId, roomType, roomPassword);
                            return;
                        }
                        if ("enterRoom".equals(model.action)) {
                            String roomId = model.params.optString("roomId");
                            String roomType = model.params.optString("roomType");
                            String roomPassword = model.params.optString("roomPassword");
                            toRoom(roomId, roomType, roomPassword);
                            return;
                        }
                        if ("INIT_RIGHT_COMPONENT".equals(model.action)) {
                            initTitleAction(model.params.toString());
                        }
                    }

                    UnifiedBridge.EmitReceive(command);
                });
            }

            // Makes the same two calls as updateTitleColor, without the catch around them.
            @JavascriptInterface
            public void changeToolBarColor(String color) {
                post(() -> {
                    titleBg.setBackground(UIDecoration.getBottomRoundRectShape(15, color));
                    UIDecoration.setStatusBarColor(WebViewActivity.this, color);
                });
            }

            // Runs on the calling thread. sendBill only parses the ids and starts an async query,
            // and the reply reaches the page through getProsCallBack.
            @JavascriptInterface
            public void getPros(String ids) {
                PLog.e(TAG, "getPros: " + ids);
                sendBill(ids);
            }
        }, "WereWolf");
        // When a header decorator exists, it fills the header map and rewrites the URL. Without
        // one, the raw URL loads with an empty header map.
        Map<String, String> headers = new HashMap<>();
        if (GlobalDecorateManager.INSTANCE.getHeaderDecorate() != null) {
            GlobalDecorateManager.INSTANCE.getHeaderDecorate().decorateWebViewHeader(headers);
        }
        Logger.d(TAG, "loadUrl = " + loadUrl + "\n" + headers);
        if (GlobalDecorateManager.INSTANCE.getHeaderDecorate() != null) {
            mWebView.loadUrl(GlobalDecorateManager.INSTANCE.getHeaderDecorate().decorateUrl(loadUrl), headers);
        } else {
            mWebView.loadUrl(loadUrl, headers);
        }

        // Kept in a field so release can unregister the exact instance registered here.
        if (mBridgeFilter == null) {
            mBridgeFilter = new UnifiedBridgeFilterImpl(this);
        }
        UnifiedBridge.RegisterFilter(mBridgeFilter);
        // Bus listeners and bridge handlers are set up after the first load has started. release
        // tears both down.
        initListener();
        initHandler();
    }

    /**
     * Turns the page's JSON array of product ids into a Play Billing query for in-app product
     * details. If parsing fails, the failure is logged and the query still runs with the ids
     * collected so far, which may be none.
     */
    private void sendBill(String list) {
        List<String> inApps = new ArrayList<>();
        try {
            JsonElement rootNode = new JsonParser().parse(list);
            // Each element is read as a JSON string. For ["gem_10","gem_50"] the list becomes
            // gem_10 then gem_50.
            for (JsonElement jsonElement : rootNode.getAsJsonArray()) {
                inApps.add(jsonElement.getAsString());
                PLog.e(TAG, "sendBill: " + jsonElement.getAsString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            PLog.e(TAG, "error when sendBill:" + e.getMessage());
        }
        mBillManager.querySkuDetailsAsync(BillingClient.SkuType.INAPP, inApps, (billingResult, skuDetailsList) -> {
            // When the response code is not OK, or the details list is empty, nothing is sent
            // back, so the page gets no callback in those cases.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                // Passed to KtUtils before the empty check, so an empty list is handed over as
                // well.
                KtUtils.INSTANCE.setSkuDetails(skuDetailsList);
                List<UnifiedBridgeModel.JSBillData> billDataList = new ArrayList<>();
                if (skuDetailsList.isEmpty()) {
                    return;
                }
                for (SkuDetails skuDetails : skuDetailsList) {
                    PLog.e(TAG, "onSkuDetailsResponse: " + skuDetails);
                    UnifiedBridgeModel.JSBillData bill = new UnifiedBridgeModel.JSBillData();
                    bill.id = skuDetails.getSku();
                    bill.price = skuDetails.getPrice();
                    try {
                        // Removes grouping commas from the formatted price, so a price of
                        // $1,200.00 reaches the page as $1200.00.
                        bill.price = bill.price.replace(",", "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    billDataList.add(bill);
                }
                // Puts the results in the order the ids were requested and drops ids the store did
                // not return. A request for [b, a] with results [a, b] gives the page b then a,
                // and a duplicated request id yields the same entry twice.
                List<UnifiedBridgeModel.JSBillData> inApp = new ArrayList<>();
                for (String in : inApps) {
                    for (UnifiedBridgeModel.JSBillData jsBillData : billDataList) {
                        if (TextUtils.equals(in, jsBillData.id)) {
                            inApp.add(jsBillData);
                            break;
                        }
                    }
                }
                String propJson = GsonHelper.createJson(inApp);
                PLog.e(TAG, "getProsCallBack: " + propJson);
                if (mWebView != null) {
                    // The JSON is escaped for a single-quoted literal. The second argument tells
                    // the page which platform is calling.
                    mWebView.loadUrl("javascript:getProsCallBack('" + escapeJsString(propJson) + "','android')");
                }
            }
        });
    }

    /**
     * Builds the right-hand title buttons from the page's rightComponents. A null bean or an empty
     * list leaves the existing buttons in place, while a non-empty list replaces all of them.
     */
    private void initTitleAction(String data) {
        JSActionTitleActions actions = GsonParser.parseToBean(data, JSActionTitleActions.class);
        if (actions == null) {
            return;
        }
        List<JSActionTitleActions.TitleActionItem> rightComponents = actions.rightComponents;
        if (ToolKit.isEmpty(rightComponents)) {
            return;
        }
        mButtonContainer.removeAllViews();
        int count = rightComponents.size();
        // Walks the list backwards, so items A, B, C are added as C, B, A. Items missing an icon
        // or an app_goto are skipped.
        for (int i = count - 1; i >= 0; i--) {
            JSActionTitleActions.TitleActionItem item = rightComponents.get(i);
            if (TextUtils.isEmpty(item.icon) || TextUtils.isEmpty(item.app_goto)) {
                continue;
            }
            ImageView view = new ImageView(this);
            // Each button is a 36dp square with 4dp padding. Its image is loaded at 150 by 150
            // pixels and centered inside.
            int padding = ScreenUtils.dip2px(4);
            view.setPadding(padding, padding, padding, padding);
            mButtonContainer.addView(view, new LinearLayoutCompat.LayoutParams(ScreenUtils.dip2px(36), ScreenUtils.dip2px(36)));
            // Unlike appGoto, this navigation keeps the web page open.
            view.setOnClickListener(v -> startActivity(AppGotoManager.Companion.getAppGotoIntent(WebViewActivity.this, item.app_goto)));
            PicassoUtils.loadImageCenterInside(this, item.icon, view, 150, 150);
        }

    }

    /**
     * Fills a GameActionBean with the page's room values plus the current global user id and
     * token, then passes it to enterRoom.
     */
    private void toRoom(String roomId, String roomType, String password) {
        GameActionBean bean = new GameActionBean(roomId);
        bean.setUserId(GlobalUserState.getGlobalState().getUserId());
        bean.setToken(GlobalUserState.getGlobalState().getToken());
        bean.setType(roomType);
        bean.setPassword(password);
        enterRoom(bean);
    }

    /**
     * Uses a new GameHandler for each entry. The loading indicator spans beforeEnter to
     * afterEnter, and any non-empty error text is shown as a short toast.
     */
    private void enterRoom(GameActionBean bean) {
        GameHandler gameHandler = new GameHandler();
        gameHandler.enterRoom(bean, WebViewActivity.this, new EnterGameCallback() {
            @Override
            public void beforeEnter() {
                showLoading();
            }

            @Override
            public void afterEnter(String code, String error) {
                hideLoading();
                if (!TextUtils.isEmpty(error)) {
                    ToastToolKit.showShort(error);
                }
            }
        });
    }

    /**
     * Only the transparent type changes anything. Any other TITLE_TYPE, or none, keeps the
     * layout's background.
     */
    private void initTitleType() {
        SafeUtils.run(() -> {
            String type = getIntent().getStringExtra(TITLE_TYPE);
            if (TextUtils.equals(type, TITLE_TYPE_TRANSPARENT)) {
                titleBg.setBackgroundResource(R.color.color_transparent);
            }
        });
    }

    /**
     * Applies the same rounded background, with radius value 15, and the same status bar color
     * that the page's color calls use.
     */
    private void initTitleColor() {
        SafeUtils.run(() -> {
            String color = getIntent().getStringExtra(TITLE_COLOR);
            if (!TextUtils.isEmpty(color)) {
                titleBg.setBackground(UIDecoration.getBottomRoundRectShape(15, color));
                UIDecoration.setStatusBarColor(this, color);
            }
        });
    }

    /**
     * Drops the drawing cache that onCreate left enabled.
     */
    private void releaseShareBitmap() {
        SafeUtils.run(() -> {
            if (mWebView != null) {
                mWebView.destroyDrawingCache();
            }
        });
    }

    /**
     * Registers two named bridge handlers tied to this activity, which release removes with
     * UnRegisterHandler(this). game_record_user_info opens a user dialog for params.user_id.
     * reportAdjuestEvent reads adjustCode from params and tracks it.
     */
    private void initHandler() {

        UnifiedBridge.RegisterHandler(this, "game_record_user_info", event -> {
            Logger.d(TAG, "initHandler: " + event);
            new UserDetailDialog(WebViewActivity.this, event.getModel().params.optString("user_id"), -1).show();
        }, false);

        UnifiedBridge.RegisterHandler(this, "reportAdjuestEvent", event -> {
            Log.i(TAG, "initHandler: " + event);
            String adcode = GsonHelper.getGson().fromJson(event.getModel().params.toString(), ApplicationReporterResult.class).adjustCode;
            ApplicationReporter.trackEvent(adcode);
        }, false);
    }

    private void initListener() {

        // Relays pay results and bridge commands from elsewhere in the app to page scripts inside
        // post. RxToolKit.UnRegister(this) in release ends both.
        RxToolKit.Build(this, WebViewEvent.WebViewPayResultEvent.class)
                .action(event -> post(() -> loadPayResult(event.getCode(), event.getMessage())))
                .register();

        RxToolKit.Build(this, UnifiedBridgeJSEvent.class)
                .action(event -> post(() -> sendNativeCommend(event.getCommend())))
                .register();

    }

    /**
     * The numeric code is inserted as is and the message is escaped. Code 0 with the message It's
     * done becomes payCallBack('0','It\'s done').
     */
    private void loadPayResult(int code, String message) {
        if (mWebView != null) {
            String script = "javascript: payCallBack('" + code + "','" + escapeJsString(message) + "')";
            Logger.d(TAG, "loadPayResult: " + script);
            mWebView.loadUrl(script);
        }
    }


    /**
     * Passes a native command string to the page's sendNativeCommend function inside a
     * single-quoted literal.
     */
    private void sendNativeCommend(String commend) {
        if (mWebView != null) {
            Logger.d(TAG, "sendNativeCommend " + commend);
            mWebView.loadUrl("javascript:sendNativeCommend('" + escapeJsString(commend) + "')");
        }
    }

    /**
     * Escapes a value for use inside a single-quoted JavaScript string literal.
     */
    private static String escapeJsString(String value) {
        // A null value becomes the bare text null. Inside the quotes the page then receives the
        // string null, not a JavaScript null.
        if (value == null) {
            return "null";
        }
        // Backslashes are doubled first, so the backslashes added for quotes and line breaks are
        // not doubled again. The input a\b'c becomes a\\b\'c.
        return value.replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r");
    }

    /**
     * Tracks the load cycle in isLoading and mIsErrorPage. Every link navigation goes through
     * shouldOverrideUrlLoading.
     */
    private class CustomClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Logger.d(TAG, "onPageStarted: ");
            isLoading = true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Logger.d(TAG, "onPageFinished: ");
            post(() -> {
                isLoading = false;
                if (mIsErrorPage) {
                    setTitle(MessageUtils.getString(R.string.webview_error_title));
                } else {
                    setTitle(view.getTitle());
                    hideErrorPage();
                }
                setRefreshing(false);
            });

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.d(TAG, "shouldOverrideUrlLoading: ");
            post(() -> {
                Logger.d(TAG, "shouldOverrideUrlLoading: " + url);
                // For a URL with the fixed callback prefix, the code is the text after code= up to
                // #_, so ?code=abc123#_ gives abc123. The activity finishes once the bind call
                // answers, after a success or failure toast. Any exception while parsing is
                // caught, and the page stays as it is.
                if (url.contains("https://wolf.example/?code=")) {
                    try {
                        String[] urlList = url.split("code=");
                        String code = urlList[1].split("#_")[0];
                        showLoading();
                        ApiManager.setInsOptBind(code, (dto, e) -> {
                            if (e == null) {
                                // On success the returned data is posted on EventBus as an
                                // RnUserInfo event.
                                EventBus.getDefault().post(new RNNativeEvent.RnUserInfo(false, dto));
                                ToastToolKit.showShort(R.string.string_action_success);
                            } else {
                                ToastToolKit.showShort(R.string.string_action_failed);
                            }
                            finish();
                        });
                    } catch (Exception e) {
                    }
                } else {


                    if (mWebView != null) {
                        mWebView.loadUrl(url);
                    }
                }

            });
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Marks the page as failed and shows the error view. onPageFinished then keeps the
            // error title.
            Logger.d(TAG, "onReceivedError: " + errorCode);
            post(() -> {
                mIsErrorPage = true;
                if (mIsErrorPage) {
                    showErrorPage();
                } else {
                    hideErrorPage();
                }
            });
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            Log.i(TAG, "shouldInterceptRequest: WebView view, String url[" + Thread.currentThread() + "]");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                if (TextUtils.isEmpty(url)) {
                    return super.shouldInterceptRequest(view, url);
                }
                if (url.startsWith("https")) {
                    Response response = null;
                    try {
                        Request.Builder builder = new Request.Builder().url(url);
                        // getHeaderDecorate is not checked for null here. A missing decorator
                        // throws into the catch, which falls back to default loading.
                        GlobalDecorateManager.INSTANCE.getHeaderDecorate().decorateHttpRequestHeader(builder);
                        response = HttpTransportUtils.execute(builder.build());
                        InputStream in = response.body().byteStream();
                        // A text/html content type gives the mime type text/html. A response with
                        // no content type throws and falls back to default loading.
                        String mimeType = response.body().contentType().type() + "/" + response.body().contentType().subtype();  // 获取文件类型
                        // Reads the charset from a response header named encoding and defaults to
                        // UTF-8.
                        String encoding = response.header("encoding", "UTF-8");   // 获取编码类型
                        // The response stays open because the WebView reads the body stream after
                        // this returns. It is closed only on the failure path.
                        return new WebResourceResponse(mimeType, encoding, in);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (response != null) {
                            response.close();
                        }
                        return super.shouldInterceptRequest(view, url);
                    }
                }
            }
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            Log.i(TAG, "shouldInterceptRequest: WebView view, WebResourceRequest request");
            return super.shouldInterceptRequest(view, request);
        }
    }

    /**
     * Skips empty titles and any title that contains a dot. For example, a title such as
     * m.site.com/page leaves the previous title on screen.
     */
    public void setTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            return;
        }
        if (title.contains(".")) {
            return;
        }
        tvTitle.setText(title);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void finish() {
        // release runs right after super.finish, so the WebView and bridge registrations are torn
        // down before onDestroy. The isRelease flag then makes the second call a no-op.
        super.finish();
        release();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the EventBus registration made in onCreate.
        EventBus.getDefault().unregister(this);
        release();
    }

    @Override
    protected BaseView generateView() {
        // Supplies no BaseView to BaseMvpActivity.
        return null;
    }

    @Override
    public void release() {
        if (!isRelease) {
            UnifiedBridge.UnRegisterHandler(this);
            UnifiedBridge.UnRegisterFilter(mBridgeFilter);
            releaseShareBitmap();
            try {
                // Detaches the WebView from the swipe layout before it is destroyed.
                mRefreshView.removeAllViews();
                if (mWebView != null) {
                    mWebView.removeAllViews();
                    mWebView.clearHistory();
                    mWebView.onPause();
                    mWebView.destroyDrawingCache();
                    mWebView.destroy();
                    mWebView = null;
                }
                RxToolKit.UnRegister(this);
                UnifiedBridge.UnRegisterHandler(this);
                Logger.d(TAG, "onDestroy: GameHelper.userLeaveFromWeb();");
            } catch (Exception e) {
                e.printStackTrace();
            }
            isRelease = true;
        }
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    /**
     * Checks the force flag first, then steps back through the WebView history, and closes only
     * when no history is left.
     */
    private void goBack() {
        if (isForceBack) {
            finish();
            return;
        }
        if (mWebView == null) {
            return;
        }
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    /**
     * Drives the custom progress bar, copies titles into the title bar, and implements the file
     * upload callbacks of several WebView generations.
     */
    private final WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (mWebView == null) {
                return;
            }
            if (mWebView.progressbar == null) {
                return;
            }
            // At 100 the bar hides. Any lower value shows it again and sets its progress, so a new
            // navigation after a finished one brings the bar back.
            if (newProgress >= 100) {
                mWebView.progressbar.setVisibility(View.GONE);
            } else {
                if (mWebView.progressbar.getVisibility() == View.GONE)
                    mWebView.progressbar.setVisibility(View.VISIBLE);
                mWebView.progressbar.setProgress(newProgress);
            }

        }

        //The undocumented magic method override
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            // These three methods override nothing; older WebView versions find them by name. Each
            // one stores a single-Uri callback and uses request code FILECHOOSER_RESULTCODE,
            // ignoring the accept type and capture hints.
            mUploadMessage = uploadMsg;
            openFile(FILECHOOSER_RESULTCODE);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            mUploadMessage = uploadMsg;
            openFile(FILECHOOSER_RESULTCODE);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            mUploadMessage = uploadMsg;
            openFile(FILECHOOSER_RESULTCODE);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            mRxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(granted -> {
                if (granted) {
                    mRxPermissions.request(Manifest.permission.CAMERA).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(cameraGranted -> {
                        if (cameraGranted) {
                            try {
                                if (mFilePathCallback != null) {
                                    mFilePathCallback.onReceiveValue(null);
                                }
                                mFilePathCallback = filePathCallback;
                                openFile(INPUT_FILE_REQUEST_CODE);
                            } catch (Exception e) {
                                Logger.d(TAG, "onShowFileChooser error: " + e.getMessage());
                            }
                        } else {
                            filePathCallback.onReceiveValue(null);
                            post(RunnableFactory.createMsgToastRunnable(MessageUtils.getString(R.string.string_permission_camera_error)));
                        }
                    });
                } else {
                    filePathCallback.onReceiveValue(null);
                    ToastToolKit.showShort(R.string.permission_read_store_error);
                }
            });
            return true;
        }

        // Another entry point found by name. It takes a String[] callback and uses its own request
        // code.
        public void showFileChooser(ValueCallback<String[]> filePathCallback, String acceptType, boolean capture) {
            Logger.d(TAG, "showFileChooser + [ filePathCallback = " + filePathCallback + "]");
            mFilePathCallbackOther = filePathCallback;
            openFile(FILECHOOSER_RESULTCODE_OTHER);
        }

        public void showFileChooser(ValueCallback<String[]> showFileChooser, WebChromeClient.FileChooserParams fileChooserParams) {
            Logger.d(TAG, "showFileChooser + [ showFileChooser = " + showFileChooser + "]");
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (mWebView == null) {
                return;
            }
            setTitle(mWebView.getTitle());
        }

        // Builds a chooser with a gallery picker for images as its main choice. When a camera app
        // exists and the target file is created, it also offers camera capture into that file
        // through a FileProvider URI with read and write grants. The request code tells
        // onActivityResult which pending callback gets the result.
        private void openFile(int requestCode) {
            Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File photoFile = null;
            if (i.resolveActivity(getPackageManager()) != null) {
                // Create the File where the photo should go
                photoFile = null;
                try {
                    photoFile = createImageFile();
                    // PhotoPath carries mCameraPhotoPath as createImageFile set it, the bare
                    // absolute path, before the file: form is assigned below.
                    i.putExtra("PhotoPath", mCameraPhotoPath);
                } catch (Exception ex) {
                    // Error occurred while creating the File
                    Logger.d("WebViewSetting", "Unable to create Image File", ex);
                }
                if (photoFile == null) {
                    i = null;
                } else {
                    // onActivityResult later reads this file: form. A path of /data/x/tmp.png is
                    // stored as file:/data/x/tmp.png.
                    mCameraPhotoPath = "file:" + photoFile.getAbsolutePath();
                    Uri imagPhotoUri = FileProvider.getUriForFile(WebViewActivity.this, "com.welmeren.kako.provider", photoFile);
                    i.putExtra(MediaStore.EXTRA_OUTPUT, imagPhotoUri);
                    i.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    System.out.println(mCameraPhotoPath);
                }
            }
            Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
            contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
            contentSelectionIntent.setType("image/*");
            Intent[] intentArray;
            // Without a usable camera intent, the chooser offers only the gallery.
            if (i != null) {
                intentArray = new Intent[]{i};
                System.out.println(i);
            } else {
                intentArray = new Intent[0];
            }
            Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
            chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
            chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
            startActivityForResult(chooserIntent, requestCode);
        }
    };

    /**
     * Every capture reuses one file named tmp.png in the app's external files directory, so a new
     * photo overwrites the last one. A failed createNewFile is only printed, and the File is still
     * returned.
     */
    private File createImageFile() {
        File root = getExternalFilesDir(null);
        File file = new File(root, "tmp.png");
        mCameraPhotoPath = file.getAbsolutePath();
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    /**
     * Pending single-Uri callback for FILECHOOSER_RESULTCODE. onActivityResult answers it and
     * clears it.
     */
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<String[]> mFilePathCallbackOther;
    /**
     * Holds the latest capture file path. createImageFile stores the bare path, and openFile then
     * replaces it with the file: form.
     */
    private String mCameraPhotoPath;
    /**
     * Request codes 1, 2 and 3 send results to mFilePathCallback, mUploadMessage and
     * mFilePathCallbackOther.
     */
    private static final int FILECHOOSER_RESULTCODE = 2;
    private static final int FILECHOOSER_RESULTCODE_OTHER = 3;
    private ValueCallback<Uri[]> mFilePathCallback;
    public final static int INPUT_FILE_REQUEST_CODE = 1;

    /**
     * Sends a chooser result to the callback that matches the request code, answers that callback
     * once and clears it so the next chooser starts fresh. Any other request code goes to the
     * superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Log.d(TAG, "onActivityResult");
        try {
            if (requestCode == FILECHOOSER_RESULTCODE) {
                if (null == mUploadMessage) return;
                Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
                if (result != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        String imagePath = ImageFilePath.getPath(this, result);
                        if (!TextUtils.isEmpty(imagePath)) {
                            result = Uri.parse("file:///" + imagePath);
                            Logger.d("image_photo_path", result.getPath());
                        }
                    }
                } else {
                    if (resultCode == Activity.RESULT_OK && mCameraPhotoPath != null) {
                        result = Uri.parse(mCameraPhotoPath.replace("file:", "file:///"));
                        Logger.d("camera_photo_path", result.getPath());
                    }
                }
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
                ReportEventUtils.reportUpLoadChangeFace("dress");
            } else if (requestCode == INPUT_FILE_REQUEST_CODE && mFilePathCallback != null) {
                // A null array tells WebView that nothing was chosen. With RESULT_OK and no
                // Intent, the capture path is used as stored, in its file: form; a gallery pick
                // uses the Intent's data string.
                Uri[] results = null;
                // Check that the response is a good one
                if (resultCode == Activity.RESULT_OK) {
                    if (intent == null) {
                        // If there is not data, then we may have taken a photo
                        if (mCameraPhotoPath != null) {
                            Logger.d("camera_photo_path", mCameraPhotoPath);
                            results = new Uri[]{Uri.parse(mCameraPhotoPath)};
                        }
                    } else {
                        String dataString = intent.getDataString();
                        Logger.d("camera_dataString", dataString);
                        if (dataString != null) {
                            results = new Uri[]{Uri.parse(dataString)};
                        }
                    }
                }
                mFilePathCallback.onReceiveValue(results);
                mFilePathCallback = null;
                ReportEventUtils.reportUpLoadChangeFace("dress");
            } else if (requestCode == FILECHOOSER_RESULTCODE_OTHER && mFilePathCallbackOther != null) {
                Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
                if (result != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        String imagePath = ImageFilePath.getPath(this, result);
                        if (!TextUtils.isEmpty(imagePath)) {
                            result = Uri.parse("file:///" + imagePath);
                            Logger.d("image_photo_path", result.getPath());
                        }
                    }
                } else {
                    if (resultCode == Activity.RESULT_OK && mCameraPhotoPath != null) {
                        result = Uri.parse(mCameraPhotoPath.replace("file:", "file:///"));
                        Logger.d("camera_photo_path", result.getPath());
                    }
                }
                // Turned into a one-element path array, or null when nothing usable came back.
                mFilePathCallbackOther.onReceiveValue(result != null && result.getPath() != null ? new String[]{result.getPath()} : null);
                mFilePathCallbackOther = null;
                ReportEventUtils.reportUpLoadChangeFace("dress");
            } else {
                super.onActivityResult(requestCode, resultCode, intent);
            }
        } catch (Throwable e) {
            Logger.d(TAG, "onActivityResult error: " + e.getMessage());
            if (requestCode == FILECHOOSER_RESULTCODE && mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
            } else if (requestCode == INPUT_FILE_REQUEST_CODE && mFilePathCallback != null) {
                mFilePathCallback.onReceiveValue(null);
                mFilePathCallback = null;
            } else if (requestCode == FILECHOOSER_RESULTCODE_OTHER && mFilePathCallbackOther != null) {
                mFilePathCallbackOther.onReceiveValue(null);
                mFilePathCallbackOther = null;
            }
        }
    }

    /**
     * Every branch leaves isForceBack false, so at load time back always walks the history first.
     * Only the page's finishWhenGoBack call can turn forced closing on.
     */
    private void judgeShouldForceBack(String loadUrl) {
        if (TextUtils.isEmpty(loadUrl)) {
            isForceBack = false;
        } else {
            if (loadUrl.contains("change_face")) {
                isForceBack = false;
            } else {
                isForceBack = false;
            }
        }
    }

    /**
     * Each FB_ method calls the page function of the same name. Only this one passes an argument,
     * the escaped state string.
     */
    private void FB_rewardedVideoStateChanged(String state) {
        if (mWebView != null) {
            mWebView.loadUrl("javascript:FB_rewardedVideoStateChanged('" + escapeJsString(state) + "')");
        }
    }

    private void FB_rewardedVideoWatchFinished() {
        if (mWebView != null) {
            mWebView.loadUrl("javascript:FB_rewardedVideoWatchFinished()");
        }
    }

    private void FB_rewardedVideoUserClicked() {
        if (mWebView != null) {
            mWebView.loadUrl("javascript:FB_rewardedVideoUserClicked()");
        }
    }

    private void FB_rewardedVideoWillClose() {
        if (mWebView != null) {
            mWebView.loadUrl("javascript:FB_rewardedVideoWillClose()");
        }
    }

    private void FB_rewardedVideoDidClose() {
        if (mWebView != null) {
            mWebView.loadUrl("javascript:FB_rewardedVideoDidClose()");
        }
    }

    private void FB_rewardedVideoAdServerRewardDidFail() {
        if (mWebView != null) {
            mWebView.loadUrl("javascript:FB_rewardedVideoAdServerRewardDidFail()");
        }
    }

    private void FB_rewardedVideoAdServerRewardDidSucceed() {
        if (mWebView != null) {
            mWebView.loadUrl("javascript:FB_rewardedVideoAdServerRewardDidSucceed()");
        }
    }

    /**
     * EventBus delivers this on the main thread. The share event is turned into a JSON object and
     * sent to page scripts as ACTION_SHARE_SUCCESS.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareReportSuccessEvent(ShareEvent.ShareReportSuccessEvent event) {
        Log.d(TAG, "onEvent: " + event);
        UnifiedBridge.Api().SendCommendIntoJS("ACTION_SHARE_SUCCESS", GsonParser.createJSONObject(event));
    }

    /**
     * Tells page scripts, with no parameters, that the app has come back to the foreground.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppEnterForegroundEvent(AppEnterForegroundEvent event) {
        Log.d(TAG, "onEvent: " + event);
        UnifiedBridge.Api().SendCommendIntoJS("ACTION_APP_ENTER_FOREGROUND", null);
    }

}
