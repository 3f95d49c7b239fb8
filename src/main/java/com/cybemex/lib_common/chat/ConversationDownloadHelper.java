package com.cybemex.lib_common.chat;

import com.garteria.ThreadToolKit;
import com.garteria.transport.URLDownLoadToolKit;
import com.mirezo.action.Action;

import java.io.File;
import java.io.IOException;

/**
 * Downloads a chat file to a given path on a worker thread. The callback gets null on success or
 * the failure, on the worker thread.
 */
public class ConversationDownloadHelper {

    public static void downloadFile(String url, String filePath, Action<Exception> callback) {
        ThreadToolKit.postIntoWorkerPool(() -> {
            Exception error = null;
            try {
                File target = new File(filePath);
                File tempDir = new File(target.getParentFile(), "download_" + target.getName());
                File file = URLDownLoadToolKit.DownloadFile(url, tempDir.getAbsolutePath(), null, null);
                if (file == null || !file.renameTo(target)) {
                    error = new IOException("download failed: " + url);
                }
                tempDir.delete();
            } catch (Exception e) {
                error = e;
            }
            if (callback != null) {
                callback.func(error);
            }
        });
    }
}
