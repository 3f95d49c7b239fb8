/*
 * Gives a ViewPager2 the fragment instances from a list built by the caller, chosen by index. The
 * list reference is stored as given, so its size sets the page count.
 */
package com.cybemex.lib_common.old.common.exhibition;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * Serves the prebuilt pages of the gift panel by position.
 */
public class ExhibitionsViewPagerAdapter extends FragmentStateAdapter {

    private final List<ExhibitionItemFragment> mFragments;

    public ExhibitionsViewPagerAdapter(@NonNull Fragment fragment, List<ExhibitionItemFragment> fragments) {
        super(fragment);
        mFragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Returns the stored instance instead of creating a new one, so each position always maps
        // to the same fragment object; a position outside the list throws.
        return mFragments.get(position);
    }

    @Override
    public int getItemCount() {
        return mFragments.size();
    }
}
