/*
 * Lists emotion packages in one of two modes, chosen by the argument that setMType stores; store
 * mode is the default when no argument is set. In store mode, refresh and scrolling to the last
 * row both call loadStorePage, which fetches PAGE_LIMIT packages per request and appends them to
 * mPackages. In manage mode, refresh replaces mPackages with the packages the user already owns.
 * Every result is applied on the UI thread and dropped once onDestroyView has set binding to null.
 * Download-progress observers that add registers are kept in mPercentObservers and unregistered in
 * onDestroyView.
 */
package com.cybemex.lib_common.emotion;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garteria.ToastToolKit;
import com.garteria.thread.ThreadTool;
import com.cybemex.lib_common.databinding.LayoutEmotionFragmentSettingBinding;
import com.cybemex.lib_common.databinding.LayoutEmotionItemSettingBinding;
import com.cybemex.lib_common.emotion.utils.EmotionApiManager;
import com.cybemex.lib_common.old.effect.emotion.EmotionPackageManager;
import com.cybemex.lib_common.old.model.emotion.EmotionPackage;
import com.cybemex.lib_datasource.GlobalUserState;
import com.mirezo.action.Action;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One page of the emotion settings. EMOTION_ADD lists the store page by page and downloads a
 * package on "add"; a package above the user's VIP level asks for VIP instead. EMOTION_MANAGE lists
 * the user's own packages and deletes one on "remove".
 */
public class EmotionSettingFragment extends Fragment {

    /**
     * Mode values stored in the arguments under TYPE and compared by getMType.
     */
    public static final int EMOTION_ADD = 1;
    public static final int EMOTION_MANAGE = 2;
    private static final String TYPE = "type";
    /**
     * Page size requested from the store; a page returned shorter than this marks the end of the
     * list.
     */
    private static final int PAGE_LIMIT = 20;

    private LayoutEmotionFragmentSettingBinding binding;
    /**
     * Backing list shared by both modes; SettingAdapter reads rows from it by position, so every
     * change is followed by notifyDataSetChanged.
     */
    private final List<EmotionPackage> mPackages = new ArrayList<>();
    /**
     * Keyed by package type, so each type gets at most one observer however often add is tapped
     * for it.
     */
    private final Map<String, Action<Integer>> mPercentObservers = new HashMap<>();
    private final SettingAdapter mAdapter = new SettingAdapter();
    /**
     * Next store page to request, counted from 1; a successful load sets it to the loaded page
     * plus one.
     */
    private int mPage = 1;
    /**
     * True while a store request is running, so the burst of scroll events near the end starts
     * only one request.
     */
    private boolean mLoading = false;
    /**
     * Set once a short or null page arrives; only refresh clears it.
     */
    private boolean mNoMore = false;

    /**
     * Keeps the mode in the arguments bundle, which the fragment keeps when it is recreated.
     */
    public void setMType(int type) {
        Bundle args = new Bundle();
        args.putInt(TYPE, type);
        setArguments(args);
    }

    /**
     * Falls back to EMOTION_ADD when there are no arguments or the key is absent.
     */
    private int getMType() {
        return getArguments() == null ? EMOTION_ADD : getArguments().getInt(TYPE, EMOTION_ADD);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = LayoutEmotionFragmentSettingBinding.inflate(inflater, container, false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        binding.recycleView.setLayoutManager(layoutManager);
        binding.recycleView.setAdapter(mAdapter);
        binding.swiprefreshlayout.setOnRefreshListener(this::refresh);
        // Only the store pages; the listener asks for the next page once the last visible row is
        // the last loaded one, e.g. row 19 of 20 loaded rows triggers page 2.
        if (getMType() == EMOTION_ADD) {
            binding.recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    if (layoutManager.findLastVisibleItemPosition() >= mPackages.size() - 1) {
                        loadStorePage();
                    }
                }
            });
        }
        // Both modes load their first data as soon as the view is created.
        refresh();
        return binding.getRoot();
    }

    /**
     * The manage page is read again whenever the user turns to it, so packages just added show.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && binding != null && getMType() == EMOTION_MANAGE) {
            refresh();
        }
    }

    /**
     * Store mode starts over at page 1 even if a request is still running; the list is cleared
     * only when page 1 arrives, so old rows stay visible until then.
     */
    private void refresh() {
        if (getMType() == EMOTION_ADD) {
            mPage = 1;
            mNoMore = false;
            mLoading = false;
            loadStorePage();
        } else {
            binding.swiprefreshlayout.setRefreshing(true);
            // The callback's thread is not given here, so the result is posted to the UI thread
            // and ignored if the view is already gone.
            EmotionPackageManager.INSTANCE.getOwnEmojiPackages(packages -> ThreadTool.postToUI(() -> {
                if (binding == null) return;
                binding.swiprefreshlayout.setRefreshing(false);
                mPackages.clear();
                mPackages.addAll(packages);
                mAdapter.notifyDataSetChanged();
            }));
        }
    }

    private void loadStorePage() {
        if (mLoading || mNoMore) return;
        mLoading = true;
        // The requested page is kept in a local, so the callback works on the page it asked for
        // even if refresh resets mPage in the meantime.
        int page = mPage;
        binding.swiprefreshlayout.setRefreshing(true);
        EmotionApiManager.getEmojiPageData(page, PAGE_LIMIT, (packages, e) -> ThreadTool.postToUI(() -> {
            // Cleared before the binding check, so a request that finishes after the view is
            // destroyed still unblocks later loads.
            mLoading = false;
            if (binding == null) return;
            binding.swiprefreshlayout.setRefreshing(false);
            // On error mPage and mNoMore stay unchanged, so the next scroll to the end asks for
            // the same page again.
            if (e != null) {
                ToastToolKit.showShort(e.getMessage());
                return;
            }
            if (page == 1) {
                mPackages.clear();
            }
            // With PAGE_LIMIT 20, a page of 20 leaves more to load, while a page of 7 or a null
            // page ends paging.
            if (packages == null || packages.size() < PAGE_LIMIT) {
                mNoMore = true;
            }
            if (packages != null) {
                mPackages.addAll(packages);
            }
            mPage = page + 1;
            mAdapter.notifyDataSetChanged();
        }));
    }

    /**
     * A package whose vip_level is above the user's level, e.g. 2 against 1, starts no download;
     * the activity is asked to offer VIP instead.
     */
    private void add(EmotionPackage emotionPackage) {
        if (emotionPackage.vip_level > GlobalUserState.getGlobalState().getVipLevel()) {
            EventBus.getDefault().post(new EmotionSettingActivity.ShowBeVipEvent());
            return;
        }
        if (!mPercentObservers.containsKey(emotionPackage.type)) {
            // Each progress update redraws the whole list, so the row's progress bar and add
            // button follow the download.
            Action<Integer> observer = percent -> ThreadTool.postToUI(mAdapter::notifyDataSetChanged);
            mPercentObservers.put(emotionPackage.type, observer);
            EmotionPackageManager.INSTANCE.addPercentObserver(emotionPackage.type, observer);
        }
        EmotionPackageManager.INSTANCE.downloadEmojiPackageWithPercent(emotionPackage);
        // Redraws at once so the add button can hide before the first progress update arrives.
        mAdapter.notifyDataSetChanged();
    }

    private void remove(EmotionPackage emotionPackage) {
        // The removal runs on a background thread; the row leaves the list only when the manager
        // returns 0 and the view still exists.
        ThreadTool.postAsyncSingle(() -> {
            int result = EmotionPackageManager.INSTANCE.removeEmojiPackage(emotionPackage, true);
            ThreadTool.postToUI(() -> {
                if (result == 0 && binding != null) {
                    mPackages.remove(emotionPackage);
                    mAdapter.notifyDataSetChanged();
                }
            });
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters every observer that add registered, so the manager stops calling into a
        // fragment whose view is gone.
        for (Map.Entry<String, Action<Integer>> entry : mPercentObservers.entrySet()) {
            EmotionPackageManager.INSTANCE.removePercentObserver(entry.getKey(), entry.getValue());
        }
        mPercentObservers.clear();
        binding = null;
    }

    private class SettingAdapter extends RecyclerView.Adapter<SettingVH> {

        @NonNull
        @Override
        public SettingVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new SettingVH(LayoutEmotionItemSettingBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull SettingVH holder, int position) {
            EmotionPackage emotionPackage = mPackages.get(position);
            LayoutEmotionItemSettingBinding item = holder.binding;
            EmotionPackageManager.INSTANCE.showEmojiPackageThumbnail(emotionPackage, item.imageview);
            EmotionPackageManager.INSTANCE.showEmojiPackageName(emotionPackage, item.name);
            item.recommend.setVisibility(emotionPackage.special_type != 0 ? View.VISIBLE : View.GONE);
            item.vip.setVisibility(emotionPackage.vip_level > 0 ? View.VISIBLE : View.GONE);
            item.vip.setText("VIP" + emotionPackage.vip_level);
            // Manage rows show only the remove button and skip the download state.
            if (getMType() == EMOTION_MANAGE) {
                item.add.setVisibility(View.GONE);
                item.progress.setVisibility(View.GONE);
                item.remove.setVisibility(View.VISIBLE);
                item.remove.setOnClickListener(v -> remove(emotionPackage));
                return;
            }
            item.remove.setVisibility(View.GONE);
            Integer percent = EmotionPackageManager.INSTANCE.getDownloadPercent(emotionPackage.type);
            // Null means no download is known for this type; 100 counts as finished, so the bar
            // shows only for 0 to 99.
            boolean downloading = percent != null && percent >= 0 && percent < 100;
            boolean owned = EmotionPackageManager.INSTANCE.hasEmotionPackage(emotionPackage.type);
            item.progress.setVisibility(downloading ? View.VISIBLE : View.GONE);
            if (downloading) {
                item.progress.setProgress(percent);
            }
            // The add button shows only for a package that is neither downloading nor owned.
            item.add.setVisibility(downloading || owned ? View.GONE : View.VISIBLE);
            item.add.setOnClickListener(v -> add(emotionPackage));
        }

        @Override
        public int getItemCount() {
            return mPackages.size();
        }
    }

    private static class SettingVH extends RecyclerView.ViewHolder {
        final LayoutEmotionItemSettingBinding binding;

        SettingVH(LayoutEmotionItemSettingBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
