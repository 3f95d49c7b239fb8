/*
 * Pages a fixed list of pre-built views. A view is added to the container when the pager
 * instantiates its position and removed when that page is destroyed. The view itself serves as the
 * page key.
 */
package com.cybemex.lib_common.emotion.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class EmotionViewPagerAdapter<T extends View> extends PagerAdapter {

    private final List<T> items;

    public EmotionViewPagerAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return (items != null) ? items.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(items.get(position));
        return items.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes notifyDataSetChanged destroy and re-create every page
        // instead of keeping any.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the same view it added.
        return view == object;
    }
}
