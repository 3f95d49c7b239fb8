/*
 * Shows the celebrity-family list with pull-to-refresh. onCreateView inflates the layout, attaches
 * the adapter and starts the first request, and each refresh gesture repeats the same request. The
 * result is handled in a posted task that stops the refresh spinner, then either hands the bean to
 * the adapter and redraws every row or toasts the error.
 */
package com.cybemex.lib_common.old.family.en_new;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.garteria.ToastToolKit;
import com.cybemex.lib_common.api.CommonAPI;
import com.cybemex.lib_common.component.BaseMvpFragment;
import com.cybemex.lib_common.databinding.FragmentFamilyCelebrityBinding;
import com.cybemex.lib_common.mvp.BaseView;

public class FamilyCelebrityFragment extends BaseMvpFragment {

    private FragmentFamilyCelebrityBinding binding;
    private FamilyCelebrityAdapter adapter;

    public static FamilyCelebrityFragment newInstance() {
        Bundle args = new Bundle();
        FamilyCelebrityFragment fragment = new FamilyCelebrityFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = FragmentFamilyCelebrityBinding.inflate(inflater, container, false);
        // The adapter must exist before requestData runs, because the response callback writes
        // into it.
        initRecyclerView();
        initListener();
        requestData();
        return binding.getRoot();
    }

    private void initListener() {
        binding.swipeRefreshLayout.setOnRefreshListener(() -> {
            requestData();
        });
    }

    private void initRecyclerView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new FamilyCelebrityAdapter(getActivity());
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    protected BaseView generateView() {
        // No BaseView is supplied to the base MVP fragment.
        return null;
    }

    private void requestData() {
        CommonAPI.getFamilyCelebrityData((v, err) -> {
            // View work happens inside the posted task rather than directly in the API callback.
            post(() -> {
                binding.swipeRefreshLayout.setRefreshing(false);
                if (err == null) {
                    adapter.setData(v);
                    // A full redraw is needed because setData does not notify the adapter itself.
                    adapter.notifyDataSetChanged();
                } else {
                    ToastToolKit.showShort(err);
                }
            });
        });
    }

}
