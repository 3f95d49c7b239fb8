/*
 * Shows the user's own emotion packages in a dialog that opens full width at the bottom of the
 * screen. onCreateView wires the tab strip, the store button with its new-package badge and the
 * page listener. onResume reloads mPackages and calls selectPackage(0), which marks the chosen
 * tab, builds one GridView per page of that package's emotions and installs a new pager adapter.
 * showIndex then redraws the page dots. Dismissing or cancelling the dialog emits an
 * EmotionShowCaseEvent through RxToolKit.
 */
package com.cybemex.lib_common.emotion.fragment;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.garteria.RxToolKit;
import com.garteria.thread.ThreadTool;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.databinding.LayoutEmotionFragmentBinding;
import com.cybemex.lib_common.databinding.LayoutEmotionViewPageBinding;
import com.cybemex.lib_common.emotion.EmotionSettingActivity;
import com.cybemex.lib_common.emotion.adapter.EmotionTabIconAdapter;
import com.cybemex.lib_common.emotion.adapter.EmotionViewPagerAdapter;
import com.cybemex.lib_common.emotion.adapter.EmotionsGridViewAdapter;
import com.cybemex.lib_common.emotion.event.EmotionEvent;
import com.cybemex.lib_common.emotion.utils.EmotionApiManager;
import com.cybemex.lib_common.old.effect.emotion.EmotionPackageManager;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import com.cybemex.lib_common.old.model.emotion.EmotionPackage;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom panel of the user's own emotion packages: a tab per package, the package's emotions in
 * pages of a grid, and a button to the package store. A tapped emotion is sent to the room and
 * the panel closes.
 */
public class EmotionFragment extends DialogFragment {

    /**
     * With 8 emotions per page in 4 columns, each page is two rows of four.
     */
    private static final int PAGE_SIZE = 8;
    private static final int COLUMNS = 4;

    private LayoutEmotionFragmentBinding binding;
    private final List<EmotionPackage> mPackages = new ArrayList<>();
    private EmotionTabIconAdapter mTabAdapter;

    @Override
    public void onStart() {
        super.onStart();
        // The window is styled here rather than at creation; when there is no dialog or window,
        // nothing changes.
        if (getDialog() == null || getDialog().getWindow() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) {
            // The title bar is removed before the content is inflated.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        binding = LayoutEmotionFragmentBinding.inflate(inflater, container, false);
        binding.emotionsTabIcon.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        // The tab adapter is handed mPackages itself, so refilling that list and notifying the
        // adapter is enough to update the tabs.
        mTabAdapter = new EmotionTabIconAdapter(getContext(), mPackages);
        mTabAdapter.setOnClickItemListener(this::selectPackage);
        binding.emotionsTabIcon.setAdapter(mTabAdapter);
        binding.imageAdd.setOnClickListener(v -> {
            binding.imageNew.setVisibility(View.GONE);
            EmotionSettingActivity.Companion.Launch(v.getContext());
        });
        // The badge stays hidden unless hasNewEmotionPackage reports true; tapping the store
        // button hides it again.
        binding.imageNew.setVisibility(View.GONE);
        EmotionApiManager.hasNewEmotionPackage(getContext(), hasNew -> ThreadTool.postToUI(() -> {
            if (binding != null && hasNew) {
                binding.imageNew.setVisibility(View.VISIBLE);
            }
        }));
        binding.emotionsViewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        return binding.getRoot();
    }

    /**
     * The packages are read again each time the panel comes back, so packages added in the store
     * show up.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The loading view stays visible when the user owns no packages, so it also acts as the
        // empty state.
        binding.loading.setVisibility(View.VISIBLE);
        EmotionPackageManager.INSTANCE.getOwnEmojiPackages(packages -> ThreadTool.postToUI(() -> {
            if (binding == null) {
                return;
            }
            binding.loading.setVisibility(packages.isEmpty() ? View.VISIBLE : View.GONE);
            mPackages.clear();
            mPackages.addAll(packages);
            // Each reload selects the first tab and rebuilds its pages.
            selectPackage(0);
        }));
    }

    /**
     * An index with no package, e.g. 0 when the list is empty, leaves the pager empty and shows no
     * dots.
     */
    private void selectPackage(int index) {
        for (int i = 0; i < mPackages.size(); i++) {
            mPackages.get(i).isSelected = i == index;
        }
        mTabAdapter.notifyDataSetChanged();
        List<GridView> pages = new ArrayList<>();
        if (index < mPackages.size() && mPackages.get(index).list != null) {
            List<EmotionPackage.EmotionPackageItem> items = mPackages.get(index).list;
            // Ceiling division: 17 emotions give (17 + 7) / 8 = 3 pages, the last of them holding
            // one emotion.
            int pageCount = (items.size() + PAGE_SIZE - 1) / PAGE_SIZE;
            for (int page = 0; page < pageCount; page++) {
                GridView grid = LayoutEmotionViewPageBinding.inflate(getLayoutInflater(), binding.emotionsViewpager, false).getRoot();
                EmotionsGridViewAdapter adapter = new EmotionsGridViewAdapter(getContext(), items, page, PAGE_SIZE);
                grid.setNumColumns(COLUMNS);
                grid.setAdapter(adapter);
                grid.setOnItemClickListener((parent, view, position, id) -> {
                    // The tapped emotion is sent to the room and the panel closes;
                    // dismissAllowingStateLoss lets this happen even after the state has been
                    // saved.
                    RoomSocketEngineHelper.sendEmotionInRoom(adapter.getItem(position));
                    dismissAllowingStateLoss();
                });
                pages.add(grid);
            }
        }
        // A new adapter replaces the previous package's pages; the dots are drawn for page 0 to
        // match.
        binding.emotionsViewpager.setAdapter(new EmotionViewPagerAdapter<>(pages));
        showIndex(0);
    }

    /**
     * One dot per page, the current one marked.
     */
    private void showIndex(int current) {
        LinearLayout index = binding.emotionsIndex;
        index.removeAllViews();
        // With no adapter, or with only one page, no dots are drawn.
        int count = binding.emotionsViewpager.getAdapter() == null ? 0 : binding.emotionsViewpager.getAdapter().getCount();
        if (count <= 1) {
            return;
        }
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(index.getContext());
            dot.setImageResource(i == current ? R.mipmap.gift_index_selected : R.mipmap.gift_index_normal);
            // The padding values are raw pixels, not dp.
            dot.setPadding(6, 0, 6, 0);
            index.addView(dot);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Callbacks that arrive after this see a null binding and return.
        binding = null;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        RxToolKit.Emit(new EmotionEvent.EmotionShowCaseEvent(EmotionEvent.EmotionShowCaseEvent.ACTION_DISMISS));
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        RxToolKit.Emit(new EmotionEvent.EmotionShowCaseEvent(EmotionEvent.EmotionShowCaseEvent.ACTION_CANCEL));
    }
}
