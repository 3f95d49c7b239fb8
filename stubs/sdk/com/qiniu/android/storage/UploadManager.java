// Replacement for Qiniu's com.qiniu.android.storage.UploadManager (qiniu-android-sdk), whose
// uploads go to Qiniu's cloud: put sends the file's bytes in one HTTP POST to the upload address
// the token names. A token is "<secret>:<upload URL in URL-safe Base64>", as the server stand-in
// (stubs/server/stubserver/UploadApi.java) issues it; the token goes in the Authorization header,
// the key (when given) in the query. The server's JSON answer reaches the handler on the main
// thread, as the SDK delivers it; progress runs from 0 to 1 and the signal can cancel between
// chunks.
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The options' params and checkCrc are never read here, while the SDK sends the params as custom
 * fields and, when checkCrc is set, a CRC32 of the file; the file also goes as the raw request
 * body rather than as a multipart form.
 */
public final class UploadManager {

    private static final int CHUNK = 64 * 1024;

    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "upload");
        t.setDaemon(true);
        return t;
    });
    public UploadManager() {
    }

    public void put(String filePath, String key, String token, UpCompletionHandler handler, UploadOptions options) {
        put(new File(filePath), key, token, handler, options);
    }

    public void put(File file, String key, String token, UpCompletionHandler handler, UploadOptions options) {
        executor.execute(() -> {
            ResponseInfo info = upload(file, key, token, options);
            onMain(() -> handler.complete(key, info, info.response));
        });
    }

    private ResponseInfo upload(File file, String key, String token, UploadOptions options) {
        String address;
        try {
            String encoded = token.substring(token.lastIndexOf(':') + 1);
            address = new String(android.util.Base64.decode(encoded, android.util.Base64.URL_SAFE), StandardCharsets.UTF_8);
            new URL(address);
        } catch (RuntimeException | IOException e) {
            return new ResponseInfo(ResponseInfo.InvalidToken, "invalid token", null);
        }
        if (key != null) {
            try {
                address += "?key=" + URLEncoder.encode(key, "UTF-8");
            } catch (IOException e) {
                return new ResponseInfo(ResponseInfo.InvalidArgument, e.toString(), null);
            }
        }
        HttpURLConnection connection = null;
        try (InputStream in = new FileInputStream(file)) {
            long total = file.length();
            connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setFixedLengthStreamingMode(total);
            connection.setRequestProperty("Content-Type", options != null && options.mimeType != null ? options.mimeType : "application/octet-stream");
            connection.setRequestProperty("Authorization", "UpToken " + token);
            try (OutputStream out = connection.getOutputStream()) {
                byte[] buffer = new byte[CHUNK];
                long sent = 0;
                // Cancellation is asked only after a chunk is read and before it is sent, so an
                // empty file never asks, and a cancel after the last chunk still lets the server's
                // answer through.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    if (cancelled(options)) return new ResponseInfo(ResponseInfo.Cancelled, "cancelled by user", null);
                    out.write(buffer, 0, n);
                    sent += n;
                    if (options != null && options.progressHandler != null) {
                        double percent = total == 0 ? 1 : sent / (double) total;
                        onMain(() -> options.progressHandler.progress(key, percent));
                    }
                }
            }
            int status = connection.getResponseCode();
            InputStream body = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            String text = body == null ? "" : read(body);
            JSONObject json = text.isEmpty() ? null : new JSONObject(text);
            String error = status == 200 ? null : json != null ? json.optString("error", "status " + status) : "status " + status;
            return new ResponseInfo(status, error, json);
        } catch (Exception e) {
            return new ResponseInfo(ResponseInfo.NetworkError, e.toString(), null);
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    private static void onMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static boolean cancelled(UploadOptions options) {
        return options != null && options.cancellationSignal != null && options.cancellationSignal.isCancelled();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        in.close();
        return out.toString("UTF-8");
    }
}
