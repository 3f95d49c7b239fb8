/*
 * Wraps a single shared Qiniu UploadManager in a one-constant enum, so every static upload method
 * reuses the same instance. The image and file methods pass the path or File, key, upload token,
 * completion handler and options to put unchanged. The crash-file and logger-file methods supply
 * their own completion handler, which deletes the local file once the upload reports OK and only
 * logs otherwise, and options whose progress handler does nothing and whose cancellation signal
 * never cancels.
 */
package com.cybemex.lib_common.old.common.qiniu;

import android.util.Log;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;

import org.json.JSONObject;

public enum QiNiuManager {

    QinNiu;

    private final UploadManager mUploadManager;

    /**
     * Runs once, when the enum constant is created during class initialization, so the manager is
     * built a single time.
     */
    QiNiuManager() {
        mUploadManager = new UploadManager();
    }

    private UploadManager getUploadManager() {
        return mUploadManager;
    }

    /**
     * Same call as UpLoadFile; the upload result reaches only the caller's handler.
     */
    public static void UpLoadImage(String path, String key, String token, UpCompletionHandler handler, UploadOptions options) {
        QiNiuManager.QinNiu.getUploadManager().put(path, key, token, handler, options);
    }

    public static void UpLoadImage(File file, String key, String token, UpCompletionHandler handler, UploadOptions options) {
        QiNiuManager.QinNiu.getUploadManager().put(file, key, token, handler, options);
    }

    public static void UpLoadFile(String path, String key, String token, UpCompletionHandler handler, UploadOptions options) {
        QiNiuManager.QinNiu.getUploadManager().put(path, key, token, handler, options);
    }

    public static void UpLoadCrashFile(File file, String key, String authorization) {
        Log.e("UpLoadCrashFile", "start UpLoadCrashFile [" + file + "]");
        QiNiuManager.QinNiu.getUploadManager().put(file, key, authorization,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        // On failure the file stays on disk; on success the result of delete is
                        // only logged.
                        if (info.isOK()) {
                            boolean result = file.delete();
                            Log.e("UpLoadCrashFile", "upload [" + file + "] success, so delete the file: " + result);
                        } else {
                            Log.e("UpLoadCrashFile", "upload error, info is " + info);
                        }
                    }
                }, new UploadOptions(null, null, false, new UpProgressHandler() {
                    @Override
                    public void progress(String key, double percent) {

                    }
                }, new UpCancellationSignal() {
                    @Override
                    public boolean isCancelled() {
                        return false;
                    }
                }));
    }

    public static void UpLoadLoggerFile(File file, String key, String authorization) {
        // Same flow as UpLoadCrashFile, logging under a different tag.
        QiNiuManager.QinNiu.getUploadManager().put(file, key, authorization, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                if (info.isOK()) {
                    boolean result = file.delete();
                    Log.e("uploadLog", "upload [" + file + "] success, so delete the file: " + result);
                } else {
                    Log.e("uploadLog", "upload error, info is " + info);
                }
            }
        }, new UploadOptions(null, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {

            }
        }, new UpCancellationSignal() {
            @Override
            public boolean isCancelled() {
                return false;
            }
        }));
    }
}
