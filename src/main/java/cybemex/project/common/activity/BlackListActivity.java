/*
 * Shows the current user's blocked users in a list, with pull-to-refresh at the top and paging at
 * the tail. onRefresh resets the offset to zero, starts a ten-second timeout and fetches the first
 * page. When scrolling stops on the last row, getBlockList asks for the next page at the current
 * offset. A page answer is applied on the UI thread only if the offset still matches the one it
 * was sent with, and a first-page answer replaces the list. delete removes a user on the server,
 * then drops the row and lowers the offset so paging stays aligned.
 */
package cybemex.project.common.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.R;
import com.garteria.view.ScreenUtils;
import com.cybemex.lib_common.old.common.activity.SafeActivity;
import com.cybemex.lib_common.old.model.BlockListResult;
import com.cybemex.lib_common.old.model.FriendItem;
import com.cybemex.lib_common.old.utils.AppLifecycleDataStore;
import com.cybemex.lib_common.old.view.TitleView;
import com.cybemex.lib_common.old.view.UserHeadView;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_tools.network.old.RequestTask;
import com.cybemex.lib_tools.network.old.RequestTaskCallBack;
import com.cybemex.lib_tools.old.support.GsonHelper;
import com.mirezo.ToolKit;
import com.mirezo.action.Destroyable;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

import com.cybemex.lib_common.old.tool.WrapContentLinearLayoutManager;
import cybemex.project.common.utils.MessageUtils;
import com.cybemex.lib_common.old.utils.RunnableFactory;
import cybemex.project.common.utils.SafeHandler;
import cybemex.project.common.utils.Utils;
import com.cybemex.lib_common.old.utils.RecycleViewDivider;

public class BlackListActivity extends SafeActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * 采用下拉刷新，尾部加载更多
     */
    private static final String TAG = "BlackListActivity";

    /**
     * Opens the screen with a plain intent; no extras are read.
     */
    public static void Start(Context context) {
        context.startActivity(new Intent(context, BlackListActivity.class));
    }

    private TitleView titleView;
    private SwipeRefreshLayout blackListContainer;
    private SwipeMenuRecyclerView blackList;
    private BlackListAdapter adapter;
    /**
     * Set by onRefresh and cleared by the first list answer or by the timeout; clearTopFresh only
     * touches the spinner while this is true.
     */
    private boolean mTopIsRefreshing = false;
    /**
     * Holds only the latest list request, which clearRequest cancels; delete requests are not kept
     * here, so finish does not cancel them.
     */
    private RequestTask mRequestTask = null;

    /**
     * Written in onScrolled and read when scrolling stops, to tell whether the last row is on
     * screen.
     */
    private int lastVisibleItem;
    /**
     * This one instance is both set on the list and queried for the last visible position, so the
     * two must stay the same object.
     */
    private final WrapContentLinearLayoutManager layoutManger = new WrapContentLinearLayoutManager(this);
    private final SafeHandler mSafeHandler = new SafeHandler();

    /**
     * Offset of the next page. It grows when a page returns users, so after two full pages it
     * is 20, and drops by one for each removed row. Zero means the next answer replaces the list.
     */
    private int skip = 0;
    /**
     * Page size, sent as limit and added to skip after each non-empty page.
     */
    private final int limit = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blacklist);
        Utils.setWindowStatusBarColor(this, R.color.colorWhite);
        // initView must run first because the refresh started by initData uses the adapter and the
        // refresh container.
        initView();
        initData();
    }

    private void initData() {
        onRefresh();
    }

    private void clearRequest() {
        // Only a task that is still executing is cancelled; a finished or absent one is left
        // alone.
        if ((mRequestTask != null) && (mRequestTask.isExecuting())) {
            mRequestTask.cancel();
        }
    }

    private void getBlockList() {
        // For the second page this reads skip=10&limit=10.
        String request = "/block/list/withInfo?skip=" + skip + "&limit=" + limit;
        // Captured so a late answer can be dropped: if a refresh sets skip from 10 back to 0 while
        // the page at 10 is loading, that answer no longer matches and is ignored.
        final int requestSkip = skip;
        mRequestTask = RequestTask.create().isGet(true).request(request).withToken(GlobalUserState.getGlobalState().getToken())
                .action(new RequestTaskCallBack() {

                    @Override
                    public void onSuccess(String response) {
                        runOnUiThreadSafely(() -> {
                            if (requestSkip != skip) {
                                return;
                            }
                            // With skip at 0 the old rows are cleared first, so a refresh replaces
                            // the list instead of appending to it.
                            if (isFirstPage()) {
                                adapter.clear();
                            }
                            BlockListResult result = GsonHelper.getGson().fromJson(response, BlockListResult.class);
                            // skip moves on only when users came back, so after an empty page the
                            // next tail scroll asks for the same offset again. It also moves on
                            // when addList ignores a page whose users are all listed already.
                            if ((result != null) && (result.users != null) && (result.users.size() > 0)) {
                                adapter.addList(result.users);
                                addPage();
                            }
                            // Hides the pull spinner only if a refresh is active; a tail page
                            // leaves it untouched.
                            clearTopFresh();
                        });
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        // Neither failure path clears the refresh flag or the spinner; the
                        // ten-second timeout from onRefresh does that.
                        runOnUiThreadSafely(RunnableFactory.createMsgToastRunnable(message));
                    }

                    @Override
                    public void onError(Exception exp) {
                        runOnUiThreadSafely(RunnableFactory.createMsgToastRunnable(MessageUtils.getString(R.string.network_is_unavailable)));
                    }
                }).build();
        mRequestTask.execute();
    }

    private void addPage() {
        // Offsets go 0, 10, 20 as full pages arrive.
        skip += limit;
    }

    private void freshPage() {
        this.skip = 0;
    }

    private boolean isFirstPage() {
        return skip == 0;
    }

    private void clearTopFresh() {
        if (mTopIsRefreshing) {
            mTopIsRefreshing = false;
            blackListContainer.setRefreshing(false);
        }
    }

    private void startTopFresh() {
        // Sets the flag only and does not call setRefreshing(true), so the first load from
        // initData shows no spinner from this code.
        if (!mTopIsRefreshing) {
            mTopIsRefreshing = true;
        }
    }

    private void initView() {
        titleView =  findViewById(R.id.black_list_title);
        blackListContainer =  findViewById(R.id.black_list_container);
        blackList =  findViewById(R.id.black_list);
        blackList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires once scrolling has stopped with the last row visible, for example ten rows
                // and lastVisibleItem 9; the page is then fetched at the current skip.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (lastVisibleItem + 1 == adapter.getItemCount()) {
                        getBlockList();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = layoutManger.findLastVisibleItemPosition();
            }
        });
        blackList.setLayoutManager(layoutManger);
        blackListContainer.setOnRefreshListener(this);
        // One-dp grey line between rows.
        blackList.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, ScreenUtils.dip2px(1.0F), Color.parseColor("#c9c9c9")));

        adapter = new BlackListAdapter();
        blackList.setAdapter(adapter);

        titleView.setTitle(MessageUtils.getString(R.string.black_list_title));
        titleView.setActionBack(v -> finish());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void finish() {
        super.finish();
        // Cancels a list request that is still running; adapter.destroy has an empty body.
        clearRequest();
        adapter.destroy();
    }

    @Override
    public void onRefresh() {
        // The flag is set and skip is reset to 0 before the request is built, so the URL asks for
        // the first page and its answer clears the list.
        startTopFresh();
        freshPage();
        // Timeout of 10000 ms: if no list answer has cleared the flag by then, the request is
        // cancelled and the spinner hidden.
        runOnUiThreadSafely(() -> {
            if (mTopIsRefreshing) {
                clearRequest();
                clearTopFresh();
            }
        }, 10000L);
        getBlockList();
        // Also asks the shared blacklist manager to reload its own copy.
        AppLifecycleDataStore.INSTANCE.getMAppBlackListManager().refresh();
    }

    /**
     * Removes one blocked user on the server. An out-of-range position gives a null item and sends
     * nothing. On success the row holding the same item is removed, and the id is dropped from the
     * shared manager.
     */
    public void delete(int position) {
        FriendItem item = null;
        if (adapter != null) {
            item = adapter.getItem(position);
        }
        if (item == null) {
            return;
        }
        FriendItem finalItem = item;
        String request = "/block/remove/" + item.id;
        // Uses a GET like the list call; its answers are posted through mSafeHandler rather than
        // runOnUiThreadSafely.
        RequestTask task = RequestTask.create().isGet(true).withToken(GlobalUserState.getGlobalState().getToken())
                .request(request).action(new RequestTaskCallBack() {

                    @Override
                    public void onSuccess(String response) {
                        mSafeHandler.postSafely(() -> {
                            if (adapter != null) {
                                // The row is looked up again by item, because other rows may have
                                // been removed or the list reloaded while the request ran; an
                                // index of -1 means it is gone and nothing is removed.
                                int index = adapter.testList.indexOf(finalItem);
                                if (index >= 0) {
                                    adapter.remove(index);
                                    // Guarded so skip does not go below zero here, for example
                                    // after a refresh has already reset it.
                                    if (skip > 0) {
                                        skip--;
                                    }
                                }
                            }
                            // Runs even if the row is no longer shown, so the manager loses the id
                            // in either case.
                            AppLifecycleDataStore.INSTANCE.getMAppBlackListManager().remove(finalItem.id);
                        });
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        mSafeHandler.postSafely(RunnableFactory.createMsgToastRunnable(message));
                    }

                    @Override
                    public void onError(Exception exp) {
                        mSafeHandler.postSafely(RunnableFactory.createMsgToastRunnable(MessageUtils.getString(R.string.network_is_unavailable)));
                    }
                }).build();
        task.execute();
    }

    /**
     * Backed by the single list testList, whose index is the adapter position; every change
     * rebinds all rows with notifyDataSetChanged.
     */
    public class BlackListAdapter extends RecyclerView.Adapter<BlackListItemHolder> implements Destroyable {

        private final List<FriendItem> testList = new ArrayList<>();

        /**
         * Any out-of-range position, negative ones included, yields null because the exception is
         * swallowed.
         */
        public FriendItem getItem(int position) {
            FriendItem item = null;
            try {
                item = testList.get(position);
            } catch (Exception e) {
            }
            return item;
        }

        public void addList(List<FriendItem> list) {
            if (ToolKit.isEmpty(list)) {
                return;
            }
            // A page whose users are all present already, judged by List.containsAll and
            // FriendItem's equality, is dropped whole; a page with even one new user is added
            // whole, repeats included.
            if (testList.containsAll(list)) {
                return;
            }
            testList.addAll(list);
            notifyDataSetChanged();
        }

        public void clear() {
            testList.clear();
            notifyDataSetChanged();
        }

        public void remove(int position) {
            // Out-of-range positions are ignored.
            if ((position < 0) || (position >= testList.size())) {
                return;
            }
            testList.remove(position);
            notifyDataSetChanged();
        }

        @Override
        public BlackListItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent, so the layout params of the row's root in the XML are not
            // applied.
            View view = View.inflate(parent.getContext(), R.layout.layout_blacklist_item, null);
            return new BlackListItemHolder(view);
        }

        @Override
        public void onBindViewHolder(BlackListItemHolder holder, int position) {
            FriendItem item = testList.get(position);
            holder.userName.setText(item.name);
            holder.userTime.setText(Utils.formatTime(item.created_at));
            holder.userHeadView.setUserHeadImageUrl(item.image);
            holder.userHeadView.setUserSex(item.sex);
            // The index is looked up at click time, not taken from the bound position, so it stays
            // correct after earlier rows have been removed.
            holder.removeBtn.setOnClickListener((view) -> {
                delete(testList.indexOf(item));
            });
        }

        @Override
        public int getItemCount() {
            return testList.size();
        }

        @Override
        public void destroy() {

        }
    }

    /**
     * Caches the four views of a row once per inflated item.
     */
    public static class BlackListItemHolder extends RecyclerView.ViewHolder {

        private final UserHeadView userHeadView;
        private final TextView userName;
        private final TextView userTime;
        private final TextView removeBtn;

        public BlackListItemHolder(View itemView) {
            super(itemView);
            userHeadView =  itemView.findViewById(R.id.user_head);
            userName =  itemView.findViewById(R.id.user_name);
            userTime =  itemView.findViewById(R.id.user_time);
            removeBtn =  itemView.findViewById(R.id.btn_remove);
        }

        public void setUrl(String url) {
            userHeadView.setUserHeadImageUrl(url);
        }

        public void setSex(int sex) {
            userHeadView.setUserSex(sex);
        }

        public void setName(String name) {
            // An empty name leaves the previous text in place.
            if (TextUtils.isEmpty(name)) {
                return;
            }
            userName.setText(name);
        }

        public void setTime(long time) {
            userTime.setText(Utils.formatTime(time));
        }
    }


    @Override
    protected void onActivityWindowInitFinish() {

    }
}
