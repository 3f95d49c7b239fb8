// Replacement for Qiniu's com.qiniu.android.utils.Json (qiniu-android-sdk): a collection as a
// JSON array text.
package com.qiniu.android.utils;

import org.json.JSONArray;

import java.util.Collection;

public final class Json {

    public static String encodeList(Collection list) {
        return new JSONArray(list).toString();
    }
}
