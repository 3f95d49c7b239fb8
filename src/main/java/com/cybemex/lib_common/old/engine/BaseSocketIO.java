/*
 * Wraps an engine.io client socket so callers can configure, open, listen on, send through and
 * close one connection. The constructors chain down to the four-argument one, which builds options
 * with only the websocket transport and an optional path and query, then creates the socket. If
 * setup throws, the error is logged and the socket stays null, making every later call a no-op.
 * closeSocket drops the socket, so the instance cannot be reopened.
 */
package com.cybemex.lib_common.old.engine;

import android.text.TextUtils;
import android.util.Log;

import io.socket.emitter.Emitter;
import io.socket.engineio.client.Socket;

import java.net.URI;

import okhttp3.OkHttpClient;

public class BaseSocketIO {

    private static final String TAG = "BaseSocketIO";
    /**
     * Null until construction succeeds and again after closeSocket; every public method checks it
     * before use.
     */
    private Socket socket = null;

    public BaseSocketIO(String serverUrl, String path) {
        // An empty query fails the TextUtils check below, so this behaves the same as passing no
        // query.
        this(serverUrl, path, "");
    }

    public BaseSocketIO(String serverUrl, String path, String query) {
        this(serverUrl, path, query, false);
    }

    public BaseSocketIO(String serverUrl, String path, String query, boolean forceNew) {
        try {
            URI uri = URI.create(serverUrl);
            Log.i(TAG, "BaseSocketIO: Url=" + serverUrl);

            Socket.Options options = new Socket.Options();
            if (!TextUtils.isEmpty(path)) {
                options.path = path;
            }
            if (!TextUtils.isEmpty(query)) {
                options.query = query;
            }
            options.transports = new String[]{"websocket"};

            decorateOptions(options);

            socket = new Socket(uri, options);
        } catch (Exception e) {
            Log.e(TAG, "BaseSocketIO: socket setup failed for Url=" + serverUrl, e);
        }
    }

    private void
    decorateOptions(Socket.Options options) {
    }

    private OkHttpClient.Builder enableTls12OnPreLollipop(OkHttpClient.Builder builder) {
        return builder;
    }

    public void registerListener(final String event, final Emitter.Listener listener) {
        if (socket != null) {
            socket.on(event, listener);
        }
    }

    public void openSocket() {
        if (socket != null) {
            socket.open();
        }
    }

    public void sendMessage(String message) {
        if (socket != null) {
            socket.send(message);
        }
    }

    public void closeSocket() {
        if (socket != null) {
            socket.close();
            socket = null;
        }
    }
}
