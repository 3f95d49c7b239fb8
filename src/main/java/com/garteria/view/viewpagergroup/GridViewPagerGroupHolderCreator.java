package com.garteria.view.viewpagergroup;

import android.view.View;

/**
 * Makes and binds the item views of a GridViewPagerGroup.
 */
public interface GridViewPagerGroupHolderCreator<T, H extends ViewPagerGroupHolder> {
    /**
     * A new item view.
     */
    View createViewHolderView();

    /**
     * The holder for an item view made by createViewHolderView.
     */
    H createViewHolder(View convertView);

    void onBindViewHolder(T item, H holder);

    /**
     * Called when the group leaves the window.
     */
    void onDestroy();
}
