/*
 * Runs one karaoke MV session as a process-wide singleton. It fetches a voice token over HTTP,
 * builds and joins the audio engine, and records the sung audio to an AAC file while Unity records
 * the video. It then muxes the two into one MP4 and uploads the cover and the video to Qiniu
 * before reporting to the server. All steps share mutable fields: musicInfo, the token, the temp
 * paths, currentMuxFile, coverImgFileUrl and timeLength. Call order is initData, then wait for
 * joinSuccess, then startRecord, stopRecord, muxFile, uploadMVCover and uploadMV, with exit at the
 * end.
 */
package com.cybemex.lib_common.mv

import android.annotation.SuppressLint
import android.util.Log

import com.alibaba.fastjson.JSON
import com.garteria.Environment
import com.garteria.FileToolKit
import com.garteria.PLog
import com.garteria.StorageToolKit
import com.garteria.ThreadToolKit
import com.garteria.ToastToolKit
import com.cybemex.agora.AgoraConfig
import com.cybemex.agora.AgoraEngine
import com.cybemex.lib_common.MainApplication
import com.cybemex.lib_common.R
import com.cybemex.lib_common.music.MusicStock
import com.cybemex.lib_common.old.api.ApiManager
import com.cybemex.lib_common.old.common.qiniu.QiNiuManager
import com.cybemex.lib_common.old.engine.context.EmptyVoiceRoomObserver
import com.cybemex.lib_common.service.FMMusicDownLoader
import com.cybemex.lib_common.unity.UnityMsgSender
import com.cybemex.lib_datasource.GlobalUserState
import com.cybemex.lib_datasource.bean.MusicInfo
import com.cybemex.lib_tools.action.MediaCallback
import com.cybemex.lib_tools.network.old.RequestTask
import com.cybemex.lib_tools.network.old.RequestTaskCallBack
import com.orhanobut.logger.Logger
import com.qiniu.android.storage.UploadOptions
import com.mirezo.action.Action
import com.mirezo.action.Action2

import io.SP
import io.agora.lrcview.LrcLoadUtils
import io.agora.lrcview.bean.LrcData

import java.io.File
import java.util.HashMap
import java.util.UUID

@SuppressLint("StaticFieldLeak")
object MVDataSourceManager {
    val TAG = MVDataSourceManager::class.java.simpleName
    /**
     * Assigned only in initEngine, so calling exit, stopRecord or startSing before the token
     * request succeeds throws UninitializedPropertyAccessException.
     */
    lateinit var audioEngine: AgoraEngine
    /**
     * Receives pitch, song-complete and position events from the engine callbacks; while it is
     * null those events are dropped.
     */
    var observer: EmptyVoiceRoomObserver? = null
    var musicInfo: MusicInfo? = null
    /**
     * Filled from the /mv/token response and copied into AgoraConfig when joining.
     */
    var agoraToken = ""
    /**
     * Forwarded unchanged to Unity with the song title info.
     */
    var theme = 1
    var state: String = ""


    //是否已经成功初始化人声引擎
    private var joinSuccess = false
    //启动app临时录制地址
    var tempRecordAACPath: String = ""
    /**
     * Unity is given this path without its extension, and muxFile reads the video from this fixed
     * name, so each take reuses it.
     */
    var tempRecordMp4Path: String = ""
    //合成的视频文件
    var currentMuxFile: String = ""
    /**
     * Set only when uploadMVCover succeeds; uploadMV sends whatever value it holds at that moment,
     * which is empty if the cover upload has not finished.
     */
    var coverImgFileUrl: String = ""
    /**
     * Not assigned here; its current value is sent with uploadMV.
     */
    var timeLength = 0
    var flutterMusicBean: HashMap<String, Any>? = null

    /**
     * listFiles returns null when the folder does not exist, so the safe call skips deletion;
     * subfolders are not emptied recursively, and muxed MVs from earlier runs are removed too.
     */
    init {
        //首先移除掉所有的文件夹内容
        val path = StorageToolKit.GetStoragePath(Environment.GetAppContext(), "recorder")
        // Runs on first access of the object and deletes the files right away.
        File(path).listFiles()?.forEach { it.delete() }
    }

    /**
     * Returning 1 only means the token request was started; the engine is ready only after
     * joinSuccess becomes true.
     */
    fun initData(musicInfo: MusicInfo?): Int {
        if (musicInfo == null) {
            Logger.e(TAG, "init data fail!!!!!!", "")
            return 0
        }
        this.musicInfo = musicInfo
        getToken()
        return 1
    }


    private fun getToken() {
        /**
         * 获取声网token，成功后初始化引擎
         */

        RequestTask.create()
                .isGet(true)
                .request("/mv/token")
                .withToken(GlobalUserState.getGlobalState().token)
                .action(object : RequestTaskCallBack {
                    override fun onSuccess(response: String) {
                        val obj = JSON.parseObject(response)
                        Log.d(TAG, "onSuccess: $response")
                        // If the response has no token key, toString on the null value stores the
                        // text "null".
                        agoraToken = obj["token"].toString()
                        initEngine()
                    }

                    // Failures are ignored, so the engine is never built and startRecord keeps
                    // returning -1.
                    override fun onFailed(code: Int, failed: String) {

                    }

                    override fun onError(e: Exception) {

                    }
                })
                .build()
                .execute()
    }

    /**
     * The join callback sets joinSuccess, which is the only gate startRecord checks. The state
     * callbacks forward to observer through safe calls, so events arriving before an observer is
     * set are lost.
     */
    fun initEngine() {
        audioEngine = AgoraEngine(MainApplication.get())
        enterAudioRoom({
            joinSuccess = true
            PLog.d(TAG, "enter success !")
            audioEngine.setupOriginal(false)
        })
        audioEngine.registerAudioStateChanged(object : MediaCallback() {
            override fun onLocalPitch(value: Double, data: String) {
                observer?.onPitch(value)
            }

            override fun onRemoteMusicProgress(total: Long, cur: Long) {
            }

            override fun onMusicComplete() {
                observer?.onStopSing()
            }

            override fun onMusicPlaying() {
            }

            override fun onMusicStop() {
            }

            override fun onMusicOpenError(errCode: Int) {
                ToastToolKit.showShort("音乐读取失败")
            }

            override fun onMusicPositionChanged(pos: Long) {
                observer?.onMusicPositionChanged(pos)
            }
        })
    }

    /**
     * Each user joins a channel named after their own uid. toInt throws if that uid is not
     * numeric. Without stored preferences, the volumes default to 350 and 100.
     */
    private fun enterAudioRoom(callback: Action<Boolean>) {
        Log.d(TAG, "start enterAudioRoom: $agoraToken")
        audioEngine.enterAudio(AgoraConfig().apply {
            this.channelName = GlobalUserState.INSTANCE.userUid
            this.uid = GlobalUserState.INSTANCE.userUid.toInt()
            this.token = agoraToken
            micVolume = SP.get().getInt("mic_volume", 350)
            accompanyVolume = SP.get().getInt("accompany_volume", 100)
            openOrigin = SP.get().getBoolean("music_original")
            openEarBack = SP.get().getBoolean("music_ear_back")
        }, callback)
    }


    /**
     * Temp paths, currentMuxFile and coverImgFileUrl survive exit; function runs only once
     * exitAudio calls back.
     */
    fun exit(function: () -> Unit) {
        this.agoraToken = ""
        this.musicInfo = null
        this.observer = null
        this.joinSuccess = false
        audioEngine.exitAudio { function() }
    }


    /**
     * 开始录制音频数据
     */
    fun startRecord(): Int {
        if (!joinSuccess) {
            ToastToolKit.showShort(R.string.init_and_wait)
            return -1
        }
        val path = StorageToolKit.GetStoragePath(Environment.GetAppContext(), "recorder")
        // The old paths are deleted before being overwritten.
        File(tempRecordAACPath).delete()
        File(tempRecordMp4Path).delete()
        // Each take gets a timestamped AAC name, while the MP4 name stays fixed.
        tempRecordAACPath = "$path/temp_audio_${System.currentTimeMillis()}.aac"
        tempRecordMp4Path = "$path/temp_video.mp4"
        // The method returns 0 before the worker starts, so engine and playback errors are only
        // logged. Audio capture starts first, then Unity video, then accompaniment playback.
        ThreadToolKit.postIntoWorkerPool {
            if (audioEngine.startRecord(tempRecordAACPath) != 0) {
                Logger.e(TAG, "PLAY ERROR!!!", "")
            }
            UnityMsgSender.sendMVStartRecord("$path/temp_video")
            if (startSing() != 0) {
                Logger.e(TAG, "START ERROR!!!", "")
            }
        }
        return 0
    }

    fun sendShowTitle() {
        // Missing musicInfo sends null title and author.
        UnityMsgSender.sendSongTitleInfo(musicInfo?.song_name, musicInfo?.author_name, GlobalUserState.INSTANCE.userName, theme)
    }

    /**
     * 结束录制音频数据
     */
    fun stopRecord() {
        // An empty path means startRecord never got past its join check, so there is nothing to
        // stop.
        if (tempRecordAACPath.isEmpty()) {
            return
        }
        audioEngine.stopRecord()
        audioEngine.stopSong()
        UnityMsgSender.sendMVStopRecord()

    }


    /**
     * 合流
     */
    fun muxFile(callback: Action<Boolean>) {
        // Stored before muxing so uploadMV later uploads this same file.
        currentMuxFile = getMuxFilePath()
        Logger.d(TAG, "start muxFile" +
                "$currentMuxFile, AAC: $tempRecordAACPath, aac size: ${File(tempRecordAACPath).length()} , mp4: $tempRecordMp4Path, mp4 size: ${File(tempRecordMp4Path).length()}")
        FileToolKit.muxFile(tempRecordAACPath, tempRecordMp4Path, currentMuxFile, callback)
    }

    /**
     * 清理临时录制文件
     */
    fun clearTempFile() {
        File(tempRecordAACPath).delete()
        File(tempRecordMp4Path).delete()
    }

    /**
     * 获取合流之后的文件路径
     */
    fun getMuxFilePath(): String {
        val path = StorageToolKit.GetStoragePath(Environment.GetAppContext(), "recorder")
        // With fileHash "abc" at 1234567 ms this yields mux_abc_1234.mp4; a null musicInfo puts
        // "null" in the name, and two calls in the same second give the same path.
        return "$path/mux_${musicInfo?.fileHash}_${(System.currentTimeMillis() / 1000)}.mp4"
    }

    /**
     * 开始演唱
     */
    fun startSing(): Int {
        // Yields -1 when the MP3 cannot be loaded or is missing on disk, otherwise the engine's
        // play result.
        return FileToolKit.loadFile2Mp3(musicInfo?.play_url)?.let {
            if (it.exists())
                audioEngine.playSongMusic(it.absolutePath)
            else -1
        } ?: -1
    }


    fun loadMusic(ready: Action<Boolean>) {
        // Throws NullPointerException if initData was never called or exit has cleared musicInfo.
        MusicStock.queryMusicOrStartDownload(musicInfo!!, TAG, ready)
    }


    fun loadLrc(callback: Action<LrcData>) {
        FileToolKit.loadFileLrc(musicInfo?.lyric_url) {
            if (it == null) {
                // Starts a lyric download so a later loadLrc call can find the file.
                FMMusicDownLoader.downloadLyric(musicInfo)
                Log.e(TAG, "playMedia: fail lrc is null")
                // A missing lyric file or a parse failure reports null.
                callback.func(null)
            } else {
                val data = LrcLoadUtils.parse(it)
                if (data != null) {
                    callback.func(data)
                } else {
                    callback.func(null)
                }
            }
        }
    }


    /**
     * 上传
     */
    fun uploadMV(feedType: Int, showedTo: Int, description: String, callback: Action2<Boolean, Int>) {
        // callback gets (true, percent) during the transfer and (server result, 100) after the
        // report. It gets (false, 0) when the token or the upload fails, so callers must check the
        // number as well as the flag.
        ApiManager.RefreshUpLoadToken("") { data, e ->
            PLog.e(TAG, "获取token" + e + "\n " + data)
            if (e == null) {
                QiNiuManager.UpLoadImage(currentMuxFile, data.saveKey, data.token, { key, info, res ->
                    PLog.e(TAG, "上传到七牛: " + key + "\n " + info + "\n " + res)
                    if (info.isOK) {
                        //开始向业务汇报
                        val url = res.optString("url")
                        val hash = res.optString("hash")
                        val requestId = UUID.randomUUID().toString()
                        val fileSize = File(currentMuxFile).length()
                        // Sends the muxed file size, plus timeLength and coverImgFileUrl as they
                        // stand now.
                        ApiManager.uploadMV(url, hash, requestId, timeLength, fileSize, feedType, musicInfo, showedTo, description, coverImgFileUrl) {
                            callback.func(it, 100)
                            if (it) {
                                PLog.d(TAG, "汇报到服务器success !!!")
                            } else {
                                PLog.e(TAG, "汇报到服务器失败 !!!")
                            }
                        }
                    } else {
                        PLog.e(TAG, "上传服务器失败")
                        callback.func(false, 0)
                    }
                }, UploadOptions(null, null, false, { p0, p1 ->
                    val progress = (p1 * 100).toInt()
                    PLog.e(TAG, "上传进度: $progress" + "======" + p0)
                    callback.func(true, progress)
                }, { false })
                )
            } else {
                PLog.e(TAG, "get token fail !! ")
                callback.func(false, 0)
            }
        }
    }

    /**
     * 上传MV封面
     */
    fun uploadMVCover(coverImgPath: String) {
        // Reports no result to callers; success shows only in coverImgFileUrl. After a token or
        // upload failure it calls itself again, with no delay and no retry limit.
        ApiManager.RefreshUpLoadToken("") { data, e ->
            PLog.e(TAG, "uploadMVCover 获取token" + e + "\n " + data)
            if (e == null) {
                QiNiuManager.UpLoadImage(coverImgPath, data.saveKey, data.token, { key, info, res ->
                    PLog.e(TAG, "uploadMVCover 上传到七牛: " + key + "\n " + info + "\n " + res)
                    if (info.isOK) {
                        val url = res.optString("url")
                        coverImgFileUrl = url
                    } else {
                        PLog.e(TAG, "uploadMVCover 上传服务器失败")
                        uploadMVCover(coverImgPath)
                    }
                }, UploadOptions(null, null, false, { p0, p1 ->

                }, { false })
                )
            } else {
                PLog.e(TAG, "uploadMVCover get token fail !! ")
                uploadMVCover(coverImgPath)
            }
        }
    }
}
