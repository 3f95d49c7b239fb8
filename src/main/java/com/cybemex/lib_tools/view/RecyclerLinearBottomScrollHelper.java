/*
 * Scroll listener for a RecyclerView with a LinearLayoutManager that turns scrolling into paging
 * callbacks. onScrolled records the last visible position and the latest vertical delta. It asks
 * for the next page while scrolling down once fewer than pageMinSize items remain below the
 * viewport. onScrollStateChanged reads that shared state when scrolling goes idle to report
 * reaching the bottom, and then clears the delta.
 */
package com.cybemex.lib_tools.view;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerLinearBottomScrollHelper extends RecyclerView.OnScrollListener {

    private final int pageMinSize;
    private int lastScrollDY;
    private int lastVisibleItem;

    public RecyclerLinearBottomScrollHelper(int pageSize) {
        this.pageMinSize = pageSize;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (manager != null) {
            lastVisibleItem = manager.findLastVisibleItemPosition();
        }
        lastScrollDY = dy;

        if (recyclerView.getAdapter() != null) {
            int itemCount = recyclerView.getAdapter().getItemCount();
            // Example: with 30 items, last visible position 24 and pageMinSize 10, 30 - 25 = 5 <
            // 10, so onLoadNextPage runs on each downward scroll step while this holds.
            boolean shouldLoadMore = ((itemCount - (lastVisibleItem + 1)) < pageMinSize);
            //后面的大于0表示向下滑动过程停留的位置满足加载的条件
            if (shouldLoadMore && this.lastScrollDY > 0) {
                onLoadNextPage();
            }
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        if (recyclerView.getAdapter() != null) {
            int itemCount = recyclerView.getAdapter().getItemCount();
            // The bottom is reached only when the last adapter position is visible, and a short
            // list below pageMinSize never counts as over.
            boolean isBottom = ((lastVisibleItem + 1) == itemCount);
            boolean isOver = (itemCount >= pageMinSize) && isBottom;
            //滑动到底部了
            if (isOver && newState == RecyclerView.SCROLL_STATE_IDLE) {
                onScrollToBottom();
            }
            //在底部，且本次没有记录到滑动距离
            if (isOver && newState == RecyclerView.SCROLL_STATE_IDLE && lastScrollDY == 0) {
                onScrollDownWhenInBottom();
            }
            // Cleared on each state change, so a later idle at the bottom with no new scroll delta
            // is reported as a scroll down while already at the bottom.
            lastScrollDY = 0;
        }
    }


    public void onScrollDownWhenInBottom() {

    }

    public abstract void onScrollToBottom();

    public void onLoadNextPage() {

    }
}
