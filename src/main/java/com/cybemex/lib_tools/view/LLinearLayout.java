package com.cybemex.lib_tools.view;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.LinearLayout;

/**
 * The lib's linear layout: a plain LinearLayout that layouts and app views name as their common base.
 */
public class LLinearLayout extends LinearLayout {

    public LLinearLayout(Context context) {
        super(context);
    }

    public LLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
