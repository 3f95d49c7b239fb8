package com.cybemex.lib_tools.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The lib's edit text: a plain AppCompatEditText that layouts and app views name as their common base.
 */
public class LEditText extends AppCompatEditText {

    public LEditText(Context context) {
        super(context);
    }

    public LEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
