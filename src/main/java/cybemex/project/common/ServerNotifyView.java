/*
 * Overlay that shows a server notification page in a transparent full-size WebView and dismisses
 * itself through a callback. loadUrl starts the page with decorated headers and schedules
 * mDismissRunnable after the given duration; page errors, a notifyExit message, a message without
 * an action or a malformed message replace that with an immediate dismiss. Page callbacks and
 * JavaScript messages are posted through mSafeHandler, where receiveError is tracked:
 * onPageStarted hides the WebView and clears it, errors set it, and onPageFinished either shows
 * the page or dismisses. Touches on the inner WebView can be re-emitted through RxToolKit, shifted
 * by the status bar height.
 */
package cybemex.project.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.garteria.PLog;
import com.garteria.RxToolKit;
import com.garteria.transport.HttpTransportUtils;
import com.garteria.view.ScreenUtils;
import com.cybemex.lib_common.old.AppGotoManager;
import com.cybemex.lib_tools.network.old.GlobalDecorateManager;

import java.io.InputStream;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import cybemex.project.UserMonitor;
import cybemex.project.common.utils.SafeHandler;
import com.cybemex.lib_common.old.utils.ViewTools;

import org.json.JSONObject;

public class ServerNotifyView extends FrameLayout {

    private static final String TAG = "ServerNotifyView";
    private ServerNotifyWebView mWebView;
    /**
     * Carries all page state changes and dismiss scheduling; it is released in
     * onDetachedFromWindow.
     */
    private final SafeHandler mSafeHandler = new SafeHandler();
    /**
     * Set by load errors and non-successful intercepted responses, cleared by onPageStarted and by
     * a dismiss; onPageFinished reads it.
     */
    private boolean receiveError = false;

    private boolean touchable = false;
    private final int statusBarHeight = ScreenUtils.dip2px(25);
    private onServerNotifyViewDismiss mViewDismiss = null;

    /**
     * Stored here and forwarded to the inner WebView, which decides whether touches are
     * re-emitted; the null check covers calls after detach.
     */
    public void setTouchAble(boolean able) {
        touchable = able;
        if (mWebView != null) {
            mWebView.setTouchAble(able);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public void setViewDismiss(onServerNotifyViewDismiss viewDismiss) {
        mViewDismiss = viewDismiss;
    }

    /**
     * Clears receiveError and notifies the listener; every dismiss path first removes any pending
     * copy so only one run stays queued.
     */
    private final Runnable mDismissRunnable = () -> {
        receiveError = false;
        if (mViewDismiss != null) {
            mViewDismiss.onDismiss();
            PLog.i(TAG, "execute dismiss");
        }
    };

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

    private void init() {
        mWebView = new ServerNotifyWebView(getContext());
        // Starts invisible so nothing shows until onPageFinished confirms the page loaded without
        // error.
        mWebView.setDrawingCacheEnabled(true);
        mWebView.setVisibility(View.INVISIBLE);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCachePath(getContext().getApplicationContext().getCacheDir().getAbsolutePath());
        // Exposes sendJSCommend to page scripts under the name "WereWolf"; JavaScript bridge calls
        // arrive off the UI thread, so the body is posted to mSafeHandler before touching state.
        mWebView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void sendJSCommend(String message) {
                mSafeHandler.postSafely(() -> {
                    PLog.i(TAG, message);
                    try {
                        JSONObject messageObj = new JSONObject(message);
                        // A JSON message without an "action" key is treated as a request to close.
                        if (!messageObj.has("action")) {
                            mSafeHandler.removeCallbacks(mDismissRunnable);
                            mSafeHandler.postSafely(mDismissRunnable);
                            return;
                        }
                        String action = messageObj.optString("action");
                        JSONObject parameter = messageObj.optJSONObject("params");
                        if (TextUtils.equals("notifyExit", action)) {
                            mSafeHandler.removeCallbacks(mDismissRunnable);
                            mSafeHandler.postSafely(mDismissRunnable);
                        } else if (TextUtils.equals("notifyEnterRoom", action)) {
                            // If "params" is missing, parameter is null, this call throws, and the
                            // catch below dismisses the view.
                            String url = parameter.optString("url");
                            if (TextUtils.isEmpty(url)) {
                                return;
                            }
                            //只会在非房间的时候去响应操作
                            if (!UserMonitor.INSTANCE.isInRoom()) {
                                AppGotoManager.Companion.sendAppGotoToReact(url);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        mSafeHandler.removeCallbacks(mDismissRunnable);
                        mSafeHandler.postSafely(mDismissRunnable);
                    }
                });
            }
        }, "WereWolf");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                PLog.i(TAG, "shouldOverrideUrlLoading: ");
                // Every navigation is cancelled and reloaded in this WebView via the handler; the
                // reload uses loadUrl without the decorated headers.
                mSafeHandler.postSafely(() -> mWebView.loadUrl(url));
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                PLog.i(TAG, "onPageStarted: ");
                // A new page resets the error flag and hides the view until it finishes.
                mSafeHandler.postSafely(() -> {
                    receiveError = false;
                    mWebView.setVisibility(View.INVISIBLE);
                });
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                Log.i(TAG, "shouldInterceptRequest: WebView view, String url[" + Thread.currentThread() + "]" + url);
                if (TextUtils.isEmpty(url)) {
                    return null;
                }
                // Only on API 16 to 19 are URLs starting with "http" fetched manually through
                // HttpTransportUtils; on other versions loading is left to the WebView.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                    if (url.startsWith("http")) {
                        final Request request = new Request.Builder().url(url).build();
                        Response response = null;
                        try {
                            response = HttpTransportUtils.execute(request);
                            PLog.i(TAG, "[" + url + "] response code=" + response.code());

                            if (response.isSuccessful()) {
                                ResponseBody body = response.body();
                                InputStream is = body.byteStream();
                                MediaType type = body.contentType();
                                // The MIME type drops parameters, e.g. "text/html; charset=utf-8"
                                // becomes "text/html", and the encoding is passed as null; a
                                // missing content type throws and is handled by the catch.
                                String mimeType = type.type() + "/" + type.subtype();
                                // The open body stream is handed to the WebView, so the response
                                // is not closed on this path.
                                return new WebResourceResponse(mimeType, null, is);
                            } else {
                                // A non-2xx response is closed and marks the load as failed.
                                response.close();
                                mSafeHandler.postSafely(() -> receiveError = true);
                                return null;
                            }
                        } catch (Exception e) {
                            if (response != null) {
                                response.close();
                            }
                            // Network failures and null body or content type errors mark the load
                            // failed; returning null lets the WebView fetch the URL itself, but
                            // receiveError stays set.
                            mSafeHandler.postSafely(() -> receiveError = true);
                            e.printStackTrace();
                            return null;
                        }
                    } else {
                        return super.shouldInterceptRequest(view, url);
                    }
                } else {
                    return super.shouldInterceptRequest(view, url);
                }
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Defers to super, whose default implementation calls the String-URL overload
                // above, so the API range check there still decides manual fetching.
                Log.i(TAG, "shouldInterceptRequest: WebView view, WebResourceRequest request");
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                PLog.i(TAG, "onPageFinished: ");
                mSafeHandler.postSafely(() -> {
                    // Errors recorded during loading keep the view hidden and dismiss immediately
                    // instead of waiting for the timer.
                    if (receiveError) {
                        mWebView.setVisibility(View.INVISIBLE);
                        mSafeHandler.removeCallbacks(mDismissRunnable);
                        mSafeHandler.postSafely(mDismissRunnable);
                    } else {
                        mWebView.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                PLog.i(TAG, "onReceivedError: ");
                // Only sets the flag; the dismiss happens when onPageFinished sees it.
                mSafeHandler.postSafely(() -> receiveError = true);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
        ViewTools.webViewDebug(mWebView);
        addView(mWebView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void loadUrl(String url, long duration) {
        PLog.i(TAG, "loadUrl: " + url);
        HashMap<String, String> header = new HashMap<>();
        // When a header decorator is registered it fills the header map; otherwise the page loads
        // with no extra headers.
        if (GlobalDecorateManager.INSTANCE.getHeaderDecorate() != null) {
            GlobalDecorateManager.INSTANCE.getHeaderDecorate().decorateWebViewHeader(header);
        }
        mWebView.loadUrl(url, header);
        // Replaces any earlier timer so the view auto-dismisses duration ms after the latest
        // loadUrl, e.g. 5000 gives five seconds unless an error or notifyExit dismisses sooner.
        mSafeHandler.removeCallbacks(mDismissRunnable);
        mSafeHandler.postDelaySafely(mDismissRunnable, duration);
        Log.i(TAG, "loadUrl: start a dismiss check " + duration);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        PLog.i(TAG, "onDetachedFromWindow: ");
        // Releasing the handler and clearing the listener first means a later dismiss has no
        // listener to call; the WebView is then torn down and set to null.
        mSafeHandler.release();
        mViewDismiss = null;
        if (mWebView != null) {
            mWebView.removeAllViews();
            mWebView.clearHistory();
            mWebView.onPause();
            mWebView.destroyDrawingCache();
            mWebView.destroy();
            mWebView = null;
        }
    }

    /**
     * Carries the shifted MotionEvent through RxToolKit to subscribers of this event type.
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

    public interface onServerNotifyViewDismiss {
        void onDismiss();
    }

    /**
     * WebView whose touches are handled normally and, when not touchable or while the user is in a
     * room, also re-emitted with a status-bar offset.
     */
    private static class ServerNotifyWebView extends WebView {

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

        private boolean touchable = false;
        private final float statusBarHeight;

        public void setTouchAble(boolean able) {
            touchable = able;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            boolean bool = super.onTouchEvent(event);
            // The non-short-circuit & always runs handleTouchEvent, and since that returns true
            // the result equals the WebView's own.
            return bool & handleTouchEvent(event);
        }

        private boolean handleTouchEvent(MotionEvent event) {
            // Emits when the view is not touchable or the user is in a room; a touchable view
            // outside a room keeps touches to itself.
            if (!touchable || UserMonitor.INSTANCE.isInRoom()) {
                // shift by the status bar height before forwarding the touch
                event.setLocation(event.getX(), event.getY() + statusBarHeight);
                // The event object is modified in place after super handled it, e.g. y 100 with a
                // 75-pixel status bar is emitted as y 175.
                RxToolKit.Emit(new ServerNotifyViewTouchEvent(event));
            }
            return true;
        }
    }
}
