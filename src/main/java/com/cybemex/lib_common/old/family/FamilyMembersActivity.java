/*
 * Shows a paged member list for one family, opened in one of two modes: member details (0) or
 * owner transfer (1). onCreate reads the extras first, then builds the views. The first page is
 * requested only after the activity has finished drawing. Each page load goes through
 * refreshRequestTaskAndExecute, whose callbacks fill the adapter, update the page helper and stop
 * the refresh spinner. Bus events for kick-out, transfer, quit and going to the square are
 * registered under a per-instance key. finish unregisters them and tears down the helper, the
 * request and the adapter.
 */
package com.cybemex.lib_common.old.family;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garteria.RxToolKit;
import com.garteria.view.ScreenUtils;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.logic.SafeUtils;
import com.cybemex.lib_common.old.common.activity.LockAbleActivity;
import com.cybemex.lib_common.old.common.event.ActivityEvent;
import com.cybemex.lib_common.old.family.adapter.FamilyMembersAdapter;
import com.cybemex.lib_common.old.family.event.FamilyEvent;
import com.cybemex.lib_common.old.family.model.FamilyMembersApiResult;
import com.cybemex.lib_common.old.tool.WrapContentLinearLayoutManager;
import com.cybemex.lib_common.old.utils.RecycleViewDivider;
import com.cybemex.lib_common.old.utils.RecycleViewPageHelper;
import com.cybemex.lib_common.old.utils.RunnableFactory;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_tools.network.old.RequestTask;
import com.cybemex.lib_tools.network.old.RequestTaskCallBack;
import com.cybemex.lib_tools.old.support.GsonHelper;

/**
 * 家族成员
 */
public class FamilyMembersActivity extends LockAbleActivity implements SwipeRefreshLayout.OnRefreshListener, RecycleViewPageHelper.RecycleViewPageHelperAction {

    /**
     * Per-instance bus key: this object's hash code followed by a fixed suffix. The same key
     * registers every listener in initListener and unregisters them all in finish.
     */
    private final String mFamilyActivityKey = hashCode() + "123";

    public static void LaunchForMemberDetails(Context context, String familyId) {
        Intent intent = new Intent(context, FamilyMembersActivity.class);
        intent.putExtra("FAMILY_ID", familyId);
        // Mode 0 is the only mode in which handleNotice installs the join-request icon.
        intent.putExtra("FAMILY_MEMBERS_INTENT", 0);
        context.startActivity(intent);
    }

    public static void LaunchForTransferBoss(Context context,String familyId) {
        Intent intent = new Intent(context, FamilyMembersActivity.class);
        intent.putExtra("FAMILY_ID", familyId);
        intent.putExtra("FAMILY_MEMBERS_INTENT", 1);
        context.startActivity(intent);
    }

    private ImageView ivBack;
    private TextView tvTitle;
    private ImageView ivAction;
    private RecyclerView mFamilyMembersList;
    private FamilyMembersAdapter mFamilyMembersAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecycleViewPageHelper mRecycleViewPageHelper;
    private RequestTask mRequestTask;
    private LinearLayout llTopHeader;

    private final int mLimit = 20;
    private String mFamilyId = "";
    private int mIntent = 0;

    private final String mRule = "online";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initView, because the adapter is built from mFamilyId and mIntent.
        initData();
        setContentView(R.layout.layout_activity_family_members);
        initView();
        // Deferred until the first draw so the title view exists when it is exempted from locking;
        // the lock taken here is released by requestAllUnLock in every request callback.
        executeActivityDrawFinish(() -> {
            addUnLockViewRect(tvTitle);
            requestAllLock();
            initRequest();
        });
        initListener();
    }

    private void initListener() {
        //踢人
        RxToolKit.Build(mFamilyActivityKey, FamilyEvent.KickOutEvent.class).action(value -> {
            runOnUiThreadSafely(() -> {
                if (mFamilyMembersAdapter != null) {
                    // Removes only the row whose user id matches the kicked user; the list is not
                    // reloaded.
                    mFamilyMembersAdapter.remove(value.getUserId());
                }
            });
        }).register();

        //转让家族
        RxToolKit.Build(mFamilyActivityKey, FamilyEvent.TransferEvent.class).action(value -> finish()).register();
        //退出家族
        RxToolKit.Build(mFamilyActivityKey, FamilyEvent.QuitFamilyEvent.class).action(value -> finish()).register();
        //进大厅
        RxToolKit.Build(mFamilyActivityKey, ActivityEvent.GotoSquareEvent.class).action(value -> finish()).register();

    }

    private void initData() {
        // May be null if the extra is absent; refreshRequestTaskAndExecute then returns without
        // requesting, and IsMyFamily returns false.
        mFamilyId = getIntent().getStringExtra("FAMILY_ID");
        mIntent = getIntent().getIntExtra("FAMILY_MEMBERS_INTENT", mIntent);
    }

    private void initRequest() {
        refreshRequestTaskAndExecute(mFamilyId, 0, mRule, mFamilyMembersAdapter);
    }

    private void refreshRequestTaskAndExecute(String familyId, int skip, String rule, RecyclerView.Adapter adapter) {
        // Keeps at most one request in flight: a refresh or next-page call cancels any running one
        // before starting its own.
        if (mRequestTask != null && mRequestTask.isExecuting()) {
            mRequestTask.cancel();
            mRequestTask = null;
        }
        // This checks the field rather than the familyId argument. The early return leaves the
        // refresh spinner and page helper as they are.
        if (TextUtils.isEmpty(mFamilyId)) {
            return;
        }
        // GET with the user token. For example, skip 40 sends skip=40&limit=20&sort=online for the
        // given family id.
        mRequestTask = RequestTask.create()
                .request("/group/members/" + familyId + "?skip=" + skip + "&limit=" + mLimit + "&sort=" + rule)
                .isGet(true)
                .withToken(GlobalUserState.getGlobalState().getToken())
                .action(new RequestTaskCallBack() {
                    @Override
                    public void onSuccess(String json) {
                        //handle result
                        FamilyMembersApiResult result = GsonHelper.getGson().fromJson(json, FamilyMembersApiResult.class);
                        // Parsing happens on the callback thread; the adapter, helper and spinner
                        // are touched only inside this UI-thread block.
                        runOnUiThreadSafely(() -> {
                            FamilyMembersAdapter membersAdapter = (FamilyMembersAdapter) adapter;
                            // Skip 0 means a fresh load, so existing rows are cleared and
                            // replaced. Any other skip appends the rows and closes the load-more
                            // state. addPage then runs in both cases.
                            if (skip == 0) {
                                membersAdapter.clear();
                                membersAdapter.updateData(result.datas);
                            } else {
                                membersAdapter.add(result.datas);
                                mRecycleViewPageHelper.loadMoreFinish();
                            }
                            mRecycleViewPageHelper.addPage();
                            mSwipeRefreshLayout.setRefreshing(false);
                            handleNotice(result);
                            requestAllUnLock();
                        });
                    }

                    @Override
                    public void onFailed(int errorCode, String message) {
                        // Failure and error share the same cleanup: stop the spinner, end
                        // load-more and release the lock, so the screen never stays locked after a
                        // failed request.
                        runOnUiThreadSafely(() -> {
                            RunnableFactory.createMsgToastRunnable(message).run();
                            mSwipeRefreshLayout.setRefreshing(false);
                            mRecycleViewPageHelper.loadMoreFinish();
                            requestAllUnLock();
                        });

                    }

                    @Override
                    public void onError(Exception e) {
                        runOnUiThreadSafely(() -> {
                            RunnableFactory.createNetworkErrorRunnable().run();
                            mSwipeRefreshLayout.setRefreshing(false);
                            mRecycleViewPageHelper.loadMoreFinish();
                            requestAllUnLock();
                        });
                    }
                }).build();
        mRequestTask.execute();
    }

    private void handleNotice(FamilyMembersApiResult result) {
        SafeUtils.run(() -> {
            // Only in member-details mode, and only when the server sent require_count. A count
            // above zero shows the red-dot variant; zero or less shows the plain icon. Both open
            // the approval list on click.
            if (mIntent == 0 && result.require_count != null) {
                if (result.require_count > 0) {
                    ivAction.setImageResource(R.mipmap.ico_family_members_notice_with_red);
                } else {
                    ivAction.setImageResource(R.mipmap.ico_family_members_notice);
                }
                ivAction.setOnClickListener(turnApply);
            }
        });
    }

    private final View.OnClickListener turnApply = (v) -> {
        FamilyApproveListActivity.Launch(FamilyMembersActivity.this);
    };

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivAction = (ImageView) findViewById(R.id.iv_action);
        ivBack.setOnClickListener((v) -> {
            finish();
        });
        // recyclerview 相关设置
        mFamilyMembersList = (RecyclerView) findViewById(R.id.id_family_members_detail_list);
        mFamilyMembersList.setLayoutManager(new WrapContentLinearLayoutManager(this));
        mFamilyMembersList.addItemDecoration(new RecycleViewDivider(this,
                0,
                ScreenUtils.dip2px(0.5f),
                Color.parseColor("#EDEDED")));
        //添加 recyclerview 适配器
        mFamilyMembersAdapter = new FamilyMembersAdapter(mFamilyId, mIntent);
        // Tells the adapter whether this family is the user's own, by comparing with the id stored
        // in FamilyMemo.
        mFamilyMembersAdapter.setMyFamily(FamilyMemo.IsMyFamily(mFamilyId));
        mFamilyMembersList.setAdapter(mFamilyMembersAdapter);
        // 下拉刷新设置
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.id_family_members_swipe_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.color_loading_first, R.color.color_loading_second, R.color.color_loading_third);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        //加载更多帮助类
        RecycleViewPageHelper.RecycleViewPageHelperConfig config = new RecycleViewPageHelper.RecycleViewPageHelperConfig.Builder()
                .nextPageEnable(true)
                .pageSize(mLimit)
                .pageIndex(0)
                .action(this)
                .build();
        mRecycleViewPageHelper = new RecycleViewPageHelper(mFamilyMembersList, mFamilyMembersAdapter, config);
        llTopHeader = (LinearLayout) findViewById(R.id.ll_top_header);
        // The top header is hidden when viewing one's own family.
        if (FamilyMemo.IsMyFamily(mFamilyId)) {
            llTopHeader.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityWindowInitFinish() {
    }

    @Override
    public void finish() {
        super.finish();
        // Teardown happens in finish rather than onDestroy, so events arriving after finishing are
        // no longer delivered.
        RxToolKit.UnRegister(mFamilyActivityKey);
        if (mRecycleViewPageHelper != null) {
            mRecycleViewPageHelper.destroy();
        }
        if (mRequestTask != null && mRequestTask.isExecuting()) {
            mRequestTask.cancel();
        }
        if (mFamilyMembersAdapter != null) {
            mFamilyMembersAdapter.destroy();
        }
    }

    @Override
    public void onRefresh() {
        // Besides asking the helper to refresh, passes 30000L (30 seconds in milliseconds) with a
        // guard that cancels a still-running request and stops the spinner.
        if (mRecycleViewPageHelper != null) {
            mRecycleViewPageHelper.refreshPage();
        }
        runOnUiThreadSafely(() -> {
            if (mRequestTask != null && mRequestTask.isExecuting()) {
                mRequestTask.cancel();
            }
            mSwipeRefreshLayout.setRefreshing(false);
        }, 30000L);
    }

    @Override
    public void onRefresh(int i, int i1, RecyclerView.Adapter adapter) {
        // The first argument is a page index; times 20 it gives the skip offset, so 0 reloads from
        // the start.
        refreshRequestTaskAndExecute(mFamilyId, i * mLimit, mRule, adapter);
    }

    @Override
    public void onNextPage(int i, int i1, RecyclerView.Adapter adapter) {
        // Same path as refresh; for example, index 3 requests skip 60, which onSuccess appends
        // rather than replaces.
        refreshRequestTaskAndExecute(mFamilyId, i * mLimit, mRule, adapter);
    }


}
