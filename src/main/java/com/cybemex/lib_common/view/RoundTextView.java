/*
 * A TextView whose background is a GradientDrawable built from the RoundTextView attributes: fill
 * color, corner radius and an optional border. setBackgroungColor later changes only the fill of
 * that same drawable.
 */
package com.cybemex.lib_common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.cybemex.lib_common.R;

public class RoundTextView extends AppCompatTextView {
    public RoundTextView(Context context) {
        this(context, null);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RoundTextView, defStyleAttr, 0);
        if (ta == null) return;
        int borderWidth = ta.getDimensionPixelSize(R.styleable.RoundTextView_rtvBorderWidth, 0);
        // Defaults: border opaque black, radius 0 for square corners, and a fill of -1, which is
        // 0xFFFFFFFF, opaque white.
        int borderColor = ta.getColor(R.styleable.RoundTextView_rtvBorderColor, 0xff000000);
        float radius = ta.getDimension(R.styleable.RoundTextView_rtvRadius, 0);
        int bgColor = ta.getColor(R.styleable.RoundTextView_rtvBgColor, -1);
        ta.recycle();
        // The border is applied only when its width is greater than zero.
        GradientDrawable drawable = new GradientDrawable();
        //填充色
        drawable.setColor(bgColor);
        //圆角大小
        drawable.setCornerRadius(radius);
        //描边
        if (borderWidth > 0) drawable.setStroke(borderWidth, borderColor);
        setBackground(drawable);

    }

    /**
     * The background is cast to GradientDrawable, so this works only while the background is still
     * a GradientDrawable; any other background type throws ClassCastException.
     */
    public void setBackgroungColor(int color) {
        GradientDrawable drawable = (GradientDrawable) getBackground();
        drawable.setColor(color);
    }


}
