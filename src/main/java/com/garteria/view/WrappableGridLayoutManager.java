/*
 * A grid layout manager that measures each adapter item in turn through the recycler and reports a
 * size for the whole grid. Items are grouped by span count into rows (vertical orientation) or
 * columns (horizontal). Each group's size is combined into the total, and the total is then
 * clamped to the incoming measure specs. measureScrapChild writes each item's size into the shared
 * mMeasuredDimension buffer, which the loop reads right after each call.
 */
package com.garteria.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A GridLayoutManager that measures all of its items so the RecyclerView can
 * wrap its content (such as in layout_width="wrap_content"). It does not
 * scroll vertically.
 */
public class WrappableGridLayoutManager extends GridLayoutManager {

    /**
     * The second argument becomes the span count that onMeasure uses to group items.
     */
    public WrappableGridLayoutManager(Context context, int rows) {
        super(context, rows);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int maxWidth = View.MeasureSpec.getSize(widthSpec);
        int maxHeight = View.MeasureSpec.getSize(heightSpec);
        int width = 0;
        int height = 0;
        int rowWidth = 0;
        int rowHeight = 0;
        final int SPAN_COUNT = getSpanCount();
        // One scrap view per adapter position is bound and measured here, so the cost grows with
        // the item count.
        for (int i = 0; i < state.getItemCount(); i++) {
            measureScrapChild(recycler, i,
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    mMeasuredDimension);

            // The first item of each span group restarts the running row size; with span count 3,
            // items 0, 3 and 6 start new groups.
            if (i % SPAN_COUNT == 0) {
                rowWidth = mMeasuredDimension[0];
                rowHeight = mMeasuredDimension[1];
            } else {
                // In vertical orientation the items of a group sit side by side, so widths add and
                // the tallest item sets the row height; horizontally they stack, so heights add
                // instead.
                if (getOrientation() == GridLayoutManager.VERTICAL) {
                    rowWidth += mMeasuredDimension[0];
                    rowHeight = Math.max(rowHeight, mMeasuredDimension[1]);
                } else {
                    rowWidth = Math.max(rowWidth, mMeasuredDimension[0]);
                    rowHeight += mMeasuredDimension[1];
                }
            }
            // A group is closed at its last span or at the final item, so a short last group still
            // counts; 7 items with span count 3 close at items 2, 5 and 6.
            if (i % SPAN_COUNT == SPAN_COUNT - 1 || i == (getItemCount() - 1)) {
                if (getOrientation() == GridLayoutManager.VERTICAL) {
                    // Vertical rows stack downward, so the grid is as wide as its widest row and
                    // as tall as all rows together; for example, rows of 300x40 and 200x60 give
                    // 300x100.
                    width = Math.max(width, rowWidth);
                    height += rowHeight;
                } else {
                    width += rowWidth;
                    height = Math.max(height, rowHeight);
                }
            }
        }

        // Update our actual requested dimensions according to our suggested
        // widthMode
        switch (widthMode) {
            case View.MeasureSpec.UNSPECIFIED:
                // nothing to do
                break;
            case View.MeasureSpec.AT_MOST:
                // The content size is capped at the limit: content 620 wide under AT_MOST 500
                // gives 500, while content 400 stays 400.
                width = Math.min(maxWidth, width);
                break;
            case View.MeasureSpec.EXACTLY:
                // EXACTLY ignores the content size entirely.
                width = maxWidth;
                break;
        }
        // Update our actual requested dimensions according to our suggested
        // heightMode
        switch (heightMode) {
            case View.MeasureSpec.UNSPECIFIED:
                // nothing to do
                break;
            case View.MeasureSpec.AT_MOST:
                height = Math.min(maxHeight, height);
                break;
            case View.MeasureSpec.EXACTLY:
                height = maxHeight;
                break;
        }

        setMeasuredDimension(width, height);
    }

    /**
     * Shared output buffer for measureScrapChild: index 0 holds width and index 1 holds height,
     * both including margins and decoration insets. It is overwritten for every item.
     */
    private final int[] mMeasuredDimension = new int[2];

    /**
     * Measures the view for one position under the given parent specs, minus this manager's
     * padding. It writes the result into measuredDimensions and hands the view back to the
     * recycler. If the recycler returns null, the array keeps the previous item's values.
     */
    private void measureScrapChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec,
                                   int[] measuredDimensions) {
        View view = recycler.getViewForPosition(position);
        if (view != null) {
            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();

            // getChildMeasureSpec combines the parent spec, the padding and the child's layout
            // width, so a fixed or match_parent width is respected.
            int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                    getPaddingLeft() + getPaddingRight(),
                    p.width);
            int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                    getPaddingTop() + getPaddingBottom(),
                    p.height);

            view.measure(childWidthSpec, childHeightSpec);

            // Measured size plus margins
            measuredDimensions[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
            measuredDimensions[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;

            // Add the item decoration insets
            Rect decorationRect = new Rect();
            // Decoration insets come from the RecyclerView's item decorations and are added to
            // both axes so spacing is counted in the grid size.
            calculateItemDecorationsForChild(view, decorationRect);
            measuredDimensions[0] += decorationRect.left;
            measuredDimensions[0] += decorationRect.right;
            measuredDimensions[1] += decorationRect.top;
            measuredDimensions[1] += decorationRect.bottom;

            // Recycle the scrap view immediately
            recycler.recycleView(view);
        }
    }
}
