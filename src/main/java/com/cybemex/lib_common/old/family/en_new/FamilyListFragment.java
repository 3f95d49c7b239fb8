/*
 * Shows the family list in pages, with pull-to-refresh and load-more on scroll. updateData
 * requests the page at offset skip. Its reply clears both loading indicators and isLoading, then
 * goes to refresh, which replaces the list when skip is 0 and appends otherwise. Reloads from the
 * first page come from a swipe, a family-list refresh event, or an activity result with the
 * refresh code. Clicking a row opens that family's info page.
 */
package com.cybemex.lib_common.old.family.en_new;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.api.CommonAPI;
import com.cybemex.lib_common.component.BaseMvpFragment;
import com.cybemex.lib_common.databinding.FragmetFamilyListBinding;
import com.cybemex.lib_common.mvp.BaseView;
import com.cybemex.lib_common.old.family.FamilyConstant;
import com.cybemex.lib_common.old.family.FamilyInfoActivity;
import com.cybemex.lib_common.old.family.event.FamilyEvent;
import com.cybemex.lib_tools.network.old.RequestTask;
import com.cybemex.lib_tools.view.RecyclerLinearBottomScrollHelper;
import com.orhanobut.logger.Logger;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FamilyListFragment extends BaseMvpFragment {

    private FragmetFamilyListBinding binding;
    private RequestTask task;
    /**
     * This is the list handed to the adapter; a first-page reply replaces it with the response's
     * own list.
     */
    private List<FamilyBeans.FamilyBean> datas = new LinkedList<>();
    FamilyListAdapter adapter = new FamilyListAdapter(datas);
    /**
     * skip is the offset of the next request, limit is the page size, and total is the count
     * reported by the last reply, which decides whether more pages exist.
     */
    private int skip = 0;
    private final int limit = 20;
    private int total = 20;
    /**
     * Set when a request starts and cleared in its reply; while true, both swipe and load-more
     * skip new requests.
     */
    private boolean isLoading = false;

    public static FamilyListFragment newInstance() {
        Bundle args = new Bundle();
        FamilyListFragment fragment = new FamilyListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected BaseView generateView() {
        return null;
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Registered here and unregistered in onDestroyView, so events reach only a fragment whose
        // view exists.
        EventBus.getDefault().register(this);
        binding = FragmetFamilyListBinding.inflate(inflater, container, false);
        initRecyclerView();
        initListener();
        // Shows the spinner for the first load; the reply callback hides it.
        binding.swipeRefresh.setRefreshing(true);
        updateData();
        return binding.getRoot();
    }

    private void initRecyclerView() {
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClick(bean -> {
            FamilyInfoActivity.LaunchByShortId(getActivity(), bean.gid);
        });
    }

    private void initListener() {
        binding.swipeRefresh.setColorSchemeResources(R.color.color_loading_first, R.color.color_loading_second, R.color.color_loading_third);
        binding.swipeRefresh.setOnRefreshListener(() -> {
            if (!isLoading) {
                skip = 0;
                updateData();
            } else {
                // A swipe during a load only hides the spinner and sends no second request.
                binding.swipeRefresh.setRefreshing(false);
            }
        });
        binding.recyclerView.addOnScrollListener(new RecyclerLinearBottomScrollHelper(20) {
            @Override
            public void onScrollToBottom() {
                Logger.d("onScrollToBottom");
            }

            @Override
            public void onLoadNextPage() {
                Logger.d("onLoadNextPage");
                if (!isLoading) {
                    // The offset is the number of rows already loaded: with 20 rows and a total of
                    // 45 the next request uses skip 20, and once 45 rows are held, 45 < 45 fails
                    // and loading stops.
                    skip = datas.size();
                    if (skip < total) {
                        binding.loading.setVisibility(View.VISIBLE);
                        updateData();
                    }
                }
            }
        });
    }

    private void updateData() {
        isLoading = true;
        // A still-running earlier request is cancelled before a new one starts.
        if (null != task && task.isExecuting()) {
            task.cancel();
        }
        task = CommonAPI.getFamilyList(skip, limit, (result, ex) -> {
            // Runs on the UI thread. The indicators and the flag are reset whatever the outcome,
            // and the error is not shown; a failed call can pass a null result to refresh.
            post(() -> {
                binding.swipeRefresh.setRefreshing(false);
                binding.loading.setVisibility(View.GONE);
                isLoading = false;
                task = null;
                refresh(result);
            });
        });
    }

    private void refresh(FamilyBeans beans) {
        // A null reply leaves the data and total unchanged, but the adapter is still refreshed.
        if (beans != null) {
            total = beans.total;
            if (null != beans.groups) {
                if (skip == 0) {
                    datas = beans.groups;
                } else {
                    // Later pages are appended: a second reply of 20 rows after the first 20 gives
                    // 40.
                    datas.addAll(beans.groups);
                }
            }
        }
        adapter.refresh(datas);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this result code reloads, and it starts again from the first page.
        if (resultCode == FamilyConstant.FAMILY_REFRESH_LIST) {
            skip = 0;
            updateData();
        }
    }

    /**
     * Delivered on the main thread; resets the offset and reloads the first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FamilyEvent.FamilyListRefreshEvent event) {
        skip = 0;
        updateData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Any request still held is cancelled once the view is gone.
        if (null != task) {
            task.cancel();
        }
    }
}
