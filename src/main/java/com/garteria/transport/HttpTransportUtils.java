/*
 * Builds one shared OkHttp client when the class loads and hands out calls on it: getCall wraps a
 * request in a Call, executeCall runs a given Call, and execute does both in one step.
 */
package com.garteria.transport;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app's one OkHttp client. execute and executeCall block, so call them off the UI thread.
 */
public class HttpTransportUtils {
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static final OkHttpClient sClient;

    static {
        // Connects must finish within 15 seconds, and each read or write may wait up to 30
        // seconds.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS);
        // TransportCompat gets the builder before build(), so whatever it sets applies to every
        // call made through sClient.
        TransportCompat.compatOkHttp(builder);
        sClient = builder.build();
    }

    public static Call getCall(Request request) {
        return sClient.newCall(request);
    }

    public static Response executeCall(Call call) throws IOException {
        return call.execute();
    }

    public static Response execute(Request request) throws IOException {
        return getCall(request).execute();
    }
}
