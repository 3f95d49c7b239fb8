package com.garteria.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast.makeText that also accepts a null text (shown as empty).
 */
public class ToastCompat {
    public static Toast makeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text == null ? "" : text, duration);
    }
}
