/*
 * Downloads files over HTTP into memory with at most MAX_DOWNLOAD running at once, and starts the
 * download service for MusicInfo requests. download(url, callback, position) adds a task to the
 * static pending queue; if a slot is free, downLoadNext hands one pending task to an AsyncTask on
 * a shared cached pool, otherwise the callback gets onWait. When an AsyncTask finishes or is
 * cancelled it removes an entry from the running queue and calls downLoadNext, so pending work is
 * drained one task per finished download. The static queues are shared by every caller, and
 * destroy empties both.
 */
package com.cybemex.lib_common.service;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.garteria.StreamToolKit;
import com.garteria.ToastToolKit;
import com.garteria.transport.TransportCompat;
import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.R;
import com.cybemex.lib_datasource.bean.MusicInfo;
import com.mirezo.action.Destroyable;
import com.mirezo.action.Keepable;

import ds.Queue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FMMusicDownLoader implements Keepable, Destroyable {

    private static final String TAG = "FMMusicDownLoader";

    /**
     * Ten seconds in milliseconds, used for both the connect and the read timeout.
     */
    private static final int TIMEOUT = 10 * 1000;

    // 任务队列
    private static Queue<MusicDownLoadTask> tasks = new Queue<>();

    // 下载中队列
    private static Queue<MusicDownLoadAsyncTask> downloadingTasks = new Queue<>();

    // 最多同时下载任务数
    private static final int MAX_DOWNLOAD = 8;

    private static final int REAL_COUNT = 2;

    private static final ExecutorService DOWNLOAD_EXECUTOR = Executors.newCachedThreadPool();

    /**
     * A pending request: the address, the callback to report to, and a caller-chosen position
     * echoed back with each progress report.
     */
    static class MusicDownLoadTask {
        public String url;

        public int position;

        public MusicDownLoadCallback callback;

        public MusicDownLoadTask() {

        }

        public MusicDownLoadTask(String url, MusicDownLoadCallback callback) {
            this.url = url;
            this.callback = callback;
        }

        public MusicDownLoadTask(String url, MusicDownLoadCallback callback, int position) {
            this.url = url;
            this.callback = callback;
            this.position = position;
        }
    }

    /**
     * Runs one request; callback is saved in doInBackground so the later main-thread hooks can use
     * it.
     */
    static class MusicDownLoadAsyncTask extends AsyncTask<MusicDownLoadTask, Integer, byte[]> {

        private MusicDownLoadCallback callback;

        public MusicDownLoadAsyncTask() {

        }

        @Override
        protected byte[] doInBackground(MusicDownLoadTask... task) {
            Log.e(TAG, "come in doInBackground...");

            // Null or empty input gives a null result, so onPostExecute skips onSuccess but still
            // polls the running queue and starts the next task.
            if (task == null || task[0] == null) {
                return null;
            }

            callback = task[0].callback;
            String url = task[0].url;
            int position = task[0].position;

            if (TextUtils.isEmpty(url)) {
                return null;
            }

            // onStart is called on the background thread, not the main thread.
            callback.onStart();

            Log.e(TAG, "start download..." + url);

            InputStream inputStream = null;
            byte[] result = null;
            HttpURLConnection conn = null;
            try {

                conn = (HttpURLConnection) new URL(url).openConnection();

                TransportCompat.compatURLConnection(conn);
                conn.setRequestMethod("GET");
                conn.setRequestProperty("Charset", "UTF-8");
                // Asking for identity encoding keeps the body uncompressed, so getContentLength
                // matches the bytes counted in the loop below.
                conn.setRequestProperty("Accept-Encoding", "identity");
                conn.setRequestProperty("User-Agent", "ting_4.1.7(MI2, Android" + Build.VERSION.SDK_INT + ")");
                conn.setConnectTimeout(TIMEOUT);
                conn.setReadTimeout(TIMEOUT);
                conn.setInstanceFollowRedirects(true);
                conn.connect();
                if (conn.getResponseCode() == 200) {
                    inputStream = conn.getInputStream();
                    // getContentLength is -1 when the server gives no length; the totalSize > 0
                    // check then suppresses progress reports while the data is still read.
                    Double totalSize = (double) conn.getContentLength();
                    if (inputStream != null) {
                        byte[] buffer = new byte[1024];
                        ByteArrayOutputStream os = new ByteArrayOutputStream();

                        int bytesRead;
                        Double currentSize = 0d;
                        int progress = 0;
                        try {
                            while ((bytesRead = inputStream.read(buffer)) != -1) {
                                os.write(buffer, 0, bytesRead);
                                currentSize += bytesRead;
                                // Example: with totalSize 1,000,000, after 50,000 bytes
                                // currentProgress is 5 and is published; a jump from 4 straight to
                                // 6 publishes nothing, yet progress still becomes 6. Only
                                // multiples of 5 are ever sent.
                                int currentProgress = (int) ((currentSize / totalSize) * 100.0);
                                if (totalSize > 0 && progress != currentProgress) {
                                    if (currentProgress % 5 == 0) {
                                        publishProgress(currentProgress, position);
                                    }

                                    progress = currentProgress;
                                }
                            }
                            // The whole file is held in memory; result stays null if reading
                            // fails, so onSuccess is not called for a partial body.
                            result = os.toByteArray();
                        } catch (Throwable e) {
                            e.printStackTrace();
                            callback.onError(e.getMessage());
                        } finally {
                            try {
                                os.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                                callback.onError(e.getMessage());
                            }
                        }
                    }
                } else {
                    // Any status other than 200 reports onError and leaves result null.
                    callback.onError("服务器资源连接出现错误");
                }


            } catch (Throwable e) {
                e.printStackTrace();
                callback.onError(e.getMessage());
            } finally {
                // Runs on every path, so the stream and connection are released whether the read
                // succeeded, failed or never started.
                StreamToolKit.close(inputStream);

                if (conn != null) {
                    conn.disconnect();
                }
            }

            return result;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // Values arrive in the pair given to publishProgress: the percent first, then the
            // task's position.
            int progress = values[0];
            int position = values[1];
            callback.onProgressUpdate(progress, position);
            Log.e(TAG, "downloading..., current progress: " + progress);
        }

        @Override
        protected void onPostExecute(byte[] bytes) {
            if (callback != null && bytes != null) {
                callback.onSuccess(bytes);
            }

            // Frees one running slot before asking for the next pending task, so canDownLoad sees
            // room.
            downloadingTasks.poll();

            downLoadNext();

            Log.e(TAG, "finish download...");
        }

        @Override
        protected void onCancelled() {
            // Cancellation is reported as onFailure rather than onError, then frees a slot the
            // same way onPostExecute does.
            callback.onFailure("task be cancelled!");

            downloadingTasks.poll();

            downLoadNext();

            Log.e(TAG, "cancel download...");
        }

    }

    /**
     * onStart and onError are called from the download thread; onSuccess, onProgressUpdate and
     * onFailure from the main thread; onWait from whichever thread calls download.
     */
    public interface MusicDownLoadCallback {
        void onStart();

        void onWait();

        void onSuccess(byte[] buffers);

        void onFailure(String msg);

        void onError(String msg);

        void onProgressUpdate(int progress, int position);

        void onPause();
    }

    /**
     * Starts at most one task per call, under the class lock shared with download and canDownLoad
     * so the slot count and the start stay consistent.
     */
    private static synchronized void downLoadNext() {
        if (canDownLoad() && tasks.size() > 0) {
            MusicDownLoadAsyncTask task = new MusicDownLoadAsyncTask();
            downloadingTasks.enQueue(task);

            MusicDownLoadTask t = tasks.poll();
            if (t != null) {
                // All downloads share one pool, so MAX_DOWNLOAD is what bounds concurrency.
                task.executeOnExecutor(DOWNLOAD_EXECUTOR, t);
            } else {
                Log.e(TAG, "download a null task");
            }
        }
    }

    public static synchronized boolean canDownLoad() {
        return downloadingTasks.size() < MAX_DOWNLOAD;
    }

    /**
     * Returns true when a slot was free and a pending task was started (whichever one poll
     * returns), false after telling the callback to wait.
     */
    public static synchronized boolean download(String url, MusicDownLoadCallback callback, int position) {
        MusicDownLoadTask task = new MusicDownLoadTask(url, callback, position);
        tasks.enQueue(task);

        if (canDownLoad()) {
            downLoadNext();
            return true;
        } else {
            // The task stays queued and starts later, when a running download completes and calls
            // downLoadNext.
            task.callback.onWait();
        }

        return false;
    }


    public static void download(MusicInfo download) {
        // Starts the service only when external storage is mounted; otherwise a toast is shown and
        // nothing is queued.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(MainApplication.get(), FMMusicDownloadService.class);
            intent.putExtra(FMMusicDownloadService.SERVICE_EXTRA_SIGNAL, download);
            MainApplication.get().startService(intent);
        } else {
            ToastToolKit.showShort(R.string.str_music_can_not_down_load);
        }
    }

    public static void downloadLyric(MusicInfo download) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(MainApplication.get(), FMMusicDownloadService.class);
            // Same as download(MusicInfo), but flags the service to fetch only the lyric.
            intent.putExtra(FMMusicDownloadService.LYRIC_FLAG, true);
            intent.putExtra(FMMusicDownloadService.SERVICE_EXTRA_SIGNAL, download);
            MainApplication.get().startService(intent);
        } else {
            ToastToolKit.showShort(R.string.str_music_can_not_down_load);
        }
    }

    public static void download(MusicInfo download, int position, String eventTag) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(MainApplication.get(), FMMusicDownloadService.class);
            intent.putExtra(FMMusicDownloadService.SERVICE_EXTRA_SIGNAL, download);
            // Position and tag are passed through to the events the service posts for this song.
            intent.putExtra(FMMusicDownloadService.POSITION, position);
            intent.putExtra(FMMusicDownloadService.EVENT_TAG, eventTag);
            MainApplication.get().startService(intent);
        } else {
            ToastToolKit.showShort(R.string.str_music_can_not_down_load);
        }
    }

    @Override
    public void destroy() {
        // Only empties the queues; AsyncTasks already running carry on and, when they end, poll
        // the now-empty running queue.
        tasks.clear();
        downloadingTasks.clear();
    }
}
