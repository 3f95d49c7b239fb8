/*
 * Runs one voice-channel session on an Agora RtcEngine, plus a media player whose accompaniment
 * audio is published into the same channel. enterAudio builds the engine, event handler and
 * player, applies the saved settings and joins; the join result arrives later through
 * onJoinChannelSuccess, which calls the stored onEnter. Player state changes pass through
 * mediaObserver into the registered MediaCallback. Incoming data-stream JSON is split between
 * remote lyric progress and a separate logic listener. exitAudio only leaves the channel; the
 * teardown and the onExit callback happen in release once onLeaveChannel fires. Setters that touch
 * the player do nothing until enterAudio has created it.
 */
package com.cybemex.agora

import android.content.Context

import com.garteria.PLog
import com.cybemex.lib_tools.action.MediaCallback
import com.orhanobut.logger.Logger
import com.mirezo.action.Action

import io.agora.mediaplayer.Constants
import io.agora.mediaplayer.IMediaPlayer
import io.agora.mediaplayer.IMediaPlayerObserver
import io.agora.mediaplayer.data.PlayerUpdatedInfo
import io.agora.mediaplayer.data.SrcInfo
import io.agora.rtc2.ChannelMediaOptions
import io.agora.rtc2.DataStreamConfig
import io.agora.rtc2.IRtcEngineEventHandler
import io.agora.rtc2.RtcEngine
import io.agora.rtc2.RtcEngineConfig
import io.agora.rtc2.internal.AudioRecordingConfiguration

import org.json.JSONException
import org.json.JSONObject

class AgoraEngine(private val context: Context) {
    /**
     * Set by enterAudio just before joining; onJoinChannelSuccess compares its uid, and while it
     * is null the join is reported as failed.
     */
    private var mConfig: AgoraConfig? = null
    /**
     * Holds the raw index last passed to setMusicStyle, not the preset value derived from it.
     */
    private var currentMusicStyle = 0
    /**
     * Kept only on the success path of enterAudio; if building the engine fails, the parameter is
     * called directly with false instead.
     */
    private var onEnter: Action<Boolean>? = null
    /**
     * Run once by release, then cleared, so it does not fire again.
     */
    private var onExit: Runnable? = null
    private var mRtcEngine: RtcEngine? = null
    private var inRoom = false
    private var mRtcEventHandler: IRtcEngineEventHandler? = null
    private var onMusicCallback: MediaCallback? = null
    private var onLogicStreamMessage: Action<JSONObject>? = null
    /**
     * Its id goes into the channel options, so whatever it plays is sent along with the
     * microphone.
     */
    var mediaPlayer: IMediaPlayer? = null
        private set
    /**
     * Created lazily by the streamId getter and then reused for every later read.
     */
    private var mStreamId: Int? = null
    /**
     * Registered in enterAudio and unregistered in release, before the player is destroyed.
     */
    private val mediaObserver: IMediaPlayerObserver = object : IMediaPlayerObserver {
        override fun onPlayerStateChanged(state: Constants.MediaPlayerState, error: Constants.MediaPlayerError) {
            Log("onPlayerStateChanged: $state ")
            // Stored before dispatch, so handlers called below see the new state, not the previous
            // one. The previous state is kept in mPrevStatus.
            mPrevStatus = mStatus
            mStatus = state
            when (state) {
                Constants.MediaPlayerState.PLAYER_STATE_OPENING -> onMusicCallback?.onMusicOpening()
                Constants.MediaPlayerState.PLAYER_STATE_OPEN_COMPLETED -> {
                    // Applies the track chosen by setupOriginal to the file that just opened, then
                    // starts it, so a successful open in playSongMusic leads straight to playback.
                    mediaPlayer?.setAudioDualMonoMode(mAudioTrackIndex)
                    mediaPlayer?.play()
                }
                Constants.MediaPlayerState.PLAYER_STATE_PLAYING -> onMusicCallback?.onMusicPlaying()
                Constants.MediaPlayerState.PLAYER_STATE_PAUSED -> onMusicCallback?.onMusicPause()
                Constants.MediaPlayerState.PLAYER_STATE_STOPPED -> onStop()
                Constants.MediaPlayerState.PLAYER_STATE_FAILED -> {
                    Log("onPlayerStateChanged  error:$error")
                    // Passes the numeric error code rather than the enum.
                    onMusicCallback?.onMusicOpenError(Constants.MediaPlayerError.getValue(error))
                }
                Constants.MediaPlayerState.PLAYER_STATE_PLAYBACK_COMPLETED -> {
                    Log("PLAYER_STATE_PLAYBACK_COMPLETED")
                    onMusicCallback?.onMusicComplete()
                }
                // Both kinds of completion end in the same onMusicComplete call.
                Constants.MediaPlayerState.PLAYER_STATE_PLAYBACK_ALL_LOOPS_COMPLETED -> onMusicCallback?.onMusicComplete()
                else -> {}
            }
        }

        override fun onPositionChanged(position_ms: Long) {
            onMusicCallback?.onMusicPositionChanged(position_ms)
        }

        override fun onPlayerEvent(eventCode: Constants.MediaPlayerEvent, elapsedTime: Long, message: String) {
            Log("onPlayerEvent: $eventCode")
        }

        override fun onPlayerInfoUpdated(info: PlayerUpdatedInfo) {
            Log("onPlayerInfoUpdated: $info")
        }

        override fun onAgoraCDNTokenWillExpire() {}
        override fun onPlayerSrcInfoChanged(from: SrcInfo, to: SrcInfo) {}
        override fun onPreloadEvent(src: String, event: Constants.MediaPlayerPreloadEvent) {}
        override fun onMetaData(metaDataType: Constants.MediaPlayerMetadataType, data: ByteArray) {}
        override fun onPlayBufferUpdated(playCachedBuffer: Long) {}
        override fun onAudioVolumeIndication(volume: Int) {}
    }

    fun enterAudio(agoraConfig: AgoraConfig, onEnter: Action<Boolean>?) {
        Log("enterAudio: " + agoraConfig.channelName)
        try {
            val config = RtcEngineConfig()
            config.mContext = context
            config.mAppId = AgoraConfig.appId
            // The handler must exist before this point, because the config takes the reference as
            // it is now.
            initEventHandler()
            config.mEventHandler = mRtcEventHandler
            config.mChannelProfile = 1
            config.mAudioScenario = 3
            mRtcEngine = RtcEngine.create(config)
            mRtcEngine?.setAudioProfile(4)
            // The !! throws when creation has produced no engine; the catch below turns that into
            // onEnter(false) and returns without joining.
            mediaPlayer = mRtcEngine!!.createMediaPlayer()
            mediaPlayer!!.registerPlayerObserver(mediaObserver)
        } catch (e: Exception) {
            Log(e.message)
            onEnter?.func(false)
            return
        }
        // These run after the player exists; setupOriginal and setupEarBack would return early
        // without it.
        setMicVolume(agoraConfig.micVolume)
        setAccompanyVolume(agoraConfig.accompanyVolume)
        setupOriginal(agoraConfig.openOrigin)
        setupEarBack(agoraConfig.openEarBack)
        // Stored before joinChannel so the success callback finds it.
        this.onEnter = onEnter
        mConfig = agoraConfig
        val options = ChannelMediaOptions()
        options.channelProfile = 1
        options.clientRoleType = 1
        options.publishMicrophoneTrack = true
        options.publishMediaPlayerAudioTrack = true
        // Drives onAudioVolumeIndication, which forwards each speaker's pitch to the music
        // callback.
        mRtcEngine?.enableAudioVolumeIndication(200, 3, true)
        mRtcEngine?.setParameters("{\"che.audio.force_bluetooth_a2dp\": true}")
        options.publishMediaPlayerId = mediaPlayer!!.mediaPlayerId
        mRtcEngine?.joinChannel(agoraConfig.token, agoraConfig.channelName, agoraConfig.uid, options)
    }

    private fun initEventHandler() {
        mRtcEventHandler = object : IRtcEngineEventHandler() {
            override fun onJoinChannelSuccess(channel: String, uid: Int, elapsed: Int) {
                // Reports true only when the joined uid equals the configured one, e.g. config uid
                // 1001 and callback uid 1001 gives true. onEnter runs before inRoom is updated, so
                // calling inRoom() inside it still returns the previous value.
                onEnter?.func(mConfig != null && uid == mConfig!!.uid)
                inRoom = mConfig != null && uid == mConfig!!.uid
                Log("onJoinChannelSuccess:channel :$channel , uid: $uid")
            }

            override fun onLeaveChannel(stats: RtcStats) {
                Log("onLeaveChannel: " + Thread.currentThread())
                inRoom = false
                // Leaving triggers the full teardown, which ends by running the onExit passed to
                // exitAudio.
                release()
            }

            override fun onUserJoined(uid: Int, elapsed: Int) {
                Log("onUserJoined: $uid")
            }

            override fun onUserOffline(uid: Int, reason: Int) {
                Log("onUserOffline: $uid, reason: $reason")
            }

            override fun onError(err: Int) {
                super.onError(err)
                Log("onError: $err")
            }

            override fun onAudioMixingStateChanged(state: Int, reason: Int) {
                Log("onAudioMixingStateChanged: state: $state   reason :$reason")
            }

            // Expects UTF-8 JSON with a "cmd" field. For
            // {"cmd":"setLrcTime","duration":240000,"time":1000} the callback gets (240000, 1000).
            // A setLrcTime without "duration" is dropped. Any other cmd passes the whole object to
            // the logic listener. Non-JSON data, or a missing "cmd" or "time", raises
            // JSONException, which is printed and dropped.
            override fun onStreamMessage(uid: Int, streamId: Int, data: ByteArray) {
                try {
                    val message = String(data, Charsets.UTF_8)
                    Logger.d("AgoraEngine", "onStreamMessage: $message")
                    val json = JSONObject(message)
                    val cmd = json.getString("cmd")
                    if (cmd == "setLrcTime") {
                        if (!json.has("duration")) return
                        val duration = json.getLong("duration")
                        val time = json.getLong("time")
                        onMusicCallback?.onRemoteMusicProgress(duration, time)
                    } else {
                        onLogicStreamMessage?.func(json)
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }

            override fun onAudioVolumeIndication(speakers: Array<AudioVolumeInfo>, totalVolume: Int) {
                super.onAudioVolumeIndication(speakers, totalVolume)
                // One callback per speaker entry, with the uid turned into a string.
                for (info in speakers) {
                    onMusicCallback?.onLocalPitch(info.voicePitch, info.uid.toString())
                }
            }

            override fun onConnectionStateChanged(state: Int, reason: Int) {
                Log("onConnectionStateChanged: $state, reason: $reason")
            }
        }
    }

    /**
     * On first read it creates an ordered data stream synced with audio and caches the id. With no
     * engine nothing is cached and 0 is returned, so a later read tries again.
     */
    val streamId: Int
        get() {
        if (mStreamId == null) {
            val config = DataStreamConfig()
            config.syncWithAudio = true
            config.ordered = true
            mStreamId = mRtcEngine?.createDataStream(config)
        }
        return mStreamId ?: 0
    }

    fun registerAudioStateChanged(mediaCallback: MediaCallback?) {
        onMusicCallback = mediaCallback
    }

    fun registerLogicStreamMessage(callback: Action<JSONObject>) {
        onLogicStreamMessage = callback
    }

    /**
     * onExit runs later, from release; with no engine, leaveChannel is never called and onExit
     * never runs.
     */
    fun exitAudio(onExit: Runnable?) {
        this.onExit = onExit
        mRtcEngine?.leaveChannel()
    }

    /**
     * Starts true and changes only through openMic and closeMic, which skip the engine call when
     * the state already matches.
     */
    var isMicOpen = true
        private set
    fun openMic() {
        Log("openMic")
        if (isMicOpen) return
        mRtcEngine?.muteLocalAudioStream(false)
        isMicOpen = true
    }

    fun closeMic() {
        Log("closeMic")
        if (!isMicOpen) return
        mRtcEngine?.muteLocalAudioStream(true)
        isMicOpen = false
    }

    /**
     * This mutes or unmutes remote streams; isSpeakerOpen reports the speakerphone setting
     * instead, so it does not reflect this call.
     */
    fun openSpeaker() {
        Log("openSpeaker")
        mRtcEngine?.muteAllRemoteAudioStreams(false)
    }

    fun closeSpeaker() {
        Log("closeSpeaker")
        mRtcEngine?.muteAllRemoteAudioStreams(true)
    }

    val isSpeakerOpen: Boolean
        get() {
        return if (mRtcEngine != null) mRtcEngine!!.isSpeakerphoneEnabled else false
    }

    fun inRoom(): Boolean {
        return inRoom
    }

    /**
     * Stops the current song first (resetting mStatus), then opens the file from position 0. It
     * returns the open result, or -1 when there is no player; playback itself starts from the
     * observer on OPEN_COMPLETED.
     */
    fun playSongMusic(filePath: String): Int {
        Log("playSongMusic $filePath")
        stopSong()
        return mediaPlayer?.open(filePath, 0) ?: -1
    }

    fun setupOriginal(openOrigin: Boolean) {
        if (mediaPlayer == null) return
        // originalOpened treats index 2 as the original being on; the value is also reapplied each
        // time a file finishes opening.
        mAudioTrackIndex = if (openOrigin) 2 else 1
        mediaPlayer?.setAudioDualMonoMode(mAudioTrackIndex)
    }

    /**
     * Changes only when setupEarBack runs with a player present, even though the monitoring call
     * itself goes to the engine.
     */
    private var earBack:Boolean = false
    fun getEarBack(): Boolean = earBack
    fun setupEarBack(openEarBack: Boolean) {
        if (mediaPlayer == null) return
        earBack = openEarBack
        mRtcEngine?.enableInEarMonitoring(openEarBack, 2)
    }

    fun originalOpened(): Boolean {
        return mAudioTrackIndex == 2
    }

    fun stopSong() {
        // Reset first, so the STOPPED report of a stop asked for here finds the idle state as the
        // previous one and is not taken for the song stopping on its own (onMusicStop).
        reset()
        mediaPlayer?.stop()
    }

    fun reset() {
        mStatus = Constants.MediaPlayerState.PLAYER_STATE_IDLE
    }

    private fun Log(msg: Any?) {
        PLog.d(TAG, "[$msg]")
    }

    fun setMicVolume(volume: Int) {
        mRtcEngine?.adjustRecordingSignalVolume(volume)
    }

    fun setAccompanyVolume(volume: Int) {
        mediaPlayer?.adjustPlayoutVolume(volume)
        mediaPlayer?.adjustPublishSignalVolume(volume)
    }

    fun setAudioMixingPitch(newToneValue: Int) {
        mediaPlayer?.setAudioPitch(newToneValue)
    }

    fun getCurrentMusicStyle(): Int = currentMusicStyle

    fun setMusicStyle(index: Int) {
        currentMusicStyle = index
        // Indices that getEffectIndex does not list map to 0.
        mRtcEngine?.setAudioEffectPreset(getEffectIndex(index))
    }

    private fun onStop() {
        // mPrevStatus holds the state before the incoming one (set at the top of
        // onPlayerStateChanged), so this range check depends on the declaration order of the
        // library's MediaPlayerState enum.
        if (mPrevStatus.ordinal in 1..4) {
            onMusicCallback?.onMusicStop()
        }
    }

    /**
     * Written by the observer on every player state change, and forced back to idle by reset().
     */
    var mStatus = Constants.MediaPlayerState.PLAYER_STATE_IDLE
    private var mPrevStatus = Constants.MediaPlayerState.PLAYER_STATE_IDLE
    /**
     * Shared by setupOriginal, the OPEN_COMPLETED handler and originalOpened.
     */
    protected var mAudioTrackIndex = 1
    /**
     * Returns -1 without an engine; the id normally comes from the streamId getter.
     */
    fun sendStreamMessage(streamId: Int, jsonMsg: ByteArray): Int {
        return mRtcEngine?.sendStreamMessage(streamId, jsonMsg) ?: -1
    }

    /**
     * Unregisters the observer before destroying the player and clears both listeners, so no
     * further music or stream callbacks reach the caller; onExit runs last.
     */
    private fun release() {
        mediaPlayer?.unRegisterPlayerObserver(mediaObserver)
        mediaPlayer?.destroy()
        onMusicCallback = null
        onLogicStreamMessage = null
        mRtcEngine?.removeHandler(mRtcEventHandler)
        mRtcEventHandler = null
        onExit?.run()
        onExit = null
    }

    /**
     * Returns the engine's result, or -1 when there is no engine.
     */
    fun startRecord(filePath: String): Int {
        val configuration = AudioRecordingConfiguration()
        configuration.filePath = filePath
        configuration.fileRecordOption = 3
        val result = mRtcEngine?.startAudioRecording(configuration)
        Log("startRecord result : $result")
        return result ?: -1
    }

    fun stopRecord() {
        Log("stopRecord")
        mRtcEngine?.stopAudioRecording()
    }

    // Maps a music style index to an Agora audio effect preset value
    private fun getEffectIndex(index: Int): Int {
        // Indices 0 and any other unlisted value fall through to 0.
        return when (index) {
            1 -> 33751552
            2 -> 33751296
            3 -> 33620736
            4 -> 33620480
            5 -> 33620736
            6 -> 33620224
            7 -> 33621504
            8 -> 33620992
            else -> 0
        }
    }

    companion object {
        /**
         * Tag for every message written through Log, which wraps the text in brackets.
         */
        private const val TAG = "AgoraEngine"
    }
}
