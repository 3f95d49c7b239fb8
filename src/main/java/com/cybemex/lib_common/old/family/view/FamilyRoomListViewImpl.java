/*
 * Shows a two-column grid of family rooms inside a given container and turns user actions into
 * values pushed on RenderIntents: a selection toggle, or a request for the next page. Tapping a
 * room enters it through GameHandler with the global user id and token, and a loading dialog stays
 * up between beforeEnter and afterEnter. For paging, onScrolled records the last visible position,
 * and onScrollStateChanged requests page getPage()+1 of size 10 when scrolling stops on the last
 * item. Both scroll callbacks then do nothing until render receives a page and clears mIsLoading.
 */
package com.cybemex.lib_common.old.family.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garteria.ToastToolKit;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.brigde.game.EnterGameCallback;
import com.cybemex.lib_common.brigde.game.GameActionBean;
import com.cybemex.lib_common.brigde.game.GameHandler;
import com.cybemex.lib_common.brigde.game.IGameAction;
import com.cybemex.lib_common.old.common.architecture.RenderIntent;
import com.cybemex.lib_common.old.family.adapter.FamilyRoomListAdapter;
import com.cybemex.lib_common.old.family.model.FamilyRoom;
import com.cybemex.lib_common.old.family.render.FamilyRoomListViewRenderData;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_tools.view.LoadingDialog;
import com.orhanobut.logger.Logger;

import java.util.List;

public class FamilyRoomListViewImpl implements IFamilyRoomListView {
    private final View mContainer;
    private RecyclerView mRecyclerView;
    private View mBack;
    private TextView mResult;

    /**
     * Adapter item count at the moment of the last page request; a new request needs the count to
     * have changed since then.
     */
    private int mItemCount;
    private int mLastVisibleItem = 0;
    /**
     * Set when a page request is pushed and cleared only when page data is rendered; while set,
     * both scroll callbacks return early.
     */
    private boolean mIsLoading = false;

    private final RenderIntent<List<FamilyRoom>> mRooms = new RenderIntent<>();
    private final RenderIntent<FamilyRoomListViewRenderData.FamilyRoomSelectViewRenderData> mSelectRoom = new RenderIntent<>();
    private final RenderIntent<int[]> mPageInfo = new RenderIntent<>();

    private final FamilyRoomListAdapter mAdapter = new FamilyRoomListAdapter();
    private LoadingDialog loadingDialog;

    public FamilyRoomListViewImpl(View container) {
        this.mContainer = container;
        initView();
    }

    private void initView() {
        mBack = mContainer.findViewById(R.id.back);
        mResult = mContainer.findViewById(R.id.result);
        mRecyclerView = mContainer.findViewById(R.id.room_list);

        // Builds the request without touching the list: the wanted state is the negation of the
        // room's current attached_group, so each click asks to toggle it. The item redraws only
        // when render later gets the select data back.
        mAdapter.selectOnclick((i) -> {
            FamilyRoomListViewRenderData.FamilyRoomSelectViewRenderData data = new FamilyRoomListViewRenderData.FamilyRoomSelectViewRenderData();
            data.setPosition(i);
            data.setRoomId(mAdapter.getData().get(i).room_id);
            data.setSelect(!mAdapter.getData().get(i).attached_group);
            mSelectRoom.setValue(data);
        });

        // 进入房间
        mAdapter.onItemClick((i) ->{
            FamilyRoom familyRoom = this.mAdapter.getData().get(i);
            IGameAction action = new GameHandler();
            GameActionBean bean = new GameActionBean(familyRoom.room_id);
            bean.setUserId(GlobalUserState.getGlobalState().getUserId());
            bean.setToken(GlobalUserState.getGlobalState().getToken());
            // The room is entered with the back button's context, which belongs to the container's
            // window.
            action.enterRoom(bean, mBack.getContext(), new EnterGameCallback() {
                @Override
                public void beforeEnter() {
                    Logger.d("beforeEnter");
                    showLoading();
                }

                @Override
                public void afterEnter(String code, String message) {
                    Logger.d("afterEnter");
                    ToastToolKit.showShort(message);
                    hideLoading();
                }
            });
        });

        // The grid layout manager is what onScrolled checks for before reading the last visible
        // position.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContainer.getContext(), 2));
        mRecyclerView.setAdapter(mAdapter);
        this.mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (FamilyRoomListViewImpl.this.mIsLoading){
                    return;
                }
                // 如果是上滑
                if (newState == RecyclerView.SCROLL_STATE_IDLE && FamilyRoomListViewImpl.this.mLastVisibleItem + 1 == FamilyRoomListViewImpl.this.mAdapter.getItemCount() && FamilyRoomListViewImpl.this.mItemCount != FamilyRoomListViewImpl.this.mAdapter.getItemCount()) {
                    FamilyRoomListViewImpl.this.mItemCount = FamilyRoomListViewImpl.this.mAdapter.getItemCount();
                    // Page request as {page number, page size}.
                    int[] page = new int[]{FamilyRoomListViewImpl.this.mAdapter.getPage() + 1, 10};
                    FamilyRoomListViewImpl.this.mPageInfo.setValue(page);
                    FamilyRoomListViewImpl.this.mIsLoading = true;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (FamilyRoomListViewImpl.this.mIsLoading){
                    return;
                }
                // 获取最后一个可见的itemPosition
                if (FamilyRoomListViewImpl.this.mRecyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    GridLayoutManager layoutManager = (GridLayoutManager) FamilyRoomListViewImpl.this.mRecyclerView.getLayoutManager();
                    FamilyRoomListViewImpl.this.mLastVisibleItem = layoutManager.findLastVisibleItemPosition();
                }
            }
        });

    }

    /**
     * The dialog is built once, cannot be cancelled, and is reused; show is skipped if it is
     * already visible.
     */
    protected void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.Builder(mContainer.getContext())
                    .setCancelable(false)
                    .setShowMessage(false)
                    .create();
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Does nothing if the dialog was never created.
     */
    protected void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void render(FamilyRoomListViewRenderData data) {
        // Dispatches on the render data subtype: select data refreshes one item, page data appends
        // rooms and re-enables paging, and anything else fully refreshes the adapter, which also
        // receives the result text view.
        if (data instanceof FamilyRoomListViewRenderData.FamilyRoomSelectViewRenderData) {
            mAdapter.refreshItem(((FamilyRoomListViewRenderData.FamilyRoomSelectViewRenderData) data).getPosition(), ((FamilyRoomListViewRenderData.FamilyRoomSelectViewRenderData) data).isSelect());
        } else if (data instanceof FamilyRoomListViewRenderData.FamilyRoomPageRenderData) {
            mAdapter.add(((FamilyRoomListViewRenderData.FamilyRoomPageRenderData) data).getRooms());
            this.mIsLoading = false;
        } else {
            mAdapter.refresh(data,mResult);
        }
    }

    @Override
    public void backClickListener(View.OnClickListener listener) {
        mBack.setOnClickListener(listener);
    }

    @Override
    public RenderIntent<List<FamilyRoom>> renderFamilyRoomListIntent() {
        return mRooms;
    }

    @Override
    public RenderIntent<FamilyRoomListViewRenderData.FamilyRoomSelectViewRenderData> renderFamilyRoomSelectIntent() {
        return mSelectRoom;
    }

    @Override
    public RenderIntent<int[]> renderFamilyRoomPageIntent() {
        return mPageInfo;
    }

}
