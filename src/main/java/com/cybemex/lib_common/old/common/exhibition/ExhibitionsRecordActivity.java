/*
 * Shows a user's received-gift history as a paged list with pull-to-refresh. onCreate wires the
 * views, reads the target user id from the intent, sets the title and loads page 0. Scrolling to
 * the last row while idle loads the next page, and a pull refresh bumps a sequence number so that
 * replies to older requests are dropped. Page results go through onSuccess, which clears the list
 * on page 0, appends on later pages, and sets noData on an empty result so that paging stops until
 * the next refresh. The adapter shares the same item list.
 */
package com.cybemex.lib_common.old.common.exhibition;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garteria.ToastToolKit;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.api.ApiManager;
import com.cybemex.lib_common.old.common.activity.SafeActivity;
import com.cybemex.lib_common.old.effect.EffectsManager;
import com.cybemex.lib_common.old.model.GiftHistoryResult;
import com.cybemex.lib_common.old.tool.WrapContentLinearLayoutManager;
import com.cybemex.lib_common.old.utils.Utils;
import com.cybemex.lib_common.old.view.TitleView;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_tools.old.support.NetworkHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物记录界面
 */

public class ExhibitionsRecordActivity extends SafeActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * onScrolled updates this and the scroll-state listener reads it when scrolling stops.
     */
    private int lastVisibleItem;
    private WrapContentLinearLayoutManager mLayoutManager;
    private static final String TAG = "ExhibitionsRecordActivi";

    private TitleView mTitleView;
    private SwipeRefreshLayout mRefreshView;
    private RecyclerView mRecord;
    private ExhibitionsPresentRecordAdapter mAdapter;

    /**
     * curPage is the page last requested. lastPage is the last page whose rows were applied, and a
     * failed refresh falls back to it.
     */
    private int curPage = 0;

    private boolean mTopIsRefreshing = false;
    /**
     * Each request captures this value. onRefresh increments it, so any reply from a request made
     * before the refresh no longer matches and is ignored.
     */
    private int mRefreshSeq = 0;

    private String mTargetId;
    /**
     * Set by an empty result and cleared only by onRefresh. While it is true, getPageData does
     * nothing.
     */
    private boolean noData = false;
    private int lastPage = 0;

    private final List<ExhibitionsPresentRecordItem> mRecordItems = new ArrayList<>();

    private static final int TIME_OUT = 10 * 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exhibitions_records);
        initView();
        initData();
        initTitle();
        curPage = 0;
        getPageData();
    }


    /**
     * noData blocks further requests until a pull refresh clears it. With no network only a toast
     * is shown, and curPage is moved back so the same page is requested again.
     */
    private void getPageData() {
        if (noData) {
            return;
        }
        if (NetworkHelpers.isNetworkAvailable(this)) {
            // Page and sequence are captured now, because curPage and mRefreshSeq may change
            // before the reply arrives.
            final int page = curPage;
            final int seq = mRefreshSeq;
            ApiManager.GiftHistory(mTargetId, curPage, true, (result, e) -> runOnUiThreadSafely(() -> {
                if (seq != mRefreshSeq) {
                    return;
                }
                if (e == null) {
                    ExhibitionsRecordActivity.this.onSuccess(result);
                } else {
                    ToastToolKit.showShort(e.getMessage());
                    onPageFailed(page);
                }
            }));
        } else {
            ToastToolKit.showShort(R.string.network_is_unavailable);
            onPageFailed(curPage);
        }
    }

    private void onPageFailed(int page) {
        // Rolling back lets the next scroll ask for the same page. For example, if page 3 fails
        // while curPage is 3, curPage becomes 2 and the next scroll to the bottom requests 3
        // again. Page 0 is never rolled below zero.
        if (page > 0 && page == curPage) {
            curPage--;
        }
        if (mTopIsRefreshing) {
            mTopIsRefreshing = false;
            mRefreshView.setRefreshing(false);
            // The old rows stay, so paging goes on after the last page shown.
            curPage = lastPage;
        }
    }

    private void initView() {
        mTitleView = findViewById(R.id.exhibitions_title);
        mRefreshView = findViewById(R.id.exhibitions_record_fresh);
        mRecord = findViewById(R.id.exhibitions_record);
        mLayoutManager = new WrapContentLinearLayoutManager(this);
        mRecord.setLayoutManager(mLayoutManager);
        mRecord.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (mTopIsRefreshing) {
                    return;
                }
                // Loads the next page when scrolling stops on the last row. For example, with 20
                // rows and row index 19 visible, 19 + 1 == 20, so curPage goes up by one.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == mAdapter.getItemCount()) {
                    curPage++;
                    getPageData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // During a refresh the stored position is left as it was, so no load-more fires
                // against rows about to be replaced.
                if (mTopIsRefreshing) {
                    return;
                }
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
            }
        });

        mAdapter = new ExhibitionsPresentRecordAdapter(this);
        // The adapter holds this same list object, so later changes to mRecordItems reach it, and
        // updateRecord then only redraws.
        mAdapter.updateRecord(mRecordItems);
        mRecord.setAdapter(mAdapter);
    }

    private void initData() {
        Intent intent = getIntent();
        // "USER_ID" is the key that enterExhibitionsRecord writes. A null id still loads, but then
        // the mine-title check does not match.
        mTargetId = intent.getStringExtra("USER_ID");
        mRefreshView.setOnRefreshListener(this);
    }

    private void initTitle() {
        Utils.setWindowStatusBarColor(this, R.color.color_C283FF);
        // The "mine" title is used only when the target is the signed-in user.
        if (TextUtils.equals(mTargetId, GlobalUserState.getGlobalState().getUserId())) {
            mTitleView.setTitle(R.string.gifts_exhibitions_title_string_mine);
        } else {
            mTitleView.setTitle(R.string.gifts_exhibitions_title_string);
        }
        mTitleView.setActionBack(v -> finish());
    }

    @Override
    protected void onActivityWindowInitFinish() {

    }

    public static void enterExhibitionsRecord(Context context, String userId) {
        Intent intent = new Intent(context, ExhibitionsRecordActivity.class);
        intent.putExtra("USER_ID", userId);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mRecordItems.clear();
        System.gc();
    }

    @Override
    public void onRefresh() {
        Log.i(TAG, "onRefresh: ");
        // The flag, sequence number and noData are reset before getPageData, because getPageData
        // returns at once while noData is true.
        mTopIsRefreshing = true;
        mRefreshSeq++;
        noData = false;
        curPage = 0;
        getPageData();
    }

    public void onSuccess(GiftHistoryResult result) {
        runOnUiThreadSafely(() -> {
            try {
                GiftHistoryResult.GiftHistoryUserDataItem user;
                if (result != null &&
                        result.histories != null &&
                        result.histories.size() > 0 && result.users != null
                ) {
                    // Page 0 replaces the rows, so during a refresh the old rows stay on screen
                    // until the reply arrives. Later pages append.
                    if (curPage == 0) {
                        mRecordItems.clear();
                    }
                    for (GiftHistoryResult.GiftHistoryItem item : result.histories) {
                        // A history entry whose sender is missing from the users map adds no row,
                        // so a page can add fewer rows than it has histories.
                        user = result.users.get(item.from);
                        // For supported types the record is built without a gift name and image.
                        // For other types both come from the history item.
                        if(EffectsManager.SupportThisType(item.type)){
                            if(user != null) {
                                ExhibitionsPresentRecordItem recordItem = new ExhibitionsPresentRecordItem(user.name, user.image, item.type, item.time, item.send_count);
                                recordItem.setFromId(user.id);
                                this.mRecordItems.add(recordItem);
                            }
                        }else {
                            if (user != null) {
                                ExhibitionsPresentRecordItem recordItem = new ExhibitionsPresentRecordItem(user.name, user.image, item.type, item.name, item.image, item.time, item.send_count);
                                recordItem.setFromId(user.id);
                                this.mRecordItems.add(recordItem);
                            }
                        }
                    }
                    mAdapter.updateRecord(mRecordItems);
                    Log.i(TAG, "onSuccess: updateRecord Finish");
                    // Only a successful page with histories moves lastPage.
                    lastPage = curPage;
                    if (mTopIsRefreshing) {
                        mTopIsRefreshing = false;
                        mRefreshView.setRefreshing(false);
                        Log.i(TAG, "onSuccess: updateFresh false");
                    }
                } else {
                    // An empty result or a null users map stops further paging. On a refresh the
                    // old rows are also cleared, so an empty history shows an empty list.
                    noData = true;
                    if (mTopIsRefreshing) {
                        mRecordItems.clear();
                        mAdapter.updateRecord(mRecordItems);
                        mTopIsRefreshing = false;
                        mRefreshView.setRefreshing(false);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    public void onFailed(int code, String message) {
        ToastToolKit.showShort(message);
    }

    public void onError(Exception e) {
        ToastToolKit.showShort(e.getMessage());
    }
}
