/*
 * Adds a height cap and a tag builder to an existing flow layout. addTextViews builds styled
 * TextViews and adds each one with margins. onMeasure trims the measured height to mMaxHeight
 * after the base class has measured. setMaxHeight stores the cap and requests a new layout, so the
 * cap takes effect on the next pass.
 */
package com.cybemex.lib_common.old.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.garteria.view.ScreenUtils;

import java.util.List;

/**
 * Wrapping row layout with tag helpers: addTextViews fills it with rounded text tags, and
 * setMaxHeight caps its height.
 */
public class FlowLayout extends com.flowlayout.FlowLayout {

    /**
     * -1 means no cap; any value from 0 up is enforced in onMeasure.
     */
    private int mMaxHeight = -1;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMaxHeight(int maxHeight) {
        mMaxHeight = maxHeight;
        requestLayout();
    }

    /**
     * One tag per text, textSize in sp. With clear the old tags are removed first.
     */
    public void addTextViews(List<String> texts, int textColor, int textSize, boolean clear) {
        // Clearing comes before the null check, so clear with null texts empties the layout and
        // adds nothing.
        if (clear) {
            removeAllViews();
        }
        if (texts == null) {
            return;
        }
        // Paddings and margin are worked out once and shared by every tag built in this call.
        int padH = ScreenUtils.dip2px(8);
        int padV = ScreenUtils.dip2px(2);
        int margin = ScreenUtils.dip2px(4);
        for (String text : texts) {
            TextView textView = new TextView(getContext());
            textView.setText(text);
            textView.setTextColor(textColor);
            textView.setTextSize(textSize);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(padH, padV, padH, padV);
            // Each tag gets its own drawable, so no background state is shared between tags.
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.parseColor("#7F6A4CFF"));
            bg.setCornerRadius(ScreenUtils.dip2px(10));
            textView.setBackground(bg);
            MarginLayoutParams params = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, margin, margin, margin);
            addView(textView, params);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the height is trimmed and the width chosen by the base class is kept. For example,
        // content measured at 300 with a cap of 200 becomes 200, while content of 150 stays 150.
        if (mMaxHeight >= 0 && getMeasuredHeight() > mMaxHeight) {
            setMeasuredDimension(getMeasuredWidth(), mMaxHeight);
        }
    }
}
