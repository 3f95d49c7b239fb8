package com.cybemex.lib_tools.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The lib's constraint layout: a plain ConstraintLayout that layouts and app views name as their common base.
 */
public class LConstraintLayout extends ConstraintLayout {

    public LConstraintLayout(Context context) {
        super(context);
    }

    public LConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
