/*
 * Shows the voice room's block list and lets the user unblock entries. The list travels over the
 * room socket: onCreate registers a handler with VoiceServerMessageHandler and sends the request,
 * and each reply replaces mUsers as a whole and stops the refresh spinner. Pull-to-refresh sends
 * the same request. Unblocking calls removeVoiceBlack with success and failure callbacks that
 * switch to the UI thread: success drops the row locally without fetching the list again, and
 * failure shows the server's message. The handler is unregistered in onDestroy.
 */
package cybemex.project.voice.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.R;
import com.garteria.ToastToolKit;
import com.cybemex.lib_common.old.common.activity.SafeActivity;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import com.cybemex.lib_common.old.engine.context.VoiceMessageBean;
import com.cybemex.lib_common.old.model.BlackListMode;
import com.cybemex.lib_common.old.model.voice.model.BlackListParserMode;
import com.cybemex.lib_common.old.view.TitleView;
import com.cybemex.lib_common.old.view.UserHeadView;
import com.cybemex.lib_tools.old.support.GsonHelper;

import java.util.ArrayList;
import java.util.List;

import cybemex.project.voice.handler.AbstractSocketMessageHandler;
import cybemex.project.voice.handler.VoiceServerMessageHandler;

/**
 * The room's block list: asked from the room (block_user_list); a user taken off the list
 * (unblock_user) may enter the room again.
 */
public class VoiceRoomBlackListActivity extends SafeActivity {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, VoiceRoomBlackListActivity.class));
    }

    /**
     * The adapter reads this list directly, so every change to it is followed by a notify call.
     */
    private final List<BlackListMode> mUsers = new ArrayList<>();
    private final Adapter mAdapter = new Adapter();
    /**
     * Set in onCreate before the handler is registered, because each reply stops its spinner.
     */
    private SwipeRefreshLayout mContainer;

    private final AbstractSocketMessageHandler mHandler = new AbstractSocketMessageHandler() {
        @Override
        public void handleBlackList(VoiceMessageBean bean) {
            // The payload is turned back into JSON text and parsed into the reply model.
            BlackListParserMode result = GsonHelper.getGson().fromJson(bean.payload.toString(), BlackListParserMode.class);
            // Clearing first makes each reply replace the list; a null reply or a null users list
            // leaves the list empty.
            mUsers.clear();
            if (result != null && result.users != null) {
                mUsers.addAll(result.users);
            }
            mAdapter.notifyDataSetChanged();
            // Stops the spinner whether the request came from a pull or from onCreate.
            mContainer.setRefreshing(false);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blacklist);
        TitleView titleView = findViewById(R.id.black_list_title);
        titleView.setTitle(R.string.black_list_title);
        titleView.setActionBack(v -> finish());
        mContainer = findViewById(R.id.black_list_container);
        // A pull only sends the request; the rows change later, when the reply reaches
        // handleBlackList.
        mContainer.setOnRefreshListener(RoomSocketEngineHelper::getVoiceBlackList);
        RecyclerView list = findViewById(R.id.black_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(mAdapter);
        // Registration comes after mContainer is assigned, since the handler uses it.
        VoiceServerMessageHandler.getInstance().registerUIHandler(mHandler);
        // Initial request; the first rows appear when the reply arrives.
        RoomSocketEngineHelper.getVoiceBlackList();
    }

    private void remove(BlackListMode user) {
        // On success the row is dropped only locally: List.remove takes out the first element
        // equal to the bound user, and the list is not fetched again.
        RoomSocketEngineHelper.removeVoiceBlack(user.id,
                (code, message) -> runOnUiThreadSafely(() -> {
                    mUsers.remove(user);
                    mAdapter.notifyDataSetChanged();
                }),
                (code, message) -> runOnUiThreadSafely(() -> {
                    if (!TextUtils.isEmpty(message)) {
                        ToastToolKit.showShort(message);
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no later reply reaches this finished screen.
        VoiceServerMessageHandler.getInstance().unRegisterUIHandler(mHandler);
        super.onDestroy();
    }

    private class Adapter extends RecyclerView.Adapter<Holder> {

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_blacklist_item_content, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            BlackListMode user = mUsers.get(position);
            holder.userName.setText(user.name);
            holder.userHead.setUserSex(user.sex);
            holder.userHead.setUserHeadImageUrl(user.image);
            holder.btnRemove.setText(R.string.str_voice_black_remove);
            // The listener is set again on every bind, so a recycled row always unblocks the user
            // now bound to it.
            holder.btnRemove.setOnClickListener(v -> remove(user));
        }

        @Override
        public int getItemCount() {
            return mUsers.size();
        }
    }

    private static class Holder extends RecyclerView.ViewHolder {
        final UserHeadView userHead;
        final TextView userName;
        final TextView btnRemove;

        Holder(View itemView) {
            super(itemView);
            userHead = itemView.findViewById(R.id.user_head);
            userName = itemView.findViewById(R.id.user_name);
            btnRemove = itemView.findViewById(R.id.btn_remove);
        }
    }
}
