package com.cybemex.lib_tools.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * The lib's check box: a plain AppCompatCheckBox that layouts and app views name as their common base.
 */
public class LCheckBox extends AppCompatCheckBox {

    public LCheckBox(Context context) {
        super(context);
    }

    public LCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
