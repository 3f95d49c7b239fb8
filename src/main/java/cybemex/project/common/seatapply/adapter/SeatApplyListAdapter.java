/*
 * Shows pending seat applications in a RecyclerView, one row per user with avatar, name and
 * requested position, plus accept and refuse buttons. The adapter keeps no copy of the data: it
 * changes the list given to its constructor, and clicks go out through two listener interfaces set
 * by the host.
 */
package cybemex.project.common.seatapply.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.cybemex.lib_common.old.model.SeatApplyUserInfo;
import com.cybemex.lib_common.old.view.UserHeadView;

import java.util.List;

import cybemex.project.common.utils.MessageUtils;

public class SeatApplyListAdapter extends RecyclerView.Adapter<SeatApplyListAdapter.ViewHolder> {

    private static final String TAG = "SeatApplyListAdapter";

    /**
     * The caller's list object itself; updateList clears and refills it, so the caller sees the
     * same contents.
     */
    private final List<SeatApplyUserInfo.SeatApplyUser> mList;

    private OnApplyClickedListener mApplyClickedListener;
    private OnRefuseClickedListener mRefuseClickedListener;

    public void setApplyClickListener(OnApplyClickedListener listener) {
        this.mApplyClickedListener = listener;
    }

    public void setRefuseClickListener(OnRefuseClickedListener listener) {
        this.mRefuseClickedListener = listener;
    }

    public SeatApplyListAdapter(List<SeatApplyUserInfo.SeatApplyUser> mList) {
        this.mList = mList;
    }

    /**
     * A null list is ignored and the current rows stay; otherwise the contents are replaced and
     * every row is redrawn.
     */
    public void updateList(List<SeatApplyUserInfo.SeatApplyUser> list) {
        if (list != null) {
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_seat_apply_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SeatApplyUserInfo.SeatApplyUser user = mList.get(position);
        holder.userHeadView.setUserHeadImageUrl(user.avatar);
        holder.name.setText(user.name);
        // Row text comes from a string resource with the user's dest_position as its argument.
        holder.lastMsg.setText(MessageUtils.getString(R.string.string_seat_apply_position1, user.dest_position));
        // Listeners are read at bind time, so they must be set before rows are bound; each click
        // lambda captures the user at this position.
        if (mApplyClickedListener != null) {
            holder.apply.setOnClickListener(view -> {
                mApplyClickedListener.onClick(user);
            });
        }
        if (mRefuseClickedListener != null) {
            holder.refuse.setOnClickListener(view -> {
                mRefuseClickedListener.onClick(user);
            });
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 when the constructor was given null.
        return mList != null ? mList.size() : 0;
    }

    /**
     * Caches a row's child views once per inflated row so binding does not search the layout
     * again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        UserHeadView userHeadView;

        TextView name;

        TextView lastMsg;

        Button apply;

        Button refuse;

        ViewHolder(View view) {
            super(view);
            userHeadView = (UserHeadView) view.findViewById(R.id.user_head_view);
            name = (TextView) view.findViewById(R.id.user_name);
            lastMsg = (TextView) view.findViewById(R.id.apply_message);
            apply = (Button) view.findViewById(R.id.apply);
            refuse = (Button) view.findViewById(R.id.refuse);
        }

    }

    public interface OnApplyClickedListener {
        void onClick(SeatApplyUserInfo.SeatApplyUser user);
    }

    public interface OnRefuseClickedListener {
        void onClick(SeatApplyUserInfo.SeatApplyUser user);
    }
}
