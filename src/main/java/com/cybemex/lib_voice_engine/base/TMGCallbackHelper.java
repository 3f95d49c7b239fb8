package com.cybemex.lib_voice_engine.base;

import android.content.Intent;

/**
 * Reads the common result fields of a GME event Intent.
 */
public class TMGCallbackHelper {

    public static class ParamsResult {
        /**
         * 0 means success; -1 when the event carries no result.
         */
        public int nErrCode;
        public String strErrMsg;
    }

    /**
     * The extras "result" (int) and "error_info" (String).
     */
    public static ParamsResult ParseIntentParams2(Intent data) {
        ParamsResult result = new ParamsResult();
        result.nErrCode = data.getIntExtra("result", -1);
        result.strErrMsg = data.getStringExtra("error_info");
        return result;
    }
}
