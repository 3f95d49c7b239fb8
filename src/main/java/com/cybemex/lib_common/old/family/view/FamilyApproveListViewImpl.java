/*
 * Binds the family-approval list screen's widgets to a set of RenderIntent channels and applies
 * incoming render data back to those widgets. The constructor first looks up the views and
 * attaches the adapter, then wires the listeners. Each user action writes into its own channel:
 * back, approve all, ignore all, per-item taps, pull to refresh and reaching the list bottom. The
 * getters return those same channel instances to whoever drives the view, and results come back
 * through render(). The canLoad flag is shared between the scroll observer and render() to gate
 * paging. The Activity reference is held only between attach and detach.
 */
package com.cybemex.lib_common.old.family.view;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.brigde.RouterService;
import com.cybemex.lib_common.chat.view.FlexibleRecycleView;
import com.cybemex.lib_common.old.common.architecture.EmptyRenderIntent;
import com.cybemex.lib_common.old.common.architecture.RenderIntent;
import com.cybemex.lib_common.old.family.FamilyApproveDetailActivity;
import com.cybemex.lib_common.old.family.adapter.FamilyApproveListAdapter;
import com.cybemex.lib_common.old.family.model.FamilyApproveModel;
import com.cybemex.lib_common.old.family.model.PageModel;
import com.cybemex.lib_common.old.family.render.FamilyApproveListViewRenderData;

public class FamilyApproveListViewImpl implements IFamilyApproveListView {

    private final View mContainer;
    private View mBack;
    private View mBottomLayout;
    private TextView mApproveAll;
    private TextView mIgnoreAll;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private FlexibleRecycleView mRecyclerView;
    private FamilyApproveListAdapter mAdapter;

    private Activity mActivity;
    /**
     * Gate for next-page requests. It is cleared when a bottom-reached request is sent and is set
     * again only from canLoadMore in the next LoadPageRenderData, so repeated bottom events while
     * a page is pending send nothing.
     */
    private boolean canLoad = true;


    /**
     * There is one output channel per user action, and the getters below return these exact
     * instances, so whatever a listener writes here is what callers observe.
     */
    private final RenderIntent<EmptyRenderIntent> mApproveAllRenderIntent = new RenderIntent<>();
    private final RenderIntent<EmptyRenderIntent> mIgnoreAllRenderIntent = new RenderIntent<>();
    private final RenderIntent<FamilyApproveModel> mItemApproveRenderIntent = new RenderIntent<>();
    private final RenderIntent<FamilyApproveModel> mItemIgnoreRenderIntent = new RenderIntent<>();
    private final RenderIntent<FamilyApproveModel> mItemClickRenderIntent = new RenderIntent<>();
    private final RenderIntent<String> mItemHeadClickRenderIntent = new RenderIntent<>();
    private final RenderIntent<PageModel> mLoadPageRenderIntent = new RenderIntent<>();

    public FamilyApproveListViewImpl(View container) {
        mContainer = container;
        // initView must run first, because initListener dereferences every view and the adapter
        // that initView creates.
        initView();
        initListener();
    }

    private void initListener() {
        mBack.setOnClickListener(v -> {
            // mActivity is non-null only between attach and detach, so outside that window the
            // back button does nothing.
            if (mActivity != null) mActivity.finish();
        });
        mApproveAll.setOnClickListener(v -> mApproveAllRenderIntent.setValue(EmptyRenderIntent.EMPTY));
        mIgnoreAll.setOnClickListener(v -> mIgnoreAllRenderIntent.setValue(EmptyRenderIntent.EMPTY));
        // Pull-to-refresh passes the load-page channel a mutation that resets pageIndex to 0, so a
        // refresh restarts paging from the first page.
        mSwipeRefreshLayout.setOnRefreshListener(() -> mLoadPageRenderIntent.refresh(model -> model.pageIndex = 0));
        mAdapter.setOnItemOptClickListener(new FamilyApproveListAdapter.OnItemOptClickListener() {
            @Override
            public void onItemClick(FamilyApproveModel model) {
                mItemClickRenderIntent.setValue(model);
            }

            @Override
            public void onItemHeadClick(String userId) {
                mItemHeadClickRenderIntent.setValue(userId);
            }

            @Override
            public void onItemApproveClick(FamilyApproveModel model) {
                mItemApproveRenderIntent.setValue(model);
            }

            @Override
            public void onItemIgnoreClick(FamilyApproveModel model) {
                mItemIgnoreRenderIntent.setValue(model);
            }
        });

        mRecyclerView.setObserver(new FlexibleRecycleView.FlexibleRecycleViewObserver() {
            @Override
            public void onScrolled(int dx, int dy) {

            }

            @Override
            public void onScrollStopped() {

            }

            @Override
            public void onTouched() {

            }

            @Override
            public void onEndTouch() {

            }


            @Override
            public void onSlideEnd(boolean isSlideToBottom) {

            }

            @Override
            public void onSlideToBottom() {
                // Example: with pageIndex 2 and canLoad true, one bottom event bumps pageIndex to
                // 3 and clears canLoad. Further bottom events are dropped until render delivers a
                // LoadPageRenderData.
                if (canLoad) {
                    canLoad = false;
                    mLoadPageRenderIntent.refresh(model -> model.pageIndex++);
                }
            }

            @Override
            public void onKeyBoardShow() {

            }

            @Override
            public void onKeyBoardDismiss() {

            }
        });
    }

    private void initView() {
        mBack = mContainer.findViewById(R.id.iv_back);
        mBottomLayout = mContainer.findViewById(R.id.cl_bottom_layout);
        mApproveAll = mContainer.findViewById(R.id.id_family_approve_all);
        mIgnoreAll = mContainer.findViewById(R.id.id_family_ignore_all);
        mSwipeRefreshLayout = mContainer.findViewById(R.id.swipe_refresh_layout);
        mRecyclerView = mContainer.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContainer.getContext()));
        mAdapter = new FamilyApproveListAdapter(mContainer.getContext());
        mRecyclerView.setAdapter(mAdapter);
    }


    @Override
    public void render(FamilyApproveListViewRenderData data) {
        // Dispatches on the concrete render-data subtype, and a subtype not matched by any branch
        // is ignored.
        if (data instanceof FamilyApproveListViewRenderData.NotifyRefreshDataRenderData) {
            mAdapter.notifyDataSetChanged();
        } else if (data instanceof FamilyApproveListViewRenderData.ItemClickRenderData) {
            FamilyApproveDetailActivity.Launch(mContainer.getContext(), ((FamilyApproveListViewRenderData.ItemClickRenderData) data).model);
        } else if (data instanceof FamilyApproveListViewRenderData.ItemHeadClickRenderData) {
            RouterService.toProfileActivity(((FamilyApproveListViewRenderData.ItemHeadClickRenderData) data).userId);
        } else if (data instanceof FamilyApproveListViewRenderData.LoadPageRenderData) {
            // Stops the swipe spinner for both pull refreshes and next-page loads, then replaces
            // the adapter's data. Finally it re-arms or keeps blocking paging based on
            // canLoadMore.
            mSwipeRefreshLayout.setRefreshing(false);
            FamilyApproveListViewRenderData.LoadPageRenderData loadPageRenderData = (FamilyApproveListViewRenderData.LoadPageRenderData) data;
            mAdapter.updateDatas(loadPageRenderData.datas);
            canLoad = loadPageRenderData.canLoadMore;
        } else if (data instanceof FamilyApproveListViewRenderData.BottomOptButtonStatusRenderData) {
            FamilyApproveListViewRenderData.BottomOptButtonStatusRenderData bodyRenderData = (FamilyApproveListViewRenderData.BottomOptButtonStatusRenderData) data;
            // An optCount of 0 or below hides the approve-all/ignore-all bar, while 1 or more
            // shows it.
            mBottomLayout.setVisibility(bodyRenderData.optCount <= 0 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void attach(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void detach(Activity activity) {
        // Clears the reference whatever Activity is passed, which disables the back button until
        // the next attach.
        mActivity = null;
    }

    @Override
    public RenderIntent<EmptyRenderIntent> renderIgnoreAllIntent() {
        return mIgnoreAllRenderIntent;
    }

    @Override
    public RenderIntent<EmptyRenderIntent> renderApproveAllIntent() {
        return mApproveAllRenderIntent;
    }

    @Override
    public RenderIntent<FamilyApproveModel> renderItemIgnoreIntent() {
        return mItemIgnoreRenderIntent;
    }

    @Override
    public RenderIntent<FamilyApproveModel> renderItemApproveIntent() {
        return mItemApproveRenderIntent;
    }

    @Override
    public RenderIntent<FamilyApproveModel> renderItemClickIntent() {
        return mItemClickRenderIntent;
    }

    @Override
    public RenderIntent<String> renderItemHeadClickIntent() {
        return mItemHeadClickRenderIntent;
    }

    @Override
    public RenderIntent<PageModel> renderLoadPageIntent() {
        return mLoadPageRenderIntent;
    }
}
