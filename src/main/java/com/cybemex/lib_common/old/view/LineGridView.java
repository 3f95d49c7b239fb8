/*
 * Draws separators over a GridView after its cells are painted. Each visible child's bounds and
 * the column count decide which edges get a line.
 */
package com.cybemex.lib_common.old.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * GridView that draws thin lines between its cells.
 */
public class LineGridView extends GridView {

    private final Paint mPaint = new Paint();

    public LineGridView(Context context) {
        this(context, null);
    }

    public LineGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A stroke of width 1 in a fixed colour, set once here and shared by every line.
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.parseColor("#1AFFFFFF"));
        mPaint.setStrokeWidth(1);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Lines are drawn after the children, so they sit on top of the cell contents.
        super.dispatchDraw(canvas);
        int columns = getNumColumns();
        // Stops the modulo below from dividing by zero when no column count is known.
        if (columns <= 0) {
            return;
        }
        int count = getChildCount();
        // With 3 columns and 7 cells, cells 2 and 5 get no right line. Only cells 0 to 3 get a
        // bottom line, since i + 3 must stay below 7.
        for (int i = 0; i < count; i++) {
            View cell = getChildAt(i);
            // right edge, except in the last column
            if ((i + 1) % columns != 0) {
                canvas.drawLine(cell.getRight(), cell.getTop(), cell.getRight(), cell.getBottom(), mPaint);
            }
            // bottom edge, except in the last row
            if (i + columns < count) {
                canvas.drawLine(cell.getLeft(), cell.getBottom(), cell.getRight(), cell.getBottom(), mPaint);
            }
        }
    }
}
