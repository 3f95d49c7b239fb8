package com.cybemex.lib_common.old.utils;

import android.util.TypedValue;
import android.webkit.WebView;
import android.widget.TextView;

import com.cybemex.lib_common.logic.LogicUtils;

public class ViewTools {

    /**
     * Web contents can be inspected from a desktop browser only in developer mode.
     */
    public static void webViewDebug(WebView webView) {
        if (webView == null) {
            return;
        }
        WebView.setWebContentsDebuggingEnabled(LogicUtils.isDevMode());
    }

    public static void setTextViewSizeDip(TextView textView, float size) {
        if (textView != null) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        }
    }
}
