/*
 * ViewPager2 adapter that serves pages from a fragment list the caller builds; the page count and
 * order are those of that list.
 */
package cybemex.project.voice.musiccompany.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * The pages of the song library screen (ordered, library, history), one fragment each.
 */
public class MusicStockFragmentAdapter extends FragmentStateAdapter {

    /**
     * Stores the caller's own list object, not a copy.
     */
    private final List<Fragment> mFragments;

    public MusicStockFragmentAdapter(@NonNull FragmentActivity activity, List<Fragment> fragments) {
        super(activity);
        mFragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Returns the instance from the list, not a new fragment, so asking for the same page
        // again gives the same object.
        return mFragments.get(position);
    }

    @Override
    public int getItemCount() {
        return mFragments.size();
    }
}
