/*
 * Runs an MV recording screen that overlays a Unity scene with lyric and pitch views while
 * MVDataSourceManager records the singer. Unity messages reaching eventListener drive setup: a
 * scene switch asks Unity to create the avatar, the following clothes update marks it ready, and
 * the start button turns on only once that and the music load (musicReady) have both happened.
 * During a take, the manager's observer supplies play positions and pitch; a display thread moves
 * the views forward every 50 ms, and a countdown on the worker pool tells Unity when singing
 * pauses. MVDataSourceManager.state ("", "recording", "previewing", "restart") decides what
 * record_stop, back navigation and scene switching do, and loading the fitting room scene tears
 * the screen down.
 */
package com.cybemex.lib_common.mv

import android.Manifest
import android.app.Activity
import android.content.ComponentCallbacks2
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.alibaba.fastjson.JSON
import com.garteria.FileToolKit
import com.garteria.ThreadToolKit
import com.garteria.ToastToolKit
import com.cybemex.lib_common.R
import com.cybemex.lib_common.ReportUtils
import com.cybemex.lib_common.databinding.ActivityMvRecordBinding
import com.cybemex.lib_common.event.FMEvent
import com.cybemex.lib_common.music.MusicEvent
import com.cybemex.lib_common.music.view.MusicSettingDialog
import com.cybemex.lib_common.music.view.SceneSwitchDialog
import com.cybemex.lib_common.mv.event.RecordFinishEvent
import com.cybemex.lib_common.old.common.activity.SafeActivity
import com.cybemex.lib_common.old.common.dialog.MsgDialog
import com.cybemex.lib_common.old.common.utils.setOnClickListenerWithProtector
import com.cybemex.lib_common.old.engine.context.EmptyVoiceRoomObserver
import com.cybemex.lib_common.old.utils.MessageUtils
import com.cybemex.lib_common.old.utils.ReportEventUtils
import com.cybemex.lib_common.unity.SceneConstant
import com.cybemex.lib_common.unity.UnityMsgSender
import com.cybemex.lib_common.unity.UnityReceiver
import com.cybemex.lib_datasource.GlobalUserState
import com.cybemex.lib_datasource.UnityMessageBean
import com.cybemex.lib_datasource.bean.MusicInfo
import com.orhanobut.logger.Logger
import com.tbruyelle.rxpermissions.RxPermissions
import com.unity3d.player.UnityPlayer
import com.bramerex.plugin.flutter_unity_widget.FlutterUnityWidgetController
import com.bramerex.plugin.flutter_unity_widget.UnityEventListener
import com.bramerex.plugin.flutter_unity_widget.UnityPlayerUtils
import io.agora.lrcview.LrcView
import io.agora.lrcview.PitchView
import io.agora.lrcview.bean.LrcData
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rx.android.schedulers.AndroidSchedulers

class MvRecordActivity : SafeActivity() {

    /**
     * Registered in initUnity and removed in unRegisterEvent. Each message is parsed from JSON
     * into UnityMessageBean and dispatched on its action string, and unknown actions are ignored.
     */
    private var eventListener: UnityEventListener = object : UnityEventListener {
        override fun onMessage(message: String) {
            Log.e("MvRecordActivity", "onMessage: $message")
            val bean = JSON.parseObject(message, UnityMessageBean::class.java)
            when (bean.action) {
                "record_start" -> {
                    Log.d(TAG, "onMessage: record_start")
                    MVDataSourceManager.sendShowTitle()
                }
                "record_stop" -> {
                    Log.d(TAG, "onMessage: record_stop")
                    // When the reset dialog has set state to "restart", the stop reported by Unity
                    // starts a new take at once instead of opening the preview. Otherwise the
                    // display thread is told to end and the take goes to showPreview.
                    if (MVDataSourceManager.state == "restart") {
                        getSaleHandler().post {
                            startRecord()
                        }
                    } else {
                        mStopDisplayLrc = true
                        showPreview()
                    }
                }
                "switch_scene" -> {
                    // Only the first switch_scene after a scene change creates the avatar.
                    // playerCreated stays true until the scene dialog clears it, so repeated
                    // messages are dropped.
                    if (playerCreated) {
                        return
                    }
                    // In the fitting room the screen is leaving, so no avatar is created;
                    // onSceneLoaded handles that exit.
                    if (UnityReceiver.currentSceneName == SceneConstant.fittingRoom) {
                        return
                    }
                    sceneLoaded = true
                    // The dress object is round-tripped through JSON into a HashMap so its fields
                    // can be copied into a String-keyed map for sendCreatePlayer.
                    val data = GlobalUserState.INSTANCE.getUserDress()
                    val map = java.util.HashMap<String, Any?>()
                    JSON.parseObject(JSON.toJSONString(data), java.util.HashMap::class.java)
                        .entries
                        .forEach {
                            map[it.key.toString()] = it.value
                        }
                    UnityMsgSender.sendCreatePlayer(map)
                }
                "update_clothes" -> {
                    if (UnityReceiver.currentSceneName == SceneConstant.fittingRoom) {
                        return
                    }
                    // A clothes update only counts after switch_scene has run here, so updates
                    // that come before the KTV scene is set up do not enable recording.
                    if (!sceneLoaded) {
                        return
                    }
                    playerCreated = true
                    // Whichever of this branch and loadMusic's callback comes second enables the
                    // start button. Each one checks the other's flag: musicReady here,
                    // playerCreated there.
                    if (musicReady) {
                        getSaleHandler().post {
                            mBinding.btnStart.isEnabled = true
                            mBinding.downloadProgress.progress = 100
                            mBinding.btnStart.setText(R.string.start_record)
                        }
                    }
                }
                "mv_cover" -> {
                    // A missing payload or mvcover key gives an empty path, which is still passed
                    // to uploadMVCover.
                    val coverImgPath = bean.payload?.get("mvcover")?.toString() ?: ""
                    MVDataSourceManager.uploadMVCover(coverImgPath)
                }
            }

        }

        // Loading the fitting room is the exit signal that onBackPressed, the quit dialogs and
        // RecordFinishEvent all send: the Unity view is detached, the KTV player is removed and
        // the room is left. Any other scene hides the unityBg cover.
        override fun onSceneLoaded(sceneName: String, buildIndex: Int, isLoaded: Boolean, isValid: Boolean) {
            post {
                if (sceneName == SceneConstant.fittingRoom) {
                    getSaleHandler().post {
                        FlutterUnityWidgetController.ins?.removeUnityViewFromParent()
                    }
                    UnityMsgSender.sendRemoveKTVPlayerMsg()
                    doExitRoom()
                } else {
                    post {
                        mBinding.unityBg.visibility = View.GONE
                    }
                }
            }
        }

    }

    /**
     * Index of the lyric line last sent to Unity by syncLrcToUnity. -1 means none, and stop resets
     * it so the first line of a new take is sent again.
     */
    private var currentLine = -1
    /**
     * Last play position in ms from onMusicPositionChanged. stop sets it to 0, and the reset
     * button needs at least 5000 here.
     */
    private var mRecvedPlayPosition: Long = 0
    /**
     * Wall-clock time of that position. It is null until the first callback, so the display thread
     * does nothing until then.
     */
    private var mLastRecvPlayPosTime: Long? = null
    /**
     * Cumulative score as a percentage, written by onScore.
     */
    private var currentSingScore: Float = 0f
    private var mDisplayThread: Thread? = null
    /**
     * True while no take is being displayed. False keeps the display thread looping and makes the
     * start button ignore taps. It starts true so the first startDisplayLrc goes through.
     */
    var mStopDisplayLrc = true
    /**
     * True between onStopped and onStart, so updateSingingTime skips view updates while the screen
     * is not visible.
     */
    var activityStoped = false
    /**
     * Monitor shared by the display thread and the posted pitch updates around lrcView and
     * mvPitchView calls.
     */
    private var lrcUpdateLock = "lock"
    @Volatile
    private var playerCreated = false
    /**
     * Set once switch_scene has created an avatar and never cleared, so later update_clothes
     * messages also mark the avatar ready.
     */
    private var sceneLoaded = false
    var lrcData: LrcData? = null
    /**
     * Whether the original vocal track is on; livOrigin toggles it.
     */
    private var originSing = false

    @Volatile
    private var currentCounterTime = -1
    /**
     * Guards every read-modify-write of currentCounterTime, which the pool thread and the pitch
     * callback share.
     */
    private val counterLock = Any()
    /**
     * Runs on the worker pool, since its loop lasts as long as the singing and would hold up the
     * single pool. It waits 500 ms at a time and takes 500 off the counter each time until it runs
     * out. At zero or below it tells Unity to stop singing and goes back to -1, the idle value.
     */
    private val counterRunnable = Runnable {
        try {
            if (currentCounterTime < 0) {
                return@Runnable
            }
            while (true) {
                Thread.sleep(500)
                synchronized(counterLock) {
                    currentCounterTime -= 500
                    if (currentCounterTime <= 0) {
                        UnityMsgSender.sendStopSing()
                        currentCounterTime = -1
                        return@Runnable
                    }
                }
            }
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
    }

    /**
     * Kept so destroyView can dismiss it if it is still showing.
     */
    private var quitDialogNormal: MvAnewDialog? = null
    /**
     * Set when muxing succeeds; destroyView releases it.
     */
    var previewDialog: MVPreviewDialog? = null

    lateinit var mBinding: ActivityMvRecordBinding

    protected var mUnityPlayer: UnityPlayer? = null
    @Volatile
    var musicReady = false;

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Unregistered in unRegisterEvent, which runs from doExitRoom, or in onDestroy.
        EventBus.getDefault().register(this);
        mBinding = ActivityMvRecordBinding.inflate(layoutInflater);
        setContentView(mBinding.root)
        val musicInfo = intent.getSerializableExtra("music") as MusicInfo?;
        // A result of 0 from initData closes the screen before any Unity, permission or loading
        // work starts.
        if (MVDataSourceManager.initData(musicInfo) == 0) {
            finish()
            return
        }
        initWindow()
        initUnity()
        requestPermission()
        loadMusic()
        loadLrc()
        initData();
        initListener();
        ReportUtils.report("mv_room_show")
    }

    private fun initData() {
        mBinding.mvTitle.text = MVDataSourceManager.musicInfo?.song_name;
        mBinding.mvTimeOne.text = "00:00";
        mBinding.mvTimeTwo.text = " /  " + MVDataSourceManager.musicInfo?.formatTime;
    }

    override fun onResume() {
        super.onResume()
        mUnityPlayer?.resume();
    }

    /**
     * Unity is paused while the screen is hidden and resumed in onResume.
     */
    override fun onStop() {
        super.onStop()
        mUnityPlayer!!.pause();
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mUnityPlayer!!.lowMemory();
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // Only the critical running level is passed to Unity; other trim levels are ignored.
        if (level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) {
            mUnityPlayer!!.lowMemory();
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        mUnityPlayer!!.configurationChanged(newConfig);
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        mUnityPlayer?.windowFocusChanged(hasFocus);
    }


    /**
     * Wires the controls, the audio observer on MVDataSourceManager and the pitch view callbacks.
     * It must run after mBinding is inflated.
     */
    private fun initListener() {
        mBinding.livController.setOnClickListener {
            MusicSettingDialog(MVDataSourceManager.audioEngine, false)
                .show(supportFragmentManager, "MvRecordActivity")
            ReportUtils.reportMVRecordAction("调音")
        }
        // Switches between original and accompaniment. The button label, colour and icon follow
        // originSing, and the new label text is reported.
        mBinding.livOrigin.setOnClickListener {
            originSing = !originSing
            MVDataSourceManager.audioEngine.setupOriginal(originSing)
            mBinding.btnOrigin.text = if (originSing) "伴唱" else "原唱"
            mBinding.btnOrigin!!.setTextColor(if (originSing) resources.getColor(R.color.color_9b86ff) else resources.getColor(R.color.colorWhite))
            mBinding.livOrigin.setImageResource(if (originSing) com.cybemex.lib_common.R.drawable.ic_mv_sing_active else com.cybemex.lib_common.R.drawable.ic_mv_sing)
            ReportUtils.reportMVRecordAction(mBinding.btnOrigin.text.toString())
        }
        mBinding.livReset.setOnClickListenerWithProtector {
            // Resetting needs at least 5 s of played music. For example, at 4200 ms the toast
            // shows and nothing changes.
            if (mRecvedPlayPosition < 5000) {
                ToastToolKit.showShort(R.string.record_too_short)
                return@setOnClickListenerWithProtector
            }
            if (!musicReady) {
                return@setOnClickListenerWithProtector
            }
            MvAnewDialog(this).initData(getString(R.string.sure_reset_record))
                .setOnClickedListener {
                    // The "restart" state makes Unity's record_stop start a new take instead of
                    // the preview. Temp files of the discarded take are cleared.
                    MVDataSourceManager.state = "restart"
                    stop()
                    MVDataSourceManager.clearTempFile()
                    ReportUtils.reportMVRecordAction("重录")
                }.show()
        }
        mBinding.livComplete.setOnClickListener {
            MvAnewDialog(this).initData(getString(R.string.sure_mv_finish))
                .setOnClickedListener {
                    stop()
                    ReportUtils.reportMVRecordAction("完成")
                }.show()
        }
        mBinding.livScene.setOnClickListenerWithProtector {
            // Scenes can only change while idle: any non-empty state, such as "recording", blocks
            // the dialog.
            if (!TextUtils.isEmpty(MVDataSourceManager.state)) {
                return@setOnClickListenerWithProtector
            }
            SceneSwitchDialog { type, data ->
                if (type == SceneSwitchDialog.SCENE) {
                    // A new scene means the avatar is recreated, so start stays disabled until
                    // Unity's next update_clothes. A non-scene pick is parsed as an integer theme,
                    // and a non-numeric value would throw here.
                    playerCreated = false
                    mBinding.btnStart.isEnabled = false
                    UnityMsgSender.sendChangeSceneMsg(data)
                } else {
                    MVDataSourceManager.theme = Integer.parseInt(data)
                }
            }.show(supportFragmentManager, "MvRecordActivity")
            ReportUtils.reportMVRecordAction("场景")
        }
        mBinding.btnStart.setOnClickListenerWithProtector {

            // Taps are ignored while a take's display is running or before the avatar exists.
            if (!mStopDisplayLrc) {
                Log.e("MvRecordActivity", "initListener:  return@setOnClickListener")
                return@setOnClickListenerWithProtector
            }
            if (!playerCreated) {
                Log.e("MvRecordActivity", "initListener: !playerCreated ")
                return@setOnClickListenerWithProtector
            }
            startRecord()
            ReportUtils.reportMVRecordAction("开始按钮")
        }
        mBinding.mvBack.setOnClickListener {
            onBackPressed()
        }
        // Position updates drive the lyric sync and give the timestamp that the display thread
        // extrapolates from. onStopSing ends the take.
        MVDataSourceManager.observer = object : EmptyVoiceRoomObserver() {
            override fun onMusicPositionChanged(time: Long) {
                // syncLrcToUnity reads lrcView's line as the display thread last left it, before
                // this new position is stored.
                syncLrcToUnity()
                mRecvedPlayPosition = time
                mLastRecvPlayPosTime = System.currentTimeMillis()
                post {
                    mBinding.mvTimeOne.text = FileToolKit.FormatTime(mRecvedPlayPosition.toInt())
                }
            }

            override fun onPitch(pitch: Double) {
                updateLocalPitch(pitch.toFloat())
            }

            override fun onStopSing() {
                stop()
            }
        }
        mBinding.mvPitchView.onActionListener = object : PitchView.OnActionListener {
            override fun onOriginalPitch(pitch: Float, totalCount: Int) {
                // Each note of the original melody restarts a 2500 ms countdown. Only the first
                // one, coming from -1, starts counterRunnable and tells Unity singing began, so
                // one runnable runs per sung stretch. Example: with notes at 0 and 1200 ms, the
                // 1500 ms tick takes 2500 to 2000, and the 3500 ms tick reaches 0 and sends stop
                // singing.
                synchronized(counterLock) {
                    if (currentCounterTime == -1) {
                        currentCounterTime = 2500
                        ThreadToolKit.postIntoWorkerPool(counterRunnable)
                        sendSingToUnity()
                    } else {
                        currentCounterTime = 2500
                    }
                }
            }

            override fun onScore(score: Double, cumulativeScore: Double, totalScore: Double) {
                // Stored as a percentage of the total, so 45 of 60 gives 75. A zero total keeps
                // the previous value.
                if (totalScore != 0.0) {
                    currentSingScore = (cumulativeScore * 100 / totalScore).toFloat()
                }
                if (score > 80) {
                } else if (score > 60) {
                }
            }
        }
    }


    /**
     * Called from the start button and, for a restart, from record_stop. A zero result shows the
     * lyric and pitch views, hides the scene controls, sets state to recording and starts the
     * display thread. Any other result resets state to empty, so back and scene act as idle.
     */
    private fun startRecord() {
        val result = MVDataSourceManager.startRecord();
        Log.d(TAG, "startRecord result: $result ")
        if (result == 0) {
            mBinding.progressLayout.visibility = View.GONE
            mBinding.lrcView.visibility = View.VISIBLE
            mBinding.mvPitchView.visibility = View.VISIBLE
            mBinding.livScene.visibility = View.GONE
            mBinding.btnScene.visibility = View.GONE
            MVDataSourceManager.state = "recording"
            startDisplayLrc()
        } else {
            ToastToolKit.showShort("error")
            MVDataSourceManager.state = ""
        }
    }

    private fun sendSingToUnity() {
        UnityMsgSender.sendStartSing()
    }


    companion object {
        const val TAG = "MvRecordActivity"

        /**
         * Kept in the companion, so it is shared by every instance rather than tied to one
         * activity.
         */
        var launched = false;

        /**
         * The launched flag blocks a second launch until doExitRoom or onDestroy clears it.
         */
        fun Launch(context: Context, data: MusicInfo) {
            if (launched) {
                return;
            }
            launched = true;
            val intent = Intent(context, MvRecordActivity::class.java)
            intent.putExtra("music", data)
            context.startActivity(intent)
        }
    }

    private fun syncLrcToUnity() {
        // LrcView does not expose its current line, so it is read reflectively
        val field = LrcView::class.java.getDeclaredField("mCurrentLine")
        field.isAccessible = true
        val curline = field.get(mBinding.lrcView) as Int
        // The line's tone words are joined without separators and sent only when the index
        // changes, so Unity receives each line once.
        if (curline != currentLine) {
            val builder = StringBuilder()
            lrcData?.entrys?.get(curline)?.tones?.forEach {
                builder.append(it.word)
            }
            UnityMsgSender.sendUpdateMVLrc(builder.toString())
            currentLine = curline
        }
    }

    private fun showPreview() {
        // Empty state, left by a failed start, a confirmed quit dialog or a refused permission,
        // skips the preview.
        if (TextUtils.isEmpty(MVDataSourceManager.state)) {
            return
        }
        getSaleHandler().post {
            showLoading();
        }
        MVDataSourceManager.state = "previewing"
        // The mux result is handled through the handler. On success temp files are removed and the
        // preview dialog opens. On failure only a toast shows, and state stays "previewing".
        MVDataSourceManager.muxFile { ret ->
            getSaleHandler().post {
                if (ret) {
                    MVDataSourceManager.clearTempFile()
                    previewDialog = MVPreviewDialog.Build(this)?.show(MVDataSourceManager.musicInfo!!)
                } else {
                    ToastToolKit.showShort(getString(R.string.loading_and_wait))
                }
                hideLoading();
            }

        }
    }


    /**
     * The listener is registered before the KTV scene is requested, so that scene's messages reach
     * eventListener. The shared Unity view is attached to flUnity and stretched to match its
     * parent.
     */
    private fun initUnity() {
        UnityPlayerUtils.addUnityEventListener(eventListener);
        val unity = intent.getStringExtra("unity") ?: ""
        intent.putExtra("unity", unity)
        mUnityPlayer = UnityPlayerUtils.unityPlayer;
        FlutterUnityWidgetController.ins?.addUnityViewToForeground(mBinding.flUnity)
        UnityPlayerUtils.focus()
        mUnityPlayer?.requestLayout()
        mUnityPlayer?.invalidate()
        FlutterUnityWidgetController.ins?.changeSurfaceLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT);
        UnityMsgSender.sendChangeSceneMsg(SceneConstant.KTV);
    }

    /**
     * Lays the content out behind a transparent status bar and turns the screen on.
     * setTurnScreenOn is only called on API 27 and above.
     */
    private fun initWindow() {
        try {
            val decorView = this.window.decorView
            val option = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            decorView.systemUiVisibility = option
            this.window.statusBarColor = Color.TRANSPARENT
        } catch (e: Exception) {
            e.printStackTrace()
        }

        this.window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setTurnScreenOn(true);
        }
    }

    /**
     * Without microphone permission, a dialog explains the problem, and confirming it leaves the
     * screen.
     */
    private fun requestPermission() {
        RxPermissions(this).request(Manifest.permission.RECORD_AUDIO)
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { granted ->
                if (!granted) {
                    tipsNoAudioPermission()
                    ReportEventUtils.reportGetAudioFailureInKtv()
                }
            }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RecordFinishEvent) {
        resetSceneBeforeExit()
    }

    /**
     * Does not finish the activity itself: Unity loading the fitting room reaches onSceneLoaded,
     * which calls doExitRoom.
     */
    fun resetSceneBeforeExit() {
        getSaleHandler().post {
            UnityMsgSender.sendChangeSceneMsg(SceneConstant.fittingRoom)
        }
    }

    private fun tipsNoAudioPermission() {
        MsgDialog(
            this,
            MessageUtils.getString(R.string.dialog_hint),
            MessageUtils.getString(R.string.audio_permission_error_in_gaming)
        ) {
            MVDataSourceManager.state = ""
            resetSceneBeforeExit()
        }.show();
    }

    private fun showQuitDialog(stringRes: Int) {
        quitDialogNormal = null;
        quitDialogNormal = MvAnewDialog(this)
        quitDialogNormal?.initData(MessageUtils.getString(stringRes))
        // Confirming clears state, so a later record_stop skips the preview, and then the exit
        // starts through the fitting room scene.
        quitDialogNormal?.setOnClickedListener {
            MVDataSourceManager.state = ""
            resetSceneBeforeExit()
        }
        // Not shown if the activity is already finishing.
        if (!isFinishing) {
            quitDialogNormal?.show()
        }
    }

    /**
     * A false result only shows the downloading label. The download event handler calls loadMusic
     * again once this song's download succeeds.
     */
    private fun loadMusic() {
        MVDataSourceManager.loadMusic { ret ->
            post {
                if (!ret) {
                    mBinding.btnStart.setText(R.string.str_downloading)
                } else {
                    musicReady = true
                    if (playerCreated) {
                        mBinding.btnStart.isEnabled = true;
                        mBinding.downloadProgress.progress = 100;
                        mBinding.btnStart.setText(R.string.start_record)
                    }
                }
            }

        }
    }

    private fun loadLrc() {
        // A null result leaves the views without lyrics until a LyricEvent supplies some.
        MVDataSourceManager.loadLrc { lrc ->
            lrc?.apply {
                getSaleHandler().post {
                    setMVLrcData(lrc)
                }
            }
        }
    }

    fun setMVLrcData(lrcData: LrcData) {
        mBinding.lrcView.reset()
        mBinding.lrcView.setLrcData(lrcData)
        mBinding.mvPitchView.setLrcData(lrcData)
        // Kept for syncLrcToUnity, which indexes its entries by lrcView's current line.
        this.lrcData = lrcData
    }

    /**
     * Starts at most one display thread, because the flag check returns if one is running. Every
     * 50 ms it estimates the position as the last report plus the time since then: 12000 ms
     * reported 300 ms ago gives 12300. If no report came in the last 1000 ms, the views are left
     * as they are. It ends when stop sets the flag or on interrupt.
     */
    fun startDisplayLrc() {
        if (!mStopDisplayLrc) {
            return
        }
        Log.e("RoomContextImpl", "startDisplayLrc: ")
        mStopDisplayLrc = false
        mDisplayThread = Thread(Runnable {
            while (!mStopDisplayLrc) {
                val timestamp = mLastRecvPlayPosTime
                if (timestamp != null) {
                    val now = System.currentTimeMillis();
                    val delta = now - timestamp;
                    if (delta <= 1000) {
                        val curPos = mRecvedPlayPosition + delta;
                        updateSingingTime(curPos);
                    }
                }
                try {
                    Thread.sleep(50);
                } catch (e: InterruptedException) {
                    break;
                }

            }
        });
        mDisplayThread?.name = "Thread-Display";
        mDisplayThread?.start();
    }

    /**
     * Called from the display thread and from stop.
     */
    fun updateSingingTime(position: Long) {
        if (activityStoped) {
            return
        }
        synchronized(lrcUpdateLock) {
            mBinding.lrcView.updateTime(position);
            mBinding.mvPitchView.updateTime(position);
        }
    }

    override fun onStopped(activity: Activity?) {
        super.onStopped(activity)
        // Paired with onStart to keep activityStoped in step with visibility.
        activityStoped = true
    }

    override fun onStart() {
        super.onStart()
        activityStoped = false
    }


    fun updateLocalPitch(pitch: Float) {
        post {
            synchronized(lrcUpdateLock) {
                // While a countdown runs, zero pitches are dropped. When idle, every value, zero
                // included, is passed on.
                if (currentCounterTime != -1) {
                    if (pitch != 0f) {
                        mBinding.mvPitchView.updateLocalPitch(pitch)
                    }
                } else if (currentCounterTime == -1) {
                    mBinding.mvPitchView.updateLocalPitch(pitch)
                }
            }
        }
    }

    /**
     * Reached from the complete and reset dialogs and from onStopSing. It restores the idle layout
     * and zero time, but leaves state unchanged so record_stop can still tell a restart from a
     * finish.
     */
    internal fun stop() {
        post {
            MVDataSourceManager.stopRecord()
            mBinding.progressLayout.visibility = View.VISIBLE
            mBinding.lrcView.visibility = View.GONE
            mBinding.mvPitchView.visibility = View.GONE
            mBinding.livScene.visibility = View.VISIBLE
            mBinding.btnScene.visibility = View.VISIBLE
            mBinding.mvTimeOne.text = "00:00"
            mRecvedPlayPosition = 0
            updateSingingTime(0)
            currentLine = -1
            // Ends the display thread's loop and lets the start button work again.
            mStopDisplayLrc = true
        }
    }

    /**
     * Runs after MVDataSourceManager.exit calls back. It clears launched so Launch works again and
     * removes the Unity and EventBus listeners. Then it dismisses the dialogs and finishes.
     */
    private fun doExitRoom() {
        MVDataSourceManager.exit() {
            launched = false
            unRegisterEvent()
            runOnUiThreadSafely {
                destroyView()
                finish()
            }
        }
    }

    /**
     * While recording or previewing, a confirm dialog is shown. When idle, the exit starts at once
     * by loading the fitting room scene. The activity is never finished here directly.
     */
    override fun onBackPressed() {
        when (MVDataSourceManager.state) {
            "recording" -> {
                showQuitDialog(R.string.sure_exit_when_recording)
            }
            "previewing" -> {
                showQuitDialog(R.string.sure_exit_when_previewing)
            }
            else -> {
                UnityMsgSender.sendChangeSceneMsg(SceneConstant.fittingRoom)
            }
        }
    }

    private fun unRegisterEvent() {
        Log.e(TAG, "unRegisterEvent: ")
        UnityPlayerUtils.removeUnityEventListener(eventListener);
        EventBus.getDefault().unregister(this);
    }

    private fun destroyView() {
        if (quitDialogNormal != null && quitDialogNormal!!.isShowing) {
            quitDialogNormal?.dismiss()
            quitDialogNormal = null;
        }
        previewDialog?.release()
        previewDialog = null
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FMEvent.FMDownLoadEvent) {
        // Only a success for this song's play_url marks the music ready and reloads it. Progress
        // events move the bar whichever song they belong to.
        if (event.downloadSuccess()) {
            if (event.data?.play_url == MVDataSourceManager.musicInfo?.play_url) {
                Logger.d(TAG, "download success " + event.data.song_name)
                musicReady = true
                loadMusic()
                return;
            }
        }
        if (event.downloading()) {
            mBinding.downloadProgress.progress = event.data.progress;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MusicEvent.LyricEvent) {
        // Lyrics from the bus replace any already set.
        val lrcData = event.lrcData
        setMVLrcData(lrcData)
    }

    /**
     * Also covers exits that skip doExitRoom, such as the early finish in onCreate. The
     * registration check avoids unregistering twice.
     */
    override fun onDestroy() {
        super.onDestroy()
        launched = false
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }


}
