/*
 * Builds the voice room screen by finding the title, main and speak containers inside the given
 * view and handing each to its own component. Construction runs view setup, initial data display
 * and listener registration in that order, so the components exist before any data or callback
 * reaches them. After that, server messages, connection changes and LiveData updates are passed on
 * to the components, and most of these paths are guarded by the isInit flag. destroy() clears that
 * flag, undoes the listener and observer registrations made during init, and destroys the three
 * components.
 */
package cybemex.project.voice.component

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.Observer

import com.R
import com.garteria.RxToolKit
import com.garteria.transport.TransportHelper
import com.cybemex.lib_common.old.effect.EffectsUtils
import com.cybemex.lib_common.old.engine.context.ContextHelper
import com.cybemex.lib_common.old.engine.context.IVoiceRoomContext
import com.cybemex.lib_common.old.engine.context.VoiceMessageBean
import com.cybemex.lib_common.old.voice.config.VoiceRoomConfig
import com.mirezo.action.Destroyable

import cybemex.project.turnContextIntoActivity
import cybemex.project.common.share.PublicShareManager
import cybemex.project.voice.handler.AbstractSocketMessageHandler
import cybemex.project.voice.handler.VoiceServerMessageHandler
import cybemex.project.voice.manager.datamanager.VoiceRoomDataSourceManager
import cybemex.project.voice.musiccompany.MusicStockActivity
import cybemex.project.voice.musiccompany.concrete.MusicCompanyDataSource
import cybemex.project.voice.utils.PositionHelper
import cybemex.project.voice.utils.VoiceRoomDecorate
import cybemex.share.CommonShareUtils

class VoiceRoomMainViewNew constructor(private val mContainer: View,
                                       private val mViewContext: VoiceRoomViewContext?)
    : AbstractSocketMessageHandler(), Destroyable, VoiceRoomConnectListener, VoiceRoomPagerListener {

    private lateinit var mRoomViewContainer: ViewGroup
    private lateinit var mTitleViewContainer: ViewGroup
    private lateinit var mMainViewContainer: ViewGroup
    private lateinit var mSpeakViewContainer: ViewGroup
    private lateinit var mTitleViewComponent: VoiceTitleViewComponent
    lateinit var mMainViewComponent: VoiceMainViewComponent
    private lateinit var mSpeakViewComponent: VoiceSpeakViewComponent
    private var audioConnect: Boolean = false
    private var gameConnect: Boolean = false
    /**
     * Starts true and is set false only in destroy(); the change*, update*, onBackPressed,
     * onOnLineNumberClicked and handle*Event methods do their UI work only while it is true.
     */
    private var isInit = true //防止onDestroy之后收到消息崩溃

    /**
     * Construction throws a NullPointerException if ContextHelper returns no voice room context.
     */
    private val mRoomContext: IVoiceRoomContext = ContextHelper.getVoiceRoomContext()!!

    /**
     * Pushes each room user count from LiveData into the title component; null values are skipped.
     */
    private val mRoomUserNumObserver = Observer<Int> {
        if (it != null) {
            mTitleViewComponent.updateOnLineNumber(it)
        }
    }

    /**
     * Assigned in initView because it captures the ordered-count TextView found there; destroy()
     * needs the same instance to detach it from orderedCount.
     */
    private lateinit var mOrderedCountObserver: Observer<Int>

    /**
     * The order matters: initData and initListener use the components that initView creates.
     */
    init {
        initView()
        initData()
        initListener()
    }

    private fun initView() {
        mRoomViewContainer = mContainer.findViewById(R.id.voice_room_container) as ViewGroup
        // The value returned by the decoration step is later converted to a float and used as the
        // pet position in the main view.
        val petView = VoiceRoomDecorate.decorateRoomView(mRoomViewContainer)
        mTitleViewContainer = mRoomViewContainer.findViewById(R.id.rl_title_container) as ViewGroup
        mMainViewContainer = mRoomViewContainer.findViewById(R.id.voice_container) as ViewGroup
        mSpeakViewContainer = mRoomViewContainer.findViewById(R.id.voice_speak_container) as ViewGroup

        mTitleViewComponent = VoiceTitleViewNew(mContainer.context, mTitleViewContainer)
        mMainViewComponent = VoiceMainViewNew(mContainer.context, mMainViewContainer, mContainer)
        mSpeakViewComponent = VoiceSpeakViewNew(mSpeakViewContainer, mViewContext)
        //设置宠物的相对位置
        val mainViewNew = mMainViewComponent as VoiceMainViewNew
        mainViewNew.setPetPositionA(petView.toFloat())
        // Runs after a 1000 ms delay, so the speak view's thumbPosition is read at that moment,
        // not during construction.
        safeHandler.postDelaySafely({
            //设置拇指的相对位置
            (mMainViewComponent as VoiceMainViewNew).setThumbPosition((mSpeakViewComponent as VoiceSpeakViewNew).thumbPosition)
        }, 1000)

        //KTV 入口
        mContainer.findViewById<View>(R.id.iv_ktv).setOnClickListener {
            // Passes 0 as the second argument; mViewContext must be non-null when the icon is
            // clicked.
            MusicStockActivity.Launch(mViewContext!!.getContext(), 0)
        }
        //点歌数量
        val tv_ordered = mContainer.findViewById<TextView>(R.id.tv_ordered_number)
        // A count of 3 shows the badge with "3"; 0 or a negative count hides it, but the text is
        // still set.
        mOrderedCountObserver = Observer<Int> {
            if (it > 0) {
                tv_ordered.visibility = View.VISIBLE
            } else {
                tv_ordered.visibility = View.GONE
            }
            tv_ordered.text = it.toString()
        }
        VoiceRoomDataSourceManager.getInstance().observerLiveData(MusicCompanyDataSource.orderedCount, mOrderedCountObserver)
    }

    private fun initData() {
        mMainViewComponent.updateMasterUI()
        mSpeakViewComponent.handleSpeak(false)
        mTitleViewComponent.displayData()
        mMainViewComponent.displayData()
        mSpeakViewComponent.displayData()
        switchUI()
        // Connection indicators start as disconnected until onAudioConnected or onSocketConnected
        // report otherwise.
        mTitleViewComponent.updateWifiState(false)
        mMainViewComponent.updateAudioEngineState(false)
        // audioConnect and gameConnect are still false here, so these calls store and show the
        // disconnected state again.
        changeAudioSocketConnectedState(audioConnect)
        changeGameSocketConnectedState(gameConnect)
        updateOnLineNumber()
        if (PositionHelper.isMaster()) {
            updateMasterUI()
        }

        //进入房间
        try {
            // Falls back to -1 and false when the view context or its repository is null; an
            // exception is only printed, so entering the room goes on.
            val catPosition = mViewContext?.repository?.selfPosition ?: -1
            val catIsMale = mViewContext?.repository?.selfIsUpSeat() ?: false
            EffectsUtils.postUpdateContextData(catPosition, 0, catIsMale)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        mMainViewComponent.onReEnter()
        //在线人数监听
        VoiceRoomDataSourceManager.getInstance().observerLiveData(VoiceRoomDataSourceManager.getInstance().getRoomUserNum(), mRoomUserNumObserver)

        // Posted to the container's queue, so it runs after the current work and reads the voice
        // config's right value at that later moment.
        mContainer.post {
            EffectsUtils.postUpdateRoomRight(VoiceRoomDataSourceManager.getInstance().voiceConfig.right)
        }
    }

    private fun initListener() {
        //设置不处理
        mTitleViewComponent.onSettingClicked(null)
        //分享
        mTitleViewComponent.onShareClicked {
            val content = PublicShareManager.getVoiceRoomShareContent()
            if (content != null) {
                // When the context has no Activity behind it, null is passed as the view; only a
                // non-null result is stored under "voice_content_view".
                CommonShareUtils.screenBitmapShare(mContainer.context.turnContextIntoActivity()?.findViewById(android.R.id.content), content.jump_screen)?.let {
                    TransportHelper.putTransportable("voice_content_view", it)
                }
            }
        }
        // destroy() removes each of these three registrations.
        mViewContext?.registerConnectedListener(this)
        VoiceServerMessageHandler.getInstance().registerUIHandler(this)
        mViewContext?.registerPagerListener(this)
    }

    /**
     * Connection callback; unlike changeAudioSocketConnectedState, it neither stores the state nor
     * checks isInit.
     */
    override fun onAudioConnected(connected: Boolean) {
        mTitleViewComponent.updateWifiState(connected)
        mMainViewComponent.updateAudioEngineState(connected)
    }

    override fun onSocketConnected(connected: Boolean) {
        mMainViewComponent.updateSocketState(connected)
    }

    override fun onPagerSelected(pager: VoiceRoomViewContext.Pager) {

    }

    /**
     * Stores the state in audioConnect, then updates the title's wifi indicator and the main
     * audio-engine state only while isInit is true.
     */
    private fun changeAudioSocketConnectedState(isConnected: Boolean) {
        audioConnect = isConnected
        if (isInit) {
            mTitleViewComponent.updateWifiState(isConnected)
            mMainViewComponent.updateAudioEngineState(isConnected)
        }
    }

    private fun changeGameSocketConnectedState(isConnected: Boolean) {
        gameConnect = isConnected
        if (isInit) {
            mMainViewComponent.updateSocketState(isConnected)
        }
    }

    /**
     * Reads the current size once from the data source manager; later changes come through
     * mRoomUserNumObserver.
     */
    private fun updateOnLineNumber() {
        if (isInit) {
            mTitleViewComponent.updateOnLineNumber(VoiceRoomDataSourceManager.getInstance().getOnLineUsersSize())
        }
    }

    private fun onBackPressed(onBackPressedListener: View.OnClickListener) {
        if (isInit) {
            mTitleViewComponent.onBackPressed(onBackPressedListener)
        }
    }

    private fun onOnLineNumberClicked(onOnLineNumberClickedListener: View.OnClickListener?) {
        if (isInit) {
            mTitleViewComponent.onOnLineNumberClicked(onOnLineNumberClickedListener)
        }
    }

    private fun updateMasterUI() {
        mTitleViewComponent.updateMasterUI()
        mMainViewComponent.updateMasterUI()
    }

    /**
     * Calls switchUI only when VoiceRoomConfig.needChangeUI() returns true.
     */
    override fun handleUpdateTitle(messageBean: VoiceMessageBean) {
        if (VoiceRoomConfig.needChangeUI()) {
            switchUI()
        }
    }

    private fun switchUI() {
    }

    /**
     * The base handler runs first, then the event goes to the title, main and speak components in
     * that order.
     */
    override fun handleMessageEvent(event: VoiceMessageBean) {
        if (isInit) {
            super.handleMessageEvent(event)
            mTitleViewComponent.handleServerEvent(event)
            mMainViewComponent.handleServerEvent(event)
            mSpeakViewComponent.handleServerEvent(event)
        }
    }

    /**
     * Responses go to the base handler and then only to the main component.
     */
    override fun handleResponseEvent(event: VoiceMessageBean) {
        if (isInit) {
            super.handleResponseEvent(event)
            mMainViewComponent.handleServerResponseEvent(event)
        }
    }

    override fun handleRestoreRoom(messageBean: VoiceMessageBean) {
        if (VoiceRoomConfig.needChangeUI()) {
            switchUI()
        }

        VoiceRoomConfig.isIsKTV()
    }

    /**
     * Passes activity results on to the main component only.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        mMainViewComponent.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * isInit is cleared first, so messages that arrive during teardown are dropped before the
     * components are destroyed.
     */
    override fun destroy() {
        isInit = false
        mViewContext?.unregisterConnectedListener(this)
        mViewContext?.unregisterPagerListener(this)
        VoiceServerMessageHandler.getInstance().unRegisterUIHandler(this)
        VoiceRoomDataSourceManager.getInstance().clearObserverForLiveData(VoiceRoomDataSourceManager.getInstance().getRoomUserNum(), mRoomUserNumObserver)
        VoiceRoomDataSourceManager.getInstance().clearObserverForLiveData(MusicCompanyDataSource.orderedCount, mOrderedCountObserver)
        RxToolKit.UnRegister(this)
        mTitleViewComponent.destroy()
        mMainViewComponent.destroy()
        mSpeakViewComponent.destroy()
    }

    /**
     * Passes the view to the speak component's exclusion list.
     */
    fun addSpeakExclusionView(view: View) {
        mSpeakViewComponent.addExclusionView(view)
    }
}
