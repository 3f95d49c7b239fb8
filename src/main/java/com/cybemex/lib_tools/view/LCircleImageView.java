package com.cybemex.lib_tools.view;

import android.content.Context;
import android.util.AttributeSet;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The lib's round avatar image: a plain CircleImageView that layouts and app views name as their common base.
 */
public class LCircleImageView extends CircleImageView {

    public LCircleImageView(Context context) {
        super(context);
    }

    public LCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LCircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
