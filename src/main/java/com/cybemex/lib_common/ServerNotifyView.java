/*
 * Shows a server-pushed notice page in a transparent WebView and reports when it closes through a
 * dismiss callback. loadUrl adds a language parameter and any decorated headers, loads the page
 * and schedules one dismiss runnable to run after the given delay. A page error, a close command
 * from the page's JavaScript, or a command that fails to parse re-posts that runnable so it runs
 * at once. The WebView callbacks and the JavaScript bridge post their work onto one shared
 * SafeHandler before they touch receiveError, visibility or the dismiss schedule. Touches on the
 * inner WebView can be re-emitted through RxToolKit as ServerNotifyViewTouchEvent.
 */
package com.cybemex.lib_common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.garteria.ApkToolKit;
import com.garteria.PLog;
import com.garteria.RxToolKit;
import com.garteria.thread.SafeHandler;
import com.garteria.transport.HttpTransportUtils;
import com.garteria.view.ScreenUtils;
import com.cybemex.lib_common.old.UserMonitor;
import com.cybemex.lib_common.old.utils.ViewTools;
import com.cybemex.lib_tools.network.old.GlobalDecorateManager;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class ServerNotifyView extends FrameLayout {


    private static final String TAG = "ServerNotifyView";

    /**
     * Shared by the JavaScript bridge, the WebView client, loadUrl and clear. Every write to
     * receiveError and every dismiss post or removal goes through it.
     */
    private final SafeHandler mSafeHandler = new SafeHandler();

    private ServerNotifyWebView mWebView;

    /**
     * Set when a resource or page load fails. onPageStarted and the dismiss runnable clear it, and
     * onPageFinished reads it to choose between showing the page and dismissing it.
     */
    private boolean receiveError = false;

    /**
     * Passed down to the inner WebView. While it is false, touches on the page are re-emitted as
     * events.
     */
    private boolean touchable = false;

    private final int statusBarHeight = ScreenUtils.dip2px(25);

    /**
     * Stores the flag here and forwards it only while the WebView exists; onDetachedFromWindow
     * sets the WebView to null.
     */
    public void setTouchAble(boolean touchAble) {
        this.touchable = touchAble;
        if (null != mWebView) {
            mWebView.setTouchAble(touchable);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * Carries the same MotionEvent the inner WebView received, with its y already moved down by
     * the status bar height.
     */
    public static class ServerNotifyViewTouchEvent {

        public MotionEvent event;

        public ServerNotifyViewTouchEvent(MotionEvent event) {
            this.event = event;
        }

        public MotionEvent getEvent() {
            return event;
        }
    }

    private static class ServerNotifyWebView extends WebView {

        private boolean touchable = false;

        /**
         * Read from the context in each constructor and added to the y of every forwarded event.
         */
        private final float statusBarHeight;

        public ServerNotifyWebView(Context context) {
            super(context);
            statusBarHeight = ScreenUtils.getStatusBarHeight(context);
        }

        public ServerNotifyWebView(Context context, AttributeSet attrs) {
            super(context, attrs);
            statusBarHeight = ScreenUtils.getStatusBarHeight(context);
        }

        public ServerNotifyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            statusBarHeight = ScreenUtils.getStatusBarHeight(context);
        }

        public void setTouchAble(boolean touchable) {
            this.touchable = touchable;
        }

        /**
         * The WebView handles the touch first. Because handleTouchEvent returns true, result ends
         * up equal to what the WebView itself returned.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            boolean result = super.onTouchEvent(event);
            result &= handleTouchEvent(event);
            return result;
        }

        /**
         * Forwards the touch when touches are off or the user is in a room. setLocation changes
         * the event object in place, so with a 24-pixel status bar, a touch at y=100 reaches
         * subscribers at y=124.
         */
        private boolean handleTouchEvent(MotionEvent event) {
            if (!touchable || UserMonitor.INSTANCE.isInRoom()) {
                event.setLocation(event.getX(), event.getY() + statusBarHeight);
                RxToolKit.Emit(new ServerNotifyViewTouchEvent(event));
            }
            return true;
        }
    }

    public interface onServerNotifyViewDismiss {
        void onDismiss();
    }

    private onServerNotifyViewDismiss mViewDismiss = null;

    public void setViewDismiss(onServerNotifyViewDismiss dismiss) {
        mViewDismiss = dismiss;
    }

    /**
     * Static, so all instances share it. loadUrl sets it to true, and the dismiss runnable sets it
     * to false only when a listener is registered.
     */
    public static Boolean isShowNotify = false;

    public ServerNotifyView(Context context) {
        this(context, null);
    }

    public ServerNotifyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ServerNotifyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Clears the error flag even when no listener is set. When a listener is set, it marks the
     * notice as hidden and notifies the listener. Each poster removes any pending copy first, so
     * one scheduling leads to one run.
     */
    private final Runnable mDismissRunnable = () -> {
        receiveError = false;
        if (null != mViewDismiss) {
            isShowNotify = false;
            mViewDismiss.onDismiss();
            PLog.i(TAG, "execute dismiss");
        }
    };

    /**
     * The WebView starts out INVISIBLE, so nothing shows until onPageFinished finds no error.
     */
    private void init() {
        mWebView = new ServerNotifyWebView(getContext());
        mWebView.setDrawingCacheEnabled(true);
        mWebView.setVisibility(INVISIBLE);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets an https notice page load http images and media, but not http scripts.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Needed so the page can call the bridge object registered below.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(false);
        // Page loads skip the HTTP cache, so each notice is fetched again.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setAppCachePath(getContext().getApplicationContext().getCacheDir().getAbsolutePath());
        // The page calls sendJSCommend on the object exposed under the name WereWolf and passes a
        // JSON string such as {"action":"notifyExit"}. The work is posted to the handler before
        // any view state is touched.
        mWebView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void sendJSCommend(final String jsCmd) {
                mSafeHandler.post(() -> {
                    PLog.i(TAG, jsCmd);
                    try {
                        JSONObject jsonObject = new JSONObject(jsCmd);
                        // A command with no action field is handled the same way as notifyExit.
                        if (!jsonObject.has("action")) {
                            mSafeHandler.remove(mDismissRunnable);
                            mSafeHandler.post(mDismissRunnable);
                        } else {
                            String action = jsonObject.optString("action");
                            // params may be null. Calling optString on a null params would throw,
                            // and the catch below turns that into a dismiss.
                            JSONObject params = jsonObject.optJSONObject("params");
                            if (TextUtils.equals("notifyExit", action)) {
                                //推出
                                mSafeHandler.remove(mDismissRunnable);
                                mSafeHandler.post(mDismissRunnable);
                            } else if (TextUtils.equals("notifyEnterRoom", action)) {
                                //进入房间
                                if (!TextUtils.isEmpty(params.optString("url")) && !UserMonitor.INSTANCE.isInRoom()) {
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Malformed JSON, or any other exception in this block, dismisses the
                        // notice instead of leaving it on screen.
                        e.printStackTrace();
                        mSafeHandler.remove(mDismissRunnable);
                        mSafeHandler.post(mDismissRunnable);
                    }
                });
            }
        }, "WereWolf");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                PLog.i(TAG, "shouldOverrideUrlLoading: ");
                mSafeHandler.post(() -> mWebView.loadUrl(url));
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                PLog.i(TAG, "onPageStarted: ");
                // Hides the view at the start of each load and resets the error flag, so an error
                // from an earlier page does not carry over.
                mSafeHandler.post(() -> {
                    receiveError = false;
                    mWebView.setVisibility(INVISIBLE);
                });
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                Log.i(TAG, "shouldInterceptRequest: WebView view, String url[" + Thread.currentThread() + "]" + url);
                if (TextUtils.isEmpty(url)) {
                    return null;
                }
                // Only on API 16 to 19 are http and https URLs fetched through HttpTransportUtils.
                // Other API levels and non-http schemes go through the default handling.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                        && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                    if (url.startsWith("http")) {
                        Request request = new Request.Builder().url(url).build();
                        Response response = null;
                        try {
                            response = HttpTransportUtils.execute(request);
                            PLog.i(TAG, "[" + url + "] response code=" + response.code());
                            // A 2xx response is streamed back with its content type as the MIME
                            // type and no charset.
                            if (response.isSuccessful()) {
                                final ResponseBody body = response.body();
                                InputStream inputStream = body.byteStream();
                                String mimeType = body.contentType().type() + "/" + body.contentType().subtype();
                                return new WebResourceResponse(mimeType, null, inputStream);
                            } else {
                                // Any other status closes the response and flags the error for
                                // onPageFinished. Returning null leaves the request to the
                                // WebView's own loader.
                                response.close();
                                mSafeHandler.post(() -> receiveError = true);
                                return null;
                            }
                        } catch (Exception ex) {
                            // A network or parsing failure closes any response already obtained
                            // and is flagged the same way.
                            if (response != null) {
                                response.close();
                            }
                            mSafeHandler.post(() -> receiveError = true);
                            ex.printStackTrace();
                            return null;
                        }
                    }
                    return super.shouldInterceptRequest(view, url);
                } else {
                    return super.shouldInterceptRequest(view, url);
                }
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                Log.i(TAG, "shouldInterceptRequest: WebView view, WebResourceRequest request");
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                PLog.i(TAG, "onPageFinished: ");
                // Settles the result of a load. If any error was recorded, the page stays hidden
                // and the dismiss runs at once; otherwise the page becomes visible.
                mSafeHandler.post(() -> {
                    if (receiveError) {
                        mWebView.setVisibility(INVISIBLE);
                        mSafeHandler.remove(mDismissRunnable);
                        mSafeHandler.post(mDismissRunnable);
                    } else {
                        mWebView.setVisibility(VISIBLE);
                    }
                });
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                PLog.i(TAG, "onReceivedError: ");
                // Posted rather than set directly, so every write to receiveError happens through
                // the handler.
                mSafeHandler.post(() -> receiveError = true);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
        ViewTools.webViewDebug(mWebView);
        // Fills this layout, and it is the only child this class adds.
        addView(mWebView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * time is the delay passed to postDelay before the notice dismisses itself; an error or a
     * close command can end it sooner. The language is appended as "&lg=" plus the language, so
     * "...?id=5" becomes "...?id=5&lg=" followed by the language.
     */
    public void loadUrl(String url, long time) {
        String lang = "&lg=" + ApkToolKit.GetApkLanguage();
        url = url + lang;
        PLog.i(TAG, "loadUrl: " + url);
        isShowNotify = true;
        // Headers come from the global decorator when one is set; otherwise the page loads with an
        // empty header map.
        Map<String, String> map = new HashMap<>();
        if (GlobalDecorateManager.INSTANCE.getHeaderDecorate() != null) {
            GlobalDecorateManager.INSTANCE.getHeaderDecorate().decorateWebViewHeader(map);
        }
        mWebView.loadUrl(url, map);
        // Removing first keeps a single pending dismiss, so calling loadUrl again restarts the
        // countdown.
        mSafeHandler.remove(mDismissRunnable);
        mSafeHandler.postDelay(mDismissRunnable, time);
        Log.i(TAG, "loadUrl: start a dismiss check " + time + SystemClock.uptimeMillis());
    }

    /**
     * Notifies the listener directly and cancels the pending dismiss, but leaves isShowNotify and
     * receiveError unchanged. Once detach has set the WebView to null, this returns early.
     */
    public void clear() {
        if (mSafeHandler == null || mWebView == null) return;
        if (mViewDismiss != null) {
            mViewDismiss.onDismiss();
        }
        mSafeHandler.remove(mDismissRunnable);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        PLog.i(TAG, "onDetachedFromWindow: ");
        // Releases the handler and drops the listener before destroying the WebView. After this,
        // mWebView is null, and setTouchAble and clear skip it.
        mSafeHandler.release();
        mViewDismiss = null;
        if (null != mWebView) {
            mWebView.removeAllViews();
            mWebView.clearHistory();
            mWebView.onPause();
            mWebView.destroyDrawingCache();
            mWebView.destroy();
            mWebView = null;
        }
    }
}
