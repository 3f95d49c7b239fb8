package com.cybemex.lib_tools.view;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.FrameLayout;

/**
 * The lib's frame layout: a plain FrameLayout that layouts and app views name as their common base.
 */
public class LFrameLayout extends FrameLayout {

    public LFrameLayout(Context context) {
        super(context);
    }

    public LFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
