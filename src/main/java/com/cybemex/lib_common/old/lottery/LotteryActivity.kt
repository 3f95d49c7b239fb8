/*
 * Opens a full-window, transparent WebView that loads one of three lottery pages under the
 * application's base url, chosen by flags that the Launch helpers put into the intent. onCreate
 * configures the WebView, builds the address (decorated, with headers, when a decorator exists)
 * and installs the clients. When the page finishes loading, the loading view is hidden and the
 * page's wakeUpLuckyWheel script is called. A main-page load error shows a toast and finishes the
 * activity. The activity also finishes when a FinishConversationEvent arrives on EventBus, and
 * onDestroy tears the WebView down.
 */
package com.cybemex.lib_common.old.lottery

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.garteria.ToastToolKit
import com.cybemex.lib_common.MainApplication
import com.cybemex.lib_common.R
import com.cybemex.lib_common.old.common.activity.SafeActivity
import com.cybemex.lib_common.old.common.event.FinishConversationEvent
import com.cybemex.lib_common.old.utils.IntentDataHelper
import com.cybemex.lib_common.old.utils.ViewTools
import com.cybemex.lib_tools.network.old.GlobalDecorateManager
import com.orhanobut.logger.Logger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LotteryActivity : SafeActivity() {

    private var webView: WebView? = null
    private var container: ViewGroup? = null
    /**
     * This is the base address plus a trailing slash, and onCreate appends exactly one page path
     * to it.
     */
    private var loadUrl = MainApplication.get().url + "/"
    private lateinit var loading: View
    /**
     * These are page paths relative to the base address, and the animal path spans several
     * segments.
     */
    private val LUCKY_WHEEL = "lucky_wheel"
    private val GOLDEN_EGG = "golden_egg"
    private val ANIMAL_WHEEL = "hl/id/animal_wheel"

    companion object {
        val TAG = "LotteryActivity"

        /**
         * Puts no extras in the intent, so the page choice depends on what IntentDataHelper
         * returns for absent flags.
         */
        fun Launch(context: Context) {
            context.startActivity(Intent(context, LotteryActivity::class.java))
        }

        fun Launch(context: Context, roomId: String, isGoldenEgg: Boolean) {
            val intent = Intent(context, LotteryActivity::class.java)
            IntentDataHelper.setRoomId(intent, roomId)
            IntentDataHelper.setLotteryConfig(intent, isGoldenEgg)
            context.startActivity(intent)
        }

        /**
         * Sets the animal flag instead of the lottery flag, and in onCreate the animal flag takes
         * priority over the lottery flag.
         */
        fun LaunchAnimal(context: Context, roomId: String, isGoldenEgg: Boolean) {
            val intent = Intent(context, LotteryActivity::class.java)
            IntentDataHelper.setRoomId(intent, roomId)

            IntentDataHelper.setAnimalConfig(intent, isGoldenEgg)
            context.startActivity(intent)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lottery)
        container = findViewById(R.id.container)
        webView = findViewById(R.id.webview)
        loading = findViewById(R.id.loading)
        findViewById<View>(R.id.close).setOnClickListener { finish() }
        webView!!.isDrawingCacheEnabled = true
        val settings = webView!!.settings
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        settings.javaScriptEnabled = true
        settings.pluginState = WebSettings.PluginState.ON
        settings.useWideViewPort = true
        settings.setSupportZoom(false)
        // Cached resources are used even when stale, and the network is contacted only when
        // nothing is cached.
        settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        settings.domStorageEnabled = true
        settings.setAppCacheEnabled(true)
        settings.allowFileAccess = true
        // Fixed at 100 so the page ignores the system font scale.
        settings.textZoom = 100
        settings.setAppCachePath(applicationContext.cacheDir.absolutePath)
        webView!!.overScrollMode = View.OVER_SCROLL_NEVER
        ViewTools.webViewDebug(webView)
        // The headers collected here go only with the initial page request passed to loadUrl
        // below.
        val map = HashMap<String, String>()
        /**
         * add global decoration
         * */
        val headerDecorate = GlobalDecorateManager.getHeaderDecorate()
        headerDecorate?.decorateWebViewHeader(map)
        webView!!.setBackgroundColor(Color.TRANSPARENT)
        // Clears the drawable's alpha as well, so the page draws over whatever is behind the
        // WebView.
        webView!!.background.alpha = 0
        val roomId = IntentDataHelper.getRoomID(intent)
        val isLotteryConfig = IntentDataHelper.getLotteryConfig(intent)
        val isAnimalConfig = IntentDataHelper.getAnimalConfig(intent)
        // For example, an animal flag of true gives base/hl/id/animal_wheel whatever the lottery
        // flag is, a lottery flag alone gives base/golden_egg, and neither flag gives
        // base/lucky_wheel.
        loadUrl = loadUrl + if (isAnimalConfig) ANIMAL_WHEEL else if (isLotteryConfig) GOLDEN_EGG else LUCKY_WHEEL
        // With a decorator, the room id is appended with an ampersand after decorateUrl rewrites
        // the address. Without one, the room id opens the query string, for example
        // base/golden_egg?room_id=42.
        if (headerDecorate != null) {
            var url = loadUrl
            url = headerDecorate.decorateUrl(url)
            if (!TextUtils.isEmpty(roomId)) {
                url += "&room_id=$roomId"
            }
            webView!!.loadUrl(url, map)
            Logger.d(TAG, "loadUrl:$url")
        } else {
            if (!TextUtils.isEmpty(roomId)) {
                loadUrl += "?room_id=$roomId"
            }
            webView!!.loadUrl(loadUrl, map)
            Logger.d(TAG, "loadUrl:$loadUrl")
        }
        webView!!.webChromeClient = object : WebChromeClient() {

        }
        webView!!.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Hides the loading view and then calls wakeUpLuckyWheel on every page, including
                // the golden egg and animal pages.
                this@LotteryActivity.runOnUiThreadSafely {
                    loading.visibility = View.GONE
                    webView!!.loadUrl("javascript:wakeUpLuckyWheel()")
                }
            }

            // This overload also fires for failed subresources; only a main-frame failure shows the
            // toast and closes the screen.
            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                if (request?.isForMainFrame == true) {
                    handleError()
                }
            }

            // Older platforms report main-page failures through this overload. Newer ones would
            // reach it only through the request overload's super call, which the override above
            // skips.
            override fun onReceivedError(view: WebView, errorCode: Int, description: String?, failingUrl: String?) {
                Logger.d(TAG, "onReceivedError " + description)
                handleError()
            }

            // Both overloads defer to super, so every request still goes to the network or the
            // cache, and the string form only adds a thread log.
            override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
                return super.shouldInterceptRequest(view, request)
            }

            override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
                Logger.d(TAG, "shouldInterceptRequest: WebView view, String url[" + Thread.currentThread() + "]")
                return super.shouldInterceptRequest(view, url)
            }
        }
        val window = this.window ?: return
        val layoutParams = window.attributes
        // Stretches the window to full size and makes its background transparent, so only the page
        // content shows.
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        window.attributes = layoutParams
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        EventBus.getDefault().register(this)
    }

    private fun handleError() {
        // Posts the toast and finish to the UI thread, so handleError works from any calling
        // thread.
        runOnUiThread {
            ToastToolKit.showShort(R.string.str_lottery_load_error)
            finish()
        }
    }

    /**
     * Any FinishConversationEvent closes this screen, and it is delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAnonymousRolesChangeEvent(event: FinishConversationEvent) {
        finish()
    }

    override fun onActivityWindowInitFinish() {

    }


    override fun onDestroy() {
        super.onDestroy()
        // Detaches the WebView from its container before destroy(), after pausing it and clearing
        // its history, then drops the reference so later calls see null.
        container?.removeAllViews()
        val webView = webView ?: return
        webView.removeAllViews()
        webView.clearHistory()
        webView.onPause()
        webView.destroyDrawingCache()
        webView.destroy()
        this.webView = null
        EventBus.getDefault().unregister(this)
    }

}
