/*
 * Embeds an HTML room game in a voice room: it inflates a container into the room root view,
 * observes the room game-state LiveData and creates, shows, hides or tears down a WebView to
 * match. Room socket messages of type "game_message" are URL-encoded twice and pushed into the
 * page through receiveGameMessage, while the page calls back through a "Game" JavaScript bridge
 * that opens gift or profile screens or forwards commands to the room socket. WebViewClient
 * callbacks are posted through mSafeHandler and switch between the loading and error overlays, and
 * the error view works as a retry button. With showType 1 it also listens to voice volumes and
 * passes the loudest on-seat speaker's avatar to HIGSpeakViewManager. destroy() has to be called
 * to release the WebView, the handler, the socket registration and the observer.
 */
package cybemex.project.hig.view

import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.lifecycle.Observer

import com.R
import com.garteria.PLog
import com.cybemex.lib_common.activity.PersonalInfoActivity
import com.cybemex.lib_common.old.common.exhibition.ExhibitionsActivity
import com.cybemex.lib_common.old.engine.context.ContextHelper
import com.cybemex.lib_common.old.engine.context.VoiceMessageBean
import com.cybemex.lib_common.old.model.EnterRoomResult
import com.cybemex.lib_common.old.model.action.ClientActionRoomGameState
import com.cybemex.lib_common.old.voice.event.VoiceEvent
import com.cybemex.lib_datasource.GlobalUserState
import com.cybemex.lib_voice_engine.GmeVolumeChangeCallback
import com.cybemex.lib_voice_engine.bean.GmeVolumeChangedBean
import com.mirezo.action.Destroyable

import java.net.URLEncoder

import cybemex.project.decorateBackLeft
import cybemex.project.ServerSocketHelperGlobal
import cybemex.project.webViewLoadUrl
import cybemex.project.common.utils.SafeHandler
import com.cybemex.lib_common.old.utils.ViewTools
import cybemex.project.voice.component.VoiceRoomViewContext
import cybemex.project.voice.dialog.TipsDialog
import cybemex.project.voice.handler.AbstractSocketMessageHandler
import cybemex.project.voice.handler.VoiceServerMessageHandler
import cybemex.project.voice.manager.datamanager.VoiceRoomDataSourceManager

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * mViewContext may be null and is only passed on to HIGSpeakViewManager; the instance registers
 * itself for socket messages during init.
 */
class HIGView(private val mRoomRootView: ViewGroup, private val mViewContext: VoiceRoomViewContext?) : AbstractSocketMessageHandler(), Destroyable {

    //显示类型
    private var mShowType: Int = 0

    private val TAG = "HIGView"

    private lateinit var mRoomGameContainer: View
    private lateinit var mRoomGameWebContainer: ViewGroup
    /**
     * Null while no game is loaded; created lazily by loadRoomGameUrl and cleared by
     * releaseRoomGame, so every use goes through a null check.
     */
    private var mRoomGameWebView: HIGWebView? = null
    /**
     * Last URL passed to loadRoomGameUrl, without the user_id/showType query; used to skip
     * reloading the same game and as the origin that navigation must match; reset to empty on
     * release.
     */
    private var mRoomGameUrl: String = ""
    private var mLeft: TextView? = null
    private var mClose: ImageView? = null
    private lateinit var mRoomGameErrorView: View

    private lateinit var mRoomGameLoadingView: View
    /**
     * Set by either onReceivedError and cleared by onPageStarted; onPageFinished reads it to
     * decide between hiding both overlays and keeping the error view.
     */
    private var mRoomGameUrlLoadError = false

    /**
     * All UI work from WebView callbacks and from the JS bridge is posted through this handler; it
     * is released in destroy after the game is torn down.
     */
    private var mSafeHandler: SafeHandler = SafeHandler()

    private var mHIGSpeakViewManager: HIGSpeakViewManager? = null

    /**
     * Taken from the game state's opBar; together with showType 1 it decides whether the left
     * arrow is shown.
     */
    private var mBarVisible: Boolean = true

    /**
     * Inflated without a parent and then appended as the last child of mRoomRootView; must run
     * before initListener, which sets click listeners on the views found here.
     */
    private fun initView() {
        mRoomGameContainer = View.inflate(mRoomRootView.context, R.layout.layout_hig_view, null)
        mRoomGameWebContainer = mRoomGameContainer.findViewById(R.id.room_game_web_container)
        mRoomGameErrorView = mRoomGameContainer.findViewById(R.id.room_game_error)
        mRoomGameLoadingView = mRoomGameContainer.findViewById(R.id.room_game_loading)

        mLeft = mRoomGameContainer.findViewById(R.id.left_arrow)
        mClose = mRoomGameContainer.findViewById(R.id.close)

        decorateBackLeft(mRoomGameContainer.findViewById(R.id.left_arrow))

        mRoomRootView.addView(mRoomGameContainer)
    }

    private fun initListener() {
        VoiceServerMessageHandler.getInstance().registerUIHandler(this)
        VoiceRoomDataSourceManager.getInstance().observerLiveData(VoiceRoomDataSourceManager.getInstance().roomGameState, mGameStateObserver)

        // The error view doubles as a retry button that reloads the last game URL with a fresh
        // query.
        mRoomGameErrorView.setOnClickListener {
            roomGameWebLoadUrl(mRoomGameUrl)
        }

        mLeft?.setOnClickListener {
            EventBus.getDefault().post(VoiceEvent.RoomPageScrollEvent(true))
        }

        // Stopping the game needs confirmation; updateButtonStatus shows this button only to the
        // room master in showType 1.
        mClose?.setOnClickListener {
            val dialog = TipsDialog(mRoomRootView.context)
            dialog.setTitles(R.string.dialog_hint)
            dialog.setTips(R.string.stop_game_message)
            dialog.setConfirm(R.string.confirm) {
                dialog.dismiss()
                VoiceRoomDataSourceManager.getInstance().finishRoomGameIntent()
            }
            dialog.setCancel(R.string.str_cancel) {
                dialog.dismiss()
            }
            dialog.show()
        }
    }

    /**
     * Only "game_message" messages are forwarded, and only while a WebView exists; all others are
     * left to the base handler.
     */
    override fun handleSocketEvent(messageBean: VoiceMessageBean?) {
        super.handleSocketEvent(messageBean)
        messageBean ?: return

        if (mRoomGameWebView != null && TextUtils.equals(messageBean.type, "game_message")) {
            // The payload is URL-encoded twice before it goes into a single-quoted JS string, so
            // the page has to decode twice; e.g. {"a":1} becomes %7B%22a%22%3A1%7D and then
            // %257B%2522a%2522%253A1%257D, with no quote characters left in the literal.
            var player = URLEncoder.encode(messageBean.payload.toString(), "UTF-8")
            player = URLEncoder.encode(player, "UTF-8")
            val payloadString = "javascript: receiveGameMessage('$player')"
            mRoomGameWebView?.loadUrl(payloadString)
        }
    }

    /**
     * Becoming visible reloads or reopens the last URL; an empty mRoomGameUrl makes
     * loadRoomGameUrl return at once, and false does nothing.
     */
    override fun handleIghVisible(visible: Boolean) {
        if (visible) {
            loadRoomGameUrl(mRoomGameUrl)
        }
    }

    override fun handleUpdateMaster(messageBean: VoiceMessageBean?) {
        updateButtonStatus()
    }

    /**
     * After a room restore the buttons are refreshed and the page is told through game_reopened.
     */
    override fun handleRestoreRoom(messageBean: VoiceMessageBean) {
        updateButtonStatus()
        reOpen()
    }

    /**
     * If the game is showing, a new URL is loaded and the page reopened, and the same URL only
     * reopens it; if hidden, the WebView is created when missing, the container made visible, then
     * a new URL loaded or the same one reopened. mRoomGameUrl is stored last, so each comparison
     * is against the previous URL.
     */
    private fun loadRoomGameUrl(url: String?) {
        if (url.isNullOrBlank()) return
        PLog.i(TAG, "loadRoomGameUrl $url")
        if (isRoomGameShowing()) {
            if (!TextUtils.equals(url, mRoomGameUrl)) {
                roomGameWebLoadUrl(url)
            }
            reOpen()
        } else {
            if (mRoomGameWebView == null) {
                createRoomGameWebView()
                addRoomGameWebView()
                PLog.i(TAG, "create and add room game webView")
            }
            mRoomGameContainer.visibility = View.VISIBLE
            if (!TextUtils.equals(url, mRoomGameUrl)) {
                roomGameWebLoadUrl(url)
            } else {
                reOpen()
            }
        }
        // Cannot throw: null and blank URLs returned at the top.
        mRoomGameUrl = url!!
    }


    private fun isRoomGameShowing(): Boolean {
        // Both checks are needed because dismissRoomGame hides the container while keeping the
        // WebView.
        return mRoomGameWebView != null && mRoomGameContainer.visibility == View.VISIBLE
    }


    /**
     * The query is appended with "?" each time; e.g. url "game" with user 42 and showType 1 gives
     * "game?user_id=42&showType=1".
     */
    private fun roomGameWebLoadUrl(url: String?) {
        if (url.isNullOrBlank()) return
        val userId = GlobalUserState.getGlobalState().getUserId()
        val i_url = "$url?user_id=$userId&showType=$mShowType"
        webViewLoadUrl(mRoomGameWebView, i_url)
        reOpen()
    }

    private fun addRoomGameWebView() {
        if (mRoomGameWebView != null) mRoomGameWebContainer.addView(mRoomGameWebView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    /**
     * Built on the application context; the local val shadows the field, so the callbacks below
     * reach the field through this@HIGView, and the field is only assigned at the end.
     */
    private fun createRoomGameWebView() {
        val mRoomGameWebView = HIGWebView(mRoomRootView.context.applicationContext)

        mRoomGameWebView.isDrawingCacheEnabled = true
        val settings = mRoomGameWebView.settings
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        //设置5.0以上https页面按兼容模式加载http资源
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        settings.javaScriptEnabled = true
        settings.pluginState = WebSettings.PluginState.ON
        settings.useWideViewPort = true
        settings.setSupportZoom(false)
        settings.cacheMode = WebSettings.LOAD_DEFAULT
        settings.domStorageEnabled = true
        settings.setAppCacheEnabled(true)
        settings.allowFileAccess = true
        settings.setAppCachePath(mRoomRootView.context.cacheDir.absolutePath)
        settings.textZoom = 100
        mRoomGameWebView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
                val target = Uri.parse(url)
                val game = Uri.parse(mRoomGameUrl)
                if (target.scheme != game.scheme || target.host != game.host || target.port != game.port) {
                    PLog.i(TAG, "blocked navigation $url")
                    return true
                }
                mSafeHandler.postSafely {
                    this@HIGView.mRoomGameWebView?.loadUrl(url)
                }
                return true
            }

            @RequiresApi(Build.VERSION_CODES.KITKAT_WATCH)
            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                // From API 23 the request-based overload below reports errors, so this legacy one
                // stops here to avoid handling a failure twice.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) return
                mSafeHandler.postSafely {
                    PLog.i(TAG, "onReceivedErrorOld")
                    mRoomGameUrlLoadError = true
                    mRoomGameErrorView.visibility = View.VISIBLE
                    mRoomGameLoadingView.visibility = View.GONE
                }
            }

            @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                // Only main-frame failures switch to the error view; failing subresources leave
                // the page as it is.
                if (request != null && request.isForMainFrame) {
                    mSafeHandler.postSafely {
                        PLog.i(TAG, "onReceivedErrorNew " + request.url)
                        mRoomGameUrlLoadError = true
                        mRoomGameErrorView.visibility = View.VISIBLE
                        mRoomGameLoadingView.visibility = View.GONE
                    }
                }
            }

            override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
                return super.shouldInterceptRequest(view, request)
            }

            // Every page start makes the WebView visible again after an earlier error, clears the
            // error flag and shows the loading view.
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                mSafeHandler.postSafely {
                    PLog.i(TAG, "onPageStarted")
                    this@HIGView.mRoomGameWebView?.visibility = View.VISIBLE
                    mRoomGameUrlLoadError = false
                    mRoomGameErrorView.visibility = View.GONE
                    mRoomGameLoadingView.visibility = View.VISIBLE
                }
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                mSafeHandler.postSafely {
                    PLog.i(TAG, "onPageFinished")
                    if (!mRoomGameUrlLoadError) {
                        mRoomGameErrorView.visibility = View.GONE
                        mRoomGameLoadingView.visibility = View.GONE
                    } else {
                        // On error the WebView is hidden so the error view stands alone until the
                        // next onPageStarted.
                        this@HIGView.mRoomGameWebView?.visibility = View.INVISIBLE
                        mRoomGameErrorView.visibility = View.VISIBLE
                        mRoomGameLoadingView.visibility = View.GONE
                    }
                }
            }
        }

        // Exposed to page JavaScript as window.Game; these methods run on a WebView background
        // thread, which is why the profile launch is posted through mSafeHandler.
        mRoomGameWebView.addJavascriptInterface(object {

            // 游戏h5 上报的
            @JavascriptInterface
            fun sendJSCommend(json: String?) {

            }

            // 转发给游戏服务器
            @JavascriptInterface
            fun postNativeDirectlyCommend(type: String?, payload: String?) {
                // A null type or payload makes the call do nothing.
                if (type == null) return
                if (payload == null) return
                PLog.i(TAG, "postNativeDirectlyCommend type:$type,payload:$payload")
                // A gift request reads "id" and opens the exhibition screen only for a user found
                // in the room data; a payload that is not a JSON object makes JSONObject throw.
                if (TextUtils.equals(type, "NATIVE_SEND_GIFT")) {
                    //表明是requestGift
                    val jsonObject = JSONObject(payload)
                    val user_id = jsonObject.optString("id")
                    if (!user_id.isNullOrBlank()) {
                        val user = VoiceRoomDataSourceManager.getInstance().findUserById(user_id)
                        user?.let {
                            ExhibitionsActivity.startActivityFromAudio(mRoomRootView.context, user_id, user.name, user.sex, user.avatar, user.position)
                        }
                    }
                    return
                } else if(TextUtils.equals(type,"showUserInfo")){
                    val jsonObject = JSONObject(payload)
                    val userId = jsonObject.optString("user_id")
                    if(!userId.isNullOrBlank()){
                        mSafeHandler.postSafely {
                            PersonalInfoActivity.Launch(mRoomRootView.context,userId,true)
                        }
                    }
                    return
                }
                // Any other type is forwarded under HIG_GAME_MESSAGE with the raw type, the parsed
                // payload and the current game state's serverKeyString, which is null when there
                // is no state.
                val keyString =ServerSocketHelperGlobal.HIG_GAME_MESSAGE
                val jsonObject = JSONObject(payload)
                val high = VoiceRoomDataSourceManager.getInstance().roomGameState.value
                ServerSocketHelperGlobal.sendHigMessageToRoomSocket(keyString ,type, jsonObject, high?.serverKeyString)
            }
        }, "Game")
        mRoomGameWebView.webChromeClient = object : WebChromeClient() {

        }
        ViewTools.webViewDebug(mRoomGameWebView)
        // Transparent so the container behind it shows where the page draws nothing.
        mRoomGameWebView.setBackgroundColor(Color.TRANSPARENT)
        this.mRoomGameWebView = mRoomGameWebView
    }

    /**
     * Registered by the observer only for showType 1 and removed in releaseRoomGame; all the work
     * runs in a block posted to mSafeHandler.
     */
    private val mGmeVolumeChangeCallback: GmeVolumeChangeCallback = object : GmeVolumeChangeCallback {
        override fun onGmeVolumeChange(bean: GmeVolumeChangedBean) {
            try {
                mSafeHandler.post {
                    val intent = bean.intent ?: return@post
                    // The intent extras map speaker uid strings to volume values.
                    val speakers = intent.extras
                    val users = VoiceRoomDataSourceManager.getInstance().onSeatUsers
                    var maxVolume = 0
                    var loudestSpeaker:EnterRoomResult.EnterRoomUserItem? = null
                    if(speakers != null)
                    {
                        if(speakers.size() > 0)
                        {
                            var speakerIds = speakers.keySet()
                            if( !speakerIds.isNullOrEmpty())
                            {
                                // Only on-seat users whose uid string is a key are compared, and
                                // the strict > keeps the first seat user on a tie; e.g.
                                // {"7":3,"9":8} picks uid 9 with 8.
                                users.forEach {
                                        val mID = it.uid.toString()
                                        if (speakerIds.contains(mID))
                                        {
                                            val volume = speakers[mID] as Int
                                            if( volume > maxVolume){
                                                maxVolume = volume
                                                loudestSpeaker = it
                                            }
                                            PLog.i(TAG,"speakers: "+ it.name+" uid: "+it.uid+" volume: "+volume)
                                        }
                                    }
                                // A loudest volume of 5 or less adds nothing, so with
                                // {"7":3,"9":5} no avatar is passed on.
                                if( maxVolume > 5)
                                {
                                    mHIGSpeakViewManager?.add(loudestSpeaker?.avatar)
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun priority(): Int {
            return 10
        }

    }

    /**
     * showType and opBar are copied first so later calls read the new values. Not in game releases
     * everything; in game with showWebView or showType 1 loads the URL; otherwise the container is
     * only hidden. The game type goes to the WebView last, and is lost when release has cleared
     * it.
     */
    private val mGameStateObserver = Observer<ClientActionRoomGameState> {
        if (it != null) {
            mShowType = it.showType
            mBarVisible = it.opBar
            if (it.inGame) {
                if (it.showWebView || mShowType == 1) {
                    loadRoomGameUrl(it.gameUrl)
                    // The null check creates the speaker manager and registers the volume callback
                    // once per game; releaseRoomGame resets it to null.
                    if (mShowType == 1 && mHIGSpeakViewManager == null) {
                        mHIGSpeakViewManager = HIGSpeakViewManager(mRoomGameContainer.findViewById<View>(R.id.mic) as ViewGroup, mViewContext)
                        mHIGSpeakViewManager?.updateViewLocation(it.speakLocation)
                        ContextHelper.getVoiceRoomContext()?.addVolumeChangeCallback(mGmeVolumeChangeCallback)
                    }
                    updateButtonStatus()
                } else {
                    dismissRoomGame()
                }
            } else
                releaseRoomGame()

            mRoomGameWebView?.setCurGameType(it.gameType)
        }
    }

    /**
     * Properties initialise in declaration order, so mGmeVolumeChangeCallback and
     * mGameStateObserver must stay declared above this block, or initListener would register a
     * null observer.
     */
    init {
        initView()
        initListener()
    }

    /**
     * The WebView and mRoomGameUrl are kept, so a later load of the same URL only reopens the
     * page.
     */
    private fun dismissRoomGame() {
        mRoomGameContainer.visibility = View.GONE
        mHIGSpeakViewManager?.destroy()
    }

    /**
     * The WebView is paused and destroyed, removed from its container and the field cleared;
     * resetting mRoomGameUrl makes the next game load even if its URL matches.
     */
    private fun releaseRoomGame() {
        PLog.i(TAG, "releaseRoomGame")
        val mRoomGameWebView = mRoomGameWebView
        if (mRoomGameWebView != null) {
            mRoomGameWebView.removeAllViews()
            mRoomGameWebView.clearHistory()
            mRoomGameWebView.onPause()
            mRoomGameWebView.destroyDrawingCache()
            mRoomGameWebView.destroy()
            mRoomGameWebContainer.removeView(mRoomGameWebView)
            this.mRoomGameWebView = null
        }
        ContextHelper.getVoiceRoomContext()?.removeVolumeChangeCallback(mGmeVolumeChangeCallback)
        mHIGSpeakViewManager?.destroy()
        // allow the next game to recreate the manager and re-register the volume callback
        mHIGSpeakViewManager = null
        mRoomGameContainer.visibility = View.GONE
        mRoomGameUrl = ""
    }

    fun reOpen() {
        PLog.i(TAG, "game_reopened")
        // Calls the page's global game_reopened function through a javascript: URL; does nothing
        // without a WebView.
        mRoomGameWebView?.loadUrl("javascript:game_reopened()")
    }


    private fun updateButtonStatus() {
        // The left arrow needs both opBar and showType 1; the close button needs showType 1 and
        // the current user being master.
        if (mBarVisible && mShowType == 1) {
            mLeft?.visibility = View.VISIBLE
        } else mLeft?.visibility = View.GONE

        if (mShowType == 1 && VoiceRoomDataSourceManager.getInstance().selfIsMaster()) {
            mClose?.visibility = View.VISIBLE
        } else {
            mClose?.visibility = View.GONE
        }
    }

    /**
     * Tears the game down first, then releases the handler and drops the socket and LiveData
     * registrations made in initListener.
     */
    override fun destroy() {
        releaseRoomGame()
        mSafeHandler.release()
        VoiceServerMessageHandler.getInstance().unRegisterUIHandler(this)
        VoiceRoomDataSourceManager.getInstance().clearObserverForLiveData(VoiceRoomDataSourceManager.getInstance().roomGameState, mGameStateObserver)
    }
}
