/*
 * Hosts a three-page family screen: a rank page built from a web URL, the paged family list, and a
 * celebrity page, all held in one ViewPager2. Tapping a tab only moves the pager, and the
 * page-change callback then highlights the matching tab, so the highlight also follows swipes. The
 * search box looks up a family by id and opens its info page when the lookup returns a group id.
 * The create button appears only while the user has no family, and this is rechecked on every
 * resume.
 */
package com.cybemex.lib_common.old.family.en_new;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.garteria.ToastToolKit;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.component.BaseFragment;
import com.cybemex.lib_common.component.BaseUIActivity;
import com.cybemex.lib_common.databinding.ActivityFamilyListBinding;
import com.cybemex.lib_common.logic.LogicUtils;
import com.cybemex.lib_common.old.family.FamilyInfoActivity;
import com.cybemex.lib_common.old.family.FamilyMemo;
import com.cybemex.lib_common.old.family.manager.FamilyApiManager;
import com.cybemex.lib_common.old.utils.MessageUtils;
import com.cybemex.lib_common.old.web.WebViewManager;

import java.util.ArrayList;
import java.util.List;

public class FamilyListActivity extends BaseUIActivity {

    private ActivityFamilyListBinding binding;
    private ViewPager2Adapter adapter;
    /**
     * The order of this list fixes the page indices 0, 1 and 2, which the tab clicks and switchTab
     * both assume.
     */
    private final List<BaseFragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFamilyListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setBg(R.color.color_family_list_bg);
        initViewPager();
    }

    private void initViewPager() {
        fragments.add(FamilyRankFragment.newInstance(WebViewManager.getFamilyRankUrl()));
        fragments.add(FamilyListFragment.newInstance());
        fragments.add(FamilyCelebrityFragment.newInstance());

        // The limit equals the page count, so with three pages every page stays within range of
        // the current one and none is torn down by swiping.
        binding.viewPager.setOffscreenPageLimit(fragments.size());
        adapter = new ViewPager2Adapter(this, fragments);
        binding.viewPager.setAdapter(adapter);

        // The callback field is set at declaration, so it is ready here; it is unregistered in
        // onDestroy.
        binding.viewPager.registerOnPageChangeCallback(callback);
    }

    @Override
    protected void initView() {
        showRight(false);
        title(MessageUtils.getString(R.string.str_family));
        // Opens the create screen for a result, under request code 1001.
        binding.btnCreate.setOnClickListener(v -> startActivityForResult(new Intent(this, FamilyCreateActivity.class), 1001));
        binding.btnSearch.setOnClickListener(v -> doSearch());

        // Only the IME search action triggers a lookup; returning false still lets the editor run
        // its default handling for the action.
        binding.etFamilyId.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                doSearch();
            }
            return false;
        });

        // Tab clicks only change the page; the highlight is updated later by onPageSelected.
        binding.tab1.setOnClickListener(v -> {
            binding.viewPager.setCurrentItem(0);
        });

        binding.tab2.setOnClickListener(v -> {
            binding.viewPager.setCurrentItem(1);
        });

        binding.tab3.setOnClickListener(v -> {
            binding.viewPager.setCurrentItem(2);
        });
    }

    /**
     * Clears all three tab backgrounds so that only one highlighted tab can remain after
     * switchTab.
     */
    private void clearTabBg() {
        binding.tab1.setBackground(null);
        binding.tab2.setBackground(null);
        binding.tab3.setBackground(null);
    }

    /**
     * Clears every tab, then highlights the one at index; an index outside 0 to 2 leaves all three
     * plain.
     */
    private void switchTab(int index) {
        clearTabBg();
        switch (index) {
            case 0:
                binding.tab1.setBackgroundResource(R.drawable.drawable_family_tab_item_bg);
                break;
            case 1:
                binding.tab2.setBackgroundResource(R.drawable.drawable_family_tab_item_bg);
                break;
            case 2:
                binding.tab3.setBackgroundResource(R.drawable.drawable_family_tab_item_bg);
                break;
        }
    }

    /**
     * Empty ids send no request. The reply is posted to the UI thread. An error shows its message
     * as a toast. A result with a non-empty group id clears the input and opens that family. Any
     * other result does nothing.
     */
    private void search(String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        FamilyApiManager.getFamilyInfo(id, (result, ex) -> {
            post(() -> {
                if (null != ex) {
                    ToastToolKit.showShort(ex.getMessage());
                } else {
                    if (null != result && result.group != null && !TextUtils.isEmpty(result.group.gid)) {
                        binding.etFamilyId.setText("");
                        FamilyInfoActivity.LaunchByShortId(FamilyListActivity.this, result.group.gid);
                    }
                }
            });
        });
    }

    private void doSearch() {
        // The raw editor text goes through LogicUtils.getText first, and the emptiness check
        // applies to what it returns.
        String fid = LogicUtils.getText(binding.etFamilyId.getEditableText().toString());
        if (TextUtils.isEmpty(fid)) {
            // Empty input shows a prompt toast instead of running a search.
            ToastToolKit.showShort(R.string.str_search_family);
            return;
        }
        search(fid);
    }

    public static void Launch(Context context) {
        Intent intent = new Intent(context, FamilyListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onBack() {
        finish();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Checked on each resume, so the button reflects a family joined or created on another
        // screen.
        if (!FamilyMemo.iMemo.isHasJoinFamily()) {
            binding.btnCreate.setVisibility(View.VISIBLE);
        } else {
            binding.btnCreate.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        binding.viewPager.unregisterOnPageChangeCallback(callback);
    }

    private final ViewPager2.OnPageChangeCallback callback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            switchTab(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
        }
    };

    /**
     * Gives the pager the fragment instances built in advance, one per position, instead of making
     * new ones. A null list becomes an empty one, which yields zero pages.
     */
    public static class ViewPager2Adapter extends FragmentStateAdapter {

        private List<BaseFragment> fragments;

        public ViewPager2Adapter(@NonNull FragmentActivity fragmentActivity, List<BaseFragment> fragments) {
            super(fragmentActivity);
            this.fragments = fragments;
            if (fragments == null) {
                this.fragments = new ArrayList<>();
            }
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            return fragments.get(position);
        }

        @Override
        public int getItemCount() {
            return fragments.size();
        }
    }
}
