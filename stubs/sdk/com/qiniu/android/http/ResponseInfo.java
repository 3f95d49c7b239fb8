// Replacement for Qiniu's com.qiniu.android.http.ResponseInfo (qiniu-android-sdk): the outcome of
// an upload by the stand-in UploadManager (HTTP status, or a negative code for a local failure).
package com.qiniu.android.http;

import org.json.JSONObject;

public final class ResponseInfo {

    public static final int InvalidArgument = -4;
    public static final int InvalidToken = -5;
    public static final int Cancelled = -2;
    public static final int NetworkError = -1;

    public final int statusCode;
    public final String error;
    public final JSONObject response;

    public ResponseInfo(int statusCode, String error, JSONObject response) {
        this.statusCode = statusCode;
        this.error = error;
        this.response = response;
    }

    public boolean isOK() {
        return statusCode == 200 && error == null;
    }

    @Override
    public String toString() {
        return "{statusCode: " + statusCode + ", error: " + error + ", response: " + response + "}";
    }
}
