/*
 * Shows the room's mini games in a five-column grid, marking the one now running and letting the
 * user start another or finish the current one. The list and current state are fixed at
 * construction. The adapter reads them from the enclosing dialog and pads the grid to whole rows.
 * Item and finish taps go to VoiceRoomDataSourceManager before the dialog closes.
 */
package cybemex.project.voice.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.garteria.PicassoUtils;
import com.cybemex.lib_common.old.model.action.ClientActionRoomGameState;

import java.util.ArrayList;
import java.util.List;

import cybemex.project.AppDecorateKt;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import cybemex.project.voice.manager.datamanager.VoiceRoomDataSourceManager;

public class RoomSmallGameListDialog extends SafeDialog {

    private final Context mContext;
    //小游戏列表
    private final List<ClientActionRoomGameState> datas;
    //当前正在进行的小游戏
    private final ClientActionRoomGameState curGameState;

    //视图
    private View mClose;
    private View mFinishLayout;
    private RecyclerView mRecyclerView;

    private final int numColumns = 5;

    public RoomSmallGameListDialog(Context context, List<ClientActionRoomGameState> datas, ClientActionRoomGameState curGameState) {
        this(context, R.style.DarkDialog2, datas, curGameState);
    }


    public RoomSmallGameListDialog(Context context, int resId, List<ClientActionRoomGameState> datas, ClientActionRoomGameState curGameState) {
        super(context, resId);
        this.mContext = context;
        setContentView(R.layout.layout_room_small_game_list);
        // A null list becomes empty, so the adapter and the match loop need no null checks.
        if (datas == null) datas = new ArrayList<>();
        this.datas = datas;
        this.curGameState = curGameState;
        initView();
        initListener();
        AppDecorateKt.decorateDialog(getWindow());
    }

    private void initListener() {
        mClose.setOnClickListener((view) -> {
            dismiss();
        });
        mFinishLayout.setOnClickListener((view) -> {
            // Requests the end of the running game, then closes.
            VoiceRoomDataSourceManager.getInstance().finishRoomGameIntent();
            dismiss();
        });
    }

    private void initView() {
        mClose = findViewById(R.id.iv_close);
        mFinishLayout = findViewById(R.id.ll_finish_layout);
        mRecyclerView = findViewById(R.id.recyclerview);
        SmallGameListAdapter adapter = new SmallGameListAdapter();
        // The column count here must match the numColumns used by getItemCount, so the padding
        // fills exact rows.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, numColumns));
        mRecyclerView.setAdapter(adapter);
        // The finish row appears only when the current game's type matches a listed game's type; a
        // null current state or type leaves it hidden.
        boolean isGameJoin = false;
        if (this.curGameState != null) {
            for (ClientActionRoomGameState item : datas) {
                if (this.curGameState.gameType != null && this.curGameState.gameType.equals(item.gameType)) {
                    isGameJoin = true;
                    break;
                }
            }
        }
        mFinishLayout.setVisibility(isGameJoin ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void release() {

    }

    public class SmallGameListAdapter extends RecyclerView.Adapter<SmallGameListViewHolder> {

        public ClientActionRoomGameState getItem(int position) {
            // Positions past the data are padding cells and yield null.
            if (position < datas.size()) {
                return datas.get(position);
            }
            return null;
        }

        @Override
        public SmallGameListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_room_small_game_list_item, parent, false);
            return new SmallGameListViewHolder(view);
        }

        @Override
        public void onBindViewHolder(SmallGameListViewHolder holder, int position) {
            ClientActionRoomGameState item = getItem(position);
            // Padding cell: no icon is loaded, the selection mark is hidden and no click listener
            // is set.
            if (item == null) {
                holder.ivSelected.setVisibility(View.INVISIBLE);
            } else {
                PicassoUtils.loadImage(mContext, item.gameIconBig, holder.ivIcon);
                if (curGameState != null && curGameState.gameType != null && curGameState.gameType.equals(item.gameType)) {
                    holder.ivSelected.setVisibility(View.VISIBLE);
                } else {
                    holder.ivSelected.setVisibility(View.INVISIBLE);
                }
                holder.itemView.setOnClickListener((view) -> {
                    // Tapping the game already running does nothing and leaves the dialog open;
                    // any other game is started and the dialog closes.
                    if (!VoiceRoomDataSourceManager.getInstance().isCurRoomGame(item.gameType)) {
                        VoiceRoomDataSourceManager.getInstance().startRoomGameIntent(item);
                        dismiss();
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // Rounds up to whole rows and always adds at least one padding cell: 7 games give
            // (1+1)*5 = 10 cells, exactly 5 games also give 10, and an empty list gives 5.
            return (datas.size() / numColumns + 1) * numColumns;
        }
    }

    /**
     * Holds the icon and selection-mark views for one grid cell.
     */
    public static class SmallGameListViewHolder extends RecyclerView.ViewHolder {

        public ImageView ivIcon;
        public ImageView ivSelected;

        public SmallGameListViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_small_game_icon);
            ivSelected = itemView.findViewById(R.id.iv_small_game_selected);
        }
    }

}
