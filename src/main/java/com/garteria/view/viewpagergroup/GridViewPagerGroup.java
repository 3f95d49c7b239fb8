package com.garteria.view.viewpagergroup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.garteria.view.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of grids: the data is split into pages of pageSize items, each page is a GridView with the
 * given number of columns, and a row of dots under the pager marks the current page (hidden when
 * there is one page). The page layout given to initResource is a GridView or holds one; item views
 * come from the holder creator.
 */
public class GridViewPagerGroup<T, H extends ViewPagerGroupHolder> extends LinearLayout {
    private final ViewPager mViewPager;
    private final LinearLayout mIndicator;
    private final List<T> mData = new ArrayList<>();
    private GridViewPagerGroupHolderCreator<T, H> mCreator;
    private int mPageLayout;
    private int mPageSize = 1;
    private int mColumns = 1;
    private int mSelectedRes;
    private int mNormalRes;

    public GridViewPagerGroup(Context context) {
        this(context, null);
    }

    public GridViewPagerGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GridViewPagerGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        mViewPager = new WrapViewPager(context);
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1f));
        mIndicator = new LinearLayout(context);
        mIndicator.setGravity(Gravity.CENTER);
        int padding = ScreenUtils.dip2px(6);
        mIndicator.setPadding(0, padding, 0, padding);
        addView(mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectIndicator(position);
            }
        });
    }

    /**
     * @param pageLayout    layout of one page
     * @param pageSize      items per page
     * @param columns       grid columns
     * @param selectedDot   drawable of the current page's dot
     * @param normalDot     drawable of the other dots
     */
    public void initResource(int pageLayout, int pageSize, int columns, int selectedDot, int normalDot) {
        mPageLayout = pageLayout;
        mPageSize = Math.max(1, pageSize);
        mColumns = Math.max(1, columns);
        mSelectedRes = selectedDot;
        mNormalRes = normalDot;
        refresh();
    }

    public void setViewPagerGroupHolderCreator(GridViewPagerGroupHolderCreator<T, H> creator) {
        mCreator = creator;
        refresh();
    }

    public void setData(List<T> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        refresh();
    }

    public void clearData() {
        mData.clear();
        refresh();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mCreator != null) {
            mCreator.onDestroy();
        }
    }

    private void refresh() {
        int pages = (mData.size() + mPageSize - 1) / mPageSize;
        mViewPager.setAdapter(new PagesAdapter(pages));
        mIndicator.removeAllViews();
        if (pages > 1) {
            int margin = ScreenUtils.dip2px(3);
            for (int i = 0; i < pages; i++) {
                ImageView dot = new ImageView(getContext());
                LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                lp.setMargins(margin, 0, margin, 0);
                mIndicator.addView(dot, lp);
            }
            selectIndicator(mViewPager.getCurrentItem());
        }
        mIndicator.setVisibility(pages > 1 ? VISIBLE : GONE);
    }

    private void selectIndicator(int position) {
        for (int i = 0; i < mIndicator.getChildCount(); i++) {
            int res = i == position ? mSelectedRes : mNormalRes;
            if (res != 0) {
                ((ImageView) mIndicator.getChildAt(i)).setImageResource(res);
            }
        }
    }

    private GridView findGrid(View view) {
        if (view instanceof GridView) {
            return (GridView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                GridView grid = findGrid(group.getChildAt(i));
                if (grid != null) {
                    return grid;
                }
            }
        }
        return null;
    }

    private class PagesAdapter extends PagerAdapter {
        private final int mPages;

        PagesAdapter(int pages) {
            mPages = pages;
        }

        @Override
        public int getCount() {
            return mPages;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View page = mPageLayout != 0 ? inflate(getContext(), mPageLayout, null) : null;
            GridView grid = page == null ? null : findGrid(page);
            if (grid == null) {
                grid = new GridView(getContext());
                page = grid;
            }
            grid.setNumColumns(mColumns);
            int from = position * mPageSize;
            int to = Math.min(mData.size(), from + mPageSize);
            grid.setAdapter(new ItemsAdapter(new ArrayList<>(mData.subList(from, to))));
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    private class ItemsAdapter extends BaseAdapter {
        private final List<T> mItems;

        ItemsAdapter(List<T> items) {
            mItems = items;
        }

        @Override
        public int getCount() {
            return mCreator == null ? 0 : mItems.size();
        }

        @Override
        public T getItem(int position) {
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        @SuppressWarnings("unchecked")
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            H holder;
            if (view == null) {
                view = mCreator.createViewHolderView();
                holder = mCreator.createViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (H) view.getTag();
            }
            mCreator.onBindViewHolder(getItem(position), holder);
            return view;
        }
    }

    /**
     * A ViewPager that, when its height is not fixed, takes the height of its tallest page.
     */
    private static class WrapViewPager extends ViewPager {
        WrapViewPager(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
                int height = 0;
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    // AT_MOST lets a GridView measure all of its rows, not only the first.
                    child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
                    height = Math.max(height, child.getMeasuredHeight());
                }
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
