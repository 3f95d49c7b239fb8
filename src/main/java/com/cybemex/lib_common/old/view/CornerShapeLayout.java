/*
 * Clips the children's drawing to a path rounded at the top and square at the bottom.
 * onSizeChanged rebuilds that path to the view's current bounds, and dispatchDraw applies it each
 * time the children are painted.
 */
package com.cybemex.lib_common.old.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.garteria.view.ScreenUtils;

/**
 * FrameLayout whose children are clipped to rounded top corners.
 */
public class CornerShapeLayout extends FrameLayout {

    /**
     * Fixed radius taken once at construction from ScreenUtils.dip2px(12); being final, it cannot
     * be changed per instance.
     */
    private final float mRadius = ScreenUtils.dip2px(12);
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();

    public CornerShapeLayout(Context context) {
        this(context, null);
    }

    public CornerShapeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CornerShapeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mRect.set(0, 0, w, h);
        mPath.reset();
        // The eight radii are x,y pairs for top-left, top-right, bottom-right and bottom-left in
        // that order, so only the two top corners get mRadius.
        mPath.addRoundRect(mRect, new float[]{mRadius, mRadius, mRadius, mRadius, 0, 0, 0, 0}, Path.Direction.CW);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Restoring to this save count limits the clip to the children, so drawing done after this
        // call is not cut.
        int save = canvas.save();
        canvas.clipPath(mPath);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}
