/*
 * OkHttp interceptor that logs a line before and after each call through Logger under the tag
 * HttpLog, adding header names and bodies as the level allows.
 */
package com.cybemex.lib_tools.network;

import androidx.annotation.NonNull;

import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

/**
 * Logs each HTTP exchange at the chosen level. Bodies are read from copies, so the request and
 * the response reach the caller unchanged. Header values are not logged, only their names, so
 * tokens stay out of the log.
 */
public class HttpLogInterceptor implements Interceptor {

    private static final String TAG = "HttpLog";
    private static final long MAX_BODY_LOG = 64 * 1024;

    public enum Level {
        NONE, BASIC, HEADERS, BODY
    }

    /**
     * Volatile so a setLevel from another thread is seen by calls in flight; BODY, the level that
     * logs the most, is the default.
     */
    private volatile Level level = Level.BODY;

    public HttpLogInterceptor setLevel(Level level) {
        this.level = level;
        return this;
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        // Read once so that a setLevel made during this call cannot mix levels between the request
        // lines and the response lines.
        Level current = level;
        if (current == Level.NONE) {
            return chain.proceed(request);
        }
        Logger.d(TAG, "--> " + request.method() + " " + request.url());
        if (current == Level.HEADERS || current == Level.BODY) {
            Logger.d(TAG, "request headers " + request.headers().names());
        }
        RequestBody requestBody = request.body();
        if (current == Level.BODY && requestBody != null) {
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            // Decoded as UTF-8 whatever the content type says, and logged whole, unlike the capped
            // response body.
            Logger.d(TAG, "request body " + buffer.readString(Charset.forName("UTF-8")));
        }
        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            Logger.d(TAG, "<-- HTTP FAILED: " + e);
            // Rethrown so the caller still sees the failure; the interceptor only adds the log
            // line.
            throw e;
        }
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
        Logger.d(TAG, "<-- " + response.code() + " " + response.request().url() + " (" + tookMs + "ms)");
        if (current == Level.HEADERS || current == Level.BODY) {
            Logger.d(TAG, "response headers " + response.headers().names());
        }
        if (current == Level.BODY && response.body() != null) {
            // peekBody copies at most MAX_BODY_LOG bytes (64 * 1024 = 65536), so a longer body is
            // logged cut off while the caller can still read all of it.
            Logger.d(TAG, "response body " + response.peekBody(MAX_BODY_LOG).string());
        }
        return response;
    }
}
