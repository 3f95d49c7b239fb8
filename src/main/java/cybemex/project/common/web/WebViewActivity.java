/*
 * Hosts one web page in a WereWolfWebView and connects it to native features. The static launchers
 * put a URL and optional title extras on an Intent. onCreate reads them, configures WebView
 * settings, installs CustomClient and mWebChromeClient, and exposes a JavaScript object named
 * "WereWolf" whose methods start purchases, enter rooms, show dialogs, query product prices and
 * forward commands into UnifiedBridge. Native results go back to the page by loading "javascript:"
 * URLs, for pay results, bridge commands and price lists. File-chooser requests open a
 * camera-or-gallery chooser, and onActivityResult returns the pick through whichever of three
 * stored callbacks matches the request code. release() runs its teardown once, guarded by
 * isRelease, because both finish() and onDestroy() call it.
 */
package cybemex.project.common.web;

import android.Manifest;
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
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;
import com.garteria.PLog;
import com.garteria.RxToolKit;
import com.garteria.ToastToolKit;
import com.garteria.transport.HttpTransportUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.brigde.RouterService;
import com.cybemex.lib_common.brigde.game.EnterGameCallback;
import com.cybemex.lib_common.brigde.game.GameActionBean;
import com.cybemex.lib_common.brigde.game.GameHandler;
import com.cybemex.lib_common.component.BaseMvpActivity;
import com.cybemex.lib_common.logic.SafeUtils;
import com.cybemex.lib_common.mvp.BaseView;
import com.cybemex.lib_common.old.AppGotoManager;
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
import com.cybemex.lib_common.old.model.AwardInfo;
import com.cybemex.lib_common.old.model.FortuneResult;
import com.cybemex.lib_common.old.utils.ImageFilePath;
import com.cybemex.lib_common.old.utils.KtUtils;
import com.cybemex.lib_common.old.utils.MessageUtils;
import com.cybemex.lib_common.old.utils.ReportEventUtils;
import com.cybemex.lib_common.old.utils.RunnableFactory;
import com.cybemex.lib_common.old.utils.ViewTools;
import com.cybemex.lib_common.old.web.WebNativeHandler;
import com.cybemex.lib_common.old.web.WereWolfWebView;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_share.analytics.adjust.ApplicationReporter;
import com.cybemex.lib_share.analytics.adjust.ApplicationReporterResult;
import com.cybemex.lib_tools.network.old.GlobalDecorateManager;
import com.cybemex.lib_tools.network.old.TransportConfig;
import com.cybemex.lib_tools.network.old.URLManager;
import com.cybemex.lib_tools.network.parser.GsonParser;
import com.cybemex.lib_tools.old.support.GsonHelper;
import com.cybemex.lib_tools.view.UIDecoration;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions.RxPermissions;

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
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;

public class WebViewActivity extends BaseMvpActivity {

    private static final String TAG = "WebViewActivity" ;

    /**
     * Request code for the Uri[] chooser path started by onShowFileChooser; onActivityResult pairs
     * it with mFilePathCallback.
     */
    public static final int INPUT_FILE_REQUEST_CODE = 1;

    /**
     * Request code for the single-Uri openFileChooser overloads (mUploadMessage). The next one
     * serves the String[] showFileChooser path (mFilePathCallbackOther). All three must stay
     * distinct, because onActivityResult picks the callback by this value alone.
     */
    private static final int FILECHOOSER_RESULTCODE = 2;
    private static final int FILECHOOSER_RESULTCODE_OTHER = 3;
    public static final String LOAD_URL = "LOAD_URL";
    public static final String LOAD_PAGE_TYPE = "LOAD_PAGE_TYPE";
    public static final String TITLE_COLOR = "TITLE_COLOR";
    public static final String TITLE_TYPE = "TITLE_TYPE";
    public static final String TITLE_TYPE_NORMAL = "TITLE_TYPE_NORMAL";
    public static final String TITLE_TYPE_TRANSPARENT = "TITLE_TYPE_TRANSPARENT";
    /**
     * Substring searched for in the loaded URL; when present, onCreate turns on whole-document
     * drawing before the layout is inflated.
     */
    public static final String NEED_DRAW = "needDraw=true";


    private TextView tvTitle;
    private SwipeRefreshLayout mRefreshView;
    private WereWolfWebView mWebView;
    private View titleBg;
    private View mErrorView;
    private ImageView ivBack;
    private ImageView ivRefresh;
    private UnifiedBridgeFilter mBridgeFilter;

    /**
     * Set by onPageStarted and reload(), cleared in onPageFinished; the refresh icon and the error
     * view ignore taps while it is true.
     */
    private boolean isLoading = false;
    private boolean isRefreshing = false;
    /**
     * Becomes true after the first release() so the second call, from finish() or onDestroy(),
     * does nothing.
     */
    private boolean isRelease = false;
    /**
     * Set when onReceivedError fires; onPageFinished reads it to choose between the error title
     * and the page title.
     */
    private boolean mIsErrorPage;
    /**
     * When true, back finishes the activity instead of walking WebView history; the page sets it
     * through finishWhenGoBack.
     */
    private boolean isForceBack = false;

    /**
     * Each of these slots holds at most one pending chooser callback until onActivityResult
     * answers it and sets the slot back to null.
     */
    private ValueCallback<Uri[]> mFilePathCallback;
    private ValueCallback<String[]> mFilePathCallbackOther;
    /**
     * Path of the temp file the camera writes to. createImageFile stores the bare absolute path,
     * then openFile overwrites it with a "file:"-prefixed form that onActivityResult parses or
     * rewrites.
     */
    private String mCameraPhotoPath;
    private ValueCallback<Uri> mUploadMessage;

    private RxPermissions mRxPermissions;

    private WebNativeHandler nativeHandler;

    private BoxAwardDialog mBoxAwardDialog;


    /**
     * Drives the WebView's progress bar, copies the page title into the toolbar and routes every
     * file-chooser entry point to openFile with its own request code.
     */
    private final WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (mWebView == null) return;
            if (mWebView.progressbar == null) {
                return;
            }
            // At 100 the bar is hidden. Any lower value makes it visible again, so a reload after
            // a finished load shows progress again.
            if (newProgress >= 100) {
                mWebView.progressbar.setVisibility(View.GONE);
            } else {
                if (mWebView.progressbar.getVisibility() == View.GONE) {
                    mWebView.progressbar.setVisibility(View.VISIBLE);
                }
                mWebView.progressbar.setProgress(newProgress);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Storage permission is asked first, and camera permission only once storage is
            // granted. Either denial answers filePathCallback with null so the page's file input
            // is released. The method returns true at once, telling WebView the callback will be
            // answered later from onActivityResult.
            mRxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aBoolean -> {
                        if (aBoolean) {
                            mRxPermissions.request(Manifest.permission.CAMERA)
                                    .subscribeOn(AndroidSchedulers.mainThread())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(aBoolean1 -> {
                                        if (aBoolean1) {
                                            try {
                                                // A callback still pending from an earlier request
                                                // is answered with null before the slot is
                                                // overwritten, so that earlier request is closed
                                                // too.
                                                if (mFilePathCallback != null) {
                                                    mFilePathCallback.onReceiveValue(null);
                                                }
                                                mFilePathCallback = filePathCallback;
                                                openFile(INPUT_FILE_REQUEST_CODE);
                                            } catch (Exception ex) {
                                                PLog.e(TAG, "onShowFileChooser error: " + ex.getMessage());
                                            }
                                        } else {
                                            filePathCallback.onReceiveValue(null);
                                            post(RunnableFactory.createMsgToastRunnable(
                                                    MessageUtils.getString(R.string.string_permission_camera_error)
                                            ));
                                        }
                                    });
                        } else {
                            filePathCallback.onReceiveValue(null);
                            ToastToolKit.showShort(R.string.permission_read_store_error);
                        }
                    });

            return true;
        }

        // These overloads carry no @Override. Each one stores the single-Uri callback and opens
        // the chooser with FILECHOOSER_RESULTCODE; acceptType and capture are ignored, so the
        // chooser always offers images.
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            mUploadMessage = uploadMsg;
            openFile(FILECHOOSER_RESULTCODE);
        }


        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            mUploadMessage = uploadMsg;
            openFile(FILECHOOSER_RESULTCODE);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType,
                                    String capture) {
            mUploadMessage = uploadMsg;
            openFile(FILECHOOSER_RESULTCODE);
        }


        // Stores the String[] callback; its result comes back as plain file paths from the
        // FILECHOOSER_RESULTCODE_OTHER branch of onActivityResult.
        public void showFileChooser(ValueCallback<String[]> filePathCallback, String acceptType, boolean capture) {
            PLog.e(TAG, "showFileChooser + [ filePathCallback = " + filePathCallback + "]");
            mFilePathCallbackOther = filePathCallback;
            openFile(FILECHOOSER_RESULTCODE_OTHER);
        }


        public void showFileChooser(ValueCallback<String[]> filePathCallback, FileChooserParams fileChooserParams) {
            PLog.e(TAG, "showFileChooser + [ showFileChooser = " + filePathCallback + "]");
        }

        // The title is read back from mWebView rather than the parameter, and setTitle drops empty
        // or dotted titles.
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (mWebView == null) return;
            String mtitle = mWebView.getTitle();
            setTitle(mtitle);
        }

        private void openFile(int requestCode) {
            Intent takePictureIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
            if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                File photoFile = null;
                try {
                    // createImageFile also sets mCameraPhotoPath, so the "PhotoPath" extra
                    // receives the bare absolute path.
                    photoFile = createImageFile();
                    takePictureIntent.putExtra("PhotoPath", mCameraPhotoPath);
                } catch (Exception ex) {
                    // Error occurred while creating the File
                    PLog.e("WebViewSetting", "Unable to create Image File", ex);
                }

                // Continue only if the File was successfully created
                if (photoFile != null) {
                    // The "file:" prefix added here is what onActivityResult replaces or parses
                    // later.
                    mCameraPhotoPath = "file:" + photoFile.getAbsolutePath();
                    // The camera gets a FileProvider content URI for the temp file, and the grant
                    // flags let the camera app write into it.
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(WebViewActivity.this, "com.welmeren.kako.provider", photoFile));
                    takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    System.out.println(mCameraPhotoPath);
                } else {
                    // Without a temp file the camera option is dropped, leaving only the gallery
                    // picker.
                    takePictureIntent = null;
                }
            }
            Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
            contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
            contentSelectionIntent.setType("image/*");

            Intent[] intentArray;
            if (takePictureIntent != null) {
                intentArray = new Intent[]{takePictureIntent};
                System.out.println(takePictureIntent);
            } else {
                intentArray = new Intent[0];
            }

            Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
            chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
            chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
            // With an empty array the chooser lists only the gallery intent.
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);

            startActivityForResult(chooserIntent, requestCode);
        }
    };


    /**
     * Keeps the isRefreshing flag and the swipe spinner in step; onPageFinished calls it with
     * false.
     */
    private void setRefreshing(boolean isR) {
        isRefreshing = isR;
        mRefreshView.setRefreshing(isR);
    }

    // 透明标题
    public static void loadWithTransparentTitle(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(WebViewActivity.LOAD_URL, url);
        intent.putExtra(WebViewActivity.TITLE_TYPE, WebViewActivity.TITLE_TYPE_TRANSPARENT);
        context.startActivity(intent);
    }


    // 自定义标题颜色
    public static void loadWithTitleColor(Context context, String url, String color) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(WebViewActivity.LOAD_URL, url);
        intent.putExtra(WebViewActivity.TITLE_COLOR, color);
        context.startActivity(intent);
    }

    /**
     * Opens the recharge page with the current token and a fixed source value, then sends a fixed
     * analytics event code through ApplicationReporter.
     */
    public static void turnIntoRechargeForRoom(Context context){
        WebViewActivity.load(context,URLManager.GetDefaultURL()
                + "/recharge"
                + "?access_token=" + GlobalUserState.getGlobalState().getToken()
                + "&source=buydelaycard"
        );
        ApplicationReporter.trackEvent( "5a1mqp");
    }

    // 常规加载网页
    public static void load(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(WebViewActivity.LOAD_URL, url);
        context.startActivity(intent);
    }

    // 常规加载网页
    public static void load(Context context, String url, String pageType) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(WebViewActivity.LOAD_URL, url);
        intent.putExtra(WebViewActivity.LOAD_PAGE_TYPE, pageType);
        context.startActivity(intent);
    }

    /**
     * Recharge URL with the current token; the TransportConfig attributes are appended verbatim
     * right after the token value.
     */
    public static void loadStore(Context context) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(WebViewActivity.LOAD_URL,
                URLManager.GetDefaultURL()
                        + "/recharge"
                        + "?access_token=" + GlobalUserState.getGlobalState().getToken()
                        + TransportConfig.getUrlAttrs1()
        );
        context.startActivity(intent);
    }

    public static void LoadFamilyGrade(Context context) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(WebViewActivity.LOAD_URL,
                URLManager.GetDefaultURL() + "/family_grade"
        );
        context.startActivity(intent);
    }


    /**
     * The error view is bound lazily on first use, and mIsErrorPage is set so onPageFinished shows
     * the error title.
     */
    protected void showErrorPage() {
        mIsErrorPage = true;
        initErrorPage();
        if (mErrorView != null) {
            mErrorView.setVisibility(View.VISIBLE);
        }
    }

    protected void hideErrorPage() {
        mIsErrorPage = false;
        if (mErrorView != null) {
            mErrorView.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the error view once. A tap on it reloads, unless a load is already running.
     */
    protected void initErrorPage() {
        if (mErrorView == null) {
            mErrorView = findViewById(R.id.webview_error);
            mErrorView.setOnClickListener(v -> {
                if (!isLoading) {
                    reload();
                }
            });
        }
    }

    /**
     * Clears the error flag before reloading, so onPageFinished shows the real title unless
     * onReceivedError sets the flag again.
     */
    public void reload() {
        if (mIsErrorPage) {
            mIsErrorPage = false;
        }
        isLoading = true;
        if (mWebView != null) mWebView.reload();

    }

    @Override
    protected BaseView generateView() {
        // Returns no MVP view.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String mUrl = getIntent().getStringExtra(LOAD_URL);
        // Without a URL the method returns before setContentView, so no views, WebView or bridge
        // registrations are created.
        if (mUrl == null) return;
        // enableSlowWholeDocumentDraw only takes effect if it is called before any WebView exists,
        // which is why it runs ahead of setContentView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (mUrl != null && mUrl.contains(NEED_DRAW)) {
                Log.i(TAG, "need-draw enableSlowWholeDocumentDraw" );
                WebView.enableSlowWholeDocumentDraw();
            }
        }
        setContentView(R.layout.activity_web);
        // Paired with unregister in onDestroy; onEvent(String) is this class's subscriber method.
        EventBus.getDefault().register(this);
        mRxPermissions = new RxPermissions(this);
        mWebView = (WereWolfWebView) findViewById(R.id.webview);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivRefresh = (ImageView) findViewById(R.id.iv_action);
        titleBg = findViewById(R.id.title_bg);
        ivBack.setOnClickListener(v -> {
            goBack();
        });

        ivRefresh.setOnClickListener(v -> {
            if (!isLoading) {
                reload();
            }
        });

        mRefreshView = (SwipeRefreshLayout) findViewById(R.id.webview_refresh);
        // Pull-to-refresh shows the spinner and reloads; onPageFinished clears the spinner.
        mRefreshView.setOnRefreshListener(() -> {
            setRefreshing(true);
            if (mWebView != null) {
                reload();
            }
        });
        mRefreshView.setEnabled(true);
        // Lets a pull start a refresh only at the top of the page. With scrollY 0 this returns
        // false and the pull refreshes; with scrollY 300 it returns true and the pull scrolls the
        // page instead.
        mRefreshView.setOnChildScrollUpCallback((parent, child) -> {
            if (mWebView == null) {
                return false;
            } else {
                return mWebView.getScrollY() > 0;
            }
        });

        // Order matters: a TITLE_COLOR extra applied second replaces the transparent background
        // set by TITLE_TYPE.
        initTitleType();
        initTitleColor();
        nativeHandler = new WebNativeHandler();
        // The drawing cache enabled here is destroyed again in releaseShareBitmap and release.
        mWebView.setDrawingCacheEnabled(true);
        WebSettings settings = mWebView.getSettings();
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an https page load some http subresources instead of
            // blocking them all.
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
        settings.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
        final int TextZoomDefault = 100;
        // A fixed 100 percent text zoom keeps page text at its design size whatever the system
        // font scale.
        settings.setTextZoom(TextZoomDefault);

        mWebView.setWebViewClient(new CustomClient());
        mWebView.setWebChromeClient(mWebChromeClient);
        judgeShouldForceBack(mUrl);
        ViewTools.webViewDebug(mWebView);
        // Page script reaches these methods as WereWolf.name(...). WebView calls them on a
        // background thread, so methods that touch views or the activity post their work to the UI
        // thread first.
        mWebView.addJavascriptInterface(new Object() {
            @android.webkit.JavascriptInterface
            public void reportEvent(String params) {
                // Runs directly on the bridge thread; only the report utility is touched.
                ReportEventUtils.reportType(params);
            }

            /*
            update the title bar and status bar color
             */
            @android.webkit.JavascriptInterface
            public void updateTitleColor(String color) {
                post(() -> {
                    try {
                        // Same 15-radius bottom-rounded background and status bar tint as
                        // initTitleColor, applied on demand from the page.
                        titleBg.setBackground(UIDecoration.getBottomRoundRectShape(15, color));
                        UIDecoration.setStatusBarColor(WebViewActivity.this, color);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });

            }

            /*
            finish when go back
             */
            @android.webkit.JavascriptInterface
            public void finishWhenGoBack() {
                post(() -> {
                    Log.i(TAG, "finishWhenGoBack: ");
                    isForceBack = true;
                });
            }

            @android.webkit.JavascriptInterface
            public void buy(String productId) {
                WebViewActivity.this.post(() -> {
                    PLog.i(TAG, "buy: " + productId);
                    // The product id is looked up in KtUtils before the pay screen is prepared for
                    // it.
                    KtUtils.INSTANCE.findSkuDetails(productId);
                    PayActivity.preparePay(WebViewActivity.this, productId);
                });
            }

            /*
             app goto
             */
            @android.webkit.JavascriptInterface
            public void appGoto(String data) {
                WebViewActivity.this.post(() -> {
                    if (!TextUtils.isEmpty(data)) {
                        // An empty payload is ignored. Otherwise the Intent built from it is
                        // started and this page closes.
                        Intent i = AppGotoManager.Companion.getAppGotoIntent(WebViewActivity.this, data);
                        startActivity(i);
                        WebViewActivity.this.finish();
                    }
                });
            }

            @android.webkit.JavascriptInterface
            public void purchase(String productId, String type) {
                WebViewActivity.this.post(() -> {
                    PLog.i(TAG, "purchase productId=" + productId + " type= " + type);
                    KtUtils.INSTANCE.findSkuDetails(productId);
                    PayActivity.preparePay(WebViewActivity.this, productId, type);
                });
            }


            @android.webkit.JavascriptInterface
            public void enterRoomWithFrom(String roomId, String roomType, String roomPassword, String from) {
                WebViewActivity.this.post(() -> {
                    PLog.i(TAG, "enterRoom roomId=" + roomId + " roomType =" + roomType + " roomPassword=" + roomPassword + ",from=" + from);
                    toRoom(roomId, roomType, roomPassword);
                });
            }

            @android.webkit.JavascriptInterface
            public void enterRoom(String roomId, String roomType, String roomPassword) {
                WebViewActivity.this.post(() -> {
                    PLog.i(TAG, "enterRoom roomId=" + roomId + " roomType =" + roomType + " roomPassword=" + roomPassword);
                    toRoom(roomId, roomType, roomPassword);
                });
            }

            @android.webkit.JavascriptInterface
            public void showSuccessDialog(String json) {
                post(() -> {
                    Logger.d(TAG, "data:" + json);
                    // The JSON is parsed as an AwardInfo list. The dialog is kept in
                    // mBoxAwardDialog and shown only if the activity is not finishing.
                    ArrayList<AwardInfo> awardInfos = GsonParser.parseToList(json, AwardInfo.class);
                    mBoxAwardDialog = new BoxAwardDialog(WebViewActivity.this, false, awardInfos);
                    if (!isFinishing()) {
                        mBoxAwardDialog.showBoxAwardDialog();
                    }
                });
            }

            @android.webkit.JavascriptInterface
            public void fortuneResult(String json) {
                post(() -> {
                    Logger.d(TAG, "fortuneResult:" + json);
                    // The JSON is parsed as a single FortuneResult, and the dialog is shown
                    // without the finishing check used by showSuccessDialog.
                    FortuneResult fortuneResult = GsonHelper.getGson().fromJson(json, FortuneResult.class);
                    mBoxAwardDialog = new BoxAwardDialog(WebViewActivity.this, false, fortuneResult);
                    mBoxAwardDialog.showBoxAwardDialog();
                });
            }

            @android.webkit.JavascriptInterface
            public void setAd(boolean rewardAd) {
            }

            @android.webkit.JavascriptInterface
            public void showUserInfo(String roomId) {
                post(() -> {
                    Logger.d(TAG, "userId" + roomId);
                    // The value is passed to toProfileActivity as the profile id; an empty value
                    // opens nothing.
                    if (TextUtils.isEmpty(roomId)) {
                        return;
                    }
                    RouterService.toProfileActivity(mWebView.getContext(), roomId);

                });
            }

            @android.webkit.JavascriptInterface
            public void sendJSCommendToRN(String commend) {
                // The command goes to nativeHandler first and is then sent unchanged through
                // SendCommendIntoRNDirectly, with no action filtering.
                post(() -> {
                    PLog.i(TAG, "sendJSCommendToRN json=" + commend);
                    nativeHandler.handleJSCommand(commend, WebViewActivity.this);
                    UnifiedBridge.Api().SendCommendIntoRNDirectly(commend);
                });
            }

            @android.webkit.JavascriptInterface
            public void sendJSCommend(String commend) {
                // nativeHandler sees every command. After that, enterAudioRoom and enterRoom
                // actions are handled here by toRoom and are not emitted. Everything else,
                // including commands that fail to parse (model null), goes to
                // UnifiedBridge.EmitReceive.
                post(() -> {
                    PLog.i(TAG, "sendJSCommend json =" + commend);
                    nativeHandler.handleJSCommand(commend, WebViewActivity.this);
                    UnifiedBridgeModel model = UnifiedBridgeModel.TurnToUnifiedBridgeModel(commend);
                    if (model != null) {
                        // room entry is handled natively and not forwarded to the bridge
                        if ("enterAudioRoom".equals(model.action)) {
                            // optString yields "" for a missing key, so a command without roomType
                            // reaches toRoom with an empty type rather than null.
                            final String roomId = model.params.optString("roomId");
                            final String roomType = model.params.optString("roomType");
                            final String roomPassword = model.params.optString("roomPassword");
                            toRoom(roomId, roomType, roomPassword);
                            return;
                        } else if ("enterRoom".equals(model.action)) {
                            final String roomId = model.params.optString("roomId");
                            final String roomType = model.params.optString("roomType");
                            final String roomPassword = model.params.optString("roomPassword");
                            toRoom(roomId, roomType, roomPassword);
                            return;
                        }
                    }
                    UnifiedBridge.EmitReceive(commend);
                });
            }

            @android.webkit.JavascriptInterface
            public void getPros(String data) {
                // Not posted; sendBill only parses the list and starts an asynchronous query, and
                // its callback writes to the page later.
                PLog.e(TAG, "getPros: " + data);
                sendBill(data);
            }


        }, "WereWolf");

        // The header decorator, when one is registered, both fills the extra headers and rewrites
        // the URL. With none, the raw URL loads with an empty header map.
        Map<String, String> headers = new HashMap<String, String>();
        if (GlobalDecorateManager.INSTANCE.getHeaderDecorate() != null) {
            GlobalDecorateManager.INSTANCE.getHeaderDecorate().decorateWebViewHeader(headers);
        }
        PLog.i(TAG, "loadUrl = " + mUrl + "\n" + headers);
        if (GlobalDecorateManager.INSTANCE.getHeaderDecorate() != null) {
            mWebView.loadUrl(GlobalDecorateManager.INSTANCE.getHeaderDecorate().decorateUrl(mUrl), headers);
        } else {
            mWebView.loadUrl(mUrl, headers);
        }

        // The filter is created once per activity, registered here, and unregistered in release().
        if (mBridgeFilter == null) {
            mBridgeFilter = new UnifiedBridgeFilterImpl(this);
        }

        UnifiedBridge.RegisterFilter(mBridgeFilter);

        initListener();
        initHandler();

    }

    /**
     * @param roomId       room id
     * @param roomType     room type
     * @param roomPassword room password
     */
    private void toRoom(String roomId, String roomType, String roomPassword) {
        // Builds the join request from the page's room fields plus the current user id and token
        // from global state, then hands it to GameHandler.
        GameActionBean model = new GameActionBean(roomId);
        model.setUserId(GlobalUserState.getGlobalState().getUserId());
        model.setToken(GlobalUserState.getGlobalState().getToken());
        model.setType(roomType);
        model.setPassword(roomPassword);
        enterRoom(model);
    }

    /**
     * The loading indicator brackets the room join. A non-empty error message is shown as a toast,
     * and an empty one means success.
     */
    private void enterRoom(GameActionBean bean) {
        GameHandler handler = new GameHandler();
        handler.enterRoom(bean, this, new EnterGameCallback() {
            @Override
            public void beforeEnter() {
                showLoading();
            }

            @Override
            public void afterEnter(String roomId, String errorMessage) {
                hideLoading();
                if (!TextUtils.isEmpty(errorMessage)) {
                    ToastToolKit.showShort(errorMessage);
                }
            }
        });
    }


    private void initAd(String url, int adType) {
    }


    /**
     * A TITLE_TYPE of TITLE_TYPE_TRANSPARENT clears the title background; any other value keeps
     * the layout default.
     */
    private void initTitleType() {
        SafeUtils.run(() -> {
            String mTitleType = getIntent().getStringExtra(TITLE_TYPE);
            if (TextUtils.equals(mTitleType, TITLE_TYPE_TRANSPARENT)) {
                titleBg.setBackgroundResource(R.color.color_transparent);
            }
        });
    }

    /**
     * The color string from the Intent tints both the rounded title background and the status bar.
     */
    private void initTitleColor() {
        SafeUtils.run(() -> {
            String color = getIntent().getStringExtra(TITLE_COLOR);
            if (!TextUtils.isEmpty(color)) {
                titleBg.setBackground(UIDecoration.getBottomRoundRectShape(15, color));
                UIDecoration.setStatusBarColor(WebViewActivity.this, color);
            }
        });
    }

    /**
     * Releases the web view drawing cache.
     */
    private void releaseShareBitmap() {
        SafeUtils.run(() -> {
            if (mWebView != null) {
                mWebView.destroyDrawingCache();
            }
        });
    }

    /**
     * Tracks load state for the refresh controls, keeps every navigation inside this WebView,
     * switches to the error view on failure and, on older API levels, fetches https resources
     * through OkHttp.
     */
    private class CustomClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            PLog.i(TAG, "onPageStarted: ");
            // Runs on the WebView's calling thread without posting, unlike onPageFinished.
            isLoading = true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            PLog.i(TAG, "onPageFinished: ");
            // After each load the title becomes either the error string or the page title (hiding
            // the error view), and the spinner always stops.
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
            PLog.i(TAG, "shouldOverrideUrlLoading: ");
            post(() -> {
                PLog.i(TAG, "shouldOverrideUrlLoading: " + url);
                if (mWebView != null) mWebView.loadUrl(url);
            });
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            PLog.i(TAG, "onReceivedError: " + errorCode);
            // Marks the page as failed and shows the error view; the onPageFinished that follows
            // then sets the error title.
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
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN || Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                return super.shouldInterceptRequest(view, url);
            }

            if (TextUtils.isEmpty(url)) {
                return super.shouldInterceptRequest(view, url);
            }

            if (!url.startsWith("https")) {
                return super.shouldInterceptRequest(view, url);
            }

            Response r = null;
            try {
                final Request.Builder builder = new Request.Builder().url(url);
                GlobalDecorateManager.INSTANCE.getHeaderDecorate().decorateHttpRequestHeader(builder);
                r = HttpTransportUtils.execute(builder.build());
                InputStream responseInputStream = r.body().byteStream();
                String mimeType = r.body().contentType().type() + "/" + r.body().contentType().subtype();
                String encoding = r.header("encoding", "UTF-8");
                return new WebResourceResponse(mimeType, encoding, responseInputStream);
            } catch (Exception e) {
                e.printStackTrace();
                if (r != null) {
                    r.close();
                }
                return super.shouldInterceptRequest(view, url);
            }
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            Log.i(TAG, "shouldInterceptRequest: WebView view, WebResourceRequest request" );
            return super.shouldInterceptRequest(view, request);
        }
    }

    /**
     * Registers two UnifiedBridge handlers keyed by action name and owned by this activity, so
     * UnRegisterHandler(this) in release() removes both. One opens a user dialog for
     * params.user_id, and the other tracks params.adjustCode through ApplicationReporter.
     */
    private void initHandler() {
        UnifiedBridge.RegisterHandler(this, "game_record_user_info", unifiedBridgeEvent -> {
            Logger.d(TAG, "initHandler: " + unifiedBridgeEvent);
            UserDetailDialog dialog = new UserDetailDialog(this, unifiedBridgeEvent.getModel().params.optString("user_id"), -1);
            dialog.show();
        }, false);

        UnifiedBridge.RegisterHandler(this, "reportAdjuestEvent", unifiedBridgeEvent -> {
            Log.i(TAG, "initHandler: " + unifiedBridgeEvent);
            ApplicationReporterResult result = GsonHelper.getGson().fromJson(unifiedBridgeEvent.getModel().params.toString(), ApplicationReporterResult.class);
            ApplicationReporter.trackEvent(result.adjustCode);
        }, false);
    }

    /**
     * Both RxToolKit subscriptions are keyed to this activity and removed by RxToolKit.UnRegister
     * in release(). Pay results go to the page's payCallBack, and UnifiedBridgeJSEvent commands go
     * to sendNativeCommend, each on the UI thread.
     */
    private void initListener() {
        RxToolKit.Build(this, WebViewEvent.WebViewPayResultEvent.class).action
                (payResultEvent -> {
                    post(
                            () -> {
                                loadPayResult(payResultEvent.getCode(), payResultEvent.getMessage());
                            }
                    );
                }).register();

        RxToolKit.Build(this, UnifiedBridgeJSEvent.class).action(
                commend -> {
                    post(() -> {
                        sendNativeCommend(commend.getCommend());
                    });
                }
        ).register();


    }

    private void loadPayResult(int code, String message) {
        if (mWebView != null) {
            // Code and message are placed inside single quotes as they are. For code 0 and message
            // ok the URL is javascript: payCallBack('0','ok').
            String m = "javascript: payCallBack('" + code + "','" + message + "')";
            Logger.d(TAG, "loadPayResult: " + m);
            mWebView.loadUrl(m);
        }
    }

    private void sendNativeCommend(String commend) {
        if (mWebView != null) {
            PLog.i(TAG, "sendNativeCommend " + commend);
            // JSONObject.quote escapes the command and wraps it in double quotes, so it arrives as
            // one JS string literal; a"b becomes "a\"b".
            mWebView.loadUrl("javascript:sendNativeCommend(" + JSONObject.quote(commend) + ")");
        }
    }

    /**
     * Empty titles are ignored, and so are titles containing a dot, so a file-like title such as
     * index.html leaves the previous title in place.
     */
    public void setTitle(String title) {
        if (TextUtils.isEmpty(title)) return;
        if(title.contains(".")) {
            return;
        };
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
        // release() runs as soon as the activity finishes, so the WebView is torn down before
        // onDestroy, whose call then hits the isRelease guard.
        super.finish();
        release();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        release();
    }

    @Override
    public void release() {
        // Steps run in this order: bridge handlers and filter are unregistered, the cache is
        // dropped, the WebView is detached, paused and destroyed, and mWebView is set to null.
        // Callers elsewhere rely on that null check to skip later page calls.
        if (!isRelease) {
            UnifiedBridge.UnRegisterHandler(this);
            UnifiedBridge.UnRegisterFilter(mBridgeFilter);
            releaseShareBitmap();
            try {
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
                PLog.i(TAG, "onDestroy: GameHelper.userLeaveFromWeb();");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Set even when the teardown threw, so a failed release is not retried.
            isRelease = true;
        }
    }

    @Override
    public void onBackPressed() {
        goBack();
    }


    /**
     * A forced back always closes the page. Otherwise the WebView steps back through history, and
     * the page closes only when there is no history left.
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
     * Creates the temporary file the camera writes the photo to.
     */
    private File createImageFile() {
        // Always the same tmp.png in the app's external files directory, so each camera shot
        // overwrites the previous one.
        File imageFile = new File(getExternalFilesDir(null), "tmp.png");
        mCameraPhotoPath = imageFile.getAbsolutePath();
        if (!imageFile.exists()) {
            try {
                imageFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return imageFile;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Log.d(TAG, "onActivityResult");
        try {
            if (requestCode == FILECHOOSER_RESULTCODE) {
                if (null == mUploadMessage)
                    return;
                // Null when the user cancelled or no Intent came back; the else branch below then
                // decides whether a camera file applies.
                Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
                if (result != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        String path = ImageFilePath.getPath(this, result);
                        if (!TextUtils.isEmpty(path)) {
                            result = Uri.parse("file:///" + path);
                            PLog.e("image_photo_path", result.getPath());
                        }
                    }
                } else {
                    if (resultCode == RESULT_OK) {
                        if (mCameraPhotoPath != null) {
                            result = Uri.parse(mCameraPhotoPath.replace("file:", "file:///"));
                            PLog.e("camera_photo_path", result.getPath());
                        }
                    }
                }
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
                ReportEventUtils.reportUpLoadChangeFace("dress");
            } else if (requestCode == INPUT_FILE_REQUEST_CODE && mFilePathCallback != null) {
                // Stays null on cancel, and WebView treats a null array as "nothing chosen".
                Uri[] results = null;
                // Check that the response is a good one
                if (resultCode == RESULT_OK) {
                    if (intent == null) {
                        if (mCameraPhotoPath != null) {
                            PLog.e("camera_photo_path", mCameraPhotoPath);
                            // The "file:"-prefixed path set by openFile is parsed as it is.
                            results = new Uri[]{Uri.parse(mCameraPhotoPath)};
                        }
                    } else {
                        String dataString = intent.getDataString();
                        PLog.e("camera_dataString", dataString);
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
                        String path = ImageFilePath.getPath(this, result);
                        if (!TextUtils.isEmpty(path)) {
                            result = Uri.parse("file:///" + path);
                            PLog.e("image_photo_path", result.getPath());
                        }
                    }
                } else {
                    if (resultCode == RESULT_OK) {
                        if (mCameraPhotoPath != null) {
                            result = Uri.parse(mCameraPhotoPath.replace("file:", "file:///"));
                            PLog.e("camera_photo_path", result.getPath());
                        }
                    }
                }
                // The String[] callback receives the path component of the chosen URI, or null
                // when nothing was chosen.
                String[] s = null;
                if (result != null) {
                    String path = result.getPath();
                    if (path != null) {
                        s = new String[]{path};
                    }
                }
                mFilePathCallbackOther.onReceiveValue(s);
                mFilePathCallbackOther = null;
                ReportEventUtils.reportUpLoadChangeFace("dress");
            } else {
                super.onActivityResult(requestCode, resultCode, intent);
            }
        } catch (Throwable e) {
            // On any failure the matching pending callback is still answered with null, so the
            // page's file input is not left waiting.
            PLog.e(TAG, "onActivityResult error: " + e.getMessage());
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

    private void judgeShouldForceBack(String url) {
        if (!TextUtils.isEmpty(url) && url.contains("change_face")) {
            isForceBack = false;
        } else {
            isForceBack = false;
        }
    }

    /**
     * Each of these helpers calls the page function of the same name through a javascript: URL;
     * only FB_rewardedVideoStateChanged passes an argument, placed inside single quotes.
     */
    private void FB_rewardedVideoStateChanged(String state) {
        if (mWebView != null) {
            mWebView.loadUrl("javascript:FB_rewardedVideoStateChanged('" + state + "')");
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


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String mess) {
        Log.d(TAG, "onEvent: ");
    }

    /**
     * Parses the page's JSON array of product ids. If parsing fails midway, the ids collected so
     * far (possibly none) are still queried as in-app SKUs. On an OK response it stores the
     * details in KtUtils and sends the page a JSON list of id and price pairs through
     * getProsCallBack.
     */
    private void sendBill(String data) {
        final List<String> mStringList = new ArrayList<>();
        try {
            JsonParser parser = new JsonParser();
            JsonArray array = parser.parse(data).getAsJsonArray();
            for (JsonElement jsonElement : array) {
                mStringList.add(jsonElement.getAsString());
                PLog.e(TAG, "sendBill: " + jsonElement.getAsString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            PLog.e(TAG, "error when sendBill:" + e.getMessage());
        }

        BillingManager manager = new BillingManager(this, null);

        manager.querySkuDetailsAsync(BillingClient.SkuType.INAPP, mStringList, (iBillingResult, list) -> {
            if (iBillingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                KtUtils.INSTANCE.setSkuDetails(list);
                List<UnifiedBridgeModel.JSBillData> jsBillDataList = new ArrayList<>();
                // An empty result, like a non-OK response, means getProsCallBack is never called.
                if (list.isEmpty()) {
                    return;
                }

                for (SkuDetails skuDetails : list) {
                    PLog.e(TAG, "onSkuDetailsResponse: " + skuDetails);
                    UnifiedBridgeModel.JSBillData jsBillData = new UnifiedBridgeModel.JSBillData();
                    jsBillData.id = skuDetails.getSku();
                    jsBillData.price = skuDetails.getPrice();
                    // strip thousands separators from the price
                    try {
                        // Removes thousands separators: "1,299.00" becomes "1299.00". A null price
                        // throws inside the try and stays null.
                        jsBillData.price = jsBillData.price.replace(",", "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    jsBillDataList.add(jsBillData);

                }

                final List<UnifiedBridgeModel.JSBillData> jsBillDataListShouldAdd = new ArrayList<>();

                // keep the order requested by the page
                for (String s : mStringList) {
                    for (UnifiedBridgeModel.JSBillData billData : jsBillDataList) {
                        if (TextUtils.equals(s, billData.id)) {
                            jsBillDataListShouldAdd.add(billData);
                            break;
                        }
                    }
                }

                String json = GsonHelper.createJson(jsBillDataListShouldAdd);
                PLog.e(TAG, "getProsCallBack: " + json);
                if (mWebView != null) {
                    // The JSON goes inside single quotes as the first argument, with 'android' as
                    // the second.
                    mWebView.loadUrl("javascript:getProsCallBack('" + json + "','android')");
                }
            }
        });
    }
}
