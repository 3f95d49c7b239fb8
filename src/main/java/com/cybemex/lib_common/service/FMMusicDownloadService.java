/*
 * Runs the downloads requested through FMMusicDownLoader's MusicInfo helpers. onStartCommand reads
 * the MusicInfo, list position, lyric flag and event tag from the Intent and either fetches only
 * the lyric or fetches the audio and then the lyric, both through the FMMusicDownLoader queue.
 * Audio callbacks update the MusicInfo's state and progress, push it to MusicStock and post an
 * FMDownLoadEvent on EventBus; a finished download is saved as MP3 and stored through
 * MusicDaoHelper on a worker thread. A saved lyric is parsed and announced as a LyricEvent.
 */
package com.cybemex.lib_common.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.garteria.FileToolKit;
import com.garteria.PLog;
import com.garteria.ThreadToolKit;
import com.garteria.ToastToolKit;
import com.cybemex.lib_common.NetworkUtils;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.event.FMEvent;
import com.cybemex.lib_common.helper.MusicDaoHelper;
import com.cybemex.lib_common.music.MusicEvent;
import com.cybemex.lib_common.music.MusicStock;
import com.cybemex.lib_datasource.bean.MusicInfo;
import com.cybemex.lib_datasource.bean.MusicState;

import io.agora.lrcview.LrcLoadUtils;
import io.agora.lrcview.bean.LrcData;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * @desc :  FM（音乐播放） download music
 */
public class FMMusicDownloadService extends Service {

    private static final String TAG = "FMMusicDownloadService";
    /**
     * Intent keys shared with FMMusicDownLoader, whose helpers fill them.
     */
    public static final String SERVICE_EXTRA_SIGNAL = "fm_downloadParcel";
    public static final String LYRIC_FLAG = "LYRIC_FLAG";
    public static final String POSITION = "FM_POSITION";
    public static final String EVENT_TAG = "FM_EVENT_TAG";

    public MusicDaoHelper daoHelper = new MusicDaoHelper();

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            MusicInfo downloadParcel = (MusicInfo) intent.getSerializableExtra(SERVICE_EXTRA_SIGNAL);
            // -1 when the caller gave no position.
            int position = intent.getIntExtra(POSITION, -1);
            boolean isDownloadLyric = intent.getBooleanExtra(LYRIC_FLAG, false);
            String eventTag = intent.getStringExtra(EVENT_TAG);
            if (isDownloadLyric) {
                downloadLyric(downloadParcel.lyric_url, downloadParcel.getFileHash() + downloadParcel.getTimelength());
            } else if (downloadParcel != null) {
                download(downloadParcel, position, eventTag);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void download(final MusicInfo download, int position, String eventTag) {

        // Queued under the same limit as every other download; if no slot is free, onWait marks
        // the song as waiting.
        FMMusicDownLoader.download(download.play_url, new FMMusicDownLoader.MusicDownLoadCallback() {
            @Override
            public void onStart() {
                PLog.i(TAG, "onStart:" + download.getSong_name());
                // onStart arrives on the download thread, so this state change and its event are
                // sent from there.
                download.state = MusicState.STATE_DOWN_ING;
                MusicStock.INSTANCE.refreshMusicState(download);
                post(new FMEvent.FMDownLoadEvent(download, position, eventTag));
            }

            @Override
            public void onWait() {
                download.state = MusicState.STATE_DOWN_WAIT;
                MusicStock.INSTANCE.refreshMusicState(download);
            }

            @Override
            public void onSuccess(byte[] buffers) {
                // Saving the file is moved off the main thread, where onSuccess arrives.
                ThreadToolKit.postIntoWorkerPool(() -> {
                    if (FileToolKit.saveToMp3(download.play_url, buffers)) {
                        download.state = MusicState.STATE_DOWN_FINISH;
                        daoHelper.insert(download);
                        MusicStock.INSTANCE.addDownLoaded(download);
                    } else {
                        // If saveToMp3 fails, the song goes back to not downloaded with zero
                        // progress and a storage toast is shown.
                        download.state = MusicState.STATE_DOWN_NON;
                        download.progress = 0;
                        ToastToolKit.showShort(R.string.string_memory_not_enough);
                    }
                    PLog.i(TAG, "onSuccess:" + download.getSong_name());
                    MusicStock.INSTANCE.refreshMusicState(download);
                    post(new FMEvent.FMDownLoadEvent(download, position, eventTag));
                });
            }

            @Override
            public void onFailure(String msg) {
                PLog.i(TAG, "onFailure:" + download.getSong_name());
                download.state = MusicState.STATE_DOWN_FAILED;
                download.progress = 0;
                MusicStock.INSTANCE.refreshMusicState(download);
                post(new FMEvent.FMDownLoadEvent(download, position, eventTag));
            }

            @Override
            public void onError(String msg) {
                // State and progress are reset whatever the network state, but MusicStock and
                // listeners are told only while connected.
                download.state = MusicState.STATE_DOWN_NON;
                download.progress = 0;
                if (NetworkUtils.isConnected()) {
                    PLog.i(TAG, "onError:" + download.getSong_name());
                    MusicStock.INSTANCE.refreshMusicState(download);
                    post(new FMEvent.FMDownLoadEvent(download, position, eventTag));
                }
            }

            @Override
            public void onProgressUpdate(int progress, int position) {
                // Uses the position the downloader echoes back, which is the one passed to
                // download below.
                download.progress = progress;
                MusicStock.INSTANCE.refreshMusicProgress(download);
                post(new FMEvent.FMDownLoadEvent(download, position, eventTag));
            }

            @Override
            public void onPause() {

            }
        }, position);

        // The lyric request is queued right after the audio, so it may wait behind it or run
        // alongside it, depending on free slots.
        downloadLyric(download.lyric_url, download.getFileHash() + download.getTimelength());
    }

    /**
     * key names the saved lyric file; both callers build it by joining the file hash and the time
     * length.
     */
    private void downloadLyric(final String url, String key) {
        Log.e(TAG, "downloadLyric: " + url);
        // Position -1, since no list item tracks lyric progress.
        FMMusicDownLoader.download(url, new FMMusicDownLoader.MusicDownLoadCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onWait() {

            }

            @Override
            public void onSuccess(byte[] buffers) {
                ThreadToolKit.postIntoWorkerPool(() -> {
                    // Parsing also runs on the worker thread; if no file was saved, the failure is
                    // only logged.
                    File file = FileToolKit.saveToLrc(url, buffers, key);
                    if (file != null && file.exists()) {
                        LrcData lrcData = LrcLoadUtils.parse(file);
                        EventBus.getDefault().post(new MusicEvent.LyricEvent(url, lrcData));
                    } else {
                        Log.e(TAG, "onSuccess:  lrc download fail");
                    }
                });
            }

            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onError(String msg) {
                Log.e(TAG, "onError: lrc download fail ! " + " ");
            }

            @Override
            public void onProgressUpdate(int progress, int position) {

            }

            @Override
            public void onPause() {

            }
        }, -1);
    }


    private void post(FMEvent.FMDownLoadEvent event) {
        EventBus.getDefault().post(event);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
