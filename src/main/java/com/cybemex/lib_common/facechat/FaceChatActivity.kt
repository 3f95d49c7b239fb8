/*
 * Runs a face-chat voice room whose scene is drawn by a shared Unity player embedded in the
 * activity. onCreate takes the room bean handed over through TransportHelper, builds the view and
 * the Unity surface, asks Unity to load the chat scene, registers the RxToolKit and EventBus
 * listeners, and then enters the audio room once the microphone permission is granted. Unity
 * replies through eventListener: seat coordinates move UI overlays, the local player's clothes
 * update starts a face-tracking pipeline whose output is sent to the room, and scene loads drive
 * both setup and exit. A normal leave goes through Unity: notifyUnityExitRoom switches to the
 * fitting-room scene, and that scene's load callback runs doExitRoom, which tears everything down
 * before exitRoomStep finishes the activity. Lifecycle, memory and input callbacks are forwarded
 * to the Unity player whenever one is attached.
 */
package com.cybemex.lib_common.facechat

import android.Manifest
import android.content.ComponentCallbacks2
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.constraintlayout.widget.Group
import com.alibaba.fastjson.JSON
import com.garteria.PLog
import com.garteria.PicassoUtils
import com.garteria.RxToolKit
import com.garteria.ToastToolKit
import com.garteria.picture.GlideApp
import com.garteria.transport.TransportHelper
import com.garteria.view.ScreenUtils
import com.garteria.view.keyboard.KeyboardHeightManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.welmeren.face.MediaPipeSolver
import com.cybemex.lib_common.MainApplication
import com.cybemex.lib_common.R
import com.cybemex.lib_common.ReportUtils
import com.cybemex.lib_common.databinding.ActivityFaceChatBinding
import com.cybemex.lib_common.dialog.VoiceInviteFriendDialog
import com.cybemex.lib_common.dialog.VoiceLeaveDialog
import com.cybemex.lib_common.event.EnterRoomSceneLoaded
import com.cybemex.lib_common.facechat.dialog.ChatProfileDialog
import com.cybemex.lib_common.facechat.dialog.FaceChatOnlineUserDialog
import com.cybemex.lib_common.old.common.activity.RoomSafeActivity
import com.cybemex.lib_common.old.common.dialog.MsgDialog
import com.cybemex.lib_common.old.common.event.FinishConversationEvent
import com.cybemex.lib_common.old.common.event.ServerEvent
import com.cybemex.lib_common.old.common.event.SocketEvent
import com.cybemex.lib_common.old.common.event.ViewEvent
import com.cybemex.lib_common.old.common.exhibition.card.CardEvent
import com.cybemex.lib_common.old.common.exhibition.gift.GiftEvent
import com.cybemex.lib_common.old.common.msg.RoomTempManager
import com.cybemex.lib_common.old.common.union.UnifiedBridgeHelper
import com.cybemex.lib_common.old.effect.EffectsManager
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper
import com.cybemex.lib_common.old.engine.context.ContextHelper
import com.cybemex.lib_common.old.engine.context.impl.VoiceRoomContextImpl
import com.cybemex.lib_common.old.model.voice.model.VoiceToOnlineBridgeBean
import com.cybemex.lib_common.old.model.voice.model.VoiceToRoomBridgeBean
import com.cybemex.lib_common.old.utils.IntentDataHelper
import com.cybemex.lib_common.old.utils.MessageUtils
import com.cybemex.lib_common.old.utils.ReportEventUtils
import com.cybemex.lib_common.old.utils.Utils
import com.cybemex.lib_common.old.voice.config.VoiceRoomConfig
import com.cybemex.lib_common.old.voice.event.VoiceEvent
import com.cybemex.lib_common.unity.SceneConstant
import com.cybemex.lib_common.unity.UnityMsgSender
import com.cybemex.lib_datasource.GlobalUserState
import com.cybemex.lib_datasource.UnityMessageBean
import com.cybemex.lib_share.ShareMedia
import com.cybemex.lib_share.analytics.adjust.ApplicationReporter
import com.cybemex.lib_share.event.ShareEvent
import com.cybemex.lib_tools.view.UIDecoration
import com.orhanobut.logger.Logger
import com.tbruyelle.rxpermissions.RxPermissions
import com.unity3d.player.IUnityPlayerLifecycleEvents
import com.unity3d.player.UnityPlayer
import com.bramerex.plugin.flutter_unity_widget.FlutterUnityWidgetController
import com.bramerex.plugin.flutter_unity_widget.UnityEventListener
import com.bramerex.plugin.flutter_unity_widget.UnityPlayerUtils
import java.math.BigDecimal
import jp.wasabeef.glide.transformations.BlurTransformation
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rx.android.schedulers.AndroidSchedulers

class FaceChatActivity : RoomSafeActivity(), IUnityPlayerLifecycleEvents {

    /**
     * Serves both as the log tag and as the key under which onCreate fetches the room bean from
     * TransportHelper.
     */
    val TAG: String = "FaceChatActivity"

    /**
     * Read once, when the instance is constructed. A null context turns most room calls below into
     * no-ops, but initVoiceEngine, doExitRoom and destroyResource dereference it with !!.
     */
    private val mRoomContext: VoiceRoomContextImpl? =
        (ContextHelper.getVoiceRoomContext() as VoiceRoomContextImpl?)

    private var roomUIController: ChatRoomUIController? = null
    private var quitDialogNormal: VoiceLeaveDialog? = null
    /**
     * Set only in onCreate from the transport. If it is still null there, the activity leaves the
     * audio room and finishes without building any UI.
     */
    private var bean: VoiceToRoomBridgeBean? = null

    /**
     * Loading cover shown over the Unity area until the chat scene reports loaded, when
     * onSceneLoaded sets it to GONE.
     */
    private var unityPlaceHolder: Group? = null
    protected var mUnityPlayer: UnityPlayer? = null
    private var unityContainer: FrameLayout? = null

    /**
     * Created at most once, on the first update_clothes message for the local user. doExitRoom
     * stops its pipeline.
     */
    private var mediaPipeSolver: MediaPipeSolver? = null

    private var eventListener: UnityEventListener = object : UnityEventListener {
        override fun onMessage(message: String) {
            // Each Unity message is JSON parsed into UnityMessageBean and dispatched on its action
            // string; actions not listed here are ignored.
            var unityMessage = JSON.parseObject(message, UnityMessageBean::class.java)
            when (unityMessage.action) {
                "mp_face_changed" -> {
                }
                "get_all_players_chest_pos" -> {
                    try {
                        // The payload maps each player id to an x/y pair given as screen
                        // fractions, with y measured from the bottom. On a 1080x2340 screen,
                        // x=0.5, y=0.25 gives (540, 1755). A missing coordinate defaults to 1, so
                        // a missing x lands at the right edge and a missing y at the top.
                        val payload = unityMessage.payload
                        if (payload != null) {
                            val map = payload as Map<String, Any>
                            val iterator = map.iterator()
                            while (iterator.hasNext()) {
                                // The casts are not checked against the element types. A payload
                                // of another shape makes the loop throw, and the catch below logs
                                // the error and skips the remaining players.
                                val entry = iterator.next() as Map.Entry<String, Map<String, Any>>
                                val playerPosInfo = entry.value as Map<String, BigDecimal>
                                val x = playerPosInfo["x"]
                                val y = playerPosInfo["y"]
                                val pos = Pair(
                                    ScreenUtils.getCurrentScreenWidth() * (x?.toFloat() ?: 1f),
                                    ScreenUtils.getCurrentScreenHeight() * (1f - (y?.toFloat()
                                        ?: 1f))
                                )
                                // The overlay for that player is keyed by the id string taken from
                                // the payload map.
                                roomUIController?.mainView?.refreshUserPosition(entry.key, pos)
                            }
                        }
                    } catch (ex: Exception) {
                        Logger.e(TAG, "GET_ALL_PLAYERS_CHEST_POS error : ${ex.message}", "")
                    }
                }
                "update_clothes" -> {
                    // The null check means a second clothes update for the local user does not
                    // start another pipeline. Updates for other users never start one.
                    if (unityMessage.user_id == GlobalUserState.userId
                        && mediaPipeSolver == null
                    ) {
                        // Unity is switched into AR mode before any face frames are produced.
                        UnityMsgSender.sendEnableAR(true)

                        mediaPipeSolver = MediaPipeSolver()
                        // Each face result goes to Unity through sendFaceData. Its callback hands
                        // the resulting pose and blend values to the room context, which syncs
                        // them to the other members.
                        mediaPipeSolver?.setupStreamingModePipeline(
                            this@FaceChatActivity,
                            300,
                            300
                        ) { face ->
                            UnityMsgSender.sendFaceData(face) { facePose, faceBlendValues ->
                                mRoomContext?.sendSyncFaceData(facePose, faceBlendValues)
                            }
                        }
                    }
                }
                "clicked_player" -> {
                    // A missing user_id becomes an empty string. The profile dialog opens only
                    // when the room context returns a member for that id.
                    val userId = unityMessage.payload["user_id"]?.toString() ?: ""
                    val member = mRoomContext?.getRoomMember(userId)
                    if (member != null) {
                        post {
                            ChatProfileDialog(this@FaceChatActivity, member).show()
                        }
                    }

                }
            }

        }

        // The load of the chat scene is the point at which seated players get created. The load of
        // the fitting-room scene is the exit signal that follows notifyUnityExitRoom.
        override fun onSceneLoaded(
            sceneName: String,
            buildIndex: Int,
            isLoaded: Boolean,
            isValid: Boolean
        ) {
            post {
                when (sceneName) {
                    SceneConstant.chat -> {
                        saleHandler.post {
                            EventBus.getDefault().post(EnterRoomSceneLoaded())
                            // The placeholder is assigned in initUnityPlaceHolder during onCreate,
                            // so it is set before Unity can report the scene loaded.
                            unityPlaceHolder!!.visibility = View.GONE
                            // Players are sent only after the chat scene exists on the Unity side.
                            initUnityData()
                        }
                    }

                    SceneConstant.fittingRoom -> {
                        Logger.d(TAG, "onSceneLoaded FittingRoom, doExitRoom  ")
                        saleHandler.post {
                            doExitRoom()
                        }
                    }

                }

            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        PLog.d(TAG, "onCreate: roomContext: ${mRoomContext}")
        // The room context is logged before super.onCreate, so the log shows the value captured at
        // construction.
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)

        val transport =
            TransportHelper.getTransport(TAG) as VoiceToRoomBridgeBean?
        if (transport != null) {
            bean = transport
        }
        Logger.d(TAG, "onCreate: temp=$transport, bean=$bean")

        // Without a bean, the EventBus registration is undone and the audio room is exited.
        // exitRoomStep then finishes the activity, and the rest of onCreate is skipped.
        if (bean == null) {
            EventBus.getDefault().unregister(this)
            mRoomContext?.exitAudioRoom {
                exitRoomStep()
            }
            return
        }

        // The game type stays set globally for the life of the room and is reset to an empty
        // string in destroyResource.
        GlobalUserState.getGlobalState().curGameType = IntentDataHelper.getGameType(intent)

        init()

        ReportEventUtils.reportGameEnter()

        // Paired with unRegisterListener in onDestroy.
        KeyboardHeightManager.INSTANCE.registerListener(this)

        // Records entry with the room id and user id and clears three other position markers.
        // destroyResource makes the matching exitRoom call.
        RoomTempManager.enterRoom(bean!!.result.room.room_id, GlobalUserState.getGlobalState().userId)
        RoomTempManager.clearPosition(RoomTempManager.IN_FLOATING)
        RoomTempManager.clearPosition(RoomTempManager.IN_LOBBY)
        RoomTempManager.clearPosition(RoomTempManager.OPEN_BLOCKING)

        ApplicationReporter.trackEvent("8qr1px")

        // Runs last, after init has registered every listener, so the audio and socket events that
        // entering produces have handlers.
        initAudioEngine()
    }

    /**
     * Order matters: initView creates roomUIController, and initData and initListener both go
     * through it.
     */
    private fun init() {
        initWindow()
        requestPermissionCONNECT()
        initView()
        initData()
        initListener()
    }

    private fun initView() {
        // Android only accepts a window feature request before the content view is set, so this
        // line must stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val viewBinding = ActivityFaceChatBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        // All later UI changes (master info, touch state, user positions, teardown) go through
        // this controller.
        roomUIController = ChatRoomUIController(this, viewBinding)

        initUnity(viewBinding)

        viewBinding.secondGiftAnimation.initGiftBoardForVoice()
    }

    private fun initUnity(viewBinding: ActivityFaceChatBinding) {
        // Registered before sendChangeSceneMsg at the end of this method, so the chat scene's load
        // callback has a receiver.
        UnityPlayerUtils.addUnityEventListener(eventListener)

        initUnityPlaceHolder(viewBinding)
        // Once these lines run, the extra is always present on the intent, as an empty string when
        // the caller gave none.
        val unityPage = intent.getStringExtra("unity") ?: ""

        intent.putExtra("unity", unityPage)
        // The shared Unity player is moved into flUnity and sized to fill it. doExitRoom later
        // removes the player's view from this same container.
        mUnityPlayer = UnityPlayerUtils.getUnityPlayer()
        unityContainer = viewBinding.flUnity
        FlutterUnityWidgetController.getIns()?.addUnityViewToForeground(unityContainer)

        FlutterUnityWidgetController.getIns()
            ?.changeSurfaceLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT)

        UnityPlayerUtils.focus()
        // The !! assumes UnityPlayerUtils already holds a player instance at this point.
        mUnityPlayer!!.requestLayout()
        mUnityPlayer!!.invalidate()

        // This request leads to onSceneLoaded with the chat scene, which hides the placeholder and
        // creates the players.
        UnityMsgSender.sendChangeSceneMsg(SceneConstant.chat)
    }

    private fun initUnityPlaceHolder(viewBinding: ActivityFaceChatBinding) {
        viewBinding.run {
            unityPlaceholder.also {
                unityPlaceHolder = it
            }
            // While the scene loads, a loading GIF at 80dp, the room master's name and avatar, and
            // a blurred copy of the avatar as background are shown.
            GlideApp.with(this@FaceChatActivity).asGif()
                .override(ScreenUtils.dip2px(80f))
                .load(R.drawable.loading).into(loadingGif)

            PicassoUtils.loadImage(mRoomContext?.getRoomMaster()?.value?.avatar, chatTempAvatar)
            chatTempOwnerName.text = mRoomContext?.getRoomMaster()?.value?.name
            Glide.with(this@FaceChatActivity).load(mRoomContext?.getRoomMaster()?.value?.avatar)
                .apply(RequestOptions.bitmapTransform(BlurTransformation(25, 3)))
                .into(unityBg)
        }
    }

    /**
     * For each seated member, gender is written into the dress map before the map is sent with the
     * seat position, id and name. Nothing is sent if there is no context or no seat list.
     */
    private fun initUnityData() {
        mRoomContext?.getRoomSeatMembers()?.let {
            for (member in it) {
                val dress = member.dress
                dress["gender"] = member.sex
                UnityMsgSender.sendCreateDifferentPlayerWithSeat(
                    member.dress,
                    member.position,
                    member.id,
                    member.name
                )
            }
        }
    }

    /**
     * Stream messages from other members carry face data. mp_face_changed and ar_face_changed each
     * select a different Unity call, and any other cmd is ignored. A parse failure is logged and
     * drops only that message.
     */
    private fun initSteamMessageListener() {
        mRoomContext?.registerLogicStreamMessage {
            try {
                val cmd = it.get("cmd")
                if (cmd == "mp_face_changed") {
                    UnityMsgSender.sendPlayerFaceBlendShape(
                        it.getString("faceBlendValues").toString(),
                        it.getString("facePose").toString(),
                        it.getString("uid").toString()
                    )
                } else if (cmd == "ar_face_changed") {
                    UnityMsgSender.sendIOSPlayerFaceBlendShape(
                        it.getString("faceBlendValues").toString(),
                        it.getString("facePose").toString(),
                        it.getString("uid").toString()
                    )
                }
            } catch (e: Exception) {
                Logger.e("registerLogicStreamMessage parse steam message error : ${e.message}")
            }
        }
    }

    /**
     * Fills the controller's data first, then refreshes the master section from it.
     */
    private fun initData() {
        roomUIController?.initData()
        restoreUI()
    }


    private fun restoreUI() {
        roomUIController?.let {
            it.updateMasterUI()
        }
    }

    private fun initWindow() {
        // A failure in the immersive setup is only printed, so the screen-on flag below is still
        // added.
        try {
            val decorView = window.decorView
            UIDecoration.immerse(this)
            decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            window.statusBarColor = Color.TRANSPARENT
        } catch (e: Exception) {
            e.printStackTrace()
        }

        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
    }

    private fun initListener() {
        initGameSocketConnectedStateListener()
        initAudioSocketConnectedStateListener()
        initSocketSendGiftListener()
        initGiftEvent()
        initSteamMessageListener()
    }

    /*
    * 普通上麦选择列表
    * */
    fun toOnLineUsersList(isForceUpSeat: Boolean, newPosition: Int) {
        // Nothing is shown while TransportHelper still holds a VoiceOnlineUsersFragment transport.
        if (TransportHelper.hasTransportable("VoiceOnlineUsersFragment")) return
        val toOnlineBridgeBean = VoiceToOnlineBridgeBean()
        // Forced up-seat takes priority for the title. For example, (true, -1) gives the
        // choose-user title and leaves newPosition at its default, while (false,
        // Integer.MAX_VALUE) gives the choose-new title and stores MAX_VALUE as newPosition.
        if (isForceUpSeat) {
            toOnlineBridgeBean.roomTitle = MessageUtils.getString(R.string.str_choose_user)
        } else if (newPosition == Integer.MAX_VALUE) {
            toOnlineBridgeBean.roomTitle = MessageUtils.getString(R.string.str_choose_new_ro)
        } else {
            toOnlineBridgeBean.roomTitle = MessageUtils.getString(R.string.str_online_user_list)
        }
        if (newPosition != -1) {
            toOnlineBridgeBean.newPosition = newPosition
        }
        toOnlineBridgeBean.isForceUpseat = isForceUpSeat

        // Copies the current online members into the bean; with no room context the list stays
        // empty.
        toOnlineBridgeBean.onLineUsers.addAll(mRoomContext?.getObservableRoomOnlineMembers() ?: arrayListOf())

        FaceChatOnlineUserDialog.newInstance(toOnlineBridgeBean)
            .show(supportFragmentManager, "face_on_line_users")
    }


    /**
     * Gift, souvenir and card send requests are handled the same way: the send runs through
     * RoomSocketEngineHelper, and each result is posted back through runOnUiThreadSafely to the
     * event's optional success or failure callback. All three are registered under this activity,
     * which unRegisterEvent passes to RxToolKit.UnRegister.
     */
    fun initSocketSendGiftListener() {
        RxToolKit.Build(this, SocketEvent.SocketSendGiftEvent::class.java)
            .action({ event ->
                runOnUiThreadSafely {
                    RoomSocketEngineHelper.SendGiftMessageEvent(
                        event,
                        { i: Int, s: String? ->
                            runOnUiThreadSafely {
                                event.successCallBack?.func(i, s)
                            }
                        },
                        { i: Int, s: String? ->
                            runOnUiThreadSafely {
                                event.failedCallBack?.func(i, s)
                            }
                        }
                    )
                }
            })
            .register()
        RxToolKit.Build(this, SocketEvent.SocketSendSouvenirEvent::class.java)
            .action({ event ->
                runOnUiThreadSafely {
                    RoomSocketEngineHelper.SendSouvenirMessageEvent(event, { i, s ->
                        runOnUiThreadSafely {
                            event.successCallBack?.func(i, s)
                        }
                    }, { i, s ->
                        runOnUiThreadSafely {
                            event.failedCallBack?.func(i, s)
                        }
                    })
                }
            })
            .register()

        RxToolKit.Build(this, SocketEvent.SocketSendCardEvent::class.java)
            .action({ event ->
                runOnUiThreadSafely {
                    RoomSocketEngineHelper.SendCardMessageEvent(event, { i, s ->
                        runOnUiThreadSafely {
                            event.successCallBack?.func(i, s)
                        }
                    }, { i, s ->
                        runOnUiThreadSafely {
                            event.failedCallBack?.func(i, s)
                        }
                    })
                }
            })
            .register()
    }

    /**
     * Turns gift and card events into a chat message naming the recipient and the item. When no
     * member sits at the target position, the message is not sent. The context is looked up again
     * through ContextHelper instead of using mRoomContext.
     */
    private fun initGiftEvent() {
        RxToolKit.Build(this, GiftEvent.GiftForGameWrapperEvent::class.java)
            .action { event ->
                val toPosition = event.exhibitionPackage.toPosition
                ContextHelper.getVoiceRoomContext()?.getRoomMember(toPosition)?.let {
                    RoomSocketEngineHelper.sendGiftChatMessageByType(
                        MessageUtils.getString(
                            R.string.str_send_gift_msg,
                            it.name,
                            EffectsManager.GetGiftNameByType(event.gift.getGiftType())
                        ),
                        event.exhibitionPackage.fromPosition,
                        event.exhibitionPackage.toPosition,
                        event.gift.getGiftType(),
                        event.gift.getGiftTicket(),
                        event.exhibitionPackage.displayType
                    )
                }

            }.register()

        RxToolKit.Build(this, CardEvent.CardForGameWrapperEvent::class.java)
            .action { event ->
                val toPosition = event.exhibitionPackage.toPosition
                ContextHelper.getVoiceRoomContext()?.getRoomMember(toPosition)?.let {
                    RoomSocketEngineHelper.sendGiftChatMessageByType(
                        MessageUtils.getString(
                            R.string.str_send_gift_msg,
                            it.name,
                            EffectsManager.GetCardNameByType(event.card.realType)
                        ),
                        event.exhibitionPackage.fromPosition,
                        event.exhibitionPackage.toPosition,
                        event.card.realType,
                        event.card.cardTicket,
                        event.exhibitionPackage.displayType
                    )
                }
            }.register()
    }

    /*
    * Socket连接状态监听
    * */
    private fun initAudioSocketConnectedStateListener() {
        // Action 0 marks the audio server as offline and 1 as online; other values do nothing.
        RxToolKit.Build(this, ServerEvent.AudioServerEvent::class.java)
            .action {
                Utils.runSafely {
                    when (it.action) {
                        0 -> {
                            changeNetWorkState(false)
                        }
                        1 -> {
                            changeNetWorkState(true)
                        }
                    }
                }
            }.register()
        //处理上麦按钮
        RxToolKit.Build(this, ViewEvent.SpeakViewEvent::class.java)
            .action {
                // Value 0 opens the microphone and 1 closes it. onPause emits 1 to stop speaking.
                when (it.motionEvent) {
                    0 -> {
                        //调用接口打开麦克风
                        mRoomContext?.let {
                            it.openMic()
                        }
                    }

                    1 -> {
                        //调用接口关闭麦克风
                        mRoomContext?.let {
                            it.closeMic()
                        }
                    }
                }
            }.register()
    }

    private fun initGameSocketConnectedStateListener() {
        // Only reconnect failures whose intent is audio trigger the exit, and the exit goes
        // through the Unity scene switch.
        RxToolKit.Build(this, SocketEvent.ReConnectedFailedEvent::class.java)
            .actionFilter { TextUtils.equals(it.intent, "audio") }
            .action {
                notifyUnityExitRoom()
            }.register()

        // The game socket's reconnect state toggles both the controller's connection indicator and
        // whether the room accepts touch.
        RxToolKit.Build(this, VoiceEvent.GameSocketReconnectEvent::class.java)
            .action { event ->
                if (event.isReconnected) {
                    reconnect()
                } else {
                    disconnect()
                }
            }.register()
    }

    /**
     * Mirrors disconnect: restores the connected state and re-enables touch.
     */
    private fun reconnect() {
        roomUIController?.let {
            it.changeGameSocketConnectedState(true)
            it.enableTouch()
        }
    }

    private fun disconnect() {
        roomUIController?.let {
            it.changeGameSocketConnectedState(false)
            it.disableTouch()
        }
    }

    /*
    * 权限请求
    * */
    private fun requestPermissionCONNECT() {
        val rxPermission = RxPermissions(this)
        // BLUETOOTH_CONNECT is a runtime permission only from Android 12 (S), so older versions
        // skip the request. A denial only shows a toast, and the room continues.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            rxPermission
                .request(Manifest.permission.BLUETOOTH_CONNECT)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { aBoolean ->
                    if (!aBoolean!!) {
                        ToastToolKit.showShort(R.string.str_bluetooth_permissions)
                    }
                }
        }
    }

    /*
    * 进入房间具体流程
    * */
    private fun initAudioEngine() {
        // Message polling starts before the microphone permission is requested, so polling runs
        // even if the permission is denied.
        MainApplication.get().socketEngineHelper.startPollMessage()
        requestPermission(true)
    }

    private fun requestPermission(needStart: Boolean) {

        val rxPermissions = RxPermissions(this)
        // When granted, the activity joins the voice engine. When denied, it shows a dialog whose
        // button leaves through Unity and reports the failure.
        rxPermissions.request(Manifest.permission.RECORD_AUDIO)
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { granted ->
                if (granted) {
                    initVoiceEngine(needStart)
                } else {
                    tipsNoAudioPermission()
                    // 提示用户权限不够
                    ReportEventUtils.reportGetAudioFailureInKtv()
                }
            }
    }

    private fun tipsNoAudioPermission() {
        // The dialog's only action is notifyUnityExitRoom, so a user without microphone permission
        // cannot stay in the room through this dialog.
        MsgDialog(
            this,
            MessageUtils.getString(R.string.dialog_hint),
            MessageUtils.getString(R.string.audio_permission_error_in_gaming)
        ) { v -> notifyUnityExitRoom() }.show()
    }

    private fun initVoiceEngine(needStart: Boolean) {
        // requestPermission is called only with needStart true in this class, so in this flow the
        // first branch never runs and the activity always enters the audio room.
        if (VoiceRoomConfig.isIsComeInBySW() && !needStart) {
            MainApplication.get().socketEngineHelper.startPollMessage()
            changeNetWorkState(mRoomContext?.getRoomNetworkState()?.value ?: false)
        } else {
            // After entering, the microphone is closed and the speaker opened, so users join
            // listening. Speaking starts only through SpeakViewEvent 0.
            mRoomContext!!.enterAudioRoom {
                PLog.d(TAG, "enter Audio Success? $it")
                mRoomContext.closeMic()
                mRoomContext.openSpeaker()
            }
        }
    }

    /*
    * 退出房间部分
    * */
    private fun needHandOverMasterFilter(): Boolean {
        // True only when more than one member is online, the local user is the room master and the
        // network state is true. A null member count counts as 0, which gives false.
        return (mRoomContext?.getOnlineMemberSize()?.value ?: 0 > 1)
                && mRoomContext?.selfIsRoomMaster() == true
                && mRoomContext.getRoomNetworkState()?.value == true
    }

    fun notifyUnityExitRoom() {
        PLog.d(TAG, "notifyUnityExitRoom()")
        // Only switches the scene; the actual teardown happens when Unity reports the fitting-room
        // scene loaded and onSceneLoaded calls doExitRoom.
        UnityMsgSender.sendChangeSceneMsg(SceneConstant.fittingRoom)
    }


    private fun doExitRoom() {
        // Face tracking stops first, so no more face data is synced while the player is being
        // removed. Listeners are removed before the audio room exit, and the activity finishes
        // from that exit's callback.
        mediaPipeSolver?.stopCurrentPipeline()
        mRoomContext!!.sendRemovePlayer()
        unityContainer!!.removeView(mUnityPlayer!!.view)
        unRegisterEvent()

        mRoomContext.exitAudioRoom {
            exitRoomStep()
        }
    }

    private fun exitRoomStep() {
        // Teardown order: dialogs and the controller, then room resources, then the keyboard, and
        // finish last.
        runOnUiThreadSafely {
            destroyView()
            destroyResource()
            hideKeyBoard(unityContainer)
            finish()
        }
    }

    private fun unRegisterEvent() {
        Log.e(TAG, "unRegisterEvent: ")
        // Removes all three event channels the activity listens on: Unity messages, EventBus and
        // RxToolKit.
        UnityPlayerUtils.removeUnityEventListener(eventListener)
        EventBus.getDefault().unregister(this)
        RxToolKit.UnRegister(this)
    }

    private fun destroyView() {
        // The dialog reference is cleared only when the dialog was showing.
        if (quitDialogNormal != null) {
            if (quitDialogNormal?.isShowing == true) {
                quitDialogNormal?.dismiss()
                quitDialogNormal = null
            }
        }
        roomUIController?.let {
            it.destroy()
        }
    }

    private fun destroyResource() {
        PLog.i(TAG, "Exec Destroy: ")
        // Tells the bridge and the socket that the user left, resets the room config and game
        // type, and broadcasts FinishConversationEvent on both EventBus and RxToolKit before
        // releasing the room context.
        UnifiedBridgeHelper.SendLeaveAudioRoomAction()
        RoomSocketEngineHelper.INSTANCE.nativeRequestMessage("leave", null, null, null)
        //离开房间
        ReportEventUtils.reportGameLeaveIsGaming()

        releaseMessage()

        VoiceRoomConfig.clearConfig()
        GlobalUserState.getGlobalState().curGameType = ""
        EventBus.getDefault().post(FinishConversationEvent())
        RxToolKit.Emit(FinishConversationEvent())
        //统计部分
        ReportEventUtils.reportGameLeave()
        mRoomContext!!.releaseContext()
        //发送清理房间事件
        bean?.result?.let {
            // Paired with the enterRoom call in onCreate, and run only when the bean has a result.
            RoomTempManager.exitRoom(bean!!.result.room.room_id, GlobalUserState.getGlobalState().userId)
        }
    }

    override fun onUnityPlayerQuitted() {
    }

    override fun onUnityPlayerUnloaded() {
    }

    override fun onBackPressed() {
        pressBack()
    }

    fun pressBack() {
        // Fragments on the back stack are popped first. The quit dialog appears only when the
        // stack is empty.
        ReportUtils.reportPartyRoomExitAction("点击退出按钮")
        val manager = supportFragmentManager
        if (manager.backStackEntryCount > 0) {
            manager.popBackStack()
        } else {
            popQuitDialogNormal()
        }
    }

    /**
     * 坐下普通退出对话框
     */
    private fun popQuitDialogNormal() {
            quitDialogNormal = null
        // Confirming leaves through the Unity scene switch instead of finishing directly; the
        // other button only dismisses the dialog.
        quitDialogNormal = VoiceLeaveDialog(
            this,
            MessageUtils.getString(R.string.dialog_hint),
            MessageUtils.getString(R.string.leave_the_room),
            { view ->
                notifyUnityExitRoom()
            },
            { view -> quitDialogNormal!!.dismiss() },
            false
        )
        quitDialogNormal!!.negative(true)
        // The dialog is not shown once the activity is already finishing.
        if (!isFinishing) quitDialogNormal!!.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        KeyboardHeightManager.INSTANCE.unRegisterListener(this)
    }

    /*
    * 分享事件
    * */
    @Subscribe
    fun onShareEvent(event: ShareEvent) {
        // Only the FRIENDS share target opens the invite dialog; other media are ignored.
        when (event.media) {
            ShareMedia.FRIENDS -> {
                val dialog = VoiceInviteFriendDialog(this)
                dialog.setOnCancelListener { dialog.dismiss() }
                dialog.show()
            }
            else -> {}
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventWithPosition: VoiceEvent.EventWithPosition?) {
        // A blank or null id falls back to a lookup by position. An event with id "" and position
        // 3 opens the profile of the member at seat 3, and a null event looks up position -1.
        if (eventWithPosition?.id.isNullOrBlank()) {
            mRoomContext?.getRoomMember(eventWithPosition?.position ?: -1)?.let {
                ChatProfileDialog(this, it).show()
            }
        } else {
            mRoomContext?.getRoomMember(eventWithPosition?.id ?: "")?.let {
                ChatProfileDialog(this, it).show()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(giftStartPlayEvent: GiftEvent.GiftStartPlayEvent?) {
        // Unity receives the sender id, the receiver id and whether both have the same sex. Two
        // missing sex values also compare as equal.
        if (giftStartPlayEvent != null) {
            val fromUserId = giftStartPlayEvent.giftEvent?.payload?.fromUser?.userId
            val toUserId = giftStartPlayEvent.giftEvent?.payload?.toUser?.userId
            val isSameSex =
                giftStartPlayEvent.giftEvent?.payload?.toUser?.userSex == giftStartPlayEvent.giftEvent?.payload?.fromUser?.userSex
            UnityMsgSender.sendReceiveGiftNotify(
                fromUserId, toUserId, isSameSex
            )
        }
    }

    protected override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Each of the following overrides passes its callback to the Unity player only when one is
        // attached.
        if (mUnityPlayer != null) mUnityPlayer!!.newIntent(intent)
    }

    override fun onLowMemory() {
        Logger.d(TAG, "onLowMemory: ")
        super.onLowMemory()
        if (mUnityPlayer != null) mUnityPlayer!!.lowMemory()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // Only the critical running level is passed on as low memory.
        if (level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL && mUnityPlayer != null) mUnityPlayer!!.lowMemory()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (mUnityPlayer != null) mUnityPlayer!!.configurationChanged(newConfig)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (mUnityPlayer != null) mUnityPlayer!!.windowFocusChanged(hasFocus)
    }

    /**
     * Only ACTION_MULTIPLE key events go to Unity; all others take the normal dispatch path.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        var result = false
        if (event.action == KeyEvent.ACTION_MULTIPLE) result =
            if (mUnityPlayer != null) mUnityPlayer!!.injectEvent(event) else false else result =
            super.dispatchKeyEvent(event)
        return result
    }

    /**
     * Touches that the view hierarchy does not consume go to Unity. With no player, the touch is
     * reported as not handled.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return if (mUnityPlayer != null) mUnityPlayer!!.injectEvent(event) else false
    }

    override fun onGenericMotionEvent(event: MotionEvent): Boolean {
        return if (mUnityPlayer != null) mUnityPlayer!!.injectEvent(event) else false
    }

    override fun onResume() {
        super.onResume()
        if (mUnityPlayer != null) mUnityPlayer!!.resume()
    }

    override fun onPause() {
        super.onPause()
        Logger.i(TAG, "onPause: ")
        // The local member is looked up by its own user id. When found, speaking is stopped unless
        // isFreeStyle is set; when not found, it is always stopped.
        this.mRoomContext?.getSelfUserId().let {
            mRoomContext?.getRoomMember(it ?: "")
        }.apply {
            if (this != null) {
                if (!isFreeStyle) {
                    RxToolKit.Emit(ViewEvent.SpeakViewEvent(1))
                    RoomSocketEngineHelper.endSpeak()
                }
            } else {
                RxToolKit.Emit(ViewEvent.SpeakViewEvent(1))
                RoomSocketEngineHelper.endSpeak()
            }
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
        // The Unity player is paused on stop, which pairs with the resume in onResume.
        if (mUnityPlayer != null) mUnityPlayer!!.pause()
    }

    /**
     * Receives the audio network state from AudioServerEvent and from initVoiceEngine.
     */
    private fun changeNetWorkState(enable: Boolean) {
    }
}
