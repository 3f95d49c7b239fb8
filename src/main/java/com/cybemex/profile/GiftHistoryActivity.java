/*
 * Paged list of gifts received by the user whose id comes in the launch intent. A refresh, either
 * from the first load or from swipe-to-refresh, requests page 0 and clears the list once data
 * arrives. Scrolling to the bottom requests the next page. Each history item is joined with its
 * sender from the response's users map. canLoadMore makes sure only one scroll-triggered request
 * is in flight, and it turns off after an empty page. The empty text depends on whether the id is
 * the signed-in user's.
 */
package com.cybemex.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garteria.ToastToolKit;
import com.cybemex.lib_common.component.BaseMvpActivity;
import com.cybemex.lib_common.mvp.BaseView;
import com.cybemex.lib_common.old.utils.MessageUtils;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.profile.adapter.GiftHistoryAdapter;
import com.cybemex.profile.bean.GiftHistoryBean;
import com.cybemex.profile.bean.GiftHistoryItemBean;
import com.cybemex.profile.databinding.ActivityGiftHistoryBinding;

import java.util.ArrayList;
import java.util.List;

public class GiftHistoryActivity extends BaseMvpActivity {

    private final static String KEY_USER_ID = "user_id";
    private final List<GiftHistoryItemBean> datas = new ArrayList<>();
    private String userId;
    private int page;
    private boolean canLoadMore;

    private GiftHistoryAdapter adapter;

    private ActivityGiftHistoryBinding binding;

    @Override
    protected BaseView generateView() {
        return null;
    }

    public static void launch(Context context, String userId) {
        Intent intent = new Intent(context, GiftHistoryActivity.class);
        intent.putExtra(KEY_USER_ID, userId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityGiftHistoryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        userId = getIntent().getStringExtra(KEY_USER_ID);
        // The "self" empty message is chosen only when the intent's id equals GlobalUserState's
        // current user id.
        boolean self = TextUtils.equals(userId, GlobalUserState.getGlobalState().getUserId());
        showEmptyView(self);
        init();
    }

    private void showEmptyView(boolean self) {
        binding.giftEmptyView.setText(MessageUtils.getString(self ? R.string.str_gifts_empty : R.string.str_gifts_empty_ta));
    }

    private void init() {
        initRecyclerView();
        initListener();
        requestData(true);
    }

    private void initListener() {
        binding.back.setOnClickListener((v) -> finish());
        binding.swipeRefresh.setOnRefreshListener(() -> requestData(true));

        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The bottom counts as reached when extent plus offset covers the range. For
                // example, extent 800 plus offset 1200 gives 2000, and against a range of 2000
                // that triggers nextPage.
                int distance = recyclerView.computeVerticalScrollExtent()
                        + recyclerView.computeVerticalScrollOffset();
                int total = recyclerView.computeVerticalScrollRange();
                if (distance >= total) {
                    // scrolled to the bottom, load the next page
                    nextPage();
                }
            }
        });
    }

    /**
     * A refresh resets page to 0 and shows the spinner. A next-page call increments page before
     * the request.
     */
    private void requestData(boolean refresh) {
        if (refresh) {
            binding.swipeRefresh.setRefreshing(true);
            page = 0;
        } else {
            page++;
        }
        ProfileAPI.getGiftHistoryList(userId, page, (bean, ex) -> post(() -> {
            // Any response, success or error, re-enables loading and hides the spinner.
            canLoadMore = true;
            binding.swipeRefresh.setRefreshing(false);
            if (ex == null) {
                // A null bean, missing or empty histories, or missing users count as the end of
                // the data. In that case datas is left unchanged, even on a refresh, and
                // canLoadMore stays false.
                if (bean != null && bean.histories != null && bean.histories.size() > 0 && bean.users != null) {
                    if (refresh) {
                        datas.clear();
                    }
                    for (GiftHistoryBean.GiftHistoryItem item : bean.histories) {
                        // Senders are looked up by item.from, and history items without a matching
                        // user are skipped.
                        GiftHistoryBean.GiftHistoryUserDataItem dataItem = bean.users.get(item.from);
                        if (dataItem != null) {
                            GiftHistoryItemBean giftHistoryItemBean = new GiftHistoryItemBean(item.type, item.send_count, item.name, item.image, item.time,dataItem.id,dataItem.name,dataItem.image);
                            datas.add(giftHistoryItemBean);
                        }
                    }
                } else {
                    // no more data
                    canLoadMore = false;
                }

                refreshUI();
            } else {
                // An error undoes the page change, so the next scroll asks for the same page
                // again.
                page--;
                ToastToolKit.showShort(ex.getMessage());
            }
        }));
    }

    private void refreshUI() {
        binding.swipeRefresh.setRefreshing(false);
        // The empty layout and the list are shown alternately, depending on whether datas has any
        // items.
        binding.giftEmptyLayout.setVisibility(datas.size() == 0 ? View.VISIBLE : View.GONE);
        binding.recyclerView.setVisibility(datas.size() == 0 ? View.GONE : View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    private void nextPage() {
        // The flag is cleared before the request, so further scroll events are ignored until the
        // response sets it again.
        if (canLoadMore) {
            canLoadMore = false;
            requestData(false);
        }
    }

    private void initRecyclerView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GiftHistoryAdapter(this, datas);
        binding.recyclerView.setAdapter(adapter);
    }
}
