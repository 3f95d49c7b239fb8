package com.garteria.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Vertical container drawn as a rounded white box with a small arrow on its left edge, for popups
 * shown beside the view they point at. setArrowDirection(3) puts the arrow near the top,
 * setArrowDirection(4) near the bottom.
 */
public class ArrowRectangleViewGroup extends LinearLayout {
    private static final int ARROW_LEFT_TOP = 3;
    private static final int ARROW_LEFT_BOTTOM = 4;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();
    private final int mArrowWidth;
    private final int mArrowHeight;
    private final int mArrowMargin;
    private final int mRadius;
    private int mDirection = ARROW_LEFT_TOP;

    public ArrowRectangleViewGroup(Context context) {
        this(context, null);
    }

    public ArrowRectangleViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArrowRectangleViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setWillNotDraw(false);
        mArrowWidth = ScreenUtils.dip2px(6);
        mArrowHeight = ScreenUtils.dip2px(12);
        mArrowMargin = ScreenUtils.dip2px(16);
        mRadius = ScreenUtils.dip2px(6);
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.FILL);
        // The arrow takes room on the left, so the content starts after it.
        setPadding(getPaddingLeft() + mArrowWidth, getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }

    public void setArrowDirection(int direction) {
        mDirection = direction;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        mRect.set(mArrowWidth, 0, w, h);
        mPath.reset();
        mPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        float arrowTop = mDirection == ARROW_LEFT_BOTTOM ? h - mArrowMargin - mArrowHeight : mArrowMargin;
        arrowTop = Math.max(0, Math.min(arrowTop, h - mArrowHeight));
        mPath.moveTo(mArrowWidth, arrowTop);
        mPath.lineTo(0, arrowTop + mArrowHeight / 2f);
        mPath.lineTo(mArrowWidth, arrowTop + mArrowHeight);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
        super.onDraw(canvas);
    }
}
