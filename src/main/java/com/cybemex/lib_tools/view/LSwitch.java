package com.cybemex.lib_tools.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/**
 * The lib's switch: a plain SwitchCompat that layouts and app views name as their common base.
 */
public class LSwitch extends SwitchCompat {

    public LSwitch(Context context) {
        super(context);
    }

    public LSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
