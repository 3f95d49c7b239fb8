/*
 * Tracks a page index for a RecyclerView list and calls the caller's action to load the first page
 * or the next. A scroll listener, added only when next paging is enabled, asks for the next page
 * when scrolling stops at the bottom. mLoadingMore blocks further requests until loadMoreFinish is
 * called. The index advances only through addPage, so a load that fails and skips addPage retries
 * the same page.
 */
package com.cybemex.lib_common.old.utils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Paging for a RecyclerView: refreshPage asks for the first page, and scrolling to the bottom asks
 * for the next one. The caller calls addPage after each loaded page and loadMoreFinish when a
 * next-page request ends.
 */
public class RecycleViewPageHelper {

    public interface RecycleViewPageHelperAction {
        void onRefresh(int pageIndex, int pageSize, RecyclerView.Adapter adapter);

        void onNextPage(int pageIndex, int pageSize, RecyclerView.Adapter adapter);
    }

    /**
     * Filled through its Builder; unset fields default to false, 0 and null. build returns the
     * same instance each time, so later Builder calls still change it.
     */
    public static class RecycleViewPageHelperConfig {
        private boolean nextPageEnable;
        private int pageSize;
        private int pageIndex;
        private RecycleViewPageHelperAction action;

        public static class Builder {
            private final RecycleViewPageHelperConfig config = new RecycleViewPageHelperConfig();

            public Builder nextPageEnable(boolean enable) {
                config.nextPageEnable = enable;
                return this;
            }

            public Builder pageSize(int pageSize) {
                config.pageSize = pageSize;
                return this;
            }

            public Builder pageIndex(int pageIndex) {
                config.pageIndex = pageIndex;
                return this;
            }

            public Builder action(RecycleViewPageHelperAction action) {
                config.action = action;
                return this;
            }

            public RecycleViewPageHelperConfig build() {
                return config;
            }
        }
    }

    private final RecyclerView mRecyclerView;
    private final RecyclerView.Adapter mAdapter;
    private final RecycleViewPageHelperConfig mConfig;
    /**
     * The configured start index, kept so refreshPage can return to it after addPage has moved
     * mPageIndex.
     */
    private final int mFirstPageIndex;
    private int mPageIndex;
    private boolean mLoadingMore = false;

    private final RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            // canScrollVertically(1) is false when the list cannot move further down, that is,
            // when its end is showing.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)) {
                nextPage();
            }
        }
    };

    public RecycleViewPageHelper(RecyclerView recyclerView, RecyclerView.Adapter adapter, RecycleViewPageHelperConfig config) {
        mRecyclerView = recyclerView;
        mAdapter = adapter;
        mConfig = config;
        mFirstPageIndex = config.pageIndex;
        mPageIndex = config.pageIndex;
        if (config.nextPageEnable) {
            recyclerView.addOnScrollListener(mScrollListener);
        }
    }

    public void refreshPage() {
        mPageIndex = mFirstPageIndex;
        // Also drops a pending next-page lock, so a next page can be requested even if the earlier
        // request never ended.
        mLoadingMore = false;
        if (mConfig.action != null) {
            mConfig.action.onRefresh(mPageIndex, mConfig.pageSize, mAdapter);
        }
    }

    private void nextPage() {
        // A bottom arrival while a request is open is ignored, not queued.
        if (mLoadingMore || mConfig.action == null) {
            return;
        }
        mLoadingMore = true;
        mConfig.action.onNextPage(mPageIndex, mConfig.pageSize, mAdapter);
    }

    public void addPage() {
        // Call after each loaded page, the first included. Example: with pageIndex 0, refresh
        // loads page 0, addPage moves the index to 1, and the next scroll to the bottom asks for
        // page 1.
        mPageIndex++;
    }

    public void loadMoreFinish() {
        mLoadingMore = false;
    }

    /**
     * Removes the listener and clears the action on the config object, so later refreshPage and
     * nextPage calls do nothing. Any other helper built with the same config loses its action too.
     */
    public void destroy() {
        mRecyclerView.removeOnScrollListener(mScrollListener);
        mConfig.action = null;
    }
}
