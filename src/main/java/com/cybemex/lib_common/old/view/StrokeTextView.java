/*
 * Draws outlined text by painting the same text twice: a hidden TextView with a 2 dp white stroke
 * paint is drawn first, then this view's own text on top. The hidden view is kept in step with
 * this one by copying its text, layout params, measure specs and layout bounds.
 */
package com.cybemex.lib_common.old.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garteria.view.ScreenUtils;
import com.cybemex.lib_tools.view.LTextView;

public class StrokeTextView extends LTextView {
    private TextView borderText = null;

    public StrokeTextView(Context context) {
        super(context);
        // Never added to a parent; it is measured, laid out and drawn by hand.
        borderText = new TextView(context);
        init();
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderText = new TextView(context, attrs);
        init();
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        borderText = new TextView(context, attrs, defStyle);
        init();
    }

    public void setBorderText(String title) {
        if (borderText != null) {
            borderText.setText(title);
        }
        setText(title);
    }

    public void init() {
        TextPaint tp = borderText.getPaint();
        tp.setStrokeWidth(ScreenUtils.dip2px(2));
        tp.setStyle(Paint.Style.STROKE);
        borderText.setTextColor(Color.parseColor("#ffffff"));
        // Gravity is copied once here, so later gravity changes on this view do not reach the
        // outline.
        borderText.setGravity(getGravity());
    }

    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        borderText.setLayoutParams(params);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        CharSequence borderContent = borderText.getText();
        // Copies this view's text into the outline when they differ, so text set with setText
        // rather than setBorderText still gets an outline.
        if (borderContent == null || !borderContent.equals(this.getText())) {
            borderText.setText(getText());
            this.postInvalidate();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        borderText.measure(widthMeasureSpec, heightMeasureSpec);
    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Given the same bounds this view received, so the outline lines up with the fill text.
        borderText.layout(left, top, right, bottom);
    }

    protected void onDraw(Canvas canvas) {
        // Outline first, fill second, so the fill covers the inner half of the stroke.
        borderText.draw(canvas);
        super.onDraw(canvas);
    }
}
