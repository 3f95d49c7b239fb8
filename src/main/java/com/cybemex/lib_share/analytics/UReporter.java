package com.cybemex.lib_share.analytics;

import android.content.Context;

import java.util.Map;

/**
 * Statistics reporter bound to the application context; events and errors go through
 * MobclickAgent.
 */
public class UReporter {

    private final Context mContext;

    public UReporter(Context context) {
        this.mContext = context.getApplicationContext();
    }

    public void onEvent(String event, Map<String, String> params) {
        MobclickAgent.onEvent(mContext, event, params);
    }

    /**
     * The message is kept with the exception, which becomes its cause.
     */
    public void reportError(Exception e, String message) {
        MobclickAgent.reportError(mContext, new Exception(message, e));
    }
}
